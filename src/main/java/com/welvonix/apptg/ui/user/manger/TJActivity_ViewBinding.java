/*
 * ButterKnife view binder for TJActivity. It finds the three count TextViews by id under a root
 * view and assigns them to the activity's fields. unbind clears those fields and its own target
 * reference.
 */
package com.welvonix.apptg.ui.user.manger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonix.apptg.R;

public class TJActivity_ViewBinding implements Unbinder {
    private TJActivity target;

    @UiThread
    public TJActivity_ViewBinding(TJActivity target) {
        // With no root given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TJActivity_ViewBinding(TJActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and
        // names the field in the message.
        target.todayPCUserSize = Utils.findRequiredViewAsType(source, R.id.todayPCUserSize, "field 'todayPCUserSize'", TextView.class);
        target.todayPhoneUserSize = Utils.findRequiredViewAsType(source, R.id.todayPhoneUserSize, "field 'todayPhoneUserSize'", TextView.class);
        target.todayAllUserSize = Utils.findRequiredViewAsType(source, R.id.todayAllUserSize, "field 'todayAllUserSize'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TJActivity target = this.target;
        // A second unbind call throws IllegalStateException, because the first call already
        // cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.todayPCUserSize = null;
        target.todayPhoneUserSize = null;
        target.todayAllUserSize = null;
    }
}

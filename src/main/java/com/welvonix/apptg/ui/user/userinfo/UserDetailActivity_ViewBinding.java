/*
 * Binds and releases UserDetailActivity's userInfoView field. The one-argument constructor
 * searches the window's decor view, and unbind clears the field.
 */
package com.welvonix.apptg.ui.user.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonix.apptg.R;
import com.welvonix.apptg.ui.user.userinfo.view.UserInfoView;

public class UserDetailActivity_ViewBinding implements Unbinder {
    private UserDetailActivity target;

    @UiThread
    public UserDetailActivity_ViewBinding(UserDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserDetailActivity_ViewBinding(UserDetailActivity target, View source) {
        this.target = target;

        // Fails with an exception naming the field if the view is missing from the source or is
        // not a UserInfoView.
        target.userInfoView = Utils.findRequiredViewAsType(source, R.id.userInfoView, "field 'userInfoView'", UserInfoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserDetailActivity target = this.target;
        // A second unbind throws, since the first one left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the field so that any repeat call hits the check above.
        this.target = null;

        target.userInfoView = null;
    }
}

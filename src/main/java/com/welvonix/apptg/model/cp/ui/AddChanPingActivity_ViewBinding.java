/*
 * Binds AddChanPingActivity's view fields by resource id and connects the two image views to
 * takeImage1 and takeImage2. The constructor fills the fields and keeps the two clickable views.
 * unbind reverses this by nulling the fields and removing those listeners, and it can succeed only
 * once per binding.
 */
package com.welvonix.apptg.model.cp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonix.apptg.R;

public class AddChanPingActivity_ViewBinding implements Unbinder {
    private AddChanPingActivity target;

    /**
     * The image1 and image2 views, kept so that unbind can remove their click listeners.
     */
    private View view2131296447;
    private View view2131296448;

    @UiThread
    public AddChanPingActivity_ViewBinding(AddChanPingActivity target) {
        // Uses the window's decor view as the search root, so every id must be found in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddChanPingActivity_ViewBinding(final AddChanPingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or the view has a different type,
        // and the quoted text names the field in that error.
        target.appName = Utils.findRequiredViewAsType(source, R.id.appName, "field 'appName'", EditText.class);
        target.appPrice = Utils.findRequiredViewAsType(source, R.id.appPrice, "field 'appPrice'", EditText.class);
        target.appXt = Utils.findRequiredViewAsType(source, R.id.appXt, "field 'appXt'", TextView.class);
        target.appjsfs = Utils.findRequiredViewAsType(source, R.id.appjsfs, "field 'appjsfs'", TextView.class);
        target.appsjck = Utils.findRequiredViewAsType(source, R.id.appsjck, "field 'appsjck'", TextView.class);
        target.appsslx = Utils.findRequiredViewAsType(source, R.id.appsslx, "field 'appsslx'", TextView.class);
        target.appQQ = Utils.findRequiredViewAsType(source, R.id.appQQ, "field 'appQQ'", EditText.class);
        target.appssWx = Utils.findRequiredViewAsType(source, R.id.appssWx, "field 'appssWx'", EditText.class);
        target.appsjhm = Utils.findRequiredViewAsType(source, R.id.appsjhm, "field 'appsjhm'", EditText.class);
        target.appContent = Utils.findRequiredViewAsType(source, R.id.appContent, "field 'appContent'", EditText.class);
        target.addChanPing = Utils.findRequiredViewAsType(source, R.id.addChanPing, "field 'addChanPing'", Button.class);
        // image1 needs both a field and a click handler, so the view is looked up once, cast for
        // the field and then kept.
        view = Utils.findRequiredView(source, R.id.image1, "field 'image1' and method 'takeImage1'");
        target.image1 = Utils.castView(view, R.id.image1, "field 'image1'", ImageView.class);
        view2131296447 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so one tap opens one picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.takeImage1();
            }
        });
        view = Utils.findRequiredView(source, R.id.image2, "field 'image2' and method 'takeImage2'");
        target.image2 = Utils.castView(view, R.id.image2, "field 'image2'", ImageView.class);
        view2131296448 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.takeImage2();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddChanPingActivity target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appName = null;
        target.appPrice = null;
        target.appXt = null;
        target.appjsfs = null;
        target.appsjck = null;
        target.appsslx = null;
        target.appQQ = null;
        target.appssWx = null;
        target.appsjhm = null;
        target.appContent = null;
        target.addChanPing = null;
        target.image1 = null;
        target.image2 = null;

        // Removing the listeners drops their references to the activity.
        view2131296447.setOnClickListener(null);
        view2131296447 = null;
        view2131296448.setOnClickListener(null);
        view2131296448 = null;
    }
}

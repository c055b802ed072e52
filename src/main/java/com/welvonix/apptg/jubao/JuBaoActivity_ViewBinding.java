/*
 * Fills JuBaoActivity's view fields from the layout and wires clicks on image1, image2 and
 * submitBtn to the activity's handlers. It keeps each clicked view so that unbind can later detach
 * its listener. The one-argument constructor binds against the activity's window decor view.
 * unbind clears the fields and listeners and may run only once.
 */
package com.welvonix.apptg.jubao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonix.apptg.R;

public class JuBaoActivity_ViewBinding implements Unbinder {
  private JuBaoActivity target;

  private View image1Click;

  private View image2Click;

  private View submitBtnClick;

  @UiThread
  public JuBaoActivity_ViewBinding(JuBaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JuBaoActivity_ViewBinding(final JuBaoActivity target, View source) {
    this.target = target;

    View view;
    // The "required" lookups throw if the id is missing from source or the view has the wrong
    // type; the description string names the field in that error.
    target.yuanyinEd = Utils.findRequiredViewAsType(source, R.id.yuanyinEd, "field 'yuanyinEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image1, "field 'image1' and method 'onClickImage1'");
    target.image1 = Utils.castView(view, R.id.image1, "field 'image1'", ImageView.class);
    image1Click = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a rapid double tap
    // opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage1();
      }
    });
    view = Utils.findRequiredView(source, R.id.image2, "field 'image2' and method 'onClickImage2'");
    target.image2 = Utils.castView(view, R.id.image2, "field 'image2'", ImageView.class);
    image2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage2();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'submitBtn'");
    target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", Button.class);
    submitBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JuBaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything makes any second unbind call fail at the check
    // above.
    this.target = null;

    target.yuanyinEd = null;
    target.image1 = null;
    target.image2 = null;
    target.submitBtn = null;

    // Removing the listeners stops the views from keeping the activity reachable through the click
    // handlers after unbinding.
    image1Click.setOnClickListener(null);
    image1Click = null;
    image2Click.setOnClickListener(null);
    image2Click = null;
    submitBtnClick.setOnClickListener(null);
    submitBtnClick = null;
  }
}

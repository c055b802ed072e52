/*
 * Connects AddQuDaoActivity's annotated fields to views looked up by id in its layout, and routes
 * clicks on the two image views to takeImage1 and takeImage2. unbind reverses all of it: it nulls
 * the fields and removes the two listeners. Each binding object can be unbound only once.
 */
package com.welvonix.apptg.ui.qudao;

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

public class AddQuDaoActivity_ViewBinding implements Unbinder {
  private AddQuDaoActivity target;

  /**
   * Kept so that unbind can remove the click listeners it attached.
   */
  private View image1View;
  private View image2View;

  @UiThread
  public AddQuDaoActivity_ViewBinding(AddQuDaoActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set;
    // onCreate calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddQuDaoActivity_ViewBinding(final AddQuDaoActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's Utils throws if the id is not found or the view has a different type, so a
    // layout change that drops or retypes a view fails at bind time, not later.
    target.qudaoName = Utils.findRequiredViewAsType(source, R.id.qudaoName, "field 'qudaoName'", EditText.class);
    target.qdLiangji = Utils.findRequiredViewAsType(source, R.id.qdLiangji, "field 'qdLiangji'", EditText.class);
    target.choiceGongSi = Utils.findRequiredViewAsType(source, R.id.choiceGongSi, "field 'choiceGongSi'", TextView.class);
    target.qdTgLx = Utils.findRequiredViewAsType(source, R.id.qdTgLx, "field 'qdTgLx'", TextView.class);
    target.qdkind = Utils.findRequiredViewAsType(source, R.id.qdkind, "field 'qdkind'", TextView.class);
    target.qdQQ = Utils.findRequiredViewAsType(source, R.id.qdQQ, "field 'qdQQ'", EditText.class);
    target.qdWx = Utils.findRequiredViewAsType(source, R.id.qdWx, "field 'qdWx'", EditText.class);
    target.qdPhone = Utils.findRequiredViewAsType(source, R.id.qdPhone, "field 'qdPhone'", EditText.class);
    target.qdContent = Utils.findRequiredViewAsType(source, R.id.qdContent, "field 'qdContent'", EditText.class);
    target.addChanPing = Utils.findRequiredViewAsType(source, R.id.addChanPing, "field 'addChanPing'", Button.class);
    view = Utils.findRequiredView(source, R.id.image1, "field 'image1' and method 'takeImage1'");
    target.image1 = Utils.castView(view, R.id.image1, "field 'image1'", ImageView.class);
    image1View = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
    // tap opens the picture picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takeImage1();
      }
    });
    view = Utils.findRequiredView(source, R.id.image2, "field 'image2' and method 'takeImage2'");
    target.image2 = Utils.castView(view, R.id.image2, "field 'image2'", ImageView.class);
    image2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takeImage2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddQuDaoActivity target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException, not run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qudaoName = null;
    target.qdLiangji = null;
    target.choiceGongSi = null;
    target.qdTgLx = null;
    target.qdkind = null;
    target.qdQQ = null;
    target.qdWx = null;
    target.qdPhone = null;
    target.qdContent = null;
    target.addChanPing = null;
    target.image1 = null;
    target.image2 = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    image1View.setOnClickListener(null);
    image1View = null;
    image2View.setOnClickListener(null);
    image2View = null;
  }
}

/*
 * Binds AuthActivity's views by id and routes taps to its handlers. The two-argument constructor
 * finds each required view under the given root and writes it into the activity's field. For the
 * three photos and the submit button it also keeps the view and sets a debouncing listener that
 * calls the matching method. unbind clears all fields and listeners once and throws on a second
 * call.
 */
package com.welvonix.apptg.ui.user.auth.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonix.apptg.R;

public class AuthActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the marker that bindings were already cleared.
   */
  private AuthActivity target;

  /**
   * These four View fields hold the clickable views so that unbind can remove their listeners.
   */
  private View view2131296442;

  private View view2131296443;

  private View view2131296444;

  private View view2131296734;

  @UiThread
  public AuthActivity_ViewBinding(AuthActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name if the id is missing or the view
    // has the wrong type, so the layout must contain every one of these ids.
    target.authState = Utils.findRequiredViewAsType(source, R.id.authState, "field 'authState'", TextView.class);
    target.userNameEd = Utils.findRequiredViewAsType(source, R.id.userNameEd, "field 'userNameEd'", EditText.class);
    target.idCardEd = Utils.findRequiredViewAsType(source, R.id.idCardEd, "field 'idCardEd'", EditText.class);
    // The view is looked up once, then cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.idCardImage1, "field 'idCardImage1' and method 'onClickImage1'");
    target.idCardImage1 = Utils.castView(view, R.id.idCardImage1, "field 'idCardImage1'", ImageView.class);
    view2131296442 = view;
    // DebouncingOnClickListener ignores a quick repeat tap, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idCardImage2, "field 'idCardImage2' and method 'onClickImage2'");
    target.idCardImage2 = Utils.castView(view, R.id.idCardImage2, "field 'idCardImage2'", ImageView.class);
    view2131296443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idCardImage3, "field 'idCardImage3' and method 'onClickImage3'");
    target.idCardImage3 = Utils.castView(view, R.id.idCardImage3, "field 'idCardImage3'", ImageView.class);
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage3(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view2131296734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    // The last five views are bound as fields only, with no listeners.
    target.ntTv2 = Utils.findRequiredViewAsType(source, R.id.ntTv2, "field 'ntTv2'", TextView.class);
    target.ntTv = Utils.findRequiredViewAsType(source, R.id.ntTv, "field 'ntTv'", TextView.class);
    target.rejectTv = Utils.findRequiredViewAsType(source, R.id.rejectTv, "field 'rejectTv'", TextView.class);
    target.agreeTv = Utils.findRequiredViewAsType(source, R.id.agreeTv, "field 'agreeTv'", TextView.class);
    target.handleView = Utils.findRequiredViewAsType(source, R.id.handleView, "field 'handleView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthActivity target = this.target;
    // A second call throws instead of clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.authState = null;
    target.userNameEd = null;
    target.idCardEd = null;
    target.idCardImage1 = null;
    target.idCardImage2 = null;
    target.idCardImage3 = null;
    target.submit = null;
    target.ntTv2 = null;
    target.ntTv = null;
    target.rejectTv = null;
    target.agreeTv = null;
    target.handleView = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
    view2131296443.setOnClickListener(null);
    view2131296443 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
  }
}

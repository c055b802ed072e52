/*
 * Connects ChatActivity's fields to the views in its layout and routes submit-button clicks to
 * sendMsg, then undoes both in unbind. The one-argument constructor looks the views up under the
 * window's decor view, so the content view must already be set. A missing or wrongly typed view
 * throws.
 */
package com.welvonix.apptg.model.im.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvonix.apptg.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View view2131296735;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
    target.inputEd = Utils.findRequiredViewAsType(source, R.id.inputEd, "field 'inputEd'", EditText.class);
    target.buttomView = Utils.findRequiredViewAsType(source, R.id.buttomView, "field 'buttomView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'sendMsg'");
    view2131296735 = view;
    // The debouncing listener ignores clicks that arrive too soon after a handled one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.inputEd = null;
    target.buttomView = null;

    view2131296735.setOnClickListener(null);
    view2131296735 = null;
  }
}

/*
 * Builds a two-button message dialog from one layout. The constructor drops the window title,
 * looks up the title, message, both buttons and the divider, and wires each button to its stored
 * listener. The setters only change texts, visibility or the stored listeners, so they can be
 * called before or after show. The click handlers read the listener fields at tap time, so a
 * listener set later is still the one a tap reaches.
 */
package com.welvonix.common.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welvonix.common.R;

/**
 * Message dialog with a left (cancel) and a right (confirm) button. Either button closes the
 * dialog after its listener has run. Callers that need their own body call setContentView with
 * another layout and use it as a plain Dialog.
 */
public class CustomAlertDialog extends Dialog {

    private TextView titleTv;
    private TextView messageTv;
    private TextView leftTv;
    private TextView rightTv;
    private View dividerView;
    private DialogInterface.OnClickListener onLeftListener;
    private DialogInterface.OnClickListener onRightListener;

    public CustomAlertDialog(Context context) {
        super(context);
        // requestWindowFeature must run before setContentView; the platform throws if a feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_alert);
        titleTv = (TextView) findViewById(R.id.alert_title);
        messageTv = (TextView) findViewById(R.id.alert_message);
        leftTv = (TextView) findViewById(R.id.alert_left);
        rightTv = (TextView) findViewById(R.id.alert_right);
        dividerView = findViewById(R.id.alert_divider);
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLeftListener != null) {
                    onLeftListener.onClick(CustomAlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                // The listener runs first, while the dialog is still showing. The dialog is then
                // dismissed on every tap that returns normally, with or without a listener.
                dismiss();
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightListener != null) {
                    onRightListener.onClick(CustomAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                dismiss();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        titleTv.setText(title);
        // A null or empty title hides the title view, so no blank row is left above the message.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    public void setLeftText(String text) {
        leftTv.setText(text);
    }

    public void setRightText(String text) {
        rightTv.setText(text);
    }

    public void setOnLeftListener(DialogInterface.OnClickListener listener) {
        onLeftListener = listener;
    }

    public void setOnRightListener(DialogInterface.OnClickListener listener) {
        onRightListener = listener;
    }

    /**
     * Leaves the right button alone, for notices that only need to be confirmed.
     */
    public void hideLeftBtn() {
        // The divider goes with the left button, so the right button stands alone with no
        // separator beside it.
        leftTv.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
    }
}

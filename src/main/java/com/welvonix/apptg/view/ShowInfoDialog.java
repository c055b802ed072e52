/*
 * A dialog in the alert_dialog style whose window is sized to a fixed fraction of the screen as it
 * is constructed. Callers put their content in through setContextView. The constructor argument
 * decides whether outside touches and the back key cancel it; the single-argument form allows
 * both.
 */
package com.welvonix.apptg.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.welvonix.apptg.R;

public class ShowInfoDialog extends Dialog {
    private Context context;

    private LinearLayout contentView;
    private View mainView;

    int padingLeft;

    public ShowInfoDialog(@NonNull Context context) {
        super(context, R.style.alert_dialog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        this.context = context;
        init();
    }

    /**
     * The flag cancelable sets outside-touch and back-key cancelling together.
     */
    public ShowInfoDialog(@NonNull Context context, boolean cancelable) {
        super(context, R.style.alert_dialog);
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        this.context = context;
        init();
    }

    public void setContextPaddingLeft(int paddingLeft){
        this.padingLeft = paddingLeft;
    }

    /**
     * Runs from both constructors, before any content is set, and writes the size into the
     * window's layout attributes.
     */
    private void init(){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int ww = displayMetrics.widthPixels;
        int hh = displayMetrics.heightPixels;
        Window w = getWindow();
        WindowManager.LayoutParams params = w.getAttributes();
        // Both sizes are truncated toward zero. For a 1080 by 1920 screen the window comes out 864
        // by 1440 pixels.
        params.width = (int) (ww*0.8);
        params.height = (int) (hh*0.75);
        w.setAttributes(params);
     }

    public void setContextView(View mainView){
        setContentView(mainView);
    }
}

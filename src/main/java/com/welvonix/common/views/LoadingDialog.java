/*
 * Keeps a single loading dialog in a static field, so opening a new one first dismisses and drops
 * the one before it. createDialog inflates the loading layout, sets the message text, builds a
 * Dialog with the loading style and starts the image animation. showDialog adds show() and logs
 * any failure, and hiddenDialog dismisses the tracked dialog and clears the field.
 */
package com.welvonix.common.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonix.common.R;
import com.welvonix.common.utils.LogUtils;

public class LoadingDialog {
    /**
     * Shared by all callers, and it tracks only the most recently created dialog, so hiddenDialog
     * closes whichever caller opened last.
     */
    static Dialog loadingDialog;
    public static Dialog createDialog(Context context, String text, boolean isCancelable) {
        // The old dialog is dismissed before the field is replaced, so no dialog is left on screen
        // with nothing pointing to it.
        hiddenDialog();
        // 　　　得到布局對象，打氣筒
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        // 　　　得到加載view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        // 　　　提示文字
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        tipTextView.setText(text);// 　　　設置加載信息
        // 　　　獲取圖片view
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        loadingDialog = new Dialog(context, R.style.loading_dialog);
        // The same flag controls both the back key and touches outside the dialog.
        loadingDialog.setCancelable(isCancelable);// 可以用”返回鍵”取消
        loadingDialog.setCanceledOnTouchOutside(isCancelable);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(// 　　　完成設置界面
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

        // 　　　加載動畫,通過xml文件
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        return loadingDialog;
    }

    public static void showDialog(Context context, String text, boolean isCancelable){
        try{
            // createDialog already dismisses through hiddenDialog; this extra dismissal only
            // happens when a context is supplied.
            if (loadingDialog != null && context != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            loadingDialog = createDialog(context, text, isCancelable);
            loadingDialog.show();
        }catch (Exception e){
            LogUtils.logD("eeeeeee showDialog: "+e.toString());
        }
    }

    public static void hiddenDialog(){
        try{
            if(loadingDialog != null){
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }catch (Exception e){

        }
    }

    /**
     * Shorthand for a cancelable dialog that shows a fixed default message.
     */
    public static void showLodingDialog(Context context) {
        showDialog(context, "处理中", true);
    }
}

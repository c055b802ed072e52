/*
 * Builds the app's standard prompt dialogs on CustomAlertDialog. The one-button version reuses the
 * two-button one and hides its left button.
 */
package com.welvonix.apptg.util;

import android.content.Context;
import android.content.DialogInterface;

import com.welvonix.common.views.CustomAlertDialog;

public class DialogUtil {
    /**
     * 确认框：“取消”只关闭，“确定”先调 onOk（可为 null）再关闭。
     */
    public static CustomAlertDialog showDialog(Context context, String msg, DialogInterface.OnClickListener onOk) {
        CustomAlertDialog dialog = new CustomAlertDialog(context);
        dialog.setTitle("提示");
        dialog.setMessage(msg);
        dialog.setLeftText("取消");
        dialog.setRightText("确定");
        dialog.setOnRightListener(onOk);
        // Shown before it is returned, so callers can still change the live dialog, as
        // showNtDialog does when it hides the left button.
        dialog.show();
        return dialog;
    }

    /**
     * 提示框：只有“确定”一个按钮。
     */
    public static void showNtDialog(Context context, String msg, DialogInterface.OnClickListener onOk) {
        showDialog(context, msg, onOk).hideLeftBtn();
    }
}

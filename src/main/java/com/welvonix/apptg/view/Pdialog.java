/*
 * Static wrapper that shows the shared loading dialog with a fixed text and hides it again.
 */
package com.welvonix.apptg.view;

import android.content.Context;

import com.welvonix.common.views.LoadingDialog;

/**
 * 加载框，交给库里的 LoadingDialog。
 */
public class Pdialog {
    public static void showLoading(Context context, boolean isCancelable) {
        LoadingDialog.showDialog(context, "加载中...", isCancelable);
    }

    public static void hiddenDialog() {
        LoadingDialog.hiddenDialog();
    }
}

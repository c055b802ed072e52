/*
 * Shows long system toasts through the application context held by BaseApplication; both custom
 * variants forward to it, and the passed context is not used.
 */
package com.welvonix.common.views;

import android.content.Context;
import android.widget.Toast;

import com.welvonix.common.BaseApplication;

public class Toasts {
    public static void showCustomtToast(Context context,String text){
        showSystenToast(text);
    }
    public static void showCustomtToast(String text){
        showSystenToast(text);
    }
    public static void showSystenToast(String info){
        Toast.makeText(BaseApplication.application,info,Toast.LENGTH_LONG).show();
    }
}

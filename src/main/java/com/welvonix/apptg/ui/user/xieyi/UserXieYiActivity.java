/*
 * Shows the bundled user agreement in the base web view. The page loads from the APK's assets, so
 * no network is needed.
 */
package com.welvonix.apptg.ui.user.xieyi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welvonix.common.ui.BaseWebViewActivity;

/**
 * 用户协议: 随应用一起发布的页面 assets/user_xieyi.html
 */
public class UserXieYiActivity extends BaseWebViewActivity {

    public static void startAct(Context context) {
        context.startActivity(new Intent(context, UserXieYiActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the base class sets up its web view before setTitle and
        // loadUrl use it.
        super.onCreate(savedInstanceState);
        setTitle("用户协议");
        loadUrl("file:///android_asset/user_xieyi.html");
    }
}

/*
 * Shows the bundled privacy policy in the base web view. The page comes from the APK's assets, so
 * it needs no network.
 */
package com.welvonix.apptg.ui.user.xieyi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welvonix.common.ui.BaseWebViewActivity;

/**
 * 隐私政策: 随应用一起发布的页面 assets/yingsi.html
 */
public class YingSiActivity extends BaseWebViewActivity {

    public static void startAct(Context context) {
        context.startActivity(new Intent(context, YingSiActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so the base web view exists before the title and URL are applied.
        super.onCreate(savedInstanceState);
        setTitle("隐私政策");
        loadUrl("file:///android_asset/yingsi.html");
    }
}

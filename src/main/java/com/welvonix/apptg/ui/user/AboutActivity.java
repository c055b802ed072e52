/*
 * Shows the bundled about page by loading a local HTML asset into the web view screen it inherits.
 */
package com.welvonix.apptg.ui.user;

import android.os.Bundle;

import com.welvonix.common.ui.BaseWebViewActivity;

/**
 * 类说明：               关于
 */
public class AboutActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl("file:///android_asset/about.html");
    }
}

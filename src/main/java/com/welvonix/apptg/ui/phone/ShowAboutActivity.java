/*
 * Shows the about and user-agreement page in the inherited web view, loading the address that
 * MainHost.getUrl builds from the "url" intent extra.
 */
package com.welvonix.apptg.ui.phone;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.welvonix.apptg.data.MainHost;
import com.welvonix.common.ui.BaseWebViewActivity;

public class ShowAboutActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于和用户协议");
        String url = getIntent().getStringExtra("url");
        loadUrl(MainHost.getUrl(url));
    }
}

/*
 * Activity screen that only inflates its layout and sets a fixed title about the user's published
 * channels; it loads no data itself.
 */
package com.welvonix.apptg.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.welvonix.apptg.R;
import com.welvonix.apptg.ui.BaseActivity;

/**
 * 类说明：               我发布的渠道
 */
public class MyQuDaoActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Android requires the super call here, or the activity fails to start.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qd);
        setTitle("我发布的渠道信息");
    }
}

/*
 * Screen for the user's published products: after base setup it inflates the activity_my_cp layout
 * and sets the page title, with no logic of its own.
 */
package com.welvonix.apptg.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.welvonix.apptg.R;
import com.welvonix.apptg.ui.BaseActivity;

/**
 * 类说明：               我发布的产品
 */
public class MyChanPingActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cp);
        setTitle("我发布的产品信息");
    }
}

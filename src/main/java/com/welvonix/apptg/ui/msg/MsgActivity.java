/*
 * Hosts the chat conversation list in R.id.fragment, under a bar that shows only the title.
 */
package com.welvonix.apptg.ui.msg;

import android.os.Bundle;

import com.welvonix.apptg.R;
import com.welvonix.apptg.model.im.ui.ChatFragment;
import com.welvonix.apptg.ui.BaseActivity;

/**
 * 消息: 聊天会话列表 (ChatFragment)
 */
public class MsgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        showOnlyTitle("消息");
        // Adds the fragment only on first creation. After a configuration change the fragment
        // manager restores the existing ChatFragment, so no duplicate is stacked.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, new ChatFragment()).commit();
        }
    }
}

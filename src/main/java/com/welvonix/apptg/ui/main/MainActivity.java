/*
 * Supplies BaseMainActivity with five tab activities and button titles through the
 * OnCreateActivityN, onCreateBtnN and onCreateTitleN hooks. It keeps the fourth button so its text
 * can show the unread chat count, which it refreshes on every resume. On creation it stores itself
 * in a static field and starts a version check. UpdateUtil reports back through backAppInfo, which
 * offers an update dialog only for a strictly newer version code.
 */
package com.welvonix.apptg.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.welvonix.apptg.BuildConfig;
import com.welvonix.apptg.R;
import com.welvonix.apptg.downapp.UpdateUtil;
import com.welvonix.apptg.model.cp.ui.ChanPingActivity;
import com.welvonix.apptg.ui.MyApplication;
import com.welvonix.apptg.ui.luntan.LunTanActivity;
import com.welvonix.apptg.ui.msg.MsgActivity;
import com.welvonix.apptg.ui.qudao.QuDaoActivity;
import com.welvonix.apptg.ui.user.UserActivity;
import com.welvonix.common.data.Version;
import com.welvonix.common.downapp.UpdateManager;
import com.welvonix.common.ui.BaseMainActivity;
import com.welvonix.common.views.CustomAlertDialog;

/**
 * 主页: 产品, 渠道, 论坛, 消息, 我的 五个标签; 启动时检查新版本
 */
public class MainActivity extends BaseMainActivity implements UpdateUtil.UpdateAppCallBack {

    /**
     * Assigned in onCreate to the latest instance so other code can reach this activity
     * statically, for example to refresh the unread count.
     */
    public static MainActivity mainActivity;
    /**
     * Captured in onCreateBtn4. getUnRedMsgSize dereferences it, so it must be set before the
     * first onResume.
     */
    private RadioButton msgBtn;

    public static void startAct(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the static reference already exists during any hook
        // the base class calls from its own onCreate.
        mainActivity = this;
        super.onCreate(savedInstanceState);
        // 每个标签页有自己的标题栏
        findViewById(R.id.title).setVisibility(View.GONE);
        // Passes this activity as the UpdateAppCallBack, so the result comes back through
        // backAppInfo.
        new UpdateUtil().isUpdate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the count reflects messages that were read in
        // the chat tab.
        getUnRedMsgSize();
    }

    /**
     * 刷新消息标签上的未读数
     */
    public void getUnRedMsgSize() {
        long size = ((MyApplication) getApplication()).getUnRedMsgSize();
        // For example, 3 unread messages show "消息(3)", and 0 restores the plain title.
        msgBtn.setText(size > 0 ? "消息(" + size + ")" : "消息");
    }

    @Override
    public void backAppInfo(final Version info) {
        // Stops when no info arrived or the server code is not greater than the installed one. For
        // example, 12 against a BuildConfig.VERSION_CODE of 12 shows nothing, while 13 opens the
        // dialog.
        if (info == null || info.getVersionCode() <= BuildConfig.VERSION_CODE) {
            return;
        }
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle("发现新版本 " + info.getVersionName());
        dialog.setMessage(info.getContent());
        dialog.setLeftText("以后再说");
        dialog.setRightText("立即更新");
        dialog.setOnRightListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // Uses the activity, not the dialog, as the context, and downloads from the URL
                // carried in the version info.
                new UpdateManager(MainActivity.this).downloadApk(info.getUrl());
            }
        });
        dialog.show();
    }

    @Override
    protected Intent OnCreateActivity1() {
        // These five hooks fix the tab order. The titles in onCreateTitle1 to onCreateTitle5 must
        // follow the same order.
        return new Intent(this, ChanPingActivity.class);
    }

    @Override
    protected Intent OnCreateActivity2() {
        return new Intent(this, QuDaoActivity.class);
    }

    @Override
    protected Intent OnCreateActivity3() {
        return new Intent(this, LunTanActivity.class);
    }

    @Override
    protected Intent OnCreateActivity4() {
        return new Intent(this, MsgActivity.class);
    }

    @Override
    protected Intent OnCreateActivity5() {
        return new Intent(this, UserActivity.class);
    }

    @Override
    protected void onCreateBtn1(RadioButton btn1) {
        btn1.setText(onCreateTitle1());
        // Checks the first tab so the products screen is selected at start.
        btn1.setChecked(true);
    }

    @Override
    protected void onCreateBtn2(RadioButton btn2) {
        btn2.setText(onCreateTitle2());
    }

    @Override
    protected void onCreateBtn3(RadioButton btn3) {
        btn3.setText(onCreateTitle3());
    }

    @Override
    protected void onCreateBtn4(RadioButton btn4) {
        // Kept because this is the only tab whose text changes after creation.
        msgBtn = btn4;
        btn4.setText(onCreateTitle4());
    }

    @Override
    protected void onCreateBtn5(RadioButton btn5) {
        btn5.setText(onCreateTitle5());
    }

    @Override
    public String onCreateTitle1() {
        return "产品";
    }

    @Override
    public String onCreateTitle2() {
        return "渠道";
    }

    @Override
    public String onCreateTitle3() {
        return "论坛";
    }

    @Override
    public String onCreateTitle4() {
        return "消息";
    }

    @Override
    public String onCreateTitle5() {
        return "我的";
    }
}

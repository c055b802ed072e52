/*
 * Shows a one-to-one chat with a single target user and sends text messages to that user through
 * the JMessage SDK. A caller opens it through startAct, which puts the target id and a title in
 * the intent. onCreate binds views, then init reads the intent, registers for SDK events and loads
 * the conversation, and getUserInfo closes the screen if the SDK returns no user for the target.
 * The messages list is refilled by getMsg from the conversation, and sends and SDK events all
 * reach getMsg through the handler. Drawing each row decides whether it shows a time and marks its
 * message read.
 */
package com.welvonix.apptg.model.im.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvonix.apptg.R;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.model.im.view.LiaoTianLeftView;
import com.welvonix.apptg.model.im.view.LiaoTianRightView;
import com.welvonix.apptg.ui.BaseActivity;
import com.welvonix.apptg.util.DialogUtil;
import com.welvonix.apptg.util.LogUtil;
import com.welvonix.common.adapter.BaseCommAdapter;
import com.welvonix.common.views.Toasts;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity {
    /**
     * Intent extra keys: startAct writes TargetId and toUser, and init reads them back.
     */
    public static final String TargetId = "TargetId";
    public static final String toUser = "toUser";
    public static final String appKey = "appKey";
    @BindView(R.id.listview)
    PullToRefreshListView listview;
    @BindView(R.id.inputEd)
    EditText inputEd;
    /**
     * App key passed with targetId to every user and conversation lookup and to conversation
     * creation in this class.
     */
    String key = "YOUR_JPUSH_APP_KEY";
    /**
     * Read from the intent in init; getUserInfo, createData and sendMsg all need it set first.
     */
    String targetId;
    @BindView(R.id.buttomView)
    LinearLayout buttomView;
    private MyAdapter adapter;
    /**
     * Passed to the adapter at creation; getMsg clears and refills this same object and never
     * reassigns it.
     */
    private List<cn.jpush.im.android.api.model.Message> messages = new ArrayList<>();
    /**
     * Fetched or created in createData, and created again in sendMsg if still null.
     */
    private Conversation conversation;

    /**
     * Opens the chat for an existing conversation, using its target id, with its title as the
     * screen title.
     */
    public static void startAct(Context context, Conversation conversation) {
        Intent intent = new Intent();
        intent.putExtra(TargetId, conversation.getTargetId());
        intent.putExtra(toUser, conversation.getTitle());
        intent.setClass(context, ChatActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the chat by user id with the given name as title, whether or not a conversation exists
     * yet.
     */
    public static void startAct(Context context, String toUserid, String userName) {
        Intent intent = new Intent();
        intent.putExtra(TargetId, toUserid);
        intent.putExtra(toUser, userName);
        intent.setClass(context, ChatActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivty_chat);
        // Binding must come before init, which uses listview; getUserInfo runs last so that init
        // has already set targetId.
        ButterKnife.bind(this);
        init();
        getUserInfo();
    }

    /**
     * Checks that the target user exists. The loading dialog is hidden on every result, and a null
     * user brings up a dialog whose button finishes the activity. The response code itself is not
     * checked.
     */
    private void getUserInfo() {
        showBaseLodingDialog();
        JMessageClient.getUserInfo(targetId, key, new GetUserInfoCallback() {
            @Override
            public void gotResult(int code, String msg, UserInfo userInfo) {
                if (userInfo == null) {
                    DialogUtil.showNtDialog(getActivity(), "对方尚未注册聊天系统，暂时无法聊天", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                }
                hiddenLoadingDialog();
            }
        });
    }

    private void init() {
        adapter = new MyAdapter(this, messages);
        listview.setAdapter(adapter);
        targetId = getIntent().getStringExtra(TargetId);
        setTitle(getIntent().getStringExtra(toUser));
        // Registers this activity for JMessage events until onDestroy; the onEvent methods below
        // receive them.
        JMessageClient.registerEventReceiver(this);
        listview.getRefreshableView().setDivider(null);
        // Must run after targetId is read, since the conversation lookup uses it.
        createData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in init, so events stop reaching the destroyed activity.
        JMessageClient.unRegisterEventReceiver(this);
    }

    /**
     * Called for every row drawn, so showing or scrolling the chat zeroes the conversation's
     * unread count and marks each drawn received message read; the callback only logs the
     * response.
     */
    private void setMsgIsRead(cn.jpush.im.android.api.model.Message msg) {
        if (conversation != null) {
            conversation.resetUnreadCount();
        }
        if (msg.getDirect() == MessageDirect.receive && !msg.haveRead()) {
            msg.setHaveRead(new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    LogUtil.D("gotResultgotResult： " + responseMessage);
                }
            });
        }
    }

    /**
     * Uses a five-minute threshold (300000 ms). Row 0 shows its time only if it is the sole
     * message and is over five minutes old. A middle row shows it if more than five minutes passed
     * since the previous message. The last row ignores that gap and compares with the current
     * time. Example: messages at 10:00, 10:07 and 10:08 viewed at 10:20 give row 1 true (7-minute
     * gap) and row 2 true (12 minutes old) despite its 1-minute gap. Any exception gives false.
     */
    public boolean isShowTime(int position, cn.jpush.im.android.api.model.Message message) {
        try {
            if (position == 0) {
                return System.currentTimeMillis() - message.getCreateTime() > 5 * 60 * 1000
                        && messages.size() == 1;
            }
            if (message == null) {
                return false;
            }
            cn.jpush.im.android.api.model.Message lastMsg = messages.get(position - 1);
            long time = lastMsg.getCreateTime();
            boolean ret = (message.getCreateTime() - time) > 5 * 60 * 1000;
            if (position == messages.size() - 1) {
                return System.currentTimeMillis() - message.getCreateTime() > 5 * 60 * 1000;
            }
            return ret;
        } catch (Exception ex) {
            return false;
        }

    }
    /**
     * Reuses the stored single conversation with the target or creates one, so getMsg has a
     * conversation to read from.
     */
    private void createData() {
        conversation = JMessageClient.getSingleConversation(targetId, key);
        if (conversation == null) {
            conversation = Conversation.createSingleConversation(targetId, key);
        }
        getMsg();
    }

    /**
     * Created on the thread that builds the activity, the main thread, so each message sent to it
     * runs getMsg there. SDK events and sendMsg go through it instead of calling getMsg directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getMsg();
        }
    };

    /**
     * Rebuilds the list from all of the conversation's stored messages and jumps to the newest
     * row; with one message or none there is no scroll.
     */
    public void getMsg() {
        if (messages != null) {
            messages.clear();
        }
        if (conversation == null) {
            return;
        }
        if (conversation.getAllMessage() != null) {
            messages.addAll(conversation.getAllMessage());
            adapter.notifyDataSetChanged();
            if (messages.size() > 1) {
                listview.getRefreshableView().setSelection(messages.size() - 1);
            }
        }
    }

    @OnClick(R.id.submitBtn)
    public void sendMsg() {
        String content = inputEd.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toasts.showCustomtToast("发送内容不能为空");
            return;
        }
        MessageSendingOptions messageSendingOptions = new MessageSendingOptions();
        // Read receipts are requested; ChatFragment shows [已读] or [未读] from the latest message's
        // unreceipt count.
        messageSendingOptions.setNeedReadReceipt(true);
        TextContent textContent = new TextContent(content);
        textContent.setStringExtra("tx", UserCacheData.getUserTx());
        messageSendingOptions.setNeedReadReceipt(true);
        if (conversation == null) {
            this.conversation = Conversation.createSingleConversation(targetId, key);
        }
        if (conversation != null) {
            cn.jpush.im.android.api.model.Message msg = conversation.createSendMessage(textContent);
            JMessageClient.sendMessage(msg, messageSendingOptions);
            inputEd.setText("");
            // The list reloads 800 ms later through the handler rather than at once, and each send
            // schedules its own reload.
            handler.sendEmptyMessageDelayed(0, 800);
        }
    }
    /**
     * 接收消息
     *
     * @param event 消息事件
     */
    public void onEvent(MessageEvent event) {
        // Any new message, even one for another conversation, reloads this chat; the handler moves
        // the work onto the main thread.
        handler.sendEmptyMessage(0);
    }

    /**
     * 接收离线消息
     *
     * @param event 离线消息事件
     */
    public void onEvent(OfflineMessageEvent event) {
        // Offline messages likewise trigger a full reload of this conversation.
        handler.sendEmptyMessage(0);
    }

    /**
     * 消息撤回事件
     */
    public void onEvent(MessageRetractEvent event) {
    }

    /**
     * 消息接收状态改变回执
     */
    public void onEventMainThread(MessageReceiptStatusChangeEvent event) {
        // A receipt change reloads the list so rows redraw with the new read state.
        handler.sendEmptyMessage(0);
    }

    /**
     * 会话相关事件
     */
    public void onEvent(ConversationRefreshEvent event) {
        Conversation conversation = event.getConversation();
        String targetId = conversation.getTargetId();
        if (targetId.equals("feedback_Android")) {
            return;
        }

        if (conversation.getType() == ConversationType.chatroom) {
            return;
        }

    }


    private class MyAdapter extends BaseCommAdapter<cn.jpush.im.android.api.model.Message> {

        public MyAdapter(Context context, List<cn.jpush.im.android.api.model.Message> rsList) {
            super(context, rsList);
        }

        @Override
        public View getView(cn.jpush.im.android.api.model.Message data, View convertView, int position) {
            // A new row view is built on every call and convertView is not reused. Sent messages
            // get the right-side view, received ones the left, and drawing a row also marks it
            // read.
            LinearLayout view = null;
            if (data.getDirect() == MessageDirect.send) {
                LiaoTianRightView liaoTianRightView = new LiaoTianRightView(getActivity());
                view = liaoTianRightView;
                boolean isShowTime = isShowTime(position, data);
                liaoTianRightView.showView(data, isShowTime);
            } else {
                LiaoTianLeftView liaoTianLeftView = new LiaoTianLeftView(getActivity());
                view = liaoTianLeftView;
                boolean isShowTime = isShowTime(position, data);
                liaoTianLeftView.showView(data, isShowTime);
            }
            setMsgIsRead(data);
            return view;
        }

    }
}

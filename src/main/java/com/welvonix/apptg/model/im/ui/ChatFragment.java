/*
 * Lists the user's JMessage conversations. Each row shows the latest message's sender, text and
 * time, an unread badge and a read or unread label. getChats refills the datas list from the SDK
 * on resume, on pull-to-refresh, after a delete and when a message event arrives. Message events
 * reach getChats through the handler, so it runs on the main thread. Tapping a row opens
 * ChatActivity and a long press offers to delete it. The fragment registers for SDK events in
 * onCreate and unregisters in onDestroy.
 */
package com.welvonix.apptg.model.im.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvonix.apptg.R;
import com.welvonix.apptg.ui.main.MainActivity;
import com.welvonix.apptg.util.DialogUtil;
import com.welvonix.apptg.util.ImageUtil;
import com.welvonix.apptg.util.TimeUtil;
import com.welvonix.common.adapter.CommonBaseAdapter;
import com.welvonix.common.ui.CommonBaseFragment;
import com.welvonix.common.utils.TimeUtils;
import com.welvonix.common.views.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends CommonBaseFragment {
    PullToRefreshListView listView;
    private MyAdapter adapter;
    /**
     * Passed to the adapter once; getChats clears and refills this same object and never reassigns
     * it.
     */
    List<Conversation> datas = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built here, before onCreateView attaches it to the list.
        init();
        adapter = new MyAdapter(getActivity(), datas, R.layout.list_msg_lt_item);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent; pulling the list down reloads the conversations.
        View view = inflater.inflate(R.layout.fragment_chat, null);
        listView = (PullToRefreshListView) view.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getChats();
            }
        });
        listView.getRefreshableView().setDivider(null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen returns, so changes made in ChatActivity, such as cleared
        // unread counts, show up.
        getChats();
    }

    /**
     * Grey "[已读]" label; showUnread() below shows a blue "[未读]".
     */
    private void showRead(TextView textView) {
        textView.setVisibility(View.VISIBLE);
        textView.setText("[已读]");
        textView.setTextColor(getActivity().getResources().getColor(R.color.color_999));
    }

    private void showUnread(TextView textView) {
        textView.setVisibility(View.VISIBLE);
        textView.setText("[未读]");
        textView.setTextColor(getActivity().getResources().getColor(R.color.color_5CACEE));
    }

    /**
     * After confirmation, deletes the single conversation keyed by the target user's name, updates
     * the main screen's unread count and reloads. The cast expects the target to be a user, as in
     * a single chat.
     */
    private void deleteLT(final Conversation conversation) {
        DialogUtil.showDialog(getActivity(), "确定删除该聊天吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JMessageClient.deleteSingleConversation(((UserInfo) conversation.getTargetInfo()).getUserName());
                MainActivity.mainActivity.getUnRedMsgSize();
                getChats();
            }
        });
    }

    private class MyAdapter extends CommonBaseAdapter<Conversation> {
        public MyAdapter(Context context, List<Conversation> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final Conversation data) {
            TextView stateTv = (TextView) holder.getView(R.id.stateTv);
            TextView userRedTv = (TextView) holder.getView(R.id.userRedTv);
            // The badge stays hidden at zero. A count of 5 shows "5"; 150 is first set as "150"
            // and then overwritten with "99+".
            int unCnt = data.getUnReadMsgCnt();
            userRedTv.setVisibility(View.GONE);
            if (unCnt> 0) {
                userRedTv.setVisibility(View.VISIBLE);
                userRedTv.setText(unCnt + "");
                if (unCnt > 99) {
                    userRedTv.setText("99+");
                }
            }
            cn.jpush.im.android.api.model.Message latestMessage = data.getLatestMessage();
            // A long press asks before deleting; a tap opens the chat. Set on every row, so a
            // recycled row never keeps another conversation's listeners.
            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    deleteLT(data);
                    return true;
                }
            });
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatActivity.startAct(ChatFragment.this.getActivity(), data);
                }
            });
            if (latestMessage != null) {
                holder.setText(R.id.titleTv, latestMessage.getFromName());
                ImageView txImage = (ImageView) holder.getView(R.id.txImage);
                // Only a text message carries text and the avatar's "tx" extra, set in
                // ChatActivity.sendMsg(); other content shows no text and the default image.
                TextContent textContent = latestMessage.getContent() instanceof TextContent ? (TextContent) latestMessage.getContent() : null;
                String tx = null;
                if (textContent != null && textContent.getStringExtra("tx") != null) {
                    tx = textContent.getStringExtra("tx");
                }
                if (tx != null) {
                    ImageUtil.showTxImage(txImage, tx);
                } else {
                    txImage.setImageResource(R.drawable.touxiang);
                }

                // The label depends on the unreceipt count and on whether the latest message is a
                // sent, non-prompt single-chat message to someone other than the current user.
                // With count 0, such a message shows [已读], or no label if sending failed, and any
                // other message hides the label. A nonzero count shows [未读] for such a message and
                // [已读] for any other, such as a received one.
                if (latestMessage.getUnreceiptCnt() == 0) {
                    if (latestMessage.getTargetType().equals(ConversationType.single)
                            && latestMessage.getDirect().equals(MessageDirect.send)
                            && !latestMessage.getContentType().equals(ContentType.prompt)
                            && !((UserInfo) latestMessage.getTargetInfo()).getUserName().equals(JMessageClient.getMyInfo().getUserName())) {
                        if (latestMessage.getStatus() == MessageStatus.send_fail) {
                            stateTv.setVisibility(View.GONE);
                        } else {
                            showRead(stateTv);
                        }
                    } else {
                        stateTv.setVisibility(View.GONE);
                    }
                } else {
                    if (latestMessage.getTargetType().equals(ConversationType.single)
                            && latestMessage.getDirect().equals(MessageDirect.send)
                            && !latestMessage.getContentType().equals(ContentType.prompt)
                            && !((UserInfo) latestMessage.getTargetInfo()).getUserName().equals(JMessageClient.getMyInfo().getUserName())) {
                        showUnread(stateTv);
                    } else {
                        showRead(stateTv);
                    }

                }

                holder.setText(R.id.content, textContent != null ? textContent.getText() : "");
                // The time comes from the conversation's last message date, passed through the two
                // time helpers.
                holder.setText(R.id.time, TimeUtil.forTime(TimeUtils.getFulldata(data.getLastMsgDate())));
            } else {
                // A conversation with no latest message shows its title alone.
                holder.setText(R.id.titleTv, data.getTitle());
                holder.setText(R.id.content, "");
                holder.setText(R.id.time, "");
                stateTv.setVisibility(View.GONE);
                ((ImageView) holder.getView(R.id.txImage)).setImageResource(R.drawable.touxiang);
            }
        }
    }

    /**
     * Replaces the rows with the SDK's current conversation list. A null list leaves the rows
     * empty.
     */
    private void getChats() {
        List<Conversation> conversations = JMessageClient.getConversationList();
        datas.clear();
        if (conversations != null) {
            datas.addAll(conversations);
        }
        adapter.notifyDataSetChanged();
        // Ends the pull-to-refresh spinner two seconds after every reload, including reloads that
        // no pull started.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 2000);
    }

    private void init() {
        // Registered in onCreate and removed in onDestroy, so events arrive for the fragment's
        // whole life, even while it is not shown.
        JMessageClient.registerEventReceiver(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JMessageClient.unRegisterEventReceiver(this);
    }
    /**
     * Bound to the looper of the thread that creates the fragment, so getChats runs on that thread
     * when onEvent posts to it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getChats();
        }
    };

    /**
     * 接收消息
     *
     * @param event 消息事件
     */
    public void onEvent(MessageEvent event) {
        // Any incoming message reloads the whole conversation list.
        handler.sendEmptyMessage(0);
    }

    /**
     * 接收离线消息
     *
     * @param event 离线消息事件
     */
    public void onEvent(OfflineMessageEvent event) {
        Conversation conversation = event.getConversation();
        String targetId = conversation.getTargetId();
        if (targetId.equals("feedback_Android")) {
            return;
        }

        if (conversation.getType() == ConversationType.chatroom) {
            return;
        }
    }

    /**
     * 消息接收状态改变回执
     */
    public void onEventMainThread(MessageReceiptStatusChangeEvent event) {
        // Only redraws rows from the current list; nothing is fetched from the SDK again.
        adapter.notifyDataSetChanged();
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
}

/*
 * Renders a chat message into the liaotian_right_view layout, showing the sender's nickname, an
 * optional time and the text. The avatar is the current user's cached one from UserCacheData, not
 * one read from the message. A read or unread receipt label is set only for sent messages whose
 * content type is not prompt, custom or video. init stores the Context for both constructors and
 * the receipt colours are resolved through it.
 */
package com.welvonix.apptg.model.im.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.welvonix.apptg.R;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.util.ImageUtil;
import com.welvonix.apptg.util.TimeUtil;
import com.welvonix.common.utils.TimeUtils;
import com.welvonix.common.views.funnyview.FunnyView;
import com.welvonix.common.views.funnyview.ViewInject;

/**
 * 聊天消息显示
 */
public class LiaoTianRightView extends LinearLayout {
    @ViewInject(R.id.userName)
    TextView userName;
    @ViewInject(R.id.redStateTv)
    TextView redStateTv;
    @ViewInject(R.id.contentTv)
    TextView contentTv;
    @ViewInject(R.id.rightTime)
    TextView rightTime;
    @ViewInject(R.id.image)
    ImageView image;

    private Context mContext;

    public LiaoTianRightView(Context context) {
        super(context);
        init(context);
    }

    public LiaoTianRightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.liaotian_right_view, this);
        FunnyView.inject(this);
    }

    public void showView(Message msg, boolean showTime) {
        UserInfo userInfo = msg.getFromUser();
        userName.setText(userInfo.getNickname());
        if (showTime) {
            rightTime.setText(TimeUtil.forTime(TimeUtils.getFulldata(msg.getCreateTime())));
        }
        // The avatar comes from the locally cached user, so it is the same for every message, and
        // an empty or null value falls back to touxiang.
        String tx = UserCacheData.getUserTx();
        if (!TextUtils.isEmpty(tx)) {
            ImageUtil.showTxImage(image, tx);
        } else {
            image.setImageResource(R.drawable.touxiang);
        }
        // This cast assumes a text message and throws ClassCastException for any other content
        // type.
        String text = ((TextContent) msg.getContent()).getText();//获取消息内容
        contentTv.setText(text);
        // 根据回执状态显示已读/未读
        if (msg.getDirect() == MessageDirect.send && !msg.getContentType().equals(ContentType.prompt)
                && msg.getContentType() != ContentType.custom && msg.getContentType() != ContentType.video ) {
            // An unreceipted count of 0 means no recipient is still pending. Even then, "已读" is
            // set only when the target's username differs from the logged-in user's, so a message
            // addressed to oneself leaves the label as it was.
            if ( msg.getUnreceiptCnt() == 0) {
                // The cast assumes the conversation target is a single user (UserInfo) rather than
                // some other target type.
                UserInfo targetUser = (UserInfo) msg.getTargetInfo();
                String targetName = targetUser.getUserName();
                if (!targetName.equals(JMessageClient.getMyInfo().getUserName())) {
                    redStateTv.setText("已读");
                    redStateTv.setTextColor(mContext.getResources().getColor(R.color.gray));
                }
            } else{
                // Any non-zero pending count shows "未读" in the color_5CACEE colour.
                redStateTv.setText("未读");
                redStateTv.setTextColor(mContext.getResources().getColor(R.color.color_5CACEE));
            }
        }
    }
}

/*
 * Renders one incoming text chat message into the row inflated from liaotian_left_view, showing
 * the sender's nickname, an optional time, the text and an avatar. Each constructor inflates the
 * layout and then binds the annotated fields through FunnyView.inject, so the fields are ready
 * before showView runs. The avatar key comes from the sender's profile first, then from the
 * message, and the default drawable is used when neither has one.
 */
package com.welvonix.apptg.model.im.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.welvonix.apptg.R;
import com.welvonix.apptg.util.ImageUtil;
import com.welvonix.apptg.util.TimeUtil;
import com.welvonix.common.utils.TimeUtils;
import com.welvonix.common.views.funnyview.FunnyView;
import com.welvonix.common.views.funnyview.ViewInject;

/**
 * 聊天消息显示
 */
public class LiaoTianLeftView extends LinearLayout {
    @ViewInject(R.id.leftUserName)
    TextView leftUserName;
    @ViewInject(R.id.contentTv)
    private TextView contentTv;
    @ViewInject(R.id.leftTime)
    TextView leftTime;
    @ViewInject(R.id.leftImage)
    ImageView leftImage;

    private Context mContext;

    public LiaoTianLeftView (Context context) {
        super(context);
        init(context);
    }

    public LiaoTianLeftView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        this.mContext=context;
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated children to this LinearLayout, and inject
        // has to run after that so the ids it looks up exist.
        LayoutInflater.from(context).inflate(R.layout.liaotian_left_view, this);
        FunnyView.inject(this);
    }

    public void showView(Message msg, boolean showTime){
        UserInfo userinfo = msg.getFromUser();
        leftUserName.setText(userinfo.getNickname());
        if(showTime) leftTime.setText(TimeUtil.forTime(TimeUtils.getFulldata(msg.getCreateTime())));
        // Only text messages are handled here, because this cast throws ClassCastException for any
        // other content type.
        TextContent content = (TextContent) msg.getContent();//获取消息内容
        String text = content.getText();
        contentTv.setText(text);
        String tx=null;
        if(content.getStringExtra("tx")!=null) tx=content.getStringExtra("tx");
        // The profile extra wins over the message extra: with message tx "a" and profile tx "b"
        // the avatar shows "b", and with no profile tx it shows "a".
        if(userinfo!=null&&userinfo.getExtras()!=null&&userinfo.getExtras().get("tx")!=null){//发送者资料中的头像优先
            tx=userinfo.getExtras().get("tx");
        }
        // When no tx is found in either source, the default touxiang drawable is shown instead.
        if(tx!=null){
            ImageUtil.showTxImage(leftImage, tx);
        }else{
            leftImage.setImageResource(R.drawable.touxiang);
        }
    }
}

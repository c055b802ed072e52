/*
 * Shows a user header row: avatar, name, level, a verification badge, a member badge and a time.
 * It inflates view_user into itself and lets FunnyView.inject fill the @ViewInject fields. Then it
 * attaches tap handlers that open an explanatory dialog for the level, the verification badge and
 * the member badge. showUser fills the row from raw values and can be called again to show a
 * different user.
 */
package com.welvonix.apptg.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonix.apptg.R;
import com.welvonix.apptg.util.DialogUtil;
import com.welvonix.apptg.util.ImageUtil;
import com.welvonix.apptg.util.TimeUtil;
import com.welvonix.apptg.util.ViewUtils;
import com.welvonix.common.views.funnyview.FunnyView;
import com.welvonix.common.views.funnyview.ViewInject;

public class UserView extends LinearLayout {
    @ViewInject(R.id.touxiangImage)
    private ImageView touxiangImage;
    @ViewInject(R.id.shimingImag)
    private ImageView shimingImag;
    @ViewInject(R.id.dengjiTv)
    private TextView dengjiTv;
    @ViewInject(R.id.userName)
    private TextView userNameTv;
    @ViewInject(R.id.time)
    private TextView timeTv;
    @ViewInject(R.id.huiyuanImg)
    private ImageView huiyuan;
    private Context mContext;
    public UserView(Context context) {
        super(context);
        initView(context);
    }

    public UserView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.view_user,this);
        // The annotated fields are not assigned anywhere else in this class. This call must
        // therefore come after the inflate and before the listeners below use them.
        FunnyView.inject(this);
        dengjiTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.showNtDialog(context,"发帖，点赞，评论可以增加等级",null);
            }
        });
        shimingImag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.showNtDialog(context,"实名认证通过后，可以获得此标志，实名认证的用户更值得信赖",null);

            }
        });
        huiyuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.showNtDialog(context,"会员用户专属标志",null);
            }
        });
    }
    /**
     *@param url 头像的url,userName 用户昵称, points 用户等级, authStatus 实名认证标志,vipEndTime 会员到期时间,time显示时间
     */
    public void showUser(String url,String userName, long points, int authStatus,long vipEndTime,String time){
        // The level text is derived from points by ViewUtils.getDengJi.
        dengjiTv.setText(ViewUtils.getDengJi(points));
        // Only an authStatus of exactly 2 shows the badge. Both branches set visibility, so a
        // reused view does not keep the previous user's state.
        if(authStatus == 2){
            shimingImag.setVisibility(VISIBLE);
        }else{
            shimingImag.setVisibility(GONE);
        }
        // vipEndTime is compared with System.currentTimeMillis, so it is read as epoch
        // milliseconds. An expiry of 0, or any time already past, hides the member badge.
        if(System.currentTimeMillis()<vipEndTime){
            huiyuan.setVisibility(VISIBLE);
        }else{
            huiyuan.setVisibility(GONE);
        }
        // TextUtils.isEmpty is true for both null and "", so a missing avatar url falls back to
        // the bundled default drawable.
        if(!TextUtils.isEmpty(url)){
            ImageUtil.showTxImage(touxiangImage,url);
        }else{
            touxiangImage.setImageResource(R.drawable.touxiang);
        }
        userNameTv.setText(userName);
        timeTv.setText(TimeUtil.forTime(time));

    }
}

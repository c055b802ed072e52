/*
 * Compound view that shows one user's profile and offers a private-message button. init inflates
 * view_user_info into this layout, lets FunnyView fill the @ViewInject fields by id, and makes
 * sixin open a chat with the stored user. showUserInfo stores the user that this click handler
 * reads and fills the avatar, name, last login, registration age and sex. Passing null clears the
 * stored user, so sixin clicks do nothing, and the text shown before stays as it was.
 */
package com.welvonix.apptg.ui.user.userinfo.view;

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
import com.welvonix.apptg.bean.User;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.model.im.ui.ChatActivity;
import com.welvonix.apptg.util.ImageUtil;
import com.welvonix.apptg.util.TimeUtil;
import com.welvonix.common.views.funnyview.FunnyView;
import com.welvonix.common.views.funnyview.ViewInject;

public class UserInfoView extends LinearLayout {

    private Context context;
    @ViewInject(R.id.touxiangImag)
    ImageView touxiangImag;
    @ViewInject(R.id.userName)
    TextView userName;
    @ViewInject(R.id.loginTimeTv)
    TextView loginTimeTv;
    @ViewInject(R.id.yearTv)
    TextView yearTv;
    @ViewInject(R.id.dengji)
    TextView dengji;
    @ViewInject(R.id.userType)
    TextView userType;
    @ViewInject(R.id.sixin)
    TextView sixin;
    @ViewInject(R.id.sexTv)
    TextView sexTv;

    User mUser;

    public UserInfoView(Context context) {
        super(context);
        init(context);
    }

    public UserInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);


    }

    private void init(final Context context) {
        this.context = context;

        // Passing this as the root attaches the inflated children, and it must come before inject
        // because the fields are looked up in this layout.
        LayoutInflater.from(context).inflate(R.layout.view_user_info, this);

        FunnyView.inject(this);

        sixin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Before showUserInfo receives a user, or after it is given null, a tap does
                // nothing.
                if(mUser==null){
                    return;
                }

                ChatActivity.startAct(context, mUser.getUserId(),mUser.getUsername());

            }
        });


    }

    public void showUserInfo(User data) {
        this.mUser = data;
        if (data == null) {
            return;
        }
        //判断是否自己
        if (UserCacheData.getUserId().equals(mUser.getUserId())) {
            sixin.setVisibility(GONE);
        }
        ImageUtil.showTxImage(touxiangImag,data.getTx());

        userName.setText(data.getUsername());
        // A null login or registration time skips that line and leaves whatever text the view held
        // before.
        if(data.getLastLoginTime()!=null){
            loginTimeTv.setText(TimeUtil.forTime(data.getLastLoginTime()) + "在线");
        }
        if(data.getRegisterTime()!=null) {
            yearTv.setText("吧龄:" + TimeUtil.getOld(data.getRegisterTime()));
        }

        String sexStr = data.getSex();
        // Any non-empty value other than "m" shows the female label, and a null or empty value
        // leaves sexTv unchanged.
        if (!TextUtils.isEmpty(sexStr)) {
            if ("m".equals(sexStr)) {
                sexTv.setText("性别:男");
            } else {
                sexTv.setText("性别:女");
            }
        }

    }
}

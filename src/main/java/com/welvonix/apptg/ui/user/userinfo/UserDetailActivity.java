/*
 * Shows one user's profile. startAct puts the user id in the intent under "uid", and onCreate
 * reads it back. onCreate then binds the views and posts a getUserDetail request with that id as
 * USER_ID. The returned user goes to UserInfoView. The UserMainFragment declared in the layout is
 * looked up after inflation. getUid reads the id from the intent on each call, not from the field.
 */
package com.welvonix.apptg.ui.user.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonix.apptg.R;
import com.welvonix.apptg.bean.UserData;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.apptg.ui.BaseActivity;
import com.welvonix.apptg.ui.user.userinfo.view.UserInfoView;
import com.welvonix.common.data.HttpRequestParam;
import com.loopj.android.http.RequestParams;

public class UserDetailActivity extends BaseActivity {

    private UserMainFragment userMainFragment;
    @BindView(R.id.userInfoView)
    UserInfoView userInfoView;
    private String uid;

    public static void startAct(Context context,String uid){
        Intent intent = new Intent();
        intent.putExtra("uid",uid);
        intent.setClass(context,UserDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        // The fragment is declared in the layout, so this lookup only works after setContentView
        // has inflated it.
        userMainFragment = (UserMainFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Binding follows setContentView so userInfoView exists, and it precedes getUserInfo
        // because the success callback writes into userInfoView.
        ButterKnife.bind(this);
        uid = getIntent().getStringExtra("uid");
        setTitle("用户详情");
        getUserInfo();

    }


    public String getUid() {
        // Reads the extra again instead of returning the uid field, so the value does not depend
        // on onCreate having run.
        return getIntent().getStringExtra("uid");
    }


    private void getUserInfo() {
        RequestParams requestParams = new RequestParams();
        // uid is null if the activity was started without the "uid" extra.
        requestParams.put("USER_ID", uid);

        HttpRequest.sendPost(this, UserData.class, MainHost.getUserDetail, requestParams, new OnHttpCallBackListener<UserData>() {
            @Override
            public void onSuccess(UserData userData, HttpRequestParam httpRequestParam) {
                userInfoView.showUserInfo(userData.getUser());
            }
        });
    }
}

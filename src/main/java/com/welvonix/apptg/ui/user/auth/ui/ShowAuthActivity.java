/*
 * Shows an existing identity-verification record in the form inherited from AuthActivity and sends
 * edits to the update endpoint. showView fills the status text, name, ID number and three ID
 * images from the server's Authdata. When the record is approved or under review, showView locks
 * the form and hides the submit button and notices. sendToServer posts the form's params to
 * MainHost.updateAuth. On success a dialog appears, and its button marks the cached user as
 * submitted and closes the screen.
 */
package com.welvonix.apptg.ui.user.auth.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.welvonix.apptg.R;
import com.welvonix.apptg.bean.User;
import com.welvonix.apptg.data.AuthState;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.apptg.ui.user.auth.bean.AuthBean;
import com.welvonix.apptg.ui.user.auth.bean.Authdata;
import com.welvonix.apptg.util.DialogUtil;
import com.welvonix.apptg.util.ImageUtil;
import com.welvonix.common.data.BaseResp;
import com.welvonix.common.data.HttpRequestParam;
import com.loopj.android.http.RequestParams;

/**
 * 提交认证信息
 */

public class ShowAuthActivity extends AuthActivity {

    /**
     * Comma-split image paths from the last record passed to showView; three entries are needed to
     * fill the image slots.
     */
    String[] images;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("认证信息");
    }

    @Override
    public void showView(Authdata authdata) {
        AuthBean authBean = authdata.getAuthBean();
        authState.setVisibility(View.VISIBLE);
        // A reply without a record leaves the form as it is.
        if (authBean == null)
            return;
        if (authBean != null)
            authState.setText("状态:" + AuthState.getKey(authBean.getAuthStatus()));
        // For a failed review the status line is replaced, without the "状态:" prefix, by the status
        // name followed by the reject reason from the server.
        if (authBean.getAuthStatus() == AuthState.AUTH_FAIL.getValue()) {
            authState.setText(AuthState.getKey(authBean.getAuthStatus()) + "原因：" + authBean.getReject());
        }


        // Approved or in-review records become read-only: text fields and image pickers are
        // disabled, submit and both notices hidden, and the field backgrounds set to the plain
        // colour.
        if (authBean.getAuthStatus() == AuthState.AUTH_SUCCESS.getValue()
                || authBean.getAuthStatus() == AuthState.AUTHING.getValue()) {
            userNameEd.setEnabled(false);
            idCardEd.setEnabled(false);
            idCardImage1.setEnabled(false);
            idCardImage2.setEnabled(false);
            idCardImage3.setEnabled(false);
            submit.setVisibility(View.GONE);
            ntTv.setVisibility(View.GONE);
            ntTv2.setVisibility(View.GONE);
            userNameEd.setBackgroundColor(getResources().getColor(R.color.whilt));
            idCardEd.setBackgroundColor(getResources().getColor(R.color.whilt));
        }
        if (authBean != null) {
            userNameEd.setText(authBean.getName());
            idCardEd.setText(authBean.getIdcard());
        }
        // The image string is split on commas, and only exactly three parts load the slots in
        // order, e.g. "a.jpg,b.jpg,c.jpg" → slots 1, 2, 3. Two or four parts leave the slots as
        // they were.
        images = authBean.getImage().split(",");
        if (images != null && images.length == 3) {
            ImageUtil.showSmalImage(null, idCardImage1, ImageUtil.getImagePath(images[0]));
            ImageUtil.showSmalImage(null, idCardImage2, ImageUtil.getImagePath(images[1]));
            ImageUtil.showSmalImage(null, idCardImage3, ImageUtil.getImagePath(images[2]));
        }
    }

    @Override
    public void sendToServer(RequestParams requestParams) {
        // The reply is parsed as a bare BaseResp, and only the success path is handled here.
        HttpRequest.sendPost(getActivity(), BaseResp.class, MainHost.updateAuth, requestParams, new OnHttpCallBackListener<Object>() {
            @Override
            public void onSuccess(Object o, HttpRequestParam requestParam) {
                super.onSuccess(o, requestParam);
                // The screen closes only when the dialog's button is clicked, not when the request
                // succeeds.
                DialogUtil.showNtDialog(getActivity(), "提交成功，我们会在3个工作日内进行审核", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cached user gets isauth 1 and is stored back, so later reads of
                        // UserCacheData see the submitted state.
                        User user = UserCacheData.getUser();
                        user.setIsauth(1);
                        UserCacheData.setUser(user);
                        finish();
                    }
                });
            }
        });

    }
}

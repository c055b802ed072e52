/*
 * Review screen for one verification record. showView keeps the loaded record, enables the three
 * photo views, hides the submit button and the status line, and shows the approve/reject bar.
 * Tapping a photo opens the stored image full size instead of the picker. Approving posts
 * AUTH_SUCCESS. Rejecting first asks for a reason in a dialog and posts AUTH_FAIL with it. Both
 * send the record's id and uid and close the screen once the request succeeds.
 */
package com.welvonix.apptg.ui.user.auth.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.OnClick;

import com.welvonix.apptg.R;
import com.welvonix.apptg.data.AuthState;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.apptg.ui.user.auth.bean.Authdata;
import com.welvonix.apptg.util.ImageUtil;
import com.welvonix.apptg.util.ViewUtils;
import com.welvonix.common.views.CustomAlertDialog;
import com.welvonix.common.data.BaseResp;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.views.Toasts;
import com.loopj.android.http.RequestParams;

public class ShenheAuthActivity extends ShowAuthActivity {
    /**
     * Set in showView. handleAuth reads its id and uid, so approving or rejecting only works after
     * the record has arrived.
     */
    Authdata authdata;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("审核实名认证");
    }

    @Override
    public void showView(Authdata result) {
        // The parent's showView runs first, so the enabled and visibility states set below are the
        // ones that remain.
        super.showView(result);
        this.authdata = result;
        // Enabled so that taps reach the full-size handlers below.
        idCardImage1.setEnabled(true);
        idCardImage2.setEnabled(true);
        idCardImage3.setEnabled(true);
        submit.setVisibility(View.GONE);
        authState.setVisibility(View.GONE);

        handleView.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the picker with a full-size view of the stored image. Image indexes 0, 1 and 2
     * match slots 1, 2 and 3.
     */
    @OnClick(R.id.idCardImage1)
    @Override
    public void onClickImage1(View v) {
        if (images != null) {
            showBigImage(idCardImage1, 0);
        }
    }

    @OnClick(R.id.idCardImage2)
    @Override
    public void onClickImage2(View v) {
        showBigImage(idCardImage2, 1);
    }

    @OnClick(R.id.idCardImage3)
    @Override
    public void onClickImage3(View v) {
        showBigImage(idCardImage3, 2);
    }

    /**
     * Does nothing while images is null or holds no entry at index.
     */
    public void showBigImage(ImageView img, int index) {
        if (images != null && index < images.length) {
            // ImageUtil.getImagePath turns the stored key into a path the viewer can load.
            ViewUtils.showBigImage(getActivity(), img, ImageUtil.getImagePath(images[index]));
        }
    }

    @OnClick(R.id.rejectTv)
    public void rejectTv(View v) {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity());
        customAlertDialog.setContentView(R.layout.pl_d);
        customAlertDialog.show();
        // The input field and the dialog's own submit button come from the pl_d layout set above.
        final EditText inputEd = customAlertDialog.findViewById(R.id.inputEd);
        customAlertDialog.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String reason = inputEd.getText().toString();
                // An empty reason shows a prompt and leaves the dialog open.
                if (TextUtils.isEmpty(reason)) {
                    Toasts.showCustomtToast("请输入拒绝原因");
                    return;
                }
                handleAuth(AuthState.AUTH_FAIL.getValue(), reason);
                // The dialog is dismissed right after the request is sent, without waiting for the
                // response.
                customAlertDialog.dismiss();
            }
        });

    }


    @OnClick(R.id.agreeTv)
    public void agreeTv(View v) {
        // Approval takes no reason, so the "reject" parameter is sent as null.
        handleAuth(AuthState.AUTH_SUCCESS.getValue(), null);
    }

    private void handleAuth(int status, String reason) {
        RequestParams params = new RequestParams();
        params.put("id", authdata.getAuthBean().getId());
        params.put("status", status);
        params.put("reject", reason);
        params.put("uid", authdata.getAuthBean().getUid());
        HttpRequest.sendPost(getActivity(), BaseResp.class, MainHost.updateState, params, new OnHttpCallBackListener<Object>() {
            @Override
            public void onSuccess(Object result, HttpRequestParam request) {
                // Only the success path shows the toast and closes the screen.
                Toasts.showCustomtToast("操作成功");
                finish();
            }
        });
    }
}

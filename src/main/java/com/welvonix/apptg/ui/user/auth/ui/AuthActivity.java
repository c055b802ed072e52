/*
 * Screen where a user fills in real-name verification: a name, an ID number and three photos. On
 * creation it loads the existing record for the uid passed in the intent, or for the cached user,
 * and puts its three photo keys into imageBean. Tapping a photo stores its slot in currentPos and
 * opens the picker. getCurrentImageView, getCurrentIndexImg and uploadByPosition all act on that
 * slot, and uploadByPosition saves the returned key there. submit checks each field in turn and
 * posts the record, adding the loaded id when there is one.
 */
package com.welvonix.apptg.ui.user.auth.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvonix.apptg.R;
import com.welvonix.apptg.bean.User;
import com.welvonix.apptg.data.AuthState;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.interfaces.RequestCallBack;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.apptg.ui.user.auth.bean.Authdata;
import com.welvonix.apptg.util.DialogUtil;
import com.welvonix.common.data.BaseResp;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.fillter.RegexFilters;
import com.welvonix.common.image.BaseUploadPicterActivity;
import com.welvonix.common.image.SelectPicActivity;
import com.welvonix.common.views.LoadingDialog;
import com.welvonix.common.views.Toasts;
import com.welvonix.model.apptg.qiniu.utils.QiNiuUtil;
import com.welvonix.model.apptg.qiniu.utils.UploadType;
import com.loopj.android.http.RequestParams;

import java.io.File;

public class AuthActivity extends BaseUploadPicterActivity {

    @BindView(R.id.authState)
    TextView authState;
    @BindView(R.id.userNameEd)
    EditText userNameEd;
    @BindView(R.id.idCardEd)
    EditText idCardEd;
    @BindView(R.id.idCardImage1)
    ImageView idCardImage1;
    @BindView(R.id.idCardImage2)
    ImageView idCardImage2;
    @BindView(R.id.idCardImage3)
    ImageView idCardImage3;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.ntTv2)
    TextView ntTv2;
    @BindView(R.id.ntTv)
    TextView ntTv;
    @BindView(R.id.rejectTv)
    TextView rejectTv;
    @BindView(R.id.agreeTv)
    TextView agreeTv;
    @BindView(R.id.handleView)
    LinearLayout handleView;

    /**
     * Photo slot last tapped: 1, 2 or 3. It is 0 until the first tap, and getCurrentImageView
     * treats 0 like 3.
     */
    private int currentPos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivty_auth);
        ButterKnife.bind(this);
        // These filters limit what can be typed into the name and ID fields.
        userNameEd.setFilters(RegexFilters.NameFilter);
        idCardEd.setFilters(RegexFilters.IDCardInputFilter);
        setTitle("实名认证");
        getAuthInfo();
    }

    public void getAuthInfo() {
        RequestParams requestParams = new RequestParams();
        // An absent or empty "uid" extra falls back to the cached user id, so one screen can load
        // either the caller's own record or another user's.
        String uid = getIntent().getStringExtra("uid");
        requestParams.put("uid", TextUtils.isEmpty(uid) ? UserCacheData.getUserId() : uid);
        HttpRequest.sendGet(getActivity(), Authdata.class, MainHost.getbyUserId, requestParams, null, new OnHttpCallBackListener<Authdata>() {
            @Override
            public void onSuccess(Authdata result, HttpRequestParam request) {
                // Stored even when null, so submit can tell a first submission from one that has a
                // loaded record.
                mAuthdata = result;
                if (result != null && result.getAuthBean() != null && result.getAuthBean().getImage() != null) {
                    // The server keeps the three photo keys as one comma-joined string, the same
                    // form submit builds. For example, "a,b,c" puts a in slot 1, b in slot 2 and c
                    // in slot 3.
                    String[] ims = result.getAuthBean().getImage().split(",");
                    imageBean.setPhotoUrl(1, ims[0]);
                    imageBean.setPhotoUrl(2, ims[1]);
                    imageBean.setPhotoUrl(3, ims[2]);
                }
                // Called for every response, including a null result, so an override of showView
                // has to handle null.
                showView(result);
            }
        });
    }

    /**
     * Last loaded record. It is null before the load finishes or when none came back. submit reads
     * its id.
     */
    Authdata mAuthdata;

    public void showView(Authdata data) {

    }

    @Override
    public ImageView getCurrentImageView() {
        // Maps currentPos to its ImageView. Any value other than 1 or 2, including 0 before any
        // tap, yields the third image.
        return currentPos == 1 ? idCardImage1 : (currentPos == 2 ? idCardImage2 : idCardImage3);
    }

    @OnClick(R.id.idCardImage1)
    public void onClickImage1(View v) {
        // The slot has to be set before the picker opens so that the later upload writes to this
        // image.
        currentPos = 1;
        SelectPicActivity.startAct(this, null);
    }

    @OnClick(R.id.idCardImage2)
    public void onClickImage2(View v) {
        currentPos = 2;
        SelectPicActivity.startAct(this, null);
    }

    @OnClick(R.id.idCardImage3)
    public void onClickImage3(View v) {
        currentPos = 3;
        SelectPicActivity.startAct(this, null);
    }

    @Override
    public int getCurrentIndexImg() {
        return currentPos;
    }

    @Override
    public void uploadByPosition(String path) {
        // The loading dialog stays up until one of the two callbacks hides it.
        LoadingDialog.showLodingDialog(this);
        QiNiuUtil.uploadImag(new File(path), UploadType.AUTH.getValue(), new RequestCallBack<String>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                LoadingDialog.hiddenDialog();
                Toasts.showCustomtToast("token失效，请退出app，重新登录后在试");
                // The tapped image goes back to the placeholder drawable, and the key stored for
                // that slot is left unchanged.
                getCurrentImageView().setImageResource(R.drawable.default_upload_imag);
            }

            @Override
            public void onSuccess(int requestCode, String key) {
                LoadingDialog.hiddenDialog();
                // currentPos is read when this callback runs, so the key lands in whichever slot
                // was tapped last by then.
                imageBean.setPhotoUrl(currentPos, key);
            }
        });
    }

    @OnClick(R.id.submit)
    public void submit(View v) {
        String name = userNameEd.getText().toString();
        String idCard = idCardEd.getText().toString();
        // Keys come from imageBean, which is filled either by the initial load or by a successful
        // upload.
        String image1 = imageBean.getPhotoUrl(1);
        String image2 = imageBean.getPhotoUrl(2);
        String image3 = imageBean.getPhotoUrl(3);

        // Checks follow the form's order and return at the first empty value, so each tap shows
        // one prompt at most.
        if (TextUtils.isEmpty(name)) {
            Toasts.showCustomtToast("请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(idCard)) {
            Toasts.showCustomtToast("请输入身份证号码");
            return;
        }

        if (TextUtils.isEmpty(image1)) {
            Toasts.showCustomtToast("请上传身份证正面");
            return;
        }

        if (TextUtils.isEmpty(image2)) {
            Toasts.showCustomtToast("请上传身份证背面");
            return;
        }

        if (TextUtils.isEmpty(image3)) {
            Toasts.showCustomtToast("请上传手持身份证照片");
            return;
        }
        // Joined in slot order 1, 2, 3 so that the split in getAuthInfo puts each key back in its
        // own slot.
        String image = image1 + "," + image2 + "," + image3;

        RequestParams params = new RequestParams();
        params.put("uid", UserCacheData.getUserId());
        params.put("name", name);
        params.put("idcard", idCard);
        params.put("image", image);
        // Every submission goes out with the AUTHING status, whether or not a record was loaded.
        params.put("status", AuthState.AUTHING.getValue());
        params.put("type", 1);
        // The id is sent only when a record was loaded; a first submission has none.
        if (mAuthdata != null && mAuthdata.getAuthBean() != null) {
            params.put("id", mAuthdata.getAuthBean().getId());
        }
        sendToServer(params);
    }

    public void sendToServer(RequestParams params) {
            HttpRequest.sendPost(getActivity(), BaseResp.class, MainHost.saveAuth, params, new OnHttpCallBackListener<Object>() {
                @Override
                public void onSuccess(Object result, HttpRequestParam request) {
                    super.onSuccess(result, request);
                    // The cached user gets isauth 1 only after the success dialog is acknowledged.
                    // The screen then finishes.
                    DialogUtil.showNtDialog(getActivity(), "提交成功，我们会在3个工作日内进行审核", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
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

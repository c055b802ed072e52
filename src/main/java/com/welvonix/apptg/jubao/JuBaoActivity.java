/*
 * Shows a screen for reporting either a product or a channel, chosen by the "type" extra that the
 * two static launchers set. The user may attach up to two pictures. Tapping an image records which
 * slot is active, and the picked path is passed to uploadByPosition. The uploaded URL is then
 * stored in imageBean at that slot. Submitting needs a non-empty reason and a confirmation, then
 * posts the target id, the target owner id, the reporter id, the reason and any uploaded image
 * URLs; the server's message is shown and the screen closes once it is dismissed.
 */
package com.welvonix.apptg.jubao;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvonix.apptg.R;
import com.welvonix.apptg.bean.ChanPingBean;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.interfaces.RequestCallBack;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.apptg.ui.qudao.bean.QuDaoBean;
import com.welvonix.apptg.util.DialogUtil;
import com.welvonix.apptg.util.MyToast;
import com.welvonix.common.data.BaseResp;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.image.BaseUploadPicterActivity;
import com.welvonix.common.image.SelectPicActivity;
import com.welvonix.common.views.LoadingDialog;
import com.welvonix.common.views.Toasts;
import com.welvonix.model.apptg.qiniu.utils.QiNiuUtil;
import com.welvonix.model.apptg.qiniu.utils.UploadType;
import com.loopj.android.http.RequestParams;

import java.io.File;

public class JuBaoActivity extends BaseUploadPicterActivity {

    /**
     * Type 1 makes subMit read both ids from the ChanPingBean.
     */
    public static void startJuBaoCpActivity(Activity act, ChanPingBean bean) {
        Intent intent = new Intent();
        intent.putExtra("cp", bean);
        intent.putExtra("type", 1);
        intent.setClass(act, JuBaoActivity.class);
        act.startActivity(intent);
    }

    /**
     * Type 2 makes subMit read both ids from the QuDaoBean; the "cp" extra is absent, so
     * mChanPingBean stays null.
     */
    public static void startJuBaoQdActivity(Activity act, QuDaoBean bean) {
        Intent intent = new Intent();
        intent.putExtra("qd", bean);
        intent.putExtra("type", 2);
        intent.setClass(act, JuBaoActivity.class);
        act.startActivity(intent);
    }

    private ChanPingBean mChanPingBean;
    private QuDaoBean mQuDaoBean;
    private int type; //1产品，2渠道
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jubao);
        ButterKnife.bind(this);

        mChanPingBean = (ChanPingBean) getIntent().getSerializableExtra("cp");
        mQuDaoBean = (QuDaoBean) getIntent().getSerializableExtra("qd");
        // Defaults to 1, so a launch without a "type" extra is treated as a product report and
        // relies on mChanPingBean.
        type = getIntent().getIntExtra("type", 1);

        setTitle("举报");
    }

    /**
     * Index of the image slot last tapped, 0 or 1. It is read by getCurrentImageView and
     * getCurrentIndexImg when the picked picture is handled, so it must be set before the picker
     * opens.
     */
    private int currentPos;
    @OnClick({R.id.image1})
    public void onClickImage1() {
        currentPos = 0;
        SelectPicActivity.startAct(this, null);
    }
    @OnClick({R.id.image2})
    public void onClickImage2() {
        currentPos = 1;
        SelectPicActivity.startAct(this, null);
    }

    @Override
    public ImageView getCurrentImageView() {
        // Any value other than 0 selects image2.
        return currentPos == 0 ? image1 : image2;
    }

    @Override
    public int getCurrentIndexImg() {
        return currentPos;
    }

    /**
     * Uploads the file at path under the JB upload type. On success, the returned URL is stored in
     * the slot given by currentPos at the time the result arrives.
     */
    @Override
    public void uploadByPosition(String path) {
        LoadingDialog.showLodingDialog(this);
        QiNiuUtil.uploadImag(new File(path), UploadType.JB.getValue(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(int requestCode, String info) {
                LoadingDialog.hiddenDialog();
                imageBean.setPhotoUrl(getCurrentIndexImg(), info);
            }

            @Override
            public void onFailure(int requestCode, String errorMsg) {
                LoadingDialog.hiddenDialog();
                Toasts.showCustomtToast("token失效，请退出app，重新登录后在试");
                // Resets that slot's preview to the default image, so the screen does not show a
                // picture whose URL was never stored.
                getCurrentImageView().setImageResource(R.drawable.default_upload_imag);
            }
        });
    }


    @BindView(R.id.image1) ImageView image1;
    @BindView(R.id.image2) ImageView image2;
    @BindView(R.id.submitBtn) Button submitBtn;
    @BindView(R.id.yuanyinEd) EditText yuanyinEd;
    @OnClick({R.id.submitBtn})
    public void submitBtn(View view) {
        final String yuanyin = yuanyinEd.getText().toString();
        // TextUtils.isEmpty only rejects null or zero length, so a reason made only of spaces
        // passes.
        if (TextUtils.isEmpty(yuanyin)){
            MyToast.showCustomerToast("请输入举报原因");
            return;
        }

        // The request is sent only if the user confirms; yuanyin is final so the listener can
        // capture it.
        DialogUtil.showDialog(getActivity(), "请不要恶意举报，不然可能被封号处理，是否确定举报?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                subMit(yuanyin);
            }
        });
    }


    private void subMit(String reason) {
        RequestParams params = new RequestParams();
        // For type 2 both ids come from the channel bean; for any other type they come from the
        // product bean, which must then be non-null.
        params.put("tid", type == 2 ? mQuDaoBean.getQUDAO_ID() : mChanPingBean.getId());
        params.put("tuid", type == 2 ? mQuDaoBean.getQUDAO_APPUSERID() : mChanPingBean.getCHANPIN_APPUSERID());
        params.put("fuid", UserCacheData.getUserId());
        params.put("content", reason);
        // The image fields are optional: a slot whose URL is empty, because nothing was uploaded
        // or the upload failed, is left out of the request.
        if (imageBean != null) {
            if (!TextUtils.isEmpty(imageBean.getPhoto1Url())) {
                params.put("image1", imageBean.getPhoto1Url());
            }
            if (!TextUtils.isEmpty(imageBean.getPhoto2Url())) {
                params.put("image2", imageBean.getPhoto2Url());
            }
        }
        // Only success is handled here. The dialog shows the server's message, and finish closes
        // the screen once the user clicks the dialog's button.
        HttpRequest.sendPost(JuBaoActivity.this, BaseResp.class, MainHost.addJubao, params, new OnHttpCallBackListener<BaseResp>() {
            @Override
            public void onSuccess(BaseResp data, HttpRequestParam param) {
                DialogUtil.showNtDialog(getActivity(), data.getMsg(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });
            }
        });
    }
}

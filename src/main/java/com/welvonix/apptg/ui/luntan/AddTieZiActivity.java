/*
 * Screen for writing a forum post: a title, QQ and WeChat contacts, the body, a reply-visibility
 * choice, a kind choice and up to two images. A single RequestParams, created in onCreate, gathers
 * the values over the screen's life. The two popups write need_huifu and tiezi_type when a choice
 * is made, and image uploads record their keys in imageBean. submit then adds the text fields,
 * user data and joined image keys and posts everything. On success it broadcasts
 * LunTanActivity.UPDATE_TIEZI so the post list reloads, then closes.
 */
package com.welvonix.apptg.ui.luntan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvonix.apptg.R;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.interfaces.RequestCallBack;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.common.data.BaseResp;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.data.PopBean;
import com.welvonix.common.image.BaseUploadPicterActivity;
import com.welvonix.common.image.SelectPicActivity;
import com.welvonix.common.views.LoadingDialog;
import com.welvonix.common.views.PopWindowView;
import com.welvonix.common.views.Toasts;
import com.welvonix.model.apptg.qiniu.utils.QiNiuUtil;
import com.welvonix.model.apptg.qiniu.utils.UploadType;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddTieZiActivity extends BaseUploadPicterActivity {


    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.qq)
    EditText qq;
    @BindView(R.id.wx)
    EditText wx;
    @BindView(R.id.huifu)
    TextView huifu;
    @BindView(R.id.kind)
    TextView kind;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    /**
     * The image slot the next picked picture belongs to. takeImage1 and takeImage2 set it, and the
     * base class reads it through getCurrentImageView.
     */
    private ImageView currentImage;
    /**
     * True once a reply-visibility value is in requestParams; setViewListener sets it together
     * with the default.
     */
    private boolean isChoiceHf;
    private boolean isChoiceKind;
    /**
     * 0 for image1 and 1 for image2, used as the index passed to imageBean.setPhotoUrl.
     */
    private int currentImagePos;


    /**
     * Shared by the popups and submit. Each put with an existing key replaces the earlier value,
     * so the last choice wins.
     */
    private RequestParams requestParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before setViewListener, which writes the default values into it.
        requestParams = new RequestParams();
        setContentView(R.layout.activity_add_tiezi);
        ButterKnife.bind(this);
        setTitle("发布帖子");
        setViewListener();
    }

    @Override
    public ImageView getCurrentImageView() {
        return currentImage;
    }

    @Override
    public int getCurrentIndexImg() {
        return currentImagePos;
    }

    private void setViewListener() {
        // Contact info visible only to repliers by default
        requestParams.put("need_huifu", "1");
        // Default kind 1 matches the first popup entry, so a post with no kind picked is still
        // sent as that kind.
        requestParams.put("tiezi_type", 1);
        huifu.setText("是");
        isChoiceHf = true;
        huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PopBean> list = new ArrayList<>();
                list.add(new PopBean("是", 1));
                list.add(new PopBean("否", 0));

                new PopWindowView(getBaseContext(), list, new PopWindowView.PopCallBack() {
                    @Override
                    public void onHidden() {

                    }

                    @Override
                    public void onClick(PopBean data) {
                        huifu.setText(data.getName());
                        isChoiceHf = true;
                        // The ids are 1 and 0, sent as the strings "1" and "0", the same form as
                        // the default.
                        requestParams.put("need_huifu", data.getId() + "");

                    }
                }).showPop(v);
            }
        });

        kind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PopBean> list = new ArrayList<>();
                list.add(new PopBean("一手单", 1));
                list.add(new PopBean("渠道信息", 2));

                new PopWindowView(getBaseContext(), list, new PopWindowView.PopCallBack() {
                    @Override
                    public void onHidden() {

                    }

                    @Override
                    public void onClick(PopBean data) {
                        kind.setText(data.getName());
                        isChoiceKind = true;
                        // Unlike need_huifu, the kind id is stored as an int.
                        requestParams.put("tiezi_type", data.getId());

                    }
                }).showPop(v);
            }
        });

    }


    @OnClick(R.id.submit)
    public void submit(View view) {
        String titleStr = getDataFromEd(title);
        String qqStr = getDataFromEd(qq);
        String wxStr = getDataFromEd(wx);
        String contentStr = getDataFromEd(content);

        if (TextUtils.isEmpty(titleStr)) {
            Toasts.showCustomtToast("请输入标题");
            return;
        }

        // At least one contact is required: an empty QQ passes only if WeChat is filled, and the
        // reverse.
        if (TextUtils.isEmpty(qqStr) && TextUtils.isEmpty(wxStr)) {
            Toasts.showCustomtToast("qq和微信至少输入一个");
            return;
        }

        if (TextUtils.isEmpty(contentStr)) {
            Toasts.showCustomtToast("请输入详情内容");
            return;
        }
        if (!isChoiceHf) {
            Toasts.showCustomtToast("请选择联系方式是否回复可见");
            return;
        }

        // Fields are written only after every check passes, so a rejected submit adds nothing to
        // requestParams.
        requestParams.put("LUNTAN_BIAOTI", titleStr);
        requestParams.put("qqhm", qqStr);
        requestParams.put("wxhm", wxStr);
        requestParams.put("LUNTAN_NEIRONG", contentStr);
        // Assumes a cached user, which LunTanActivity checks before opening this screen.
        requestParams.put("userType", UserCacheData.getUser().getUserType());
        requestParams.put("userName", UserCacheData.getUser().getUsername());
        requestParams.put("LUNTAN_APPUSERID", UserCacheData.getUser().getUserId());

        // Keys are joined with commas: photo1 "a" and photo2 "b" give "a,b"; only photo2 gives
        // "b"; none gives "".
        String img = "";
        if (!TextUtils.isEmpty(imageBean.getPhoto1Url())) {
            img = imageBean.getPhoto1Url();
        }
        if (!TextUtils.isEmpty(imageBean.getPhoto2Url())) {
            img = TextUtils.isEmpty(img) ? imageBean.getPhoto2Url() : img + "," + imageBean.getPhoto2Url();
        }
        requestParams.put("image", img);

        HttpRequest.sendPost(this, BaseResp.class, MainHost.addTieZi, requestParams, new OnHttpCallBackListener<Object>() {
            @Override
            public void onSuccess(Object result, HttpRequestParam param) {
                Intent intent = new Intent();
                intent.setAction(LunTanActivity.UPDATE_TIEZI);
                sendBroadcast(intent);
                Toasts.showCustomtToast("发布成功");
                AddTieZiActivity.this.finish();
            }
        });

    }

    @Override
    public void uploadByPosition(String imgPath) {
        LoadingDialog.showLodingDialog(this);
        // On failure the slot shows the placeholder again; on success the returned key is stored
        // at the current index for submit to join.
        QiNiuUtil.uploadImag(new File(imgPath), UploadType.TZ.getValue(), new RequestCallBack<String>() {
            @Override
            public void onFailure(int code, String msg) {
                LoadingDialog.hiddenDialog();
                Toasts.showCustomtToast("token失效，请退出app，重新登录后在试");
                getCurrentImageView().setImageResource(R.drawable.default_upload_imag);
            }

            @Override
            public void onSuccess(int code, String key) {
                LoadingDialog.hiddenDialog();
                imageBean.setPhotoUrl(getCurrentIndexImg(), key);
            }
        });
    }

    @OnClick(R.id.image1)
    public void takeImage1() {
        // Slot and index are set before opening the picker so the picked file is tied to image1,
        // index 0.
        currentImage = image1;
        currentImagePos = 0;
        SelectPicActivity.startAct(this,null);
    }

    @OnClick(R.id.image2)
    public void takeImage2() {
        currentImage = image2;
        currentImagePos = 1;
        SelectPicActivity.startAct(this,null);
    }
}

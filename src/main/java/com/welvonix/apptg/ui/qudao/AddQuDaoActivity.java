/*
 * A form screen that publishes a new channel entry, or edits the one passed as the "data" extra.
 * Three pickers (promotion type, channel type, owner type) and the text fields all feed one shared
 * RequestParams: the pickers write their codes as soon as a choice is made, and submitData adds
 * the remaining fields after validation. Two image slots upload the chosen pictures to QiNiu
 * through uploadByPosition, and getImage joins the returned keys. A new entry is posted after a
 * content warning and then offers to pin the post, while an edit is posted directly and returns
 * RESULT_OK.
 */
package com.welvonix.apptg.ui.qudao;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvonix.apptg.R;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.QudaoType;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.interfaces.RequestCallBack;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.apptg.ui.pay.PayZhiDingActivity;
import com.welvonix.apptg.ui.qudao.bean.QuDaoBean;
import com.welvonix.apptg.ui.qudao.bean.QudaoDetailBean;
import com.welvonix.apptg.util.DialogUtil;
import com.welvonix.apptg.util.LogUtil;
import com.welvonix.common.data.BaseResp;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.data.PopBean;
import com.welvonix.common.image.BaseUploadPicterActivity;
import com.welvonix.common.image.SelectPicActivity;
import com.welvonix.common.views.CustomAlertDialog;
import com.welvonix.common.views.LoadingDialog;
import com.welvonix.common.views.PopWindowView;
import com.welvonix.common.views.Toasts;
import com.welvonix.model.apptg.qiniu.utils.QiNiuUtil;
import com.welvonix.model.apptg.qiniu.utils.UploadType;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddQuDaoActivity extends BaseUploadPicterActivity {

    /**
     * Collects every value sent to the server across picker callbacks and submit; a later put with
     * the same key replaces the earlier one, which is how picks and prefills override the
     * defaults.
     */
    private RequestParams requestParams;

    @BindView(R.id.qudaoName)
    EditText qudaoName;
    @BindView(R.id.qdLiangji)
    EditText qdLiangji;
    @BindView(R.id.choiceGongSi)
    TextView choiceGongSi;
    @BindView(R.id.qdTgLx)
    TextView qdTgLx;
    @BindView(R.id.qdkind)
    TextView qdkind;
    @BindView(R.id.qdQQ)
    EditText qdQQ;
    @BindView(R.id.qdWx)
    EditText qdWx;
    @BindView(R.id.qdPhone)
    EditText qdPhone;
    @BindView(R.id.qdContent)
    EditText qdContent;
    @BindView(R.id.addChanPing)
    Button addChanPing;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    /**
     * Null means publish mode and non-null means edit mode; this chooses the title, whether the
     * form is prefilled, and which request submitData sends.
     */
    private QuDaoBean quDaoBean;
    /**
     * gs, qdlx and tglx hold the display names of the current picker choices; submitData only
     * checks that they are non-empty, while the codes that are actually sent live in
     * requestParams.
     */
    private String gs;
    private String qdlx;
    private String tglx;

    /**
     * Starts the screen without a "data" extra, so it opens in publish mode.
     */
    public static void startAct(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, AddQuDaoActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_qudao);
        // With no extra this is null, which selects publish mode below.
        quDaoBean = (QuDaoBean) getIntent().getSerializableExtra("data");
        requestParams = new RequestParams();
        // Binding must come before setViewListener, which writes to the bound views.
        // setViewListener must also run before showView so that the prefilled labels and codes
        // overwrite its defaults rather than the reverse.
        ButterKnife.bind(this);
        setViewListener();
        if (quDaoBean == null) {
            setTitle("发布渠道信息");
        } else {
            setTitle("修改渠道信息");
            showView();
        }

    }

    private void showView() {
        qudaoName.setText(quDaoBean.getQUDAO_QDJJ());
        // Concatenating with "" turns the numeric value into text for the EditText.
        qdLiangji.setText("" + quDaoBean.getQUDAO_QDLJ());
        int sslx = quDaoBean.getQUDAO_SSLX();
        int tglx = quDaoBean.getQUDAO_TGLX();
        int qdLx = quDaoBean.getQUDAO_QDLX();
        // The same keys that the pickers write, so if the user picks something else afterwards,
        // the stored code is replaced.
        requestParams.put("QUDAO_SSLX", "" + sslx);
        requestParams.put("QUDAO_TGLX", "" + tglx);
        requestParams.put("QUDAO_QDLX", "" + qdLx);
        qdQQ.setText(quDaoBean.getQUDAO_QQHM());
        qdWx.setText(quDaoBean.getQUDAO_WXHM());
        qdPhone.setText(quDaoBean.getQUDAO_SJHM());
        qdContent.setText(quDaoBean.getQUDAO_BZ());


        String sslxName = "";
        // A code outside 1 to 4 leaves the name empty; for example, sslx 5 gives "", so gs is
        // empty and submitData stops with "请选择公司" until the user picks an owner type.
        switch (sslx) {
            case 1:
                sslxName = "个人";
                break;
            case 2:
                sslxName = "公司";
                break;
            case 3:
                sslxName = "联盟";
                break;
            case 4:
                sslxName = "其他";
                break;
        }
        gs = sslxName;
        choiceGongSi.setText(sslxName);
        String tglxName = "";
        // Likewise, a code other than 1 to 3, such as 4, leaves tglx empty and blocks submit with
        // "请选择推广类型".
        switch (tglx) {
            case 1:
                tglxName = "安卓系统";
                break;
            case 2:
                tglxName = "IOS系统";
                break;
            case 3:
                tglxName = "电脑软件";
                break;
        }
        // this. is needed because the local int tglx declared above hides the field of the same
        // name.
        this.tglx = tglxName;
        qdTgLx.setText(tglxName);
        String qdlxName = "";
        // The stored code is turned into a QudaoType constant first; a constant not listed here
        // reaches default and leaves the name empty, which later blocks submit.
        switch (QudaoType.getByValue(qdLx)) {
            case DT:
                qdlxName = "地推";
                break;
            case QT:
                qdlxName = "其它";
                break;
            case WT:
                qdlxName = "网推";
                break;
            case LM:
                qdlxName = "联盟";
                break;
            case QB:
                qdlxName = "全部";
                break;
            case QUNT:
                qdlxName = "群推";
                break;
            default:
                break;
        }
        qdlx = qdlxName;
        qdkind.setText(qdlxName);
    }


    /**
     * Sets the publish-mode defaults (Android as 1, all as QB, individual as 1) into the labels,
     * the name fields and requestParams, then attaches a popup picker to each label and a submit
     * handler to the button.
     */
    private void setViewListener() {
        //推广类型
        qdTgLx.setText("安卓系统");
        tglx = "安卓系统";
        requestParams.put("QUDAO_TGLX", "1");
        qdTgLx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                List<PopBean> popBeens = new ArrayList<PopBean>();
                popBeens.add(new PopBean("安卓系统", 1));
                popBeens.add(new PopBean("IOS系统", 2));
                popBeens.add(new PopBean("电脑软件", 3));
                // Each PopBean pairs a label with its code: the chosen name goes to the label and
                // the tglx field, and its id is stored as text under QUDAO_TGLX.
                new PopWindowView(getBaseContext(), popBeens, new PopWindowView.PopCallBack() {
                    @Override
                    public void onClick(PopBean popBean) {
                        qdTgLx.setText(popBean.getName());
                        tglx = popBean.getName();
                        requestParams.put("QUDAO_TGLX", "" + popBean.getId());
                    }

                    @Override
                    public void onHidden() {

                    }
                }).showPop(v);

            }
        });
        //渠道类型
        qdkind.setText("全部");
        qdlx = "全部";
        // The enum value is turned into a String so that it matches the form the picker callback
        // stores.
        requestParams.put("QUDAO_QDLX", QudaoType.QB.getValue() + "");
        qdkind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                List<PopBean> popBeans = new ArrayList<PopBean>();
                // Codes here come from QudaoType, unlike the other two pickers, which use literal
                // numbers.
                popBeans.add(new PopBean("全部", QudaoType.QB.getValue()));
                popBeans.add(new PopBean("地推", QudaoType.DT.getValue()));
                popBeans.add(new PopBean("网推", QudaoType.WT.getValue()));
                popBeans.add(new PopBean("联盟", QudaoType.LM.getValue()));
                popBeans.add(new PopBean("群推", QudaoType.QUNT.getValue()));
                popBeans.add(new PopBean("其他", QudaoType.QT.getValue()));
                new PopWindowView(getBaseContext(), popBeans, new PopWindowView.PopCallBack() {
                    @Override
                    public void onClick(PopBean popBean) {
                        qdkind.setText(popBean.getName());
                        qdlx = popBean.getName();
                        requestParams.put("QUDAO_QDLX", "" + popBean.getId());
                    }

                    @Override
                    public void onHidden() {

                    }
                }).showPop(v);
            }
        });
        //渠道所属类型
        choiceGongSi.setText("个人");
        gs = "个人";
        requestParams.put("QUDAO_SSLX", "1");
        choiceGongSi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PopBean> popBeans = new ArrayList<PopBean>();
                popBeans.add(new PopBean("个人", 1));
                popBeans.add(new PopBean("公司", 2));
                popBeans.add(new PopBean("联盟", 3));
                popBeans.add(new PopBean("其他", 4));
                // Picking, for example, "公司" sets gs to "公司" and QUDAO_SSLX to "2".
                new PopWindowView(getBaseContext(), popBeans, new PopWindowView.PopCallBack() {
                    @Override
                    public void onClick(PopBean popBean) {
                        choiceGongSi.setText(popBean.getName());
                        gs = popBean.getName();
                        requestParams.put("QUDAO_SSLX", "" + popBean.getId());
                    }

                    @Override
                    public void onHidden() {
                    }
                }).showPop(v);
            }
        });

        addChanPing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
    }

    private void toast(String s) {
        Toasts.showCustomtToast(s);
    }


    @Override
    public void uploadByPosition(String fileName) {
        // The loading dialog stays up for the whole upload; each of the two callbacks hides it.
        LoadingDialog.showLodingDialog(this);
        // The callbacks read the current slot at the time they fire: on failure the slot's image
        // is reset to the placeholder, and on success the returned key is stored under the slot
        // index in the inherited imageBean, where getImage reads it.
        QiNiuUtil.uploadImag(new File(fileName), UploadType.TZ.getValue(), new RequestCallBack<String>() {
            @Override
            public void onFailure(int requestCode, String errorMsg) {
                LoadingDialog.hiddenDialog();
                Toasts.showCustomtToast("token失效，请退出app，重新登录后在试");
                getCurrentImageView().setImageResource(R.drawable.default_upload_imag);
            }

            @Override
            public void onSuccess(int requestCode, String key) {
                LoadingDialog.hiddenDialog();
                imageBean.setPhotoLocalUrl(getCurrentIndexImg(), key);
            }
        });
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast, so only one message
     * shows at a time. Empty-field messages reuse each field's hint text. Only after every check
     * passes are the values written into requestParams.
     */
    private void submitData() {

        String qudaoName1 = getDataFromEd(qudaoName);
        String qdLiangji1 = getDataFromEd(qdLiangji);
        String qdQQ1 = getDataFromEd(qdQQ);
        String qdWx1 = getDataFromEd(qdWx);
        String qdPhone1 = getDataFromEd(qdPhone);
        String qdContent1 = getDataFromEd(qdContent);

        if (TextUtils.isEmpty(qudaoName1)) {
            toast(qudaoName.getHint().toString());
            return;
        }
        // The length is counted in chars; for example, "ab" (2) or a 21-char text is rejected.
        if (qudaoName1.length() < 3 || qudaoName1.length() > 20) {
            toast("请输入3到20个字的渠道简介");
            return;
        }
        if (TextUtils.isEmpty(qdLiangji1)) {
            toast(qdLiangji.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(qdQQ1)) {
            toast(qdQQ.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(qdContent1)) {
            toast(qdContent.getHint().toString());
            return;
        }


        // In publish mode these names start with defaults, so these checks fail only when showView
        // met a code it could not name.
        if (TextUtils.isEmpty(gs)) {
            toast("请选择公司");
            return;
        }
        if (TextUtils.isEmpty(tglx)) {
            toast("请选择推广类型");
            return;
        }
        if (TextUtils.isEmpty(qdlx)) {
            toast("请选择渠道类型");
            return;
        }
        if (TextUtils.isEmpty(qdContent1)) {
            toast("请输入渠道详情");
            return;
        }


        requestParams.put("QUDAO_QDJJ", qudaoName1);
        // Sent as a long, so the field must hold a whole number in long range; Long.parseLong
        // throws NumberFormatException on anything else.
        requestParams.put("QUDAO_QDLJ", Long.parseLong(qdLiangji1));
        requestParams.put("QUDAO_QQHM", qdQQ1);
        requestParams.put("QUDAO_WXHM", qdWx1);
        requestParams.put("QUDAO_SJHM", qdPhone1);
        // istj and paixu are always sent as 0 from this screen.
        requestParams.put("istj", 0);
        requestParams.put("paixu", 0);
        requestParams.put("QUDAO_BZ", qdContent1);
        // Comma-joined upload keys, or an empty string if no picture was uploaded.
        requestParams.put("image", getImage());
        requestParams.put("tx", UserCacheData.getUserTx());
        requestParams.put("QUDAO_USER", UserCacheData.getUser().getUsername());
        requestParams.put("QUDAO_APPUSERID", UserCacheData.getUser().getUserId());
        // Called after all form values are set and before either request is sent, so both add and
        // update requests carry whatever it adds.
        UserCacheData.setUserParams(requestParams);
        // In publish mode, addQuDao runs only from the warning dialog's confirm click; in edit
        // mode the update is sent at once, without that dialog.
        if (quDaoBean == null) {
            DialogUtil.showDialog(getActivity(), "请确保您发布的信息真实有效，不涉及黄赌毒产品，不涉及虚假欺骗信息等，否则可能会被封号和追究法律责任",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            addQuDao();
                        }
                    });

        } else {
            updateQuDao();
        }

    }



    /**
     * Joins the uploaded keys in slot order: both slots give "k1,k2", only the second gives "k2",
     * and none or a null imageBean gives "".
     */
    public String getImage() {
        StringBuilder sb = new StringBuilder();
        if (imageBean != null) {
            String s1 = imageBean.getPhoto1LocalUrl();
            String s2 = imageBean.getPhoto2LocalUrl();
            if (s1 != null && s2 != null) {
                sb.append(s1);
                sb.append(",");
                sb.append(s2);
            } else if (s1 != null) {
                sb.append(s1);
            } else if (s2 != null) {
                sb.append(s2);
            }
        }
        return sb.toString();
    }

    //======================= 图片=======================
    private int currentImagePos;
    private ImageView currentImage;

    @OnClick({R.id.image1})
    public void takeImage1() {
        currentImage = image1;
        currentImagePos = 0;
        SelectPicActivity.startAct(this, null);
    }

    @OnClick({R.id.image2})
    public void takeImage2() {
        currentImage = image2;
        currentImagePos = 1;
        SelectPicActivity.startAct(this, null);
    }

    /**
     * Until a slot is tapped this returns 0, and getCurrentImageView returns null.
     */
    @Override
    public int getCurrentIndexImg() {
        return currentImagePos;
    }

    @Override
    public ImageView getCurrentImageView() {
        return currentImage;
    }

    private void addQuDao() {
        // On success it broadcasts "com.welvonix.update_qd" so receivers can refresh, then shows the
        // server message. Confirming it offers pinning; the screen closes when that is answered.
        HttpRequest.sendPost(this, QudaoDetailBean.class, MainHost.addQuDao, requestParams, new OnHttpCallBackListener<QudaoDetailBean>() {
            @Override
            public void onSuccess(QudaoDetailBean qudaoDetailBean, HttpRequestParam param) {
                Intent intent = new Intent();
                intent.setAction(QuDaoActivity.UPDATE_QD);
                sendBroadcast(intent);
                DialogUtil.showNtDialog(getActivity(), qudaoDetailBean.getMsg(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The id of the newly created entry comes from the response and is
                                // passed on so that the pin screen can target it.
                                showPinDialog(qudaoDetailBean.getChanPingBean().getQUDAO_ID());
                            }
                        });
            }

        });
    }

    /**
     * Both buttons finish this screen, so the form never stays open after a successful publish;
     * the confirm button first opens the pin payment screen.
     */
    private void showPinDialog(final String id) {
        LogUtil.D("id: " + id);
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle("发布成功");
        dialog.setLeftText("取消");
        dialog.setRightText("确定");
        dialog.setMessage("您可以置顶帖子，是否置顶？");
        dialog.setOnRightListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startZdAct(id);
                // finish right after startActivity removes the form from the back stack, so going
                // back from the pay screen skips it.
                finish();
            }
        });
        dialog.setOnLeftListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialog.show();
    }

    private void startZdAct(String id) {
        Intent intent = new Intent();
        intent.setClass(this, PayZhiDingActivity.class);
        // The pay screen receives a fixed type of 2 and the entry id.
        intent.putExtra("type", 2);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    private void updateQuDao(){
        // Adds the edited entry's id, and sends its original publish time under both QUDAO_TIME
        // and QUDAO_FBSJ, on top of the form values already set by submitData.
        requestParams.put("QUDAO_ID", quDaoBean.getQUDAO_ID());
        requestParams.put("QUDAO_TIME", quDaoBean.getQUDAO_FBSJ());
        requestParams.put("QUDAO_FBSJ", quDaoBean.getQUDAO_FBSJ());
        // The response is parsed only as BaseResp, and the success path uses none of its fields.
        HttpRequest.sendPost(this, BaseResp.class, MainHost.updateQuDao, requestParams, new OnHttpCallBackListener<Object>() {
            @Override
            public void onSuccess(Object o, HttpRequestParam param) {
                // RESULT_OK tells the caller that the edit succeeded; the broadcast reloads the
                // channel tabs, as after publishing.
                setResult(RESULT_OK);
                QuDaoActivity.sendUpdateBroadcast(AddQuDaoActivity.this);
                Toasts.showCustomtToast("修改成功");
                finish();
            }

        });

    }


}

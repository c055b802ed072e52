/*
 * Lets the user publish a new promotion listing or edit an existing one, depending on whether a
 * ChanPingBean arrives in the "data" extra. Text fields and four pop-up selectors fill one shared
 * AddChanpingBean, and each selector writes both its label and its numeric code. Up to two
 * pictures are uploaded one at a time, and the returned strings are kept by slot in the inherited
 * imageBean. Submitting checks the bean, asks for confirmation, then posts the fields to the add
 * or update URL. After a new listing is saved, the user is offered pinning through
 * PayZhiDingActivity.
 */
package com.welvonix.apptg.model.cp.ui;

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
import com.welvonix.apptg.bean.ChanPingBean;
import com.welvonix.apptg.data.ChanPingType;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.interfaces.RequestCallBack;
import com.welvonix.apptg.model.cp.bean.AddChanpingBean;
import com.welvonix.apptg.model.cp.bean.ChanPingDetailBean;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.apptg.ui.pay.PayZhiDingActivity;
import com.welvonix.apptg.util.DialogUtil;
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

/**
 * getCurrentIndexImg, getCurrentImageView and uploadByPosition override hooks of
 * BaseUploadPicterActivity, and imageBean, used below but not declared here, comes from that base
 * class.
 */
public class AddChanPingActivity extends BaseUploadPicterActivity {

    @BindView(R.id.appName)
    EditText appName;
    @BindView(R.id.appPrice)
    EditText appPrice;
    @BindView(R.id.appXt)
    TextView appXt;
    @BindView(R.id.appjsfs)
    TextView appjsfs;
    @BindView(R.id.appsjck)
    TextView appsjck;
    @BindView(R.id.appsslx)
    TextView appsslx;
    @BindView(R.id.appQQ)
    EditText appQQ;
    @BindView(R.id.appssWx)
    EditText appssWx;
    @BindView(R.id.appsjhm)
    EditText appsjhm;
    @BindView(R.id.appContent)
    EditText appContent;
    @BindView(R.id.addChanPing)
    Button addChanPing;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    /**
     * The picture view and slot (0 or 1) chosen by the last tap on image1 or image2; both keep
     * their values until the other image is tapped.
     */
    private ImageView currentImage;
    private int currentImagePos;
    /**
     * The listing being edited, or null when adding. It decides the title, whether showView fills
     * the form and which URL handChaPing posts to.
     */
    private ChanPingBean chanPingBean;

    /**
     * Holds every value that submitData sends: the selectors write their codes into it as strings,
     * and the submit click copies the text fields in.
     */
    private AddChanpingBean bean = new AddChanpingBean();

    /**
     * Opens the screen without a "data" extra, so it starts in add mode.
     */
    public static void startAct(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, AddChanPingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_chanping);
        // Read before binding, because showView and handChaPing rely on it being set here.
        chanPingBean = (ChanPingBean) getIntent().getSerializableExtra("data");
        ButterKnife.bind(this);
        // setViewListener must run before showView. It writes the default labels and codes, and
        // showView then overwrites them for an edited listing; in the other order the defaults
        // would replace the loaded values.
        setViewListener();
        if (chanPingBean == null) {
            setTitle("发布推广信息");
        } else {
            setTitle("修改推广信息");
        }
        showView();
    }

    /**
     * Records slot 0 and its view before the picker opens, so the upload result is stored in the
     * first slot.
     */
    @OnClick(R.id.image1)
    public void takeImage1() {
        currentImage = image1;
        currentImagePos = 0;
        SelectPicActivity.startAct(this, null);
    }

    @OnClick(R.id.image2)
    public void takeImage2() {
        currentImage = image2;
        currentImagePos = 1;
        SelectPicActivity.startAct(this, null);
    }


    @Override
    public int getCurrentIndexImg() {
        return currentImagePos;
    }

    /**
     * Uploads the picked file with the TZ upload type while a loading dialog is shown. On failure
     * it hides the dialog, shows a toast asking the user to log in again and resets the current
     * view to the default picture. On success it stores the returned string in imageBean at the
     * current slot, where getImage later picks it up.
     */
    @Override
    public void uploadByPosition(String filePath) {
        LoadingDialog.showLodingDialog(this);
        QiNiuUtil.uploadImag(new File(filePath), UploadType.TZ.getValue(),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(int statusCode, String errorInfo) {
                        LoadingDialog.hiddenDialog();
                        Toasts.showCustomtToast("token失效，请退出app，重新登录后在试");
                        getCurrentImageView().setImageResource(R.drawable.default_upload_imag);
                    }

                    @Override
                    public void onSuccess(int statusCode, String info) {
                        LoadingDialog.hiddenDialog();
                        imageBean.setPhotoLocalUrl(getCurrentIndexImg(), info);

                    }
                });
    }

    @Override
    public ImageView getCurrentImageView() {
        return currentImage;
    }


    /**
     * Fills the form from an existing listing and does nothing in add mode. The four codes are
     * copied into bean as strings; for example, jsfs 2 becomes "2" and shows 周结.
     */
    private void showView() {
        if (chanPingBean == null) {
            return;
        }
        appName.setText(chanPingBean.getTitle());
        appPrice.setText(chanPingBean.getPrice());
        appQQ.setText(chanPingBean.getQq());
        appssWx.setText(chanPingBean.getWx());
        appsjhm.setText(chanPingBean.getCHANPIN_SJHM());
        appContent.setText(chanPingBean.getContent());
        int czxt = chanPingBean.getCHANPIN_CZXT();
        // The jsfs switch below has no default case, so a code outside 1 to 4 keeps the 日结 label
        // set in setViewListener.
        int jsfs = chanPingBean.getCHANPIN_JSFS();
        int sjck = chanPingBean.getCHANPIN_SJCK();
        int sslx = chanPingBean.getCHANPIN_SSLX();
        bean.setCzxt(czxt + "");
        bean.setJsfs(jsfs + "");
        bean.setSslx(sslx + "");
        bean.setSjck(sjck + "");
        bean.setCp_type(chanPingBean.getType());
        // An unknown type returns here. The settlement, check and company labels then keep the
        // defaults from setViewListener, even though bean already holds the loaded codes.
        ChanPingType chanPingType = ChanPingType.getByValue(chanPingBean.getType());
        if (chanPingType == null) {
            return;
        }
        switch (chanPingType) {
            case QB:
                appXt.setText("全部");
                break;
            case CZC:
                appXt.setText("纯注册");
                break;
            case LX:
                appXt.setText("APP拉新");
                break;
            case CPA:
                appXt.setText("CPA/CPS");
                break;
            case QT:
                appXt.setText("其它");
                break;
        }

//        1：日结，2：周结，3：月结
        switch (jsfs) {
            case 1:
                appjsfs.setText("日结");
                break;
            case 2:
                appjsfs.setText("周结");
                break;
            case 3:
                appjsfs.setText("月结");
                break;
            case 4:
                appjsfs.setText("其他");
                break;
        }
        //1截图 2后台
        switch (sjck) {
            case 1:
                appsjck.setText("截图");
                break;
            case 2:
                appsjck.setText("后台");
                break;
            // Any code other than 1 or 2, including the 4 that the selector offers, shows 其他.
            default:
                appsjck.setText("其他");
                break;
        }
        //1:个人 2:公司 3:推广联盟
        switch (sslx) {
            case 1:
                appsslx.setText("个人");
                break;
            case 2:
                appsslx.setText("公司");
                break;
            case 3:
                appsslx.setText("联盟");
                break;
            // Codes outside 1 to 3, such as the selector's 4, show 其他.
            default:
                appsslx.setText("其他");
                break;
        }
    }

    /**
     * Sets a default label and code for each selector, so a new listing can be submitted without
     * opening any pop-up. It then wires the pop-ups and the submit button.
     */
    private void setViewListener() {
        appXt.setText("全部");
        // Type defaults to QB until the type pop-up changes it.
        bean.setCp_type(ChanPingType.QB.getValue());
        appXt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<PopBean> list = new ArrayList<>();
                list.add(new PopBean("全部", ChanPingType.QB.getValue()));
                list.add(new PopBean("纯注册", ChanPingType.CZC.getValue()));
                list.add(new PopBean("app拉新", ChanPingType.LX.getValue()));
                list.add(new PopBean("CPA/CPS", ChanPingType.CPA.getValue()));
                list.add(new PopBean("其它", ChanPingType.QT.getValue()));


                // The callback parameter named bean hides the field, so writes to the form state
                // go through AddChanPingActivity.this.bean.
                new PopWindowView(getBaseContext(), list, new PopWindowView.PopCallBack() {
                    @Override
                    public void onClick(PopBean bean) {
                        appXt.setText(bean.getName());
                        AddChanPingActivity.this.bean.setCp_type(bean.getId());
                        // Any type choice also sets czxt to "1". Apart from this, only showView
                        // writes czxt on this screen.
                        AddChanPingActivity.this.bean.setCzxt("1");
                    }

                    @Override
                    public void onHidden() {

                    }
                }).showPop(view);
            }
        });

        appjsfs.setText("日结");
        bean.setJsfs("1");
        appjsfs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //1：日结，2：周结，3：月结
                List<PopBean> list = new ArrayList<>();
                list.add(new PopBean("日结", 1));
                list.add(new PopBean("周结", 2));
                list.add(new PopBean("月结", 3));
                list.add(new PopBean("其他", 4));

                new PopWindowView(getBaseContext(), list, new PopWindowView.PopCallBack() {
                    @Override
                    public void onClick(PopBean bean) {
                        appjsfs.setText(bean.getName());
                        // The PopBean id becomes the code; for example, choosing 周结 stores "2".
                        AddChanPingActivity.this.bean.setJsfs(bean.getId() + "");
                    }

                    @Override
                    public void onHidden() {

                    }
                }).showPop(view);
            }
        });

        appsjck.setText("截图");
        bean.setSjck("1");
        appsjck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //1截图 2后台
                List<PopBean> list = new ArrayList<>();
                list.add(new PopBean("截图", 1));
                list.add(new PopBean("后台", 2));
                // This list has no entry with id 3, and 其他 uses 4.
                list.add(new PopBean("其他", 4));

                new PopWindowView(getBaseContext(), list, new PopWindowView.PopCallBack() {
                    @Override
                    public void onClick(PopBean bean) {
                        appsjck.setText(bean.getName());
                        AddChanPingActivity.this.bean.setSjck(bean.getId() + "");
                    }

                    @Override
                    public void onHidden() {

                    }
                }).showPop(view);
            }
        });

        appsslx.setText("个人");
        bean.setSslx("1");
        appsslx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //1:个人 2:公司 3:推广联盟
                List<PopBean> list = new ArrayList<>();
                list.add(new PopBean("个人", 1));
                list.add(new PopBean("公司", 2));
                list.add(new PopBean("联盟", 3));
                list.add(new PopBean("其他", 4));


                new PopWindowView(getBaseContext(), list, new PopWindowView.PopCallBack() {
                    @Override
                    public void onClick(PopBean bean) {
                        appsslx.setText(bean.getName());
                        AddChanPingActivity.this.bean.setSslx(bean.getId() + "");

                    }

                    @Override
                    public void onHidden() {

                    }
                }).showPop(view);
            }
        });

        addChanPing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text fields are copied into bean on every tap, so edits made after a failed
                // check are picked up.
                bean.setAppName(getDataFromEd(appName));
                bean.setAppPrice(getDataFromEd(appPrice));
                bean.setQq(getDataFromEd(appQQ));
                bean.setWx(getDataFromEd(appssWx));
                bean.setPhone(getDataFromEd(appsjhm));
                bean.setContent(getDataFromEd(appContent));

                // The checks run in this order and stop at the first failure, and for a text field
                // the field's hint is shown as the message. The WeChat and phone fields are not
                // checked here.
                if (TextUtils.isEmpty(bean.getAppName())) {
                    Toasts.showCustomtToast(appName.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(bean.getAppPrice())) {
                    Toasts.showCustomtToast(appPrice.getHint().toString());
                    return;
                }
                // Type is an int code, and a negative value counts as unselected.
                if (bean.getCp_type() < 0) {
                    Toasts.showCustomtToast("请选择软件类型");
                    return;
                }
                if (TextUtils.isEmpty(bean.getJsfs())) {
                    Toasts.showCustomtToast("请选择结算方式");
                    return;
                }
                if (TextUtils.isEmpty(bean.getSjck())) {
                    Toasts.showCustomtToast("请选择查看方式");
                    return;
                }
                if (TextUtils.isEmpty(bean.getSslx())) {
                    Toasts.showCustomtToast("请选择公司类型");
                    return;
                }
                if (TextUtils.isEmpty(bean.getQq())) {
                    Toasts.showCustomtToast(appQQ.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(bean.getContent())) {
                    Toasts.showCustomtToast(appContent.getHint().toString());
                    return;
                }
                // Nothing is sent until the user confirms this notice.
                DialogUtil.showDialog(getActivity(), "请确保您发布的信息真实有效，不涉及黄赌毒产品，不涉及虚假欺骗信息等，否则可能会被封号和追究法律责任", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        submitData();
                    }
                });
            }
        });


    }


    /**
     * Maps bean to the server's field names and adds the user name, avatar, user id and the joined
     * picture string. The params are then passed through UserCacheData.setUserParams before
     * posting.
     */
    private void submitData() {
        RequestParams params = new RequestParams();
        params.put("CHANPIN_APPJIAGE", bean.getAppPrice());
        params.put("CHANPIN_APPMINGZI", bean.getAppName());
        params.put("CHANPIN_CZXT", bean.getCzxt());
        params.put("CHANPIN_JSFS", bean.getJsfs());
        params.put("CHANPIN_SJCK", bean.getSjck());
        params.put("CHANPIN_SSLX", bean.getSslx());
        params.put("CHANPIN_QQHM", bean.getQq());
        params.put("CHANPIN_WXHM", bean.getWx());
        params.put("CHANPIN_SJHM", bean.getPhone());
        params.put("CHANPIN_BZ", bean.getContent());
        params.put("cp_type", bean.getCp_type());
        params.put("USER", UserCacheData.getUser().getUsername());
        params.put("tx", UserCacheData.getUserTx());
        params.put("image", getImage());
        params.put("CHANPIN_APPUSERID", UserCacheData.getUser().getUserId());
        UserCacheData.setUserParams(params);
        handChaPing(params);

    }

    /**
     * Joins the stored picture strings with a comma and skips nulls: "a" and "b" give "a,b", only
     * "b" gives "b", and no pictures or a null imageBean give an empty string.
     */
    public String getImage() {
        StringBuilder sb = new StringBuilder();
        if (imageBean != null) {
            String p1 = imageBean.getPhoto1LocalUrl();
            String p2 = imageBean.getPhoto2LocalUrl();
            if (p1 != null && p2 != null) {
                sb.append(p1).append(",").append(p2);
            } else if (p1 != null) {
                sb.append(p1);
            } else if (p2 != null) {
                sb.append(p2);
            }
        }
        return sb.toString();
    }

    /**
     * Add mode posts to addChanPing. Edit mode posts to updateChanPing with the listing's id, and
     * sends the listing's time as both CHANPIN_FBSJ and CHANPIN_TIME.
     */
    private void handChaPing(RequestParams params) {

        String url;
        if (chanPingBean == null) {
            url = MainHost.addChanPing;
        } else {
            url = MainHost.updateChanPing;
            params.put("CHANPIN_ID", chanPingBean.getId());
            params.put("CHANPIN_FBSJ", chanPingBean.getTime());
            params.put("CHANPIN_TIME", chanPingBean.getTime());
        }

        HttpRequest.sendPost(this, ChanPingDetailBean.class, url,
                params, new OnHttpCallBackListener<ChanPingDetailBean>() {
                    @Override
                    public void onSuccess(ChanPingDetailBean result, HttpRequestParam param) {
                        // Called before the result dialog. A new listing is then offered pinning,
                        // and the screen closes when that offer is answered.
                        ChanPingActivity.sendUpdateBroadcast(AddChanPingActivity.this);
                        // The message comes from the server, and the action below runs when the
                        // dialog's button is pressed.
                        DialogUtil.showNtDialog(getActivity(), result.getMsg(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (chanPingBean == null) {
                                    // The id is taken from the listing the server returns, because
                                    // a new listing has no local id.
                                    showSetTopDialog(result.getChanPingBean().getId());
                                } else {
                                    // RESULT_OK tells the caller that the edit was saved.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Both buttons close this screen, and the right one first opens pinning for the new listing.
     */
    private void showSetTopDialog(final String id) {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle("发布成功");
        dialog.setLeftText("取消");
        dialog.setRightText("确定");
        dialog.setMessage("您可以置顶帖子，是否置顶？");
        dialog.setOnRightListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startZdAct(id);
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

    /**
     * Opens PayZhiDingActivity with type 1 and the listing id as extras.
     */
    private void startZdAct(String id) {
        Intent intent = new Intent();
        intent.setClass(this, PayZhiDingActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("id", id);
        startActivity(intent);
    }


}

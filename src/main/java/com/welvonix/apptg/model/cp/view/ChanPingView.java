/*
 * Custom LinearLayout that shows one product post and its actions. initView inflates the layout,
 * injects the annotated fields and attaches click handlers; these handlers read the chanPingBean
 * field that showView stores, and most of them return early while it is null. showView fills the
 * texts, maps numeric codes to labels, and then either shows the contact fields or masks them
 * through hid, depending on isTj, login state, membership and ownership. The zan handler works out
 * the new id list and count, sends them, and only on success writes them into the bean, re-renders
 * it and sends an update broadcast. getCount and addJiLu check a remaining free count and then
 * record a view.
 */
package com.welvonix.apptg.model.cp.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.welvonix.apptg.R;
import com.welvonix.apptg.bean.ChanPingBean;
import com.welvonix.apptg.bean.CountBean;
import com.welvonix.apptg.bean.User;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.model.PublishModel;
import com.welvonix.apptg.model.cp.model.ChanPingModel;
import com.welvonix.apptg.model.cp.ui.ChanPingActivity;
import com.welvonix.apptg.model.im.ui.ChatActivity;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.apptg.sharesdk.ShareBean;
import com.welvonix.apptg.sharesdk.ShareSdkUtil;
import com.welvonix.apptg.ui.pay.PayActivity;
import com.welvonix.apptg.ui.user.userinfo.UserDetailActivity;
import com.welvonix.apptg.util.DialogUtil;
import com.welvonix.apptg.util.LogUtil;
import com.welvonix.apptg.util.ViewUtils;
import com.welvonix.apptg.view.UserView;
import com.welvonix.common.data.BaseResp;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.views.Toasts;
import com.welvonix.common.views.funnyview.FunnyView;
import com.welvonix.common.views.funnyview.ViewInject;
import com.loopj.android.http.RequestParams;

public class ChanPingView extends LinearLayout {
    @ViewInject(R.id.sendMsg)
    TextView sendMsg;
    @ViewInject(R.id.appName)
    TextView appName;
    @ViewInject(R.id.appPrice)
    TextView appPrice;
    @ViewInject(R.id.appXt)
    TextView appXt;
    @ViewInject(R.id.appjsfs)
    TextView appjsfs;
    @ViewInject(R.id.image1)
    ImageView image1;
    @ViewInject(R.id.appssWx)
    TextView appssWx;
    @ViewInject(R.id.appsjhm)
    TextView appsjhm;
    @ViewInject(R.id.userView)
    UserView userView;
    @ViewInject(R.id.appQQ)
    TextView appQQ;
    @ViewInject(R.id.appContent)
    TextView appContent;
    @ViewInject(R.id.guanzhu)
    TextView guanzhuTv;
    @ViewInject(R.id.image2)
    ImageView image2;
    @ViewInject(R.id.fuzhisj)
    TextView fuzhisj;
    @ViewInject(R.id.fuzhiQQ)
    TextView fuzhiQQ;
    @ViewInject(R.id.fuzhiwx)
    TextView fuzhiwx;
    @ViewInject(R.id.shareWX)
    LinearLayout shareWX;
    @ViewInject(R.id.shareQQ)
    LinearLayout shareQQ;
    @ViewInject(R.id.kaitongHuiYuan)
    Button kaitongHuiYuan;
    @ViewInject(R.id.mianfeiSizeTv)
    TextView mianfeiSizeTv;
    @ViewInject(R.id.appssTime)
    TextView appssTime;
    @ViewInject(R.id.imageView)
    LinearLayout imageView;
    @ViewInject(R.id.nt)
    TextView nt;
    @ViewInject(R.id.zanNumTv)
    TextView zanNumTv;
    @ViewInject(R.id.appsslx)
    TextView appsslx;
    @ViewInject(R.id.appsjck)
    TextView appsjck;
    @ViewInject(R.id.zanNumView)
    LinearLayout zanNumView;
    private Context context;
    private ChanPingBean chanPingBean;

    public ChanPingView(Context context) {
        super(context);
        initView(context);
    }

    public ChanPingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.cp_view, this);
        FunnyView.inject(this);
        findViewById(R.id.sendMsg).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Membership is checked before login, so a non-member gets the pay dialog even
                // when not logged in.
                if (!UserCacheData.isHuiYuan()) {
                    DialogUtil.showNtDialog(context, "会员才能发送私信", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            PayActivity.startAct(context);
                        }
                    });
                    return;
                }
                if (UserCacheData.isUserLogin()) {
                    if (chanPingBean != null)
                        ChatActivity.startAct(context, chanPingBean.getUserId(), chanPingBean.getUserName());
                } else
                    Toasts.showCustomtToast("请先登录");
            }
        });
        findViewById(R.id.showUser).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chanPingBean != null)
                    UserDetailActivity.startAct(context, chanPingBean.getUserId());
            }
        });
        findViewById(R.id.zanNumView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chanPingBean == null)
                    return;
                final int isZan;
                // zanIds is a comma-separated id list: match whole ids, so id 1 is not found in "12"
                if (chanPingBean.getZanIds() != null && ("," + chanPingBean.getZanIds() + ",").contains("," + UserCacheData.getId() + ","))
                    isZan = 0;
                else
                    isZan = 1;
                String zid = chanPingBean.getZanIds();
                long zan = 0;
                // isZan 1 means the id is added and the count goes up by one; isZan 0 removes it
                // and lowers the count.
                if (isZan != 0) {
                    //点赞
                    if (TextUtils.isEmpty(zid))
                        zid = UserCacheData.getId() + "";
                    else
                        zid += "," + UserCacheData.getId();
                    zan = chanPingBean.getZan() + 1;
                } else {
                    //取消
                    zid = ("," + zid + ",").replace("," + UserCacheData.getId() + ",", ",").replaceAll("^,+|,+$", "");
                    zan = chanPingBean.getZan() - 1;
                    // The count is clamped so it never goes below zero, even when the stored count
                    // is already 0.
                    zan=zan>0?zan:0;
                }

                RequestParams requestParams = new RequestParams();
                requestParams.put("CHANPIN_ID", chanPingBean.getId());
                requestParams.put("zanids", zid);
                requestParams.put("zan", zan+"");
                requestParams.put("uid", chanPingBean.getUserId());
                requestParams.put("CHANPIN_ID", chanPingBean.getId());
                requestParams.put("uName", UserCacheData.getUserName());
                requestParams.put("fuid", UserCacheData.getUserId());
                requestParams.put("iszan", isZan);
                UserCacheData.setUserParams(requestParams);
                // The anonymous callback needs final copies; the bean is changed only in
                // onSuccess, so a failed request leaves the displayed count as it was.
                final String finalZid = zid;
                final long finalZan = zan;
                ChanPingModel.zan(context, requestParams, new OnHttpCallBackListener<BaseResp>() {
                    @Override
                    public void onSuccess(BaseResp data, HttpRequestParam param) {
                        super.onSuccess(data, param);
                        Toasts.showCustomtToast(data.getMsg());
                        chanPingBean.setZanIds(finalZid);
                        chanPingBean.setZan(finalZan);
                        // Re-rendering through showView refreshes zanNumTv and re-applies the
                        // visibility rules using the updated bean.
                        showView(chanPingBean,context);
                        ChanPingActivity.sendUpdateBroadcast(context);
                    }
                });
            }

        });
        findViewById(R.id.guanzhu).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams requestParams = new RequestParams();
                requestParams.put("tname", chanPingBean.getUserName());
                requestParams.put("tuid", chanPingBean.getUserId());
                requestParams.put("ttx", chanPingBean.getTx());
                UserCacheData.setUserParams(requestParams);
                PublishModel.addGuanzhu(context, requestParams, new OnHttpCallBackListener<BaseResp>() {
                    @Override
                    public void onSuccess(BaseResp data, HttpRequestParam param) {
                        // Code -9999 is shown as "already followed"; any other response shows the
                        // server's message.
                        if (data.getCode() == -9999) {
                            Toasts.showCustomtToast("您已经关注过了");
                        } else {
                            Toasts.showCustomtToast(data.getMsg());
                        }
                    }
                });
            }
        });
        findViewById(R.id.saveView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChanPingModel.save(context, chanPingBean, new OnHttpCallBackListener<BaseResp>() {
                    @Override
                    public void onSuccess(BaseResp data, HttpRequestParam param) {
                        Toasts.showCustomtToast("收藏成功");
                    }
                });
            }
        });
    }

    public void showView(final ChanPingBean chanPingBean, final Context context) {
        // The field is set before the null check, so after a deleted post the zan, chat and user
        // handlers find null and return.
        this.chanPingBean = chanPingBean;
        if (chanPingBean == null) {
            Toasts.showCustomtToast("帖子已被删除");
            return;
        }
        // On one's own post the message and follow actions are hidden; they are not made visible
        // again later in this method.
        if (UserCacheData.getUser() != null && UserCacheData.getUserId().equals(chanPingBean.getUserId())) {
            sendMsg.setVisibility(GONE);
            guanzhuTv.setVisibility(GONE);
        }
        userView.showUser(chanPingBean.getTx(), chanPingBean.getUserName(), chanPingBean.getJifen(), chanPingBean.getIsauth(),
                chanPingBean.getHuyuan(), chanPingBean.getCHANPIN_TIME());
        appName.setText(getText(chanPingBean.getTitle()));
        appPrice.setText(getText(chanPingBean.getPrice()));
        int czxt = chanPingBean.getCHANPIN_CZXT();
        appXt.setText(getText(ViewUtils.getXt(czxt)));
        appjsfs.setText(ViewUtils.getJsfs(chanPingBean.getCHANPIN_JSFS()));
        if (!TextUtils.isEmpty(chanPingBean.getImage()))
            ViewUtils.showImage(context, imageView, image1, image2, chanPingBean.getImage());
        else
            imageView.setVisibility(GONE);
        // Like every getText use, empty content shows 暂无 and all spaces and line breaks are
        // removed from the text.
        appContent.setText(getText(getText(chanPingBean.getContent())));
        appssTime.setText(getText(chanPingBean.getTime()));
        zanNumTv.setText(chanPingBean.getZan() + "");
        String sjck = "其他";
        // Codes 1 and 2 have their own labels; 3, and any other value, falls back to 其他.
        switch (chanPingBean.getCHANPIN_SJCK()) {
            case 1:
                sjck = "截图";
                break;
            case 2:
                sjck = "后台";
                break;
            case 3:
                sjck = "其他";
                break;
            default:
                sjck = "其他";
        }
        String sslx = "其他";
        switch (chanPingBean.getCHANPIN_SSLX()) {
            case 1:
                sslx = "个人";
                break;
            case 2:
                sslx = "公司";
                break;
            case 3:
                sslx = "联盟";
                break;
            default:
                sslx = "其他";
        }
        appsjck.setText(sjck);
        appsslx.setText(sslx);
        setListener(chanPingBean);
        // When isTj is 1, contact details are shown to everyone, including users who are not
        // logged in.
        if (chanPingBean.getIsTj() == 1) {
            showLianxi(chanPingBean);
            return;
        } else {
            if (UserCacheData.getUser() == null) {  //未登录
                hid(1);
                return;
            } else {
                //已经登录
                User user = UserCacheData.getUser();
                // A logged-in user who is neither a member nor the post's owner gets the
                // member-only mask; members and the owner see contacts, and the pay button and
                // free-count views are hidden.
                if ((!UserCacheData.isHuiYuan() && !user.getUserId().equals(chanPingBean.getUserId())))    //不是会员
                    hid(2);
                else {
                    showLianxi(chanPingBean);
                    kaitongHuiYuan.setVisibility(GONE);
                    //隐藏免费次数
                    nt.setVisibility(GONE);
                    mianfeiSizeTv.setVisibility(GONE);
                }
            }

        }
    }

    public void setListener(final ChanPingBean chanPingBean) {
        // The view only wires copy and share actions when injection found fuzhiQQ.
        if (fuzhiQQ == null)
            return;
        // The listeners capture the bean passed in, so a later showView replaces them with ones
        // bound to the new bean.
        fuzhiQQ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(chanPingBean.getQq());
            }
        });
        fuzhiwx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(chanPingBean.getWx());
            }
        });
        fuzhisj.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(chanPingBean.getCHANPIN_SJHM());
            }
        });
        shareWX.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                share(Wechat.NAME);
            }
        });
        shareQQ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                share(QQ.NAME);
            }
        });
    }

    /**
     * Both targets share the post's title and content; QQ also gets site and title URLs and an
     * image URL, and WeChat gets a page URL. Any other name shares nothing.
     */
    private void share(String name) {
        ShareBean shareBean = new ShareBean();
        if (name.equals(QQ.NAME)) {
            shareBean.setTitle(chanPingBean.getTitle());
            shareBean.setContent(chanPingBean.getContent());
            shareBean.setSite("APP推广平台");
            shareBean.setSiteUrl("http://www.promo-platform.example");
            shareBean.setTitleUrl("http://www.promo-platform.example");
            shareBean.setImageUrl("http://www.promo-platform.example/static/images/icon.png");
            ShareSdkUtil.shareQQ(shareBean);
        } else if (name.equals(Wechat.NAME)) {
            shareBean.setTitle(chanPingBean.getTitle());
            shareBean.setContent(chanPingBean.getContent());
            shareBean.setTitleUrl("http://www.promo-platform.example/static/images/icon.png");
            shareBean.setUrl("http://www.promo-platform.example");
            ShareSdkUtil.shareWX(shareBean);
        }
    }

    private void copy(String content) {
        ViewUtils.copy(context, content);
    }

    /**
     * Copy buttons are only made visible for non-empty values; this method never hides them again.
     */
    private void showLianxi(ChanPingBean chanPingBean) {
        appQQ.setText(getText(chanPingBean.getQq()));
        appssWx.setText(getText(chanPingBean.getWx()));
        appsjhm.setText(getText(chanPingBean.getCHANPIN_SJHM()));
        if (!TextUtils.isEmpty(chanPingBean.getQq()))
            fuzhiQQ.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(chanPingBean.getWx()))
            fuzhiwx.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(chanPingBean.getCHANPIN_SJHM()))
            fuzhisj.setVisibility(VISIBLE);
    }

    /**
     * i == 1 means not logged in (login-only text and a login button); any other value means
     * member-only text and a button that opens membership.
     */
    private void hid(int i) {
        String s = "会员可见";
        if (i == 1) {
            s = "登录可见";
            kaitongHuiYuan.setText("一键登录");
        } else {
            kaitongHuiYuan.setText("开通会员");
        }
        appQQ.setText(s);
        appssWx.setText(getText(s));
        appsjhm.setText(getText(s));
        kaitongHuiYuan.setVisibility(VISIBLE);
        kaitongHuiYuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read at click time, so a user who logged in after the view was
                // drawn is sent to PayActivity.
                if (!UserCacheData.isUserLogin()) {
                    ViewUtils.startLoginActivity(context);
                } else
                    context.startActivity(new Intent(context, PayActivity.class));
            }
        });
    }


    /**
     * Empty or null input becomes 暂无; otherwise every newline, space and carriage return is
     * removed, e.g. "a b\n" becomes "ab".
     */
    public String getText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "暂无";
        }
        return text.replaceAll("\n", "").replaceAll(" ", "").replaceAll("\r", "").trim();
    }

    private void getCount() {
        RequestParams requestParams = new RequestParams();
        // Needs a logged-in user; getUser() is read here without a null check.
        requestParams.put("uid", UserCacheData.getUser().getUserId());
        HttpRequest.sendGet(context, CountBean.class, MainHost.getCounts, requestParams, new OnHttpCallBackListener<CountBean>() {
            @Override
            public void onSuccess(CountBean data, HttpRequestParam param) {
                mianfeiSizeTv.setVisibility(VISIBLE);
                // A count of zero or less masks the contacts as member-only; a positive count
                // shows them and records the view through addJiLu.
                if (data.getCount() <= 0) {
                    mianfeiSizeTv.setText("免费次数已用完");
                    hid(2);
                    return;
                } else {
                    mianfeiSizeTv.setText("免费次数剩余: " + data.getCount() + "次");
                    showLianxi(chanPingBean);
                    addJiLu();
                }
            }
        });
    }

    private void addJiLu() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("uid", UserCacheData.getUser().getUserId());
        requestParams.put("tid", chanPingBean.getId());
        // The response code is only logged; nothing on screen changes with the result.
        HttpRequest.sendGet(context, CountBean.class, MainHost.addJiLu, requestParams, new OnHttpCallBackListener<CountBean>() {
            @Override
            public void onSuccess(CountBean data, HttpRequestParam param) {
                LogUtil.D("addJilu: " + data.getCode());
            }
        });
    }
}

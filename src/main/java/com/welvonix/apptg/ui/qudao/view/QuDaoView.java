/*
 * Custom LinearLayout that shows one promotion-channel record from a QuDaoBean: owner header,
 * images, channel name, link, types, description, contact numbers and action buttons. Construction
 * inflates the layout, fills the annotated fields through FunnyView and wires the click handlers.
 * showView must then be called to set quDaoBean, which every handler reads. showView decides who
 * sees the real contact numbers: recommended entries, members and the record's owner see them, and
 * anyone else sees placeholder text with a login or pay button. The handlers copy contacts, follow
 * the owner, open a chat, share to QQ or WeChat, and save through QudaoModel.
 */
package com.welvonix.apptg.ui.qudao.view;

import android.content.Context;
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
import com.welvonix.apptg.bean.CountBean;
import com.welvonix.apptg.bean.User;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.model.PublishModel;
import com.welvonix.apptg.model.im.ui.ChatActivity;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.apptg.sharesdk.ShareBean;
import com.welvonix.apptg.sharesdk.ShareSdkUtil;
import com.welvonix.apptg.ui.pay.PayActivity;
import com.welvonix.apptg.ui.qudao.bean.QuDaoBean;
import com.welvonix.apptg.ui.qudao.model.QudaoModel;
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

public class QuDaoView extends LinearLayout {


    @ViewInject(R.id.fuzhiQQ)
    TextView fuzhiQQ;

    @ViewInject(R.id.fuzhiWx)
    TextView fuzhiWx;

    @ViewInject(R.id.fuzhiSJ)
    TextView fuzhiSJ;
    @ViewInject(R.id.qdName)
    TextView qdName;
    @ViewInject(R.id.qdlj)
    TextView qdlj;
    @ViewInject(R.id.tglx)
    TextView tglx;
    @ViewInject(R.id.qdlx)
    TextView qdlx;
    @ViewInject(R.id.qdContent)
    TextView qdContent;
    @ViewInject(R.id.imageView)
    LinearLayout imageView;
    @ViewInject(R.id.image1)
    ImageView image1;
    @ViewInject(R.id.image2)
    ImageView image2;
    /**
     * Set only by showView. Every click handler dereferences it, so showView has to run before the
     * view is usable.
     */
    private QuDaoBean quDaoBean;

    @ViewInject(R.id.appQQ)
    TextView appQQ;
    @ViewInject(R.id.appssWx)
    TextView appssWx;
    @ViewInject(R.id.appsjhm)
    TextView appsjhm;
    @ViewInject(R.id.userView)
    UserView userView;

    @ViewInject(R.id.sixin)
    TextView sixin;

    @ViewInject(R.id.guanzhu)
    TextView guanzhuTv;
    @ViewInject(R.id.shareWX)
    LinearLayout shareWX;

    @ViewInject(R.id.shareQQ)
    LinearLayout shareQQ;

    @ViewInject(R.id.saveQdao)
    LinearLayout saveQdao;
    @ViewInject(R.id.mianfeiSizeTv)
    TextView mianfeiSizeTv;
    @ViewInject(R.id.kaitongHuiYuan)
    Button kaitongHuiYuan;

    @ViewInject(R.id.zanNumTv)
    TextView zanNumTv;
    @ViewInject(R.id.nt)
    TextView nt;

    /**
     * Kept from the constructor for starting activities, showing dialogs and sending requests.
     */
    private Context context;

    @ViewInject(R.id.zanNumView)
    LinearLayout zanNumView;

    public QuDaoView(Context context) {
        super(context);

        init(context);
    }

    public QuDaoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The order matters: inflating first makes the ids exist, and injecting before setListener
     * matters because setListener does nothing when fuzhiQQ is still null.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.qudao_view, this);
        FunnyView.inject(this);
        setListener();
        // Opens the profile of the record's owner, not of the current user.
        findViewById(R.id.showUser).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailActivity.startAct(context, quDaoBean.getQUDAO_APPUSERID());
            }
        });
        // The owner's name, id and avatar are put into the params, and UserCacheData.setUserParams
        // is applied to the same params before the follow request is sent.
        findViewById(R.id.guanzhu).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                params.put("tname", quDaoBean.getQUDAO_USER());
                params.put("tuid", quDaoBean.getQUDAO_APPUSERID());
                params.put("ttx", quDaoBean.getTx());
                UserCacheData.setUserParams(params);
                PublishModel.addGuanzhu(context, params, new OnHttpCallBackListener<BaseResp>() {
                    @Override
                    public void onSuccess(BaseResp baseResp, HttpRequestParam httpRequsetParam) {

                        // Code -9999 is shown as an "already following" notice. Any other code
                        // shows the server's own message.
                        if (baseResp.getCode() == -9999) {
                            Toasts.showCustomtToast("您已经关注过了");
                        } else {
                            Toasts.showCustomtToast(baseResp.getMsg());
                        }
                    }
                });
            }
        });
    }

    private void copy(String text) {
        ViewUtils.copy(context, text);
    }


    /**
     * Decision order: recommended entries show contacts and stop, then logged-out viewers get
     * hid(1), then members or the owner get the contacts, and everyone else gets hid(2). For
     * example, a logged-in non-member viewing someone else's non-recommended entry ends in hid(2).
     */
    public void showView(QuDaoBean bean) {

        this.quDaoBean = bean;

        // Hides the message and follow buttons on the viewer's own record. getUserId is only
        // compared after getUser is known to be non-null.
        if (UserCacheData.getUser() != null && UserCacheData.getUserId().equals(bean.getQUDAO_APPUSERID())) {
            sixin.setVisibility(GONE);
            guanzhuTv.setVisibility(GONE);
        }


        userView.showUser(bean.getTx(), bean.getQUDAO_USER(), bean.getJifen(), bean.getIsauth(), bean.getHuyuan(), bean.getQUDAO_TIME());

        // The image area is filled only when the image string is non-empty; otherwise the whole
        // container is hidden.
        if (!TextUtils.isEmpty(bean.getImage())) {
            ViewUtils.showImage(context, imageView, image1, image2, bean.getImage());
        } else {
            imageView.setVisibility(GONE);
        }

        qdName.setText(getText(bean.getQUDAO_QDJJ() + ""));
        qdlj.setText(getText(bean.getQUDAO_QDLJ() + ""));

        // Maps the promotion system code: 1 is Android, 2 is iOS, 3 is PC software, and any other
        // value shows "other".
        int appTgsystem = bean.getQUDAO_TGLX();
        zanNumTv.setText(bean.getZan() + "");
        switch (appTgsystem) {
            case 1:
                tglx.setText("安卓系统");
                break;
            case 2:
                tglx.setText("IOS系统");
                break;
            case 3:
                tglx.setText("PC软件");
                break;
            default:
                tglx.setText("其他");
                break;
        }

        // Maps channel types 1 to 5 (website, app, alliance, ground promotion, other). There is no
        // default, so any other value leaves the label's text as it was.
        switch (bean.getQUDAO_QDLX()) {
            case 1:
                qdlx.setText("网站");
                break;
            case 2:
                qdlx.setText("应用");
                break;
            case 3:
                qdlx.setText("联盟");
                break;
            case 4:
                qdlx.setText("地推");
                break;
            case 5:
                qdlx.setText("其他");
                break;
        }

        qdContent.setText(getText(bean.getQUDAO_BZ()));

        // Recommended entries reveal contacts to everyone, including logged-out viewers. The early
        // return skips hiding the upgrade button and the free-count text.
        if (bean.isTj()) {
            showLianxi();
            return;
        }


        if (UserCacheData.getUser() == null) {
            hid(1);
            return;
        }
        User user = UserCacheData.getUser();
        // Members and owners see the contacts, and the upgrade button, notice and free-view count
        // are hidden so no pay prompt remains.
        if (UserCacheData.isHuiYuan() || user.getUserId().equals(bean.getQUDAO_APPUSERID())) {
            showLianxi();
            kaitongHuiYuan.setVisibility(GONE);
            nt.setVisibility(GONE);
            mianfeiSizeTv.setVisibility(GONE);
        } else {
            hid(2);
        }

    }


    /**
     * type 1 means logged out: the placeholder reads "visible after login" and the button reads
     * "one-tap login". Any other value shows "members only" and "become member". The same
     * placeholder fills all three contact fields.
     */
    private void hid(int type) {

        String size = "会员可见";
        if (type == 1) {
            size = "登录可见";
            kaitongHuiYuan.setText("一键登录");
        } else {
            kaitongHuiYuan.setText("开通会员");
        }

        appQQ.setText(size);
        appssWx.setText(getText(size));
        appsjhm.setText(getText(size));

        kaitongHuiYuan.setVisibility(VISIBLE);

        // Login is checked again when the button is clicked, so a user who logs in after hid(1)
        // ran goes straight to PayActivity instead of the login screen.
        kaitongHuiYuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserCacheData.isUserLogin()) {
                    ViewUtils.startLoginActivity(context);
                    return;
                }
                context.startActivity(new Intent(context, PayActivity.class));
            }
        });

    }

    /**
     * Empty numbers show the "none" placeholder through getText. Copy buttons are only made
     * visible, never hidden here, so one for an empty number keeps whatever visibility it already
     * had.
     */
    private void showLianxi() {
        appQQ.setText(getText(quDaoBean.getQUDAO_QQHM()));
        appssWx.setText(getText(quDaoBean.getQUDAO_WXHM()));
        appsjhm.setText(getText(quDaoBean.getQUDAO_SJHM()));

        if (!TextUtils.isEmpty(quDaoBean.getQUDAO_QQHM()))
            fuzhiQQ.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(quDaoBean.getQUDAO_WXHM()))
            fuzhiWx.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(quDaoBean.getQUDAO_SJHM()))
            fuzhiSJ.setVisibility(VISIBLE);
    }


    /**
     * Returns early when injection left fuzhiQQ null, and in that case none of the handlers below
     * are wired.
     */
    public void setListener() {

        if (fuzhiQQ == null)
            return;

        fuzhiQQ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(quDaoBean.getQUDAO_QQHM());
            }
        });
        fuzhiWx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                copy(quDaoBean.getQUDAO_WXHM());
            }
        });
        fuzhiSJ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                copy(quDaoBean.getQUDAO_SJHM());
            }
        });
        sixin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Membership is checked before login, so a logged-out user is shown the
                // members-only dialog rather than the login notice.
                if (!UserCacheData.isHuiYuan()) {
                    DialogUtil.showNtDialog(context, "会员才能发送私信", null);
                    return;
                }

                if (UserCacheData.isUserLogin()) {
                    if (quDaoBean != null){
                        ChatActivity.startAct(context,quDaoBean.getQUDAO_APPUSERID(),quDaoBean.getQUDAO_USER());
                    }
                } else {
                    Toasts.showCustomtToast("请先登录");
                }
            }
        });

        // Both share buttons build the share content from quDaoBean at click time, so they use
        // whatever record showView last set.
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

        saveQdao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only success gives feedback; the request layer's failure handling is left to
                // HttpRequest.
                QudaoModel.save(context, quDaoBean, new OnHttpCallBackListener<BaseResp>() {
                    @Override
                    public void onSuccess(BaseResp baseResp, HttpRequestParam httpRequsetParam) {
                        Toasts.showCustomtToast("收藏成功");
                    }
                });
            }
        });

    }

    /**
     * QQ gets a site name, site and title URLs and an icon image URL. WeChat gets the icon URL as
     * its title URL and the site as its link. Any other platform name builds the bean but shares
     * nothing.
     */
    private void share(String platform) {
        ShareBean bean = new ShareBean();
        bean.setTitle(quDaoBean.getQUDAO_QDJJ());
        bean.setContent(quDaoBean.getQUDAO_BZ());

        if (platform.equals(QQ.NAME)) {
            //QQ分享
            bean.setSite("APP推广平台");
            bean.setSiteUrl("http://www.promo-platform.example");
            bean.setTitleUrl("http://www.promo-platform.example");
            bean.setImageUrl("http://www.promo-platform.example/static/images/icon.png");
            ShareSdkUtil.shareQQ(bean);
        } else if (platform.equals(Wechat.NAME)) {
            //微信分享
            bean.setTitleUrl("http://www.promo-platform.example/static/images/icon.png");
            bean.setUrl("http://www.promo-platform.example");
            ShareSdkUtil.shareWX(bean);
        }
    }


    /**
     * Null or empty input gives the "none" placeholder. Otherwise every newline, space and
     * carriage return is removed, not just the ones at the ends: "QQ 123\n" becomes "QQ123".
     */
    public String getText(String show) {
        {
            if (TextUtils.isEmpty(show)) {
                return "暂无";
            }

            return "" + show.replaceAll("\n", "").replaceAll(" ", "").replaceAll("\r", "").trim();
        }
    }

    /**
     * Fetches the current user's remaining free views and needs a logged-in user, because
     * getUser() is dereferenced. A count of 0 or less falls back to hid(2) with a "used up today"
     * note. A count of 3 shows "3 left", reveals the contacts and records the view through
     * addJiLu.
     */
    private void getCount() {
        RequestParams params = new RequestParams();
        params.put("uid", UserCacheData.getUser().getUserId());
        HttpRequest.sendGet(context, CountBean.class, MainHost.getCounts, params, new OnHttpCallBackListener<CountBean>() {

            @Override
            public void onSuccess(CountBean bean, HttpRequestParam httpRequsetParam) {

                mianfeiSizeTv.setVisibility(VISIBLE);

                if (bean.getCount() <= 0) {
                    hid(2);
                    mianfeiSizeTv.setText("今天免费次数已用完");
                } else {
                    mianfeiSizeTv.setText("免费查看数次还有：" + bean.getCount() + "次");
                    showLianxi();
                    addJiLu();
                }
            }
        });
    }

    /**
     * Records that the current user viewed this channel. The response code is only logged, and the
     * count it returns is not used.
     */
    private void addJiLu() {
        RequestParams params = new RequestParams();
        params.put("uid", UserCacheData.getUser().getUserId());
        params.put("tid", quDaoBean.getQUDAO_ID());
        HttpRequest.sendGet(context, CountBean.class, MainHost.addJiLu
                , params, new OnHttpCallBackListener<CountBean>() {

                    @Override
                    public void onSuccess(CountBean bean, HttpRequestParam httpRequsetParam) {
                        LogUtil.D("addJilu: " + bean.getCode());
                    }
                });
    }

}

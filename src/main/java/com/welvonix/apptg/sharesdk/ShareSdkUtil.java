/*
 * Static helpers around ShareSDK and MobSDK for third-party login and sharing. login, share and
 * shareWX first call init, which reports privacy-policy consent to MobSDK. login sends its results
 * back as Handler messages: what -1 means the client is unusable, 3 means complete with the
 * Platform in obj, 0 means an error with the Throwable in obj, and 1 means cancelled. share and
 * shareWX open the OnekeyShare UI, while shareQQ shares directly through the QQ platform and
 * reports the outcome with ShareListener toasts.
 */
package com.welvonix.apptg.sharesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.welvonix.apptg.util.LogUtil;
import com.welvonix.common.views.LoadingDialog;
import com.welvonix.common.views.Toasts;
import com.mob.MobSDK;

import java.util.HashMap;

public class ShareSdkUtil {
    public static  void init(){
        MobSDK.submitPolicyGrantResult(true, null);
    }

    /**
     * 登陆回调的处理
     * @param platformName 登陆类型，微信，QQ，第三方平台等等
     * @param handler  设置回调后的处理
     */
    public static void login(String platformName, Context context, Handler handler){
        // Nothing in this method dismisses the loading dialog, so closing it is left to whoever
        // handles the Handler messages.
        LoadingDialog.showDialog(context,"登陆中,请稍等",true);
        init();
        Platform pf = ShareSDK.getPlatform(platformName);
        // When the platform's client is not valid, -1 is sent and the method returns before any
        // listener is set or authorization starts.
        if (!pf.isClientValid()) {
            Message msg = new Message();
            msg.what = -1;
            handler.sendMessage(msg);
            return;
        }
        pf.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The callbacks post Messages instead of doing work themselves, so the results are
                // handled on the Handler's own thread.
                Message msg = new Message();
                msg.obj = platform;
                msg.what = 3;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Message msg = new Message();
                msg.obj = throwable;
                msg.what = 0;
                handler.sendMessage(msg);
                LogUtil.D("onErroronError: "+platform.toString() + ": " + i);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
        // showUser(null) starts authorization and the fetch of user info, and the outcome arrives
        // through the listener set just above.
        pf.showUser(null);
    }

    /**
     * 分享   platfromType指定平台分享
     * @param shareBean  需要分享的内容model
     * @param platfromType  指定分享哪个平台，不在的话直接回出现选择分享平台的选项框
     */
    public static void share(ShareBean shareBean, String platfromType){
        init();
        // With a null platfromType no platform is set, so OnekeyShare shows its platform chooser.
        OnekeyShare oks = new OnekeyShare();
        //平台设置
        if (platfromType!=null) oks.setPlatform(platfromType);
        // title标题
        oks.setTitle(shareBean.getTitle());
        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareBean.getTitleUrl());
        // site是分享此内容的网站名称
        oks.setSite(shareBean.getSite());
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(shareBean.getSiteUrl());
        // 图片地址
        oks.setImageUrl(shareBean.getImageUrl());
        // text是分享文本
        oks.setText(shareBean.getContent());
        // 分享链接
        oks.setUrl(shareBean.getUrl());
        // Success and cancel are only logged, and only an error is shown to the user, as a toast
        // that includes the Throwable.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtil.D("分享成功: " + platform.getName());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtil.D("onError: " + i+ " "+throwable);
                Toasts.showCustomtToast("分享失败: "+throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtil.D("onCancel: " + i+ " ");
            }
        });
        // 启动分享GUI
        oks.show(MobSDK.getContext());
    }

    /**
     * 分享到QQ
     */
    public static void shareQQ(ShareBean shareBean){
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareBean.getTitle());
        sp.setTitleUrl(shareBean.getTitleUrl()); //标题的超链接
        sp.setText(shareBean.getContent());
        sp.setImageUrl(shareBean.getImageUrl());
        sp.setSite(shareBean.getSite());
        sp.setSiteUrl(shareBean.getSiteUrl());
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(new ShareListener());
        // Shares straight through the platform API with no chooser UI, and ShareListener toasts
        // success or failure.
        qq.share(sp);
    }

    /**
     * 分享到微信
     */
    public static void shareWX(ShareBean shareBean){
        init();
        OnekeyShare oks = new OnekeyShare();
        // Locked to Wechat.NAME, and only the title, titleUrl, text and url are set, with no image
        // or site fields.
        oks.setPlatform(Wechat.NAME);
        oks.setTitle(shareBean.getTitle());
        oks.setTitleUrl(shareBean.getTitleUrl());
        oks.setText(shareBean.getContent());
        oks.setUrl(shareBean.getUrl());
        oks.setCallback(new ShareListener());
        oks.show(MobSDK.getContext());
    }


    /**
     * Toasts a fixed success or failure message, and onCancel is empty, so a cancel shows nothing.
     */
    public static class ShareListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Toasts.showCustomtToast("分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Toasts.showCustomtToast("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    }
}

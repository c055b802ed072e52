/*
 * Wires process-wide services at start-up. HttpUtil gets a callback that reads the cached token at
 * request time, and the image loader gets a default configuration. The IM and share SDKs start
 * only when their init methods are called explicitly. updateToken lets the shared base library get
 * a fresh token and stores it where that callback reads it.
 */
package com.welvonix.apptg.ui;

import cn.jpush.im.android.api.JMessageClient;

import com.mob.MobSDK;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.model.PublishModel;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.common.BaseApplication;
import com.welvonix.common.bean.TokenBean;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.interfaces.OnLoadFinishedListener;
import com.welvonix.common.utils.HttpUtil;

/**
 * 应用: 请求带上缓存的 token, 初始化图片加载, 极光 IM 和分享 SDK
 */
public class MyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // Runs first so that BaseApplication.application is assigned before the steps below.
        super.onCreate();
        HttpUtil.getInstanc().setGetTokenListener(new HttpUtil.GetTokenListener() {
            @Override
            public String getToken() {
                // Read on every call, so a token saved later by updateToken reaches the next
                // request without registering the listener again.
                return UserCacheData.getToken();
            }
        });
        // Must happen before any ImageUtil call, because Universal Image Loader throws if it is
        // used before init.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * 极光 IM, 每次启动时由启动页调用
     */
    public void initJG() {
        JMessageClient.init(this);
    }

    /**
     * 分享和第三方登录 SDK, 同意用户协议后调用
     */
    public void initSdk() {
        MobSDK.init(this);
    }

    /**
     * 未读聊天消息数
     */
    public long getUnRedMsgSize() {
        return JMessageClient.getAllUnReadMsgCount();
    }

    /**
     * 用缓存的账号密码换新 token, 保存后再回调
     */
    @Override
    public void updateToken(final OnLoadFinishedListener<TokenBean> listener) {
        PublishModel.updateToken(this, new OnHttpCallBackListener<TokenBean>() {
            @Override
            public void onSuccess(TokenBean result, HttpRequestParam param) {
                // A null result skips both the save and the callback, so the listener is not told
                // in that case.
                if (result != null) {
                    // Saved before notifying, so any request the listener sends already reads the
                    // new token through the callback set in onCreate.
                    UserCacheData.saveToken(result.getToken());
                    listener.onSuccess(result, param);
                }
            }
        });
    }
}

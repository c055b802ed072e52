/*
 * Shows web content in a WebView between a title area and a bottom area, and subclass hooks fill
 * both areas. onCreate looks up the three views, clears the WebView's cache, history and form
 * data, applies its settings and installs a WebViewClient and a WebChromeClient, then calls the
 * bottom hook. A page is opened through loadUrl, which shows a loading dialog; the client hides it
 * when a page finishes and then calls loadFinish. A reported load error shows a toast and closes
 * the screen, and a JavaScript alert becomes a toast followed by a reload.
 */
package com.welvonix.common.ui;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.welvonix.common.R;
import com.welvonix.common.views.LoadingDialog;
import com.welvonix.common.views.Toasts;

/**
 * 【WebViewActivity】
 */
public abstract class BaseWebViewActivity extends BaseActivity {

    private FrameLayout mTitle;
    private FrameLayout mButtomView;
    public WebView mWebView;
    WebSettings webSettings;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview, true);

        mTitle = getView(R.id.title);
        mWebView = getView(R.id.webview);
        mButtomView = getView(R.id.buttom);
        // mWebView must be assigned first. This mode is later replaced by LOAD_CACHE_ELSE_NETWORK
        // in initWebViewSetting, so set a different mode only after onCreate.
        setCache(WebSettings.LOAD_NO_CACHE);

        initTitle(mTitle);

        initWebView(mWebView);

        initWebViewSetting(mWebView);

        onCreateButtomView(mButtomView);

    }

    /**
     * 【初始化view头】
     *
     * @param frameLayout
     */
    public void initTitle(FrameLayout frameLayout) {

    }

    /**
     * 【清除WebView缓存和历史】
     *
     * @param webView
     */
    public void initWebView(WebView webView) {

        // Passing true also removes the cached files on disk, not only those in memory.
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();

    }

    /**
     * 【WebSetting的设置】
     *
     * @param webView
     */
    public void initWebViewSetting(WebView webView) {
        // Kept in a field for setTextSize and setZoom.
        webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        // 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        // Used for pages that do not declare their own encoding.
        webSettings.setDefaultTextEncodingName("utf-8");

        // 监听
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The toast reads "加载失败" followed by the WebView's error description, and finish
                // closes this screen.
                Toasts.showCustomtToast(BaseWebViewActivity.this, "加载失败" + description);
                finish();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the dialog that loadUrl showed, then runs the loadFinish hook before the
                // image script.
                LoadingDialog.hiddenDialog();
                loadFinish();
                // Defines a script function that caps each image's width at the body's
                // clientWidth: with a body 360 wide, an 800-wide image is set to 360 and a
                // 300-wide one is left alone.
                view.loadUrl("javascript:function ResizeImages() {" +
                        "var myimg,oldwidth;" +
                        "var maxwidth = document.body.clientWidth;" +
                        "for(i=0;i <document.images.length;i++){" +
                        "myimg = document.images[i];" +
                        "if(myimg.width > maxwidth){" +
                        "oldwidth = myimg.width;" +
                        "myimg.width = maxwidth;" + // 宽度自适应
                        "}" +
                        "}" +
                        "}");
                // Runs the function just defined, so the resize applies to each finished page.
                view.loadUrl("javascript:ResizeImages();");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, and returning true tells the WebView
                // the navigation is handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // the default implementation cancels the load on certificate errors
                super.onReceivedSslError(view, handler, error);
            }

        });

        // 监听
        webView.setWebChromeClient(new WebChromeClient() {


            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert text is shown as a toast instead of a dialog, then the page is
                // reloaded; returning true stops the WebView's own alert.
                Toasts.showCustomtToast(BaseWebViewActivity.this, message);
                webView.reload();
                return true;
            }


        });

    }

    /**
     * 【设置字体大小】
     *
     * @param textSize
     */
    public void setTextSize(WebSettings.TextSize textSize) {
        // webSettings is set in initWebViewSetting, so call this only after onCreate.
        webSettings.setTextSize(textSize);
    }

    /**
     * 【设置显示大小】
     *
     * @param zoomDensity
     */
    public void setZoom(int zoomDensity) {
        // The value is a percentage of the normal text size, where 100 leaves it unchanged.
        webSettings.setTextZoom(zoomDensity);
    }

    /**
     * 【设置缓存模式】
     *
     * @param cacheMode
     */
    public void setCache(int cacheMode) {
        // Reads the settings from mWebView rather than the webSettings field, so it can run in
        // onCreate before initWebViewSetting, but only after mWebView is set.
        mWebView.getSettings().setCacheMode(cacheMode);
    }

    /**
     * 【加载开始】
     */
    public void loadStart() {

    }

    /**
     * 【加载 完成】
     */
    public void loadFinish() {

    }

    /***
     * 【加载对于链接】
     *
     * @param url
     */
    public void loadUrl(String url) {


        LoadingDialog.showDialog(this, "加载中", true);

        // A null or empty url loads nothing.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Called last in onCreate, after the WebView is set up.
     */
    public void onCreateButtomView(FrameLayout mButtomView) {


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WebView once the activity is destroyed; the WebView must not be used after
        // this.
        mWebView.destroy();
    }
}

/*
 * Shows the web page named by the "url" intent extra in a WebView. Scripts are on and caching is
 * off, and a loading dialog stays up until the page finishes. Every link opens inside the same
 * view. The page title becomes the title bar text, and downloads are handed to other apps. The
 * back key and the title bar back button first step back through the WebView history and close the
 * screen only when no history is left. initWebView must run before loadUrl, because loadUrl uses
 * the view it finds.
 */
package com.welvonix.apptg.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvonix.apptg.R;
import com.welvonix.apptg.util.LogUtil;
import com.welvonix.apptg.util.MyToast;
import com.welvonix.apptg.view.Pdialog;

public class DuiHuanActivity extends BaseActivity {

    /**
     * Set in initWebView. It is used by loadUrl, by the back handling and by the clients attached
     * in loadUrl.
     */
    private WebView mWebView;
    /**
     * Taken from the launching intent. No check is made for a missing extra.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duihuan);

        url = getIntent().getStringExtra("url");
        initWebView();
        loadUrl();

    }

    private void initWebView() {

        // The layout from setContentView must already be set, or this lookup finds nothing.
        mWebView = findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);           //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);      // 缩放至屏幕的大小

        //缩放操作
        webSettings.setSaveFormData(true);              //保存表单数据
        webSettings.setSupportZoom(true);                   //支持缩放
        webSettings.setSupportMultipleWindows(false);    //不开新窗口，新窗口的链接在本页打开

        //其他细节操作
        mWebView.clearCache(true);
        // Together with LOAD_NO_CACHE below, this means each visit fetches the page fresh instead
        // of reusing stored content.
        mWebView.clearFormData();

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //关闭webview中缓存
        mWebView.setLongClickable(true);
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        mWebView.setDrawingCacheEnabled(false);



    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first moves one page back in the WebView history. Only when there is no
        // history does the default back handling run and leave the screen.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(mWebView.canGoBack()){
                mWebView.goBack();
                return false;
            }else{
                return super.onKeyDown(keyCode, event);
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadUrl() {
        // Shown before the load starts; onPageFinished below hides it again.
        Pdialog.showLoading(this, false);
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.D("shouldOverrideUrlLoading: " + url);
                // Reloading the link in this same view and returning true keeps every navigation
                // inside the screen instead of handing it to a browser.
                mWebView.loadUrl(url);
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This fires for each finished page, including pages reached through links, and
                // hides the dialog each time.
                Pdialog.hiddenDialog();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // refuse pages whose certificate cannot be verified
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the user sees the error description and the whole screen closes,
                // not just the failed page.
                MyToast.showCustomerToast(description);
                finish();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each page's title goes through BaseActivity.initTitle into the center text of
                // the title bar.
                initTitle(title);
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to whatever app handles ACTION_VIEW for the URL; without
                // one the user is told and the page stays.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    MyToast.showCustomerToast("没有可以打开该文件的应用");
                }
            }
        });


    }

    @Override
    public void clickBackBtn() {
        // The title bar back button shares back() with the history logic, so it behaves like the
        // back key.
        back();
    }

    /**
     * Returns false when it moved back a page and true when it finished the activity. clickBackBtn
     * ignores the result.
     */
    private boolean back(){

        if (this.mWebView != null && this.mWebView.canGoBack()) {
            this.mWebView.goBack();
            return false;
        } else {
            finish();
            return true;
        }

    }


    @Override
    protected void onResume() {
        // Calls only super, so BaseActivity's analytics and AppManager registration still run.
        super.onResume();
    }
}

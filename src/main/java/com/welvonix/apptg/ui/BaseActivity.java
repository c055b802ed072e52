/*
 * Shared base for the app's screens: it hides the window title, reports each resume and pause to
 * Umeng analytics, and registers the activity with AppManager on resume. It also offers helpers
 * built on the inherited title bar, the cached login state and request parameters.
 */
package com.welvonix.apptg.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.common.utils.AppManager;
import com.welvonix.common.views.TitleView;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends com.welvonix.common.ui.BaseActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, and the subclasses here call
        // setContentView only after super.onCreate returns.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // This runs on every resume, not only the first one.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void initTitle(String title) {
        mTitleBar.setCenterTvText(title);
    }

    /**
     * Does nothing by default; DuiHuanActivity overrides it to walk back through its page history.
     */
    public void clickBackBtn() {

    }

    public TitleView getTitleBar() {
        return mTitleBar;
    }

    public String getStringData(int id){
        return getResources().getString(id);
    }

    public void hideTitle() {
        mTitleBar.setVisibility(View.GONE);
    }

    /**
     * Logged in means only that a user object is cached in UserCacheData.
     */
    public boolean isLogin() {
        return UserCacheData.getUser() != null;
    }

    public RequestParams getRequestParams(){
        return new RequestParams();
    }

    @Override
    public Activity getActivity(){
        return this;
    }
}

/*
 * Base activity that runs a fixed setup sequence and wraps each content layout under a generated
 * title bar. onCreate drops the window title, registers the activity with AppManager, then calls
 * the IBaseMethod hooks, which are empty here for subclasses to fill. Both setContentView forms
 * inflate the layout into a new vertical LinearLayout, optionally below a new TitleView kept in
 * mTitleBar, which the title helpers then drive. Loading-dialog and text helpers sit alongside.
 */
package com.welvonix.common.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welvonix.common.R;
import com.welvonix.common.interfaces.IBaseMethod;
import com.welvonix.common.utils.AppManager;
import com.welvonix.common.views.LoadingDialog;
import com.welvonix.common.views.TitleView;

public class BaseActivity extends FragmentActivity implements IBaseMethod {

    public   TitleView mTitleBar;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any content is set, because Android rejects window features requested
        // afterwards, and the hooks below may already call setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        AppManager.getAppManager().addActivity(this);
        // A subclass that sets its layout in initData or initViews has it in place before
        // setListener and getDates run.
        initData();
        initViews();
        setListener();
        getDates();


    }

    public void showBaseLodingDialog() {
        // Any exception from showing the dialog is swallowed, so a failed show leaves the screen
        // without a dialog instead of crashing.
        try {
            LoadingDialog.showDialog(this,getResources().getString(R.string.loading),false);
        }catch (Exception e){

        }
    }
    public void hiddenLoadingDialog(){
        LoadingDialog.hiddenDialog();
    }
    /**
     * mTitleBar is null until a setContentView call has run, so this and the other title helpers
     * need the layout set first.
     */
    public void setTitle(String titleName) {
        mTitleBar.setCenterTvText(titleName);
    }


    public void showOnlyTitle(String titleName) {
        mTitleBar.showOnlyTitle();
        mTitleBar.setCenterTvText(titleName);
    }


    public void showHasBackTitle(String titleName) {
        mTitleBar.showHasBackTitle(titleName);
    }

    public void setBackImage(int id) {
        mTitleBar.setBackBtnImage(id);
    }


    /**
     * When isActivity is false, the new title bar is still created and stored in mTitleBar but is
     * never attached.
     */
    public void setContentView(int resId,boolean isActivity) {

        LayoutInflater inflater = this.getLayoutInflater();
        View v = inflater.inflate(resId, null);

        addView(v,isActivity);

    }


    /**
     * Every plain setContentView call puts a title bar above the layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = this.getLayoutInflater();
        View v = inflater.inflate(layoutResID, null);
        addView(v,true);
    }

    /**
     * Each call builds a fresh root and title bar, replacing the whole content and the previous
     * mTitleBar.
     */
    private void addView(View v, boolean isActivity) {
        ViewGroup root = getRootView();
        mTitleBar = new TitleView(this);
        if (isActivity) {
            root.addView(mTitleBar, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        root.addView(v, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        super.setContentView(root);
    }

    private ViewGroup getRootView() {

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        return root;
    }

    /**
     * The cast is unchecked: T comes from the caller's assignment, and a view of another type
     * fails there with ClassCastException.
     */
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }


    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void getDates() {

    }




    public String getDataFromEd(EditText editText){
        return editText.getText().toString();
    }
    /**
     * Null or empty input gives the placeholder 暂无. Otherwise every newline, space and carriage
     * return is removed before trimming, so "12 3" followed by CR LF becomes "123". Input made
     * only of spaces returns an empty string, not the placeholder.
     */
    public String getText(String request){
        String result="";
        if (TextUtils.isEmpty(request)){
            result="暂无";
        }else {
            result=request;
			result = result.replaceAll("\n", "");
			result = result.replaceAll(" ", "");
			result = result.replaceAll("\r", "");
            result=result.trim();
        }
        return result;
    }
    public Activity getActivity() {
        return this;
    }
}

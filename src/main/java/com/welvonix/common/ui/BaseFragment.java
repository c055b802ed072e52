/*
 * Base fragment that holds the host context and application, offers loading-dialog shortcuts over
 * the static LoadingDialog, and provides empty hooks for views and data loading. Its paging,
 * refresh and dialog-flag fields are only stored and exposed here.
 */
package com.welvonix.common.ui;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welvonix.common.BaseApplication;
import com.welvonix.common.views.LoadingDialog;

public class BaseFragment extends Fragment {

    protected Context mContext;
    protected BaseApplication myApplication;

    protected int mCurrentPage;
    protected  boolean mRefreshFlag = false ;

    protected LoadingDialog mLoadingDialog;
    protected  boolean mIsShowLoadingDialog = true ;

    public void setIsShowLoadingDialog(boolean isShowLoadingDialog) {
        this.mIsShowLoadingDialog = isShowLoadingDialog;
    }

    public boolean isRefreshFlag() {
        return mRefreshFlag;
    }

    public void setRefreshFlag(boolean refreshFlag) {
        this.mRefreshFlag = refreshFlag;
    }

    /**
     * 初始化
     */
    protected void onInit(Context context) {
        // The application context must be a BaseApplication, or this cast throws
        // ClassCastException.
        this.mContext = context;
        myApplication = (BaseApplication) mContext.getApplicationContext();

    }

    protected void initViews() {

    }


    public void showLoadingDialog(){
        // getActivity is null once the fragment is detached, so these calls belong to the attached
        // period.
        LoadingDialog.showDialog(getActivity(),"加载中",false);
    }
    public void showLoadingDialog(String message){
        LoadingDialog.showDialog(getActivity(),message,false);
    }

    public void hiddenLoadingDialog(){
        LoadingDialog.hiddenDialog();
    }



    public void getData() {

    }

    public void refreshData() {

    }

}

/*
 * Base fragment that keeps a Context given through onInit and wraps the shared LoadingDialog,
 * showing it against the host activity, so the show methods need the fragment attached.
 */
package com.welvonix.common.ui;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welvonix.common.R;
import com.welvonix.common.views.LoadingDialog;

/**
 * 【基础Fragment】
 */
public abstract class CommonBaseFragment extends Fragment {
    protected Context mContext;

    /**
     * mContext stays null until a subclass calls this.
     */
    protected void onInit(Context context) {
        this.mContext = context;
    }

    public void showLoadingDialog(String info) {

        LoadingDialog.showDialog(getActivity(), info, false);
    }

    public void showBaseLodingDialog() {
        LoadingDialog.showDialog(getActivity(), getResources().getString(R.string.loading), false);
    }

    public void hiddenLoadingDialog() {
        LoadingDialog.hiddenDialog();
    }

    /**
     * 【item被点击】
     *
     * @param position
     */
    public void onViewPageItemClick(int position) {

    }

}

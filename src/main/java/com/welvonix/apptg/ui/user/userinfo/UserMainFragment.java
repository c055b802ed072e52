/*
 * Shows a two-page selector for one user, with UserChanPingFragment on the left and
 * UserQuDaoFragment on the right, labelled through initMenuText. Both pages get their uid from the
 * hosting activity, so the page getters rely on onAttach having already stored it.
 */
package com.welvonix.apptg.ui.user.userinfo;

import android.app.Activity;

import com.welvonix.common.ui.TwoPagerSelectFragment;

public class UserMainFragment extends TwoPagerSelectFragment<UserChanPingFragment, UserQuDaoFragment> {

    private UserDetailActivity activity;

    private UserQuDaoFragment quDaoFragment;
    private UserChanPingFragment userChanPingFragment;

    @Override
    public void onAttach(Activity activity1) {
        super.onAttach(activity1);
        // The host must be a UserDetailActivity; any other activity makes this cast throw
        // ClassCastException.
        activity = (UserDetailActivity) activity1;
    }

    /**
     * 产品信息
     */
    @Override
    protected UserChanPingFragment getLeftPagerFragment() {

        userChanPingFragment = new UserChanPingFragment();
        // The uid is set before the fragment is returned, so the page's first request already has
        // it.
        userChanPingFragment.setUid(activity.getUid());
        return userChanPingFragment;
    }

    @Override
    protected UserQuDaoFragment getRightPagerFragment() {
        quDaoFragment = new UserQuDaoFragment();
        quDaoFragment.setUid(activity.getUid());
        return quDaoFragment;
    }


    @Override
    protected void initViewFinish() {

        initMenuText("产品信息","渠道信息");
    }



}

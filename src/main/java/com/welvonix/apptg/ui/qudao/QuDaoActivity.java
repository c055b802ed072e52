/*
 * Shows a tabbed screen of five channel lists, each a QudaoFragment given its own type value, and
 * refreshes all five when a broadcast with the UPDATE_QD action arrives. getFragments creates the
 * fragments, sets their types and pairs each with a tab label. The receiver is registered in
 * onCreate and unregistered in onDestroy. Any screen can call sendUpdateBroadcast to make an open
 * instance reload its tabs.
 */
package com.welvonix.apptg.ui.qudao;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welvonix.apptg.R;
import com.welvonix.apptg.data.QudaoType;
import com.welvonix.common.bean.FragmentInfo;
import com.welvonix.common.ui.BaseTabLayoutActivity;

import java.util.ArrayList;
import java.util.List;

public class QuDaoActivity extends BaseTabLayoutActivity {
    /**
     * Created by initFragment; update calls onRefresh on all five, so getFragments must have run
     * before any broadcast is handled.
     */
    QudaoFragment quanbu,ditui,wangzhan,lianmeng,qita;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showOnlyTitle("渠道信息");
        // Registered for the whole life of the activity and released in onDestroy, so tabs refresh
        // even while another screen is in front.
        registerMyReceiver();
    }

    @Override
    public void createTabLayout(LinearLayout ll_titleView) {
        // Inflated with no parent and then attached to the title container, so the tab bar sits in
        // the title area rather than in the content.
        View tabLayout = LayoutInflater.from(this).inflate(R.layout.qd_tablayout, null);
        mTabLayout = tabLayout.findViewById(R.id.tabLayout);
        // Fixed mode with fill gravity spreads the five tabs evenly across the width instead of
        // letting them scroll.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        ll_titleView.addView(tabLayout);
    }

    private MyReceiver myReceiver;
    /**
     * Only the UPDATE_QD action is matched, so this receiver ignores every other broadcast.
     */
    private void registerMyReceiver() {
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_QD);
        registerReceiver(myReceiver, intentFilter);
    }

    /**
     * Sends a broadcast with no target component; any registered receiver for UPDATE_QD reacts,
     * for example QuDaoDetailActivity after a comment is posted.
     */
    public static void sendUpdateBroadcast(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(UPDATE_QD);
        activity.sendBroadcast(intent);
    }

    /**
     * This must match the action added in registerMyReceiver, or sendUpdateBroadcast reaches no
     * receiver.
     */
    public static final String  UPDATE_QD = "com.welvonix.update_qd";
    /**
     * Non-static inner class, so onReceive can call this activity's update directly.
     */
    class MyReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
          update();
        }
    }
    /**
     * Reloads every tab, not only the one whose channel changed.
     */
    public void update(){
        quanbu.onRefresh();
        wangzhan.onRefresh();
        lianmeng.onRefresh();
        ditui.onRefresh();
        qita.onRefresh();
    }


    @Override
    public List<FragmentInfo> getFragments() {
        List<FragmentInfo> fragments = new ArrayList<>();
        // initFragment must run before the entries are built, because it creates the fragment
        // instances added below.
        initFragment();
        initData();
        // Each label is paired with the fragment whose type was set in initType; the order added
        // here is the tab order.
        fragments.add(new FragmentInfo("全部", quanbu));
        fragments.add(new FragmentInfo("地推", ditui));
        fragments.add(new FragmentInfo("网推", wangzhan));
        fragments.add(new FragmentInfo("联盟", lianmeng));
        fragments.add(new FragmentInfo("其它", qita));
        return fragments;
    }

    public void initFragment(){
        quanbu=new QudaoFragment();
        ditui=new QudaoFragment();
        wangzhan=new QudaoFragment();
        lianmeng=new QudaoFragment();
        qita=new QudaoFragment();
        // Types are set right after creation, before the fragments are handed to the tabs and load
        // data.
        initType();
    }

    /**
     * Each value reaches QudaoFragment.getData, which sends it as the type filter when it is
     * greater than zero.
     */
    public void initType(){
        quanbu.setType(QudaoType.QB.getValue());
        ditui.setType(QudaoType.DT.getValue());
        wangzhan.setType(QudaoType.WT.getValue());
        lianmeng.setType(QudaoType.LM.getValue());
        qita.setType(QudaoType.QT.getValue());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // myReceiver is assigned only in registerMyReceiver; the check skips unregistering when
        // that never ran.
        if(myReceiver!=null) {
            unregisterReceiver(myReceiver);
        }
    }
}

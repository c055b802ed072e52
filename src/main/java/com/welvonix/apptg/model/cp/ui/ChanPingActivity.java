/*
 * Shows the product list screen as a tab layout of six ChanPingFragment tabs. getFragments creates
 * the tabs, gives each its ChanPingType value and pairs it with a label before the base class
 * shows it. A receiver registered in onCreate listens for UPDATE_CP and calls update, which
 * refreshes every tab, so other screens can trigger a reload through sendUpdateBroadcast. Tabs
 * report their result totals back through updateTitle, which rewrites the matching tab label.
 * getFragments must have filled the six fragment fields before a broadcast arrives, because update
 * calls into each of them.
 */
package com.welvonix.apptg.model.cp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.welvonix.apptg.data.ChanPingType;
import com.welvonix.common.bean.FragmentInfo;
import com.welvonix.common.ui.BaseTabLayoutActivity;

import java.util.ArrayList;
import java.util.List;

public class ChanPingActivity extends BaseTabLayoutActivity {

    /**
     * Tab fragments, created anew by initFragment each time getFragments runs. update and the
     * label updates rely on these fields pointing at the same instances handed to the tab layout.
     */
    public ChanPingFragment quanbu;
    public ChanPingFragment remen;
    public ChanPingFragment zhuce;
    public ChanPingFragment laxin;
    public ChanPingFragment cpa;
    public ChanPingFragment qita;
    /**
     * Broadcast action that makes the open list tabs reload. sendUpdateBroadcast sends it.
     */
    public static final String UPDATE_CP = "com.welvonix.update_cp";
    /**
     * Kept so that onDestroy can unregister the same instance that onCreate registered.
     */
    private UpdateViewReceiver receiver;

    public ChanPingActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle();
        registerUpdateViewReceiver();
    }

    public void showTitle() {
        showOnlyTitle("APP推广平台");
    }

    /**
     * The filter holds only UPDATE_CP, so no other broadcast reaches update.
     */
    private void registerUpdateViewReceiver() {
        receiver = new UpdateViewReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_CP);
        registerReceiver(receiver, filter);
    }

    /**
     * Sends a broadcast with only the action set, and any live ChanPingActivity refreshes all its
     * tabs. ChanPingDetailActivity does this after a comment is posted.
     */
    public static void sendUpdateBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction(ChanPingActivity.UPDATE_CP);
        context.sendBroadcast(intent);
    }

    /**
     * Refreshes all six tabs in a fixed order, and each tab reloads with its own cpType and its
     * current search key.
     */
    public void update() {
        quanbu.onRefresh();
        remen.onRefresh();
        zhuce.onRefresh();
        laxin.onRefresh();
        cpa.onRefresh();
        qita.onRefresh();
    }

    @Override
    public List<FragmentInfo> getFragments() {
        // Fragments and their types are rebuilt before the list is assembled. Labels start with a
        // zero count line above the name. The RM tab starts with a fixed mark instead and is never
        // relabelled, because ChanPingFragment skips updateTitle for it.
        List<FragmentInfo> list = new ArrayList<>();
        initFragment();
        initData();
        list.add(new FragmentInfo("0\n全部", ChanPingType.QB.getValue(), quanbu));
        list.add(new FragmentInfo("热\n热门", ChanPingType.RM.getValue(), remen));
        list.add(new FragmentInfo("0\n纯注册", ChanPingType.CZC.getValue(), zhuce));
        list.add(new FragmentInfo("0\napp拉新", ChanPingType.LX.getValue(), laxin));
        list.add(new FragmentInfo("0\nCAP/CPS", ChanPingType.CPA.getValue(), cpa));
        list.add(new FragmentInfo("0\n其它", ChanPingType.QT.getValue(), qita));
        return list;
    }

    public void initFragment() {
        quanbu = new ChanPingFragment();
        remen = new ChanPingFragment();
        zhuce = new ChanPingFragment();
        laxin = new ChanPingFragment();
        cpa = new ChanPingFragment();
        qita = new ChanPingFragment();
        initType();
    }


    /**
     * The type decides each tab's query in getData: the RM tab sends isHot, and every other tab
     * sends cpType.
     */
    public void initType() {
        quanbu.setCpType(ChanPingType.QB.getValue());
        remen.setCpType(ChanPingType.RM.getValue());
        zhuce.setCpType(ChanPingType.CZC.getValue());
        laxin.setCpType(ChanPingType.LX.getValue());
        cpa.setCpType(ChanPingType.CPA.getValue());
        qita.setCpType(ChanPingType.QT.getValue());
    }

    /**
     * Looks up the key for the type and skips the update when the key is empty, so an unknown type
     * leaves every label untouched. For example, a QB tab reporting 12 gets a title built from 12
     * and the QB key.
     */
    public void updateTitle(int type, long count) {
        String key = ChanPingType.getKey(type);
        if (!TextUtils.isEmpty(key)) {
            updateTabTitle(type, getTabTitle(count, key));
        }
    }

    /**
     * Unregisters the receiver after the base teardown, then ends the whole process with
     * System.exit(0), so closing this screen terminates the app.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        System.exit(0);
    }

    /**
     * An inner (non-static) class, so onReceive can call the enclosing activity's update directly.
     */
    class UpdateViewReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            update();
        }

    }
}

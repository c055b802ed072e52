/*
 * Builds a home screen of up to five tabs switched by a radio group, with a title bar whose text
 * follows the checked button. Subclasses give an Intent for the tab content, a setup hook for the
 * RadioButton and a title for each of the five slots. onCreate inflates the layout and looks up
 * the views. It then adds a tab tagged "btnN" for each slot whose Intent is not null, hides the
 * buttons of the other slots, runs the five button hooks, and only then attaches the check
 * listener. When a button is checked, the tab with the matching tag is shown and that slot's title
 * is written to the title bar.
 */
package com.welvonix.common.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.welvonix.common.R;
import com.welvonix.common.utils.ViewUtil;
import com.welvonix.common.views.TitleView;

/**
 * 这是主页啊....
 */
public abstract class BaseMainActivity extends TabActivity
        implements RadioGroup.OnCheckedChangeListener {

    private TabHost tabHost;
    private TitleView mTitleView;
    private RadioGroup radioGroup;
    private RadioButton btn1, btn2, btn3, btn4, btn5;
    /**
     * A spec stays null for any slot whose Intent was null, since no tab is built for it.
     */
    private TabHost.TabSpec tabSpec1, tabSpec2, tabSpec3, tabSpec4, tabSpec5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_main);
        initView();
        // The listener is attached after initView, so a button that the setup hooks check does not
        // yet switch tabs or set the title.
        radioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * The buttons are looked up before addSpec because it hides the buttons of empty slots, and
     * the setup hooks run last so they see the tabs already added.
     */
    private void initView() {

        tabHost = getTabHost();
        mTitleView = (TitleView) findViewById(R.id.title);
        radioGroup = (RadioGroup) findViewById(R.id.RadioG);
        btn1 = (RadioButton) findViewById(R.id.btn1);
        btn2 = (RadioButton) findViewById(R.id.btn2);
        btn3 = (RadioButton) findViewById(R.id.btn3);
        btn4 = (RadioButton) findViewById(R.id.btn4);
        btn5 = (RadioButton) findViewById(R.id.btn5);
        addSpec();

        onCreateBtn1(btn1);
        onCreateBtn2(btn2);
        onCreateBtn3(btn3);
        onCreateBtn4(btn4);
        onCreateBtn5(btn5);
    }

    /**
     * 【设置标题背景】
     *
     * @param resid
     */
    public void setTitleBg(int resid) {

        // mTitleView is set in initView, so this works only after onCreate.
        mTitleView.setBg(resid);
    }

    /**
     * 【添加的子tabhost】
     */
    private void addSpec() {

        // OnCreateActivity1 is called twice, once for this test and once for the content, so it
        // should return a non-null Intent both times or neither time.
        if (OnCreateActivity1() != null) {

            // The tag "btn1" is the one onCheckedChanged uses to select this tab.
            tabSpec1 = ViewUtil.getTabSpec(tabHost, "btn1").setContent(OnCreateActivity1());

            tabHost.addTab(tabSpec1);
        } else {

            // With no tab for this slot the button is hidden, so it cannot be checked.
            ViewUtil.setViewVisibility(btn1, View.GONE);
        }

        if (OnCreateActivity2() != null) {

            tabSpec2 = ViewUtil.getTabSpec(tabHost, "btn2").setContent(OnCreateActivity2());

            tabHost.addTab(tabSpec2);
        } else {

            ViewUtil.setViewVisibility(btn2, View.GONE);
        }

        if (OnCreateActivity3() != null) {

            tabSpec3 = ViewUtil.getTabSpec(tabHost, "btn3").setContent(OnCreateActivity3());

            tabHost.addTab(tabSpec3);
        } else {

            ViewUtil.setViewVisibility(btn3, View.GONE);
        }

        if (OnCreateActivity4() != null) {

            tabSpec4 = ViewUtil.getTabSpec(tabHost, "btn4").setContent(OnCreateActivity4());

            tabHost.addTab(tabSpec4);
        } else {

            ViewUtil.setViewVisibility(btn4, View.GONE);
        }

        if (OnCreateActivity5() != null) {

            tabSpec5 = ViewUtil.getTabSpec(tabHost, "btn5").setContent(OnCreateActivity5());

            tabHost.addTab(tabSpec5);
        } else {

            ViewUtil.setViewVisibility(btn5, View.GONE);
        }
    }

    /**
     * 【初始化标题】
     *
     * @param title
     */
    public void initTitle(String title) {

        mTitleView.setCenterTvText(title);
    }

    /**
     * 【只是显示标标题】
     */
    public void showOnlyTitle() {

        mTitleView.showOnlyTitle();

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Each tab is picked by its tag "btnN", so button N opens its own tab even when an earlier
        // slot returned null and added none.
        if (checkedId == R.id.btn1) {

            tabHost.setCurrentTabByTag("btn1");
            // The title is asked from the subclass each time the button is checked, so it may
            // change between checks.
            initTitle(onCreateTitle1());

        } else if (checkedId == R.id.btn2) {

            tabHost.setCurrentTabByTag("btn2");

            initTitle(onCreateTitle2());

        } else if (checkedId == R.id.btn3) {

            tabHost.setCurrentTabByTag("btn3");
            initTitle(onCreateTitle3());

        } else if (checkedId == R.id.btn4) {

            tabHost.setCurrentTabByTag("btn4");
            initTitle(onCreateTitle4());

        } else if (checkedId == R.id.btn5) {

            tabHost.setCurrentTabByTag("btn5");
            initTitle(onCreateTitle5());

        }

    }

    /**
     * Returning null leaves out this slot's tab and hides its button.
     */
    protected abstract Intent OnCreateActivity1();

    protected abstract Intent OnCreateActivity2();

    protected abstract Intent OnCreateActivity3();

    protected abstract Intent OnCreateActivity4();

    protected abstract Intent OnCreateActivity5();

    /**
     * Runs once in onCreate, after the tabs are added and before the check listener is set.
     */
    protected abstract void onCreateBtn1(RadioButton btn1);

    protected abstract void onCreateBtn2(RadioButton btn2);

    protected abstract void onCreateBtn3(RadioButton btn3);

    protected abstract void onCreateBtn4(RadioButton btn4);

    protected abstract void onCreateBtn5(RadioButton btn5);

    /**
     * Shown in the title bar when button 1 becomes checked.
     */
    public abstract String onCreateTitle1();

    public abstract String onCreateTitle2();

    public abstract String onCreateTitle3();

    public abstract String onCreateTitle4();

    public abstract String onCreateTitle5();

}

/*
 * Puts two subclass-supplied fragments into a ViewPager under a two-tab menu and keeps the tab
 * styling in step with the visible page. onCreateView does the setup in order: it restores the
 * saved page index, builds both fragments into list, inflates the menu and pager, wires the tab
 * clicks, and attaches a FragmentContentAdatper over the child fragment manager. After setup, page
 * changes go through MyOnPageChangeListener. The listener records mCurrentIndex, restyles the tabs
 * and calls onViewPageItemClick on the fragment for that page. mCurrentIndex is saved and restored
 * under the key "mCurrentPage".
 */
package com.welvonix.common.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvonix.common.R;
import com.welvonix.common.adapter.FragmentContentAdatper;

import java.util.ArrayList;

/**
 * Subclasses supply the two page fragments through getLeftPagerFragment and getRightPagerFragment,
 * and finish their own view setup in initViewFinish.
 */
public abstract class TwoPagerSelectFragment<LeftFragment extends CommonBaseFragment, RightFragment extends CommonBaseFragment>
        extends Fragment {
    /**
     * 是否执行onItemClick
     */
    protected boolean mIsInitData = false;
    /**
     * 0 is the left page and 1 is the right page; this value is restored before any view is built
     * so the first styling and setCurrentItem use it.
     */
    protected int mCurrentIndex = 0;
    /**
     * Being static, this field is shared by every instance, and each onCreateView reassigns it to
     * that instance's own child manager.
     */
    protected static FragmentManager fm;
    protected View ll_left_container;
    protected View ll_right_container;
    protected TextView tv_left_handle;
    protected TextView tv_right_handle;
    protected View v_lin_1;
    protected View v_lin_3;
    protected ViewPager viewpager;
    protected ViewGroup ll_tab_menu;
    protected ViewGroup fl_viewPagerContainer;
    protected View v_sparator_line;
    protected FragmentContentAdatper adapter;
    public TextView mFloatTv;
    public View mFloadView;
    String mFloatValue;
    // 子类获取 使用尖括号来定义的类
    protected LeftFragment leftFragment = null;
    protected RightFragment rightFragment = null;

    /**
     * The order in this list is the page order: left at 0 and right at 1, because initFragment
     * adds the left fragment first, and the adapter reads pages from this list.
     */
    protected final ArrayList<Fragment> list = new ArrayList<Fragment>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        final View root = inflater.inflate(
                R.layout.activity_template_three_select_pager, container,
                false);
        // This runs first so that onViewPagerInitialization sees the restored index rather than 0.
        restoreInstanceState(savedInstanceState);
        fm = getChildFragmentManager();
        // The fragments must be in list before the adapter is created from it below.
        initFragment();

        ll_tab_menu = (ViewGroup) root.findViewById(R.id.ll_tab_menu);
        fl_viewPagerContainer = (ViewGroup) root
                .findViewById(R.id.fl_viewPagerContainer);
        v_sparator_line = root
                .findViewById(R.id.v_sparator_line);
        // 菜单栏
        onInflateTabMenu(inflater, ll_tab_menu);
        // 菜单栏监听
        initTabMenuListener();
        // 容纳ViewPage的View
        onInflatePagerContainer(inflater, fl_viewPagerContainer);

        // The menu views and viewpager are assigned by the two inflate calls above, and
        // onViewPagerInitialization styles the tab handles and sets the pager, so this order must
        // be kept.
        adapter = new FragmentContentAdatper(fm, list);
        onViewPagerInitialization(viewpager, adapter);
        initViewFinish();

        // The listener returns false, so it consumes no touches and swiping still pages.
        viewpager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return false;
            }
        });
        viewpager.setOffscreenPageLimit(0);
        return root;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subclasses set mIsInitData to have the left fragment (index 0) notified once, whatever
        // index was restored; the flag is then cleared.
        if (mIsInitData) {
            onItemClick(0);
            mIsInitData = false;
        }
    }

    protected void initFragment() {
        initLeftFragment();
        initRigthFragment();
    }

    protected final void initLeftFragment() {
        // This null guard means a second onCreateView on the same instance neither recreates the
        // fragment nor adds it to list twice.
        if (leftFragment == null) {
            leftFragment = getLeftPagerFragment();
            list.add(leftFragment);
        }
    }

    protected final void initRigthFragment() {
        if (rightFragment == null) {
            rightFragment = getRightPagerFragment();
            list.add(rightFragment);
        }
    }

    protected abstract void initViewFinish();

    protected abstract LeftFragment getLeftPagerFragment();

    protected abstract RightFragment getRightPagerFragment();

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in restoreInstanceState.
        outState.putInt("mCurrentPage", mCurrentIndex);
    }

    /**
     * 从保存的状态中恢复当前页面索引
     */
    protected void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // getInt returns 0 when the key is absent, which selects the left page.
            mCurrentIndex = (savedInstanceState.getInt("mCurrentPage"));
        }
    }

    /**
     * 绑定菜单栏
     */
    protected ViewGroup onInflateTabMenu(LayoutInflater inflater,
                                         ViewGroup container) {
        // With a non-null container and no attachToRoot argument, inflate attaches the layout and
        // returns the container itself, so root here is ll_tab_menu.
        final ViewGroup root = (ViewGroup) inflater.inflate(
                R.layout.fragment_three_pager_menu, container);
        ll_left_container = root.findViewById(R.id.ll_left_container);
        // The menu layout has three slots, and only the outer two are used here.
        root.findViewById(R.id.ll_middle_container).setVisibility(View.GONE);
        ll_right_container = root.findViewById(R.id.ll_right_container);

        tv_left_handle = (TextView) root.findViewById(R.id.tv_left_handle);
        tv_right_handle = (TextView) root.findViewById(R.id.tv_right_handle);

        v_lin_1 = root.findViewById(R.id.lin1);
        v_lin_3 = root.findViewById(R.id.lin3);

        return root;
    }

    /**
     * Call this only after onCreateView, because the handles are null until onInflateTabMenu runs.
     */
    public void initMenuText(String left, String right) {
        tv_left_handle.setText(left);
        tv_right_handle.setText(right);
    }

    /**
     * 菜单栏监听
     */
    protected void initTabMenuListener() {
        ll_left_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only moves the pager, and styling plus onItemClick follow from
                // onPageSelected.
                setPagerSelect(viewpager, 0);
            }
        });

        ll_right_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPagerSelect(viewpager, 1);
            }
        });

    }

    /**
     * 选中page页面
     */
    protected void setPagerSelect(ViewPager pager, int index) {
        if (pager != null) {
            pager.setCurrentItem(index);
        }
    }

    /**
     * 设置Fragment
     */
    protected void onInflatePagerContainer(LayoutInflater inflater,
                                           ViewGroup container) {
        // 绑定布局
        viewpager = (ViewPager) inflater.inflate(R.layout.frame_view_pager,
                container).findViewById(R.id.viewpager);
    }

    public void setIsCanSlide(boolean iscanSlide) {
        if (viewpager != null) {
        }
    }

    private void onViewPagerInitialization(ViewPager pager,
                                           PagerAdapter adapter) {
        if (pager != null) {
            // The tabs are styled by hand here because the page-change listener is attached only
            // after setCurrentItem, so the initial selection fires no onPageSelected and no
            // onItemClick.
            setCurrentTabBackground(mCurrentIndex);

            pager.setAdapter(adapter);
            pager.setOffscreenPageLimit(0);
            pager.setCurrentItem(mCurrentIndex);
            pager.setOnPageChangeListener(new MyOnPageChangeListener());
        }
    }

    /**
     * Records the index and applies both the selected state and the bold/underline styling for it.
     */
    private void setCurrentTabBackground(int item) {
        mCurrentIndex = item;
        setCurrentHandleSelected(mCurrentIndex);
        setTabMenuBackground(mCurrentIndex);
    }

    /**
     * Index 0 shows line v_lin_1 and index 1 shows line v_lin_3; any other index leaves both lines
     * unchanged.
     */
    protected void setCurrentTabMenuBackground(ViewGroup root, int item) {
        switch (item) {
            case 0:
                v_lin_1.setVisibility(View.VISIBLE);
                v_lin_3.setVisibility(View.GONE);
                break;
            case 1:
                v_lin_1.setVisibility(View.GONE);
                v_lin_3.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Exactly one handle is marked selected; an index other than 0 or 1 changes nothing.
     */
    protected void setCurrentHandleSelected(int item) {
        switch (item) {
            case 0:
                tv_left_handle.setSelected(true);
                tv_right_handle.setSelected(false);
                break;
            case 1:
                tv_left_handle.setSelected(false);
                tv_right_handle.setSelected(true);
                break;
        }
    }

    /**
     * Requires initFragment to have run; indexes other than 0 and 1 are ignored.
     */
    public void onItemClick(int item) {
        switch (item) {
            case 0:
                leftFragment.onViewPageItemClick(item);
                break;
            case 1:
                rightFragment.onViewPageItemClick(item);
                break;
        }
    }

    /**
     * This hook is called on each page change, before the tabs are restyled; it does nothing by
     * default.
     */
    protected void setPagerSelected(int position) {

    }

    /**
     * Both handles stay at 16 sp in every case; only the fake-bold flag moves to the selected
     * handle.
     */
    protected void setTabMenuBackground(int item) {
        // 选中后被执行
        switch (item) {
            case 0:

                tv_left_handle.getPaint().setFakeBoldText(true);
                tv_right_handle.getPaint().setFakeBoldText(false);
                tv_left_handle.setTextSize(16);
                tv_right_handle.setTextSize(16);
                setCurrentTabMenuBackground(ll_tab_menu, 0);

                break;
            case 1:
                tv_left_handle.getPaint().setFakeBoldText(false);
                tv_right_handle.getPaint().setFakeBoldText(true);
                tv_left_handle.setTextSize(16);
                tv_right_handle.setTextSize(16);
                setCurrentTabMenuBackground(ll_tab_menu, 1);
                break;

            default:
                break;
        }
    }

    public class MyOnPageChangeListener implements
            ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {
            // Order per change: record the index, run the subclass hook, restyle the tabs, then
            // notify the page's fragment.
            mCurrentIndex = pos;
            setPagerSelected(pos);
            setCurrentTabBackground(pos);
            onItemClick(mCurrentIndex);
        }

    }

}

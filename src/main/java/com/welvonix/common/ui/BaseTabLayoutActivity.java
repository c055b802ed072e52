/*
 * Shows a list of fragments in a ViewPager with a TabLayout strip, and subclasses may fill two
 * header areas. onCreate looks up the containers, builds the tab strip and runs the header hooks.
 * It then sets an adapter built from getFragments and links the strip to the pager. Page titles
 * come from the FragmentInfo entries and can be changed later by type through updateTabTitle.
 */
package com.welvonix.common.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welvonix.common.R;
import com.welvonix.common.bean.FragmentInfo;

import java.util.List;

public abstract class BaseTabLayoutActivity extends BaseActivity {
    public ViewPager mViewPager;

    public LinearLayout tabLayoutView;
    private LinearLayout contentHeaderView;
    public LinearLayout headerView;
    public TabLayout mTabLayout;
    ViewPagerAdapter mAdapter;
    private final static int DEFAULT_OFFSCREEN_PAGELIMIT = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_tablayout);

        tabLayoutView = (LinearLayout) findViewById(R.id.tabLayoutView);
        headerView = (LinearLayout) findViewById(R.id.headerView);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        contentHeaderView = (LinearLayout) findViewById(R.id.contentHeaderView);
        // createTabLayout must set mTabLayout; an override that does not set it leaves it null for
        // the linking below.
        createTabLayout(tabLayoutView);
        createHeaderView(headerView);
        createContentHeaderView(contentHeaderView);

        mTabLayout.setupWithViewPager(mViewPager);
        mAdapter = getAdapter();
        mViewPager.setAdapter(mAdapter);
        // Keeps up to 20 pages on each side of the current one alive, unless a subclass overrides
        // getOffscreenPageLimit.
        mViewPager.setOffscreenPageLimit(getOffscreenPageLimit());
        // The strip is linked again after the adapter is set, so the tabs are built from its pages
        // and titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @SuppressLint("InflateParams")
    public void createTabLayout(LinearLayout tabLayoutView) {
        View tabLayout = LayoutInflater.from(this).inflate(R.layout.tablayout, null);
        mTabLayout = (TabLayout) tabLayout.findViewById(R.id.tabLayout);
        tabLayoutView.addView(tabLayout);
    }

    public void createHeaderView(LinearLayout headerView) {
    }

    public void createContentHeaderView(LinearLayout contentHeaderView) {

    }

    public abstract List<FragmentInfo> getFragments();

    public ViewPagerAdapter getAdapter() {
        return new ViewPagerAdapter(getSupportFragmentManager(), getFragments());
    }


    /**
     * currentItem is matched against each FragmentInfo's type, not its pager position; nothing
     * happens before onCreate sets mAdapter.
     */
    public void updateTabTitle(int currentItem, String title) {
        if (null != mAdapter) {
            mAdapter.setPageTitle(currentItem, title);
        }
    }

    public static final String UPDATE_WAYBILL_STATE = "com.update.Waybill.state";

    /**
     * A count over 99 is capped in the text: getTabTitle(5, "A") gives "今5\nA", and
     * getTabTitle(150, "A") gives "今99+\nA".
     */
    public static String getTabTitle(long totleCount, String title) {
        if (totleCount > 99) {
            return "今99+\n" + title;
        }

        return "今" + totleCount + "\n" + title;
    }


    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<FragmentInfo> mFragments;

        public ViewPagerAdapter(FragmentManager fm, List<FragmentInfo> fragments) {
            super(fm);
            // The list is kept as given, so setPageTitle changes the caller's FragmentInfo
            // objects.
            this.mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            try {
                // Any exception from the lookup or from getFragment, such as a position past the
                // end, makes this return null.
                fragment = mFragments.get(position).getFragment();
            } catch (Exception e) {
                // no fragment for this position
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragments.get(position).getTitle();
        }

        /**
         * Only the first entry with a matching type is renamed; notifyDataSetChanged then lets the
         * linked TabLayout rebuild its tab titles.
         */
        public void setPageTitle(int currentItem, String title) {
            for (FragmentInfo fragmentInfo : mFragments) {
                if (fragmentInfo.getType() == currentItem) {
                    fragmentInfo.setTitle(title);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public int getOffscreenPageLimit() {
        return DEFAULT_OFFSCREEN_PAGELIMIT;
    }
}

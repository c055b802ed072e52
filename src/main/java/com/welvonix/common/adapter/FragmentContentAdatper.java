/*
 * Feeds a ViewPager from a caller-built list of fragments, returning the fragment at each page
 * position and the list size as the page count.
 */
package com.welvonix.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter over a fixed list of fragments; page i is list.get(i).
 */
public class FragmentContentAdatper extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public FragmentContentAdatper(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // The caller's list is held, not copied.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

package com.welvonix.common.bean;

import android.support.v4.app.Fragment;

/**
 * A tab of BaseTabLayoutActivity: its title, the fragment it shows and the type that
 * updateTabTitle looks the tab up by.
 */
public class FragmentInfo {
    /**
     * Type of a tab made without one; updateTabTitle never finds it.
     */
    private static final int NO_TYPE = -1;

    private String title;
    private int type;
    private Fragment fragment;

    public FragmentInfo(String title, Fragment fragment) {
        this(title, NO_TYPE, fragment);
    }

    public FragmentInfo(String title, int type, Fragment fragment) {
        this.title = title;
        this.type = type;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public Fragment getFragment() {
        return fragment;
    }
}

/*
 * Extends a two-page tab selector to three pages by adding a middle fragment and a middle tab
 * header. initFragment adds the left, middle and right fragments to the inherited list in that
 * order, so pager positions 0, 1 and 2 map to them, and every switch and click handler here keeps
 * that mapping. After the superclass inflates the tab menu, the middle header views are looked up
 * and the middle container is made visible. For the selected position, one underline is shown and
 * the other two are hidden, one header is marked selected and set in fake bold, and the other two
 * are cleared.
 */
package com.welvonix.common.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvonix.common.R;

public abstract class ThreePagerSelectFragment<LeftFragment extends CommonBaseFragment, MiddleFragment extends CommonBaseFragment, RightFragment extends CommonBaseFragment>
        extends TwoPagerSelectFragment<LeftFragment, RightFragment> {
    protected MiddleFragment middleFragment = null;
    protected TextView tv_middle_handle;
    protected View ll_middle_container;

    @Override
    protected void initFragment() {
        // The call order sets each fragment's place in the list and so its page index; changing it
        // breaks the index mapping used below.
        initLeftFragment();
        initMiddleFragment();
        initRigthFragment();
    }

    protected final void initMiddleFragment() {
        // The null check keeps a second initFragment call from adding the middle fragment to the
        // list twice.
        if (middleFragment == null) {
            middleFragment = instanceMiddlePagerFragment();
            list.add(middleFragment);
        }
    }

    /**
     * Called only while middleFragment is still null, through initMiddleFragment.
     */
    protected abstract MiddleFragment instanceMiddlePagerFragment();

    protected View v_lin_2;

    @Override
    protected ViewGroup onInflateTabMenu(LayoutInflater inflater, ViewGroup container) {
        // The superclass inflates the menu and returns it; the middle views are then found in that
        // same group.
        ViewGroup viewGroup = super.onInflateTabMenu(inflater, container);
        ll_middle_container = viewGroup.findViewById(R.id.ll_middle_container);
        tv_middle_handle = (TextView) viewGroup.findViewById(R.id.tv_middle_handle);
        ll_middle_container.setVisibility(View.VISIBLE);
        v_lin_2 = viewGroup.findViewById(R.id.lin2);
        return viewGroup;
    }

    /**
     * @param left
     * @param middle
     * @param right  viewpage name
     */
    public void initMenuText(String left, String middle, String right) {
        // Needs onInflateTabMenu to have run first, since the three text views are set there.
        tv_left_handle.setText(left);
        tv_right_handle.setText(right);
        tv_middle_handle.setText(middle);
    }

    @Override
    protected void initTabMenuListener() {
        ll_left_container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each container selects the page at its index: left 0, middle 1, right 2.
                setPagerSelect(viewpager, 0);
            }
        });
        ll_middle_container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPagerSelect(viewpager, 1);
            }
        });
        ll_right_container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPagerSelect(viewpager, 2);
            }
        });
    }

    @Override
    protected void setCurrentTabMenuBackground(ViewGroup viewGroup, int position) {
        // Positions other than 0 to 2 leave all three underlines as they were.
        switch (position) {
            case 0:
                v_lin_1.setVisibility(View.VISIBLE);
                v_lin_2.setVisibility(View.GONE);
                v_lin_3.setVisibility(View.GONE);
                break;
            case 1:
                v_lin_1.setVisibility(View.GONE);
                v_lin_2.setVisibility(View.VISIBLE);
                v_lin_3.setVisibility(View.GONE);
                break;
            case 2:
                v_lin_1.setVisibility(View.GONE);
                v_lin_2.setVisibility(View.GONE);
                v_lin_3.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void setCurrentHandleSelected(int index) {
        switch (index) {
            case 0:
                tv_left_handle.setSelected(true);
                tv_middle_handle.setSelected(false);
                tv_right_handle.setSelected(false);
                break;
            case 1:
                tv_left_handle.setSelected(false);
                tv_middle_handle.setSelected(true);
                tv_right_handle.setSelected(false);
                break;
            case 2:
                tv_left_handle.setSelected(false);
                tv_middle_handle.setSelected(false);
                tv_right_handle.setSelected(true);
                break;
        }
    }

    @Override
    protected void setTabMenuBackground(int position) {
        switch (position) {
            case 0:
                // Fake bold makes the Paint draw the text bolder without a bold typeface, which
                // marks the current tab.
                tv_left_handle.getPaint().setFakeBoldText(true);
                tv_middle_handle.getPaint().setFakeBoldText(false);
                tv_right_handle.getPaint().setFakeBoldText(false);
                setCurrentTabMenuBackground(ll_tab_menu, 0);

                break;
            case 1:
                tv_left_handle.getPaint().setFakeBoldText(false);
                tv_middle_handle.getPaint().setFakeBoldText(true);
                tv_right_handle.getPaint().setFakeBoldText(false);
                setCurrentTabMenuBackground(ll_tab_menu, 1);

                break;
            case 2:
                tv_left_handle.getPaint().setFakeBoldText(false);
                tv_middle_handle.getPaint().setFakeBoldText(false);
                tv_right_handle.getPaint().setFakeBoldText(true);
                setCurrentTabMenuBackground(ll_tab_menu, 2);

                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 0:
                // Each position is passed to the fragment at that index; case 2 falls into
                // default, which only breaks, so the outcome is the same.
                leftFragment.onViewPageItemClick(position);
                break;
            case 1:
                middleFragment.onViewPageItemClick(position);
                break;
            case 2:
                rightFragment.onViewPageItemClick(position);
            default:
                break;

        }
    }

}

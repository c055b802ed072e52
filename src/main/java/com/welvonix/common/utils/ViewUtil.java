package com.welvonix.common.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Small view helpers of the library screens.
 */
public class ViewUtil {

    /**
     * A tab spec tagged and labelled with tag; the caller adds its content.
     */
    public static TabHost.TabSpec getTabSpec(TabHost tabHost, String tag) {
        return tabHost.newTabSpec(tag).setIndicator(tag);
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Sizes the grid to show all its rows (numColumns items a row), or at most maxRow rows when
     * maxRow is above 0, since a grid inside a scrolling parent gets no height of its own.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView, int numColumns, int maxRow) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null || numColumns <= 0) {
            return;
        }
        int count = adapter.getCount();
        int rows = (count + numColumns - 1) / numColumns;
        if (maxRow > 0 && rows > maxRow) {
            rows = maxRow;
        }
        int totalHeight = 0;
        for (int row = 0; row < rows; row++) {
            View item = adapter.getView(row * numColumns, null, gridView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        if (rows > 1) {
            totalHeight += gridView.getVerticalSpacing() * (rows - 1);
        }
        totalHeight += gridView.getPaddingTop() + gridView.getPaddingBottom();
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
        } else {
            params.height = totalHeight;
        }
        gridView.setLayoutParams(params);
    }

    /**
     * Drops the compound drawables (e.g. the down arrow after a choice button's text).
     */
    public static void cleanDrawable(TextView textView) {
        textView.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Shows the copyright text with the current year filled into its format place (%d or %s);
     * a text without one is shown as it is.
     */
    public static void formatCopyright(TextView textView, String copyright) {
        textView.setText(String.format(copyright, Calendar.getInstance().get(Calendar.YEAR)));
    }
}

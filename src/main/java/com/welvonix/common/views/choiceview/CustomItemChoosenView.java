/*
 * A compound layout that shows a title above a grid of text tiles, one tile per entity in a list.
 * onFinishInflate inflates the child layout and connects a private adapter to the grid. After
 * that, the setters pass the title, data, column count, height and click listeners on to those
 * children. The adapter copies the given list and fills each tile with the item's getText. Most
 * setters dereference the child views, so they need onFinishInflate to have run outside edit mode.
 */
package com.welvonix.common.views.choiceview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonix.common.R;
import com.welvonix.common.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义标签选择VIEW
 **/
public class CustomItemChoosenView extends LinearLayout {

    private TextView mTitle;
    private GridView mGVCityChoosenGridview;
    private GridViewAdapter mGridViewAdapter;
    private View mChoosenView;
    /**
     * Row limit handed to ViewUtil when setNumColumns computes the grid height; -1 is the initial
     * value.
     */
    private int maxRow = -1;

    public CustomItemChoosenView(Context context) {
        super(context);
    }

    public CustomItemChoosenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomItemChoosenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor preview nothing is inflated, so the child fields stay null there.
        if(!isInEditMode()){
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            setOrientation(VERTICAL);
            inflater.inflate(R.layout.custom_item_choosen_view, this, true);
            mGVCityChoosenGridview = (GridView) findViewById(R.id.gv_item_choosen_gridview);
            mTitle = (TextView) findViewById(R.id.tv_item_choosen_title);
            mGridViewAdapter = new GridViewAdapter(getContext());
            mGVCityChoosenGridview.setAdapter(mGridViewAdapter);
        }
    }

    public int getMaxRow() {
        return maxRow;
    }

    public void setMaxRow(int maxRow) {
        this.maxRow = maxRow;
    }

    public void setGridViewMaxHeight(int maxHeight) {
        ViewGroup.LayoutParams layoutParams = mGVCityChoosenGridview.getLayoutParams();
        // This only ever shrinks the height. MATCH_PARENT and WRAP_CONTENT are negative, so with
        // maxHeight 300 they are left as they are, while 500 becomes 300 and 200 stays 200.
        if(layoutParams.height > maxHeight){
            layoutParams.height = maxHeight;
        }
        // Setting the params again makes the grid apply the changed height.
        mGVCityChoosenGridview.setLayoutParams(layoutParams);
        mGVCityChoosenGridview.invalidate();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mGVCityChoosenGridview.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mGVCityChoosenGridview.setOnItemLongClickListener(listener);
    }


    public void setDataList(List<? extends CustomItemChoosenEntity> listData) {
        // The adapter's own setDataList empties the grid on null, but here null returns early and
        // keeps the current items.
        if (listData == null) {
            return;
        }
        mGridViewAdapter.setDataList(listData);
    }

    public void setTitle(String title) {
        if (title == null) {
            title = "";
        }
        mTitle.setText(title);
    }

    public void setNumColumns(int nums) {
        mGVCityChoosenGridview.setNumColumns(nums);
        // maxRow is read at this moment, so setMaxRow must be called before this for the limit to
        // count in the computed height.
        ViewUtil.setGridViewHeightBasedOnChildren(mGVCityChoosenGridview, nums, maxRow);
    }

    public void hiddenTitle() {
        if (mTitle != null) mTitle.setVisibility(GONE);
    }

    private static class GridViewAdapter extends BaseAdapter {

        /**
         * The adapter's own copy of the items; later changes to the caller's list have no effect
         * until setDataList is called again.
         */
        List<CustomItemChoosenEntity> dataList = new ArrayList<>();

        LayoutInflater layoutInflater;

        public GridViewAdapter(Context context) {
            layoutInflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }


        public void setDataList(List<? extends CustomItemChoosenEntity> listData) {
            dataList.clear();
            if (listData != null) {
                dataList.addAll(listData);
            }
            // Tells the grid to redraw its tiles from the new list.
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public CustomItemChoosenEntity getItem(int position) {
            // Out-of-range positions give null instead of throwing, and getView relies on that
            // check.
            if (position < 0 || position >= getCount()) {
                return null;
            }
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so the id passed to the click listeners does not identify
            // the item; use the position argument instead.
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.custom_grid_item, parent, false);
                TextView mTitle = (TextView) convertView.findViewById(R.id.tv_title);
                holder = mTitle;
                // The tag holds the tile's TextView so that recycled views skip findViewById.
                convertView.setTag(holder);
            } else {
                holder = (TextView) convertView.getTag();
            }
            CustomItemChoosenEntity item = getItem(position);
            // A null item leaves the recycled tile's previous text in place.
            if(item != null){
                holder.setText(item.getText());
            }
            return convertView;
        }
    }

}

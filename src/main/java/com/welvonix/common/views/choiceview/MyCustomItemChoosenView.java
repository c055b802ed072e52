/*
 * A vertical layout that inflates a title TextView and a GridView and shows one
 * CustomItemChoosenEntity text per grid cell through a private adapter. Click and long-click
 * listeners are passed straight to the grid, so the positions they receive are indices into the
 * list last given to setDataList. The grid height is set through ViewUtil from the column count
 * and maxRow whenever setNumColumns runs, so maxRow must be set before that call.
 * setGridViewMaxHeight can then only lower that height.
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
 * Desc: 自定义一个选择Item的二级弹窗
 */
public class MyCustomItemChoosenView extends LinearLayout {

    private View mChoosenView;
    private GridView mGVCityChoosenGridview;
    private TextView mTitle;
    private GridViewAdapter mGridViewAdapter;
    /**
     * -1 means unset; it is read only when setNumColumns passes it to ViewUtil.
     */
    private int maxRow = -1;

    public MyCustomItemChoosenView(Context context) {
        super(context);
        initView();
    }

    public MyCustomItemChoosenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyCustomItemChoosenView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setOrientation(LinearLayout.VERTICAL);
        // Attaching to this view puts the inflated children inside this LinearLayout, so the
        // findViewById calls below find them.
        inflater.inflate(R.layout.custom_item_choosen_view,
                MyCustomItemChoosenView.this, true);

        mGVCityChoosenGridview = (GridView) findViewById(R.id.gv_item_choosen_gridview);
        mTitle = (TextView) findViewById(R.id.tv_item_choosen_title);

        mGridViewAdapter = new GridViewAdapter(getContext());
        mGVCityChoosenGridview.setAdapter(mGridViewAdapter);
    }

    public int getMaxRow() {
        return maxRow;
    }

    public void setMaxRow(int maxRow) {
        this.maxRow = maxRow;
    }

    /**
     * 设置GridView的最大高度，小于此高度的时候有多大控件就是多大，大于此高度的时候GridView的高度就是此高度
     *
     * @param maxHeight
     */
    public void setGridViewMaxHeight(int maxHeight) {
        // Only a larger explicit height is reduced. For example, 800 with a maximum of 600 becomes
        // 600, and 400 stays 400. The negative WRAP_CONTENT and MATCH_PARENT values are never
        // greater, so they stay as they are.
        ViewGroup.LayoutParams params = mGVCityChoosenGridview.getLayoutParams();
        if (params.height > maxHeight) {
            params.height = maxHeight;
        }
        mGVCityChoosenGridview.setLayoutParams(params);
        mGVCityChoosenGridview.invalidate();
    }

    /**
     * 设置GVCityChoosenGridview的ItemClick监听
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mGVCityChoosenGridview.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 设置GVCityChoosenGridview的ItemLongClick监听
     *
     * @param onItemLongClickListener
     */
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        mGVCityChoosenGridview.setOnItemLongClickListener(onItemLongClickListener);
    }

    /**
     * 设置要显示的数据列表
     *
     * @param dataList
     */
    public void setDataList(List<? extends CustomItemChoosenEntity> dataList) {
        // Null keeps the current items. The adapter copies the references into its own list, so
        // later changes to the caller's list show only after the next call.
        if (dataList != null) {
            mGridViewAdapter.setDataList(dataList);
        }
    }

    /**
     * 设置二级窗口的标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // A null title is shown as empty text.
        if (title == null) {
            title = "";
        }
        mTitle.setText(title);
    }

    /**
     * 设置GridView的列数
     *
     * @param count
     */
    public void setNumColumns(int count) {
        mGVCityChoosenGridview.setNumColumns(count);
        // The column count is set before the height is computed, and both count and maxRow are
        // passed to ViewUtil.
        ViewUtil.setGridViewHeightBasedOnChildren(mGVCityChoosenGridview, count, maxRow);
    }

    /**
     * 隐藏标题
     */
    public void hiddenTitle() {
        if (mTitle != null) {
            mTitle.setVisibility(View.GONE);
        }
    }

    private static class GridViewAdapter extends BaseAdapter {

        /**
         * The adapter's own copy, refilled by setDataList.
         */
        List<CustomItemChoosenEntity> dataList = new ArrayList<CustomItemChoosenEntity>();
        LayoutInflater mInflater;

        public GridViewAdapter(Context pContext) {
            mInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setDataList(List<? extends CustomItemChoosenEntity> list) {
            dataList.clear();
            if (list != null)
                dataList.addAll(list);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.dataList.size();
        }

        @Override
        public CustomItemChoosenEntity getItem(int position) {
            // Out-of-range positions return null. getView then leaves a recycled cell's old text
            // in place.
            if (position >= 0 && position < getCount())
                return this.dataList.get(position);
            else
                return null;
        }

        @Override
        public long getItemId(int position) {
            // Every id is 0, so the id argument passed to the item listeners carries no
            // information; position identifies the item.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView title;
            // The TextView is stored as the tag, so recycled cells reuse it without another
            // lookup.
            if (convertView == null)
            {
                convertView = mInflater.inflate(R.layout.custom_grid_item, parent, false);
                title = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(title);
            }
            else
            {
                title = (TextView) convertView.getTag();
            }

            CustomItemChoosenEntity item = getItem(position);
            if (item != null) {
                title.setText(item.getText());
            }
            return convertView;
        }
    }
}

/*
 * Adapter base that stores the context and the list, counts rows from the list, and routes each
 * getView call to a subclass method that receives the row's item.
 */
package com.welvonix.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter whose subclass builds each row itself from the row's bean.
 */
public abstract class BaseCommAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;

    public BaseCommAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows nothing instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // Has no null or range check; the list view calls it only for positions below getCount.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passes convertView on, so subclasses can reuse recycled rows.
        return getView(getItem(position), convertView, position);
    }

    public abstract View getView(T data, View convertView, int position);
}

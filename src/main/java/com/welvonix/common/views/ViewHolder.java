/*
 * Caches the child views of one inflated list row so adapters avoid repeated findViewById calls.
 * get either inflates a new row, which stores this holder as its tag, or reuses the holder found
 * on a recycled convertView and updates its position. getView looks up each id once and keeps the
 * result in a SparseArray. The setters all go through getView and return this so calls can be
 * chained. Two untyped slots let callers attach extra objects to a row.
 */
package com.welvonix.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ViewHolder {
    /**
     * Maps view id to child view and is filled lazily by getView.
     */
    private final SparseArray<View> mViews;
    private View mConvertView;
    private int mPosition;
    private Object attached;

    private Object attachedHolder;

    protected ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<>();
        // attachToRoot is false, so the parent supplies layout params but the list itself adds the
        // row.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the row is recycled.
        mConvertView.setTag(this);
    }


    /**
     * 拿到一个ViewHolder对象
     *
     * @param context
     * @param convertView
     * @param parent
     * @param layoutId
     * @param position
     * @return
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent,
                                 int layoutId, int position) {
        // A recycled convertView must have been created here, because its tag is cast straight to
        // ViewHolder.
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A reused holder still has its previous row's position, so it must be refreshed here.
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 通过控件的Id获取对于的控件，如果没有则加入mViews
     *
     * @param viewId
     * @return
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // Only the first request for an id searches the row; the cast to T is unchecked, so asking
        // for the wrong type fails where the result is assigned.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 为TextView设置字符串
     *
     * @param viewId
     * @param text
     * @return
     */
    public ViewHolder setText(int viewId, CharSequence text) {
        // null, empty or the literal "null" all become empty, so missing data shows a blank
        // instead of the word null.
        if(text == null || "".equals(text) || "null".equals(text)){
            text = "";
        }
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int colorRes){
        // Ids of zero or below are skipped and keep the current colour; color resource ids are
        // positive, so 0 serves as "none".
        if(colorRes > 0){
            TextView view = getView(viewId);
            view.setTextColor(view.getResources().getColor(colorRes));
        }
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color){
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /**
     * 为ImageView设置图片
     *
     * @param viewId
     * @param drawableId
     * @return
     */
    public ViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    /**
     * 为ImageView设置图片
     *
     * @param viewId
     * @param bm
     * @return
     */
    public ViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    /**
     * 为ImageView设置图片
     *
     * @param viewId
     * @param UrlPath
     * @return
     */
    public ViewHolder setImageByUrl(int viewId, String UrlPath) {
        // Loading is handed to the ImageLoader singleton, which needs to have been initialised and
        // fills the image when the load finishes.
        ImageLoader.getInstance().displayImage(UrlPath, (ImageView) getView(viewId));
        return this;
    }

    public ViewHolder setImageByUrl(int viewId, String UrlPath,DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(UrlPath, (ImageView) getView(viewId),options);
        return this;
    }
    public int getPosition(){
    	return mPosition;
	}

    /**
     * Unchecked cast: the caller chooses T, and a mismatch shows up at the caller's assignment.
     */
    public <T> T getAttached() {
        return (T) attached;
    }

    public <T> void setAttached(T attached) {
        this.attached = attached;
    }

    public Object getAttachedHolder() {
        return attachedHolder;
    }

    public void setAttachedHolder(Object attachedHolder) {
        this.attachedHolder = attachedHolder;
    }
}

/*
 * Builds a drop-down popup menu from a list of PopBean items. The constructor inflates one row per
 * item, stores each bean as its row's tag, sizes the window to the measured content and then
 * registers the dismiss listener. setListener must run after initPop, because it needs the window
 * that initPop creates. Clicking a row dismisses the popup and passes that row's bean to
 * PopCallBack.onClick, and every dismissal calls onHidden.
 */
package com.welvonix.common.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvonix.common.R;
import com.welvonix.common.adapter.CommonBaseAdapter;
import com.welvonix.common.data.PopBean;

import java.util.List;

public class PopWindowView {
    /**
     * This field is set to null after an item click, and from then on showPop does nothing.
     */
    public PopupWindow mPopupWindow;
    private Context mContext;
    private PopCallBack mPopCallBack;
    private List<PopBean> mDatas;
    private LinearLayout mLayout;
    public PopWindowView(Context context, List<PopBean> datas, PopCallBack popCallBack) {
        mContext = context;
        mPopCallBack = popCallBack;
        mDatas = datas;
        initPop();
        setListener();
    }

    private void initPop() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_pop, null);
        mLayout = (LinearLayout) contentView.findViewById(R.id.popContent);
        // An empty list gives a popup with no rows. Each row's tag holds its bean, so the click
        // handler finds the bean without an index.
        for (PopBean b : mDatas) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_pop_item, null);
            itemView.setTag(b);
            TextView tv = (TextView) itemView.findViewById(R.id.pop_tv_text);
            tv.setText(b.getName());
            mLayout.addView(itemView);
            setItemClickListener(itemView);
        }

        // UNSPECIFIED specs measure the content at its natural size, and the window takes that
        // width and height once, here.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setHeight(contentView.getMeasuredHeight());
        mPopupWindow.setWidth(contentView.getMeasuredWidth());
        // The background drawable, focusable and outside-touchable settings together let a touch
        // outside the popup or the back key dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.update();
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
    }

    /**
     * Anchors the popup below the given view. It does nothing once an item click has cleared the
     * window, so a new PopWindowView is needed to show the menu again.
     */
    public void showPop(View view) {
        if(view!=null&&mPopupWindow!=null)
            mPopupWindow.showAsDropDown(view);
    }


    /**
     * Must run after initPop, or mPopupWindow is still null.
     */
    public void setListener() {
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mPopCallBack != null)
                    mPopCallBack.onHidden();
            }
        });
    }

    public void setItemClickListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The popup is dismissed before the click is reported, so the dismiss listener's
                // onHidden also fires on this path.
                hiddenPop();
                if (mPopCallBack != null) {
                    mPopCallBack.onClick((PopBean) v.getTag());
                }
            }
        });
    }

    /**
     * The null check makes repeated calls harmless, but clearing the field leaves this instance
     * unable to show again.
     */
    private void hiddenPop() {
        if(mPopupWindow!=null){
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    class MyAdapter extends CommonBaseAdapter<PopBean> {
        public MyAdapter(Context context, List<PopBean> mData, int layoutId) {
            super(context, mData, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, PopBean s) {
            holder.setText(R.id.pop_tv_text, s.getName());
        }
    }

    /**
     * onClick receives the tapped row's bean; onHidden runs on every dismissal.
     */
    public interface PopCallBack {
        void onClick(PopBean name);

        void onHidden();
    }
}

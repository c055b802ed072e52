/*
 * Shows a drop-down list of up to four text options under an anchor view and reports the tapped
 * option to a caller-supplied callback. The integer mode fixed in the constructor decides two
 * things: the labels and visibility that showPopView applies, and the code and text that onClick
 * passes to PopCallBack.search. showPopView must run before any click can happen, because it
 * stores the callback, inflates the layout and registers this object as the click listener of all
 * four options. Every click dismisses the popup, including one that matches no case.
 */
package com.welvonix.apptg.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvonix.apptg.R;

public class SearchPopupWindowView implements View.OnClickListener {
    public PopupWindow popupWindow;
    private PopCallBack popCallBack;
    private TextView mTextView1,mTextView2,mTextView3,mTextView4;
    private View mLine2,mLine3;
    /**
     * Mode picked by the caller, with 1 to 6 handled. For any other value the labels keep their
     * layout text, and only the fourth option reports anything, as (-1, "不限").
     */
    private int type;
    public SearchPopupWindowView(int type) {
        this.type = type;
    }
    public interface PopCallBack {
        public void search(int type,String name);
    }
    /**
     * Each call inflates a fresh layout and replaces popupWindow and the option fields, so only
     * the most recent popup is dismissed by hiddenPop.
     */
    public void showPopView(View anchorView, Context context, PopCallBack popCallBack) {
        this.popCallBack = popCallBack;
        //加载弹出框的布局
        View view = LayoutInflater.from(context).inflate(R.layout.pop_jiage, null);
        mTextView1 = view.findViewById(R.id.pop1Tv);
        setListener(mTextView1);
        mTextView2 = view.findViewById(R.id.pop2Tv);
        setListener(mTextView2);
        mTextView3 = view.findViewById(R.id.pop3Tv);
        setListener(mTextView3);
        mTextView4 = view.findViewById(R.id.pop4Tv);
        mLine3 = view.findViewById(R.id.lin3);
        mLine2 = view.findViewById(R.id.lin2);
        setListener(mTextView4);
        //设置宽高
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置点击popupwindow外屏幕其它地方消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Labels and visibility are changed after the window is shown; this still takes effect
        // because the window displays this same inflated view.
        popupWindow.showAsDropDown(anchorView);
        // Mode 1 changes only the third label. The first two keep their layout text, while onClick
        // still reports codes 1 and 2 for them.
        if(type==1){
            mTextView3.setVisibility(View.VISIBLE);
            mTextView3.setText("不限");
        }
        if(type==2){
            mTextView1.setText("安卓系统");
            mTextView2.setText("IOS系统");
            mTextView3.setText("PC系统");
            mTextView3.setVisibility(View.VISIBLE);
            mTextView4.setText("不限");
            mTextView4.setVisibility(View.VISIBLE);
            mLine3.setVisibility(View.VISIBLE);
            mLine2.setVisibility(View.VISIBLE);
        }
        if(type==3){
            mTextView1.setText("日结");
            mTextView2.setText("周结");
            mTextView3.setText("月结");
            mTextView3.setVisibility(View.VISIBLE);
            mTextView4.setText("不限");
            mTextView4.setVisibility(View.VISIBLE);
            mLine3.setVisibility(View.VISIBLE);
            mLine2.setVisibility(View.VISIBLE);
        }
        if(type==4){
            mTextView1.setText("用户");
            mTextView2.setText("关注");
            mTextView3.setText("聊天");
            mTextView3.setVisibility(View.VISIBLE);
            mTextView4.setText("举报");
            mTextView4.setVisibility(View.VISIBLE);
            mLine3.setVisibility(View.VISIBLE);
            mLine2.setVisibility(View.VISIBLE);
        }
        // Mode 5 shows three options and leaves the fourth option and mLine3 as the layout has
        // them.
        if(type==5){
            mTextView1.setText("拨打电话");
            mLine2.setVisibility(View.VISIBLE);
            mTextView2.setText("联系qq");
            mTextView3.setText("留言");
            mTextView3.setVisibility(View.VISIBLE);
        }
        if(type==6){
            mTextView1.setText("回复");
            mLine2.setVisibility(View.VISIBLE);
            mTextView2.setText("删除");
            // Mode 6 hides the third option, which leaves two choices, so its pop3Tv branch below
            // never needs a case.
            mTextView3.setVisibility(View.GONE);
        }
    }
    private void setListener(View tv) {
        tv.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Codes by mode, in option order: mode 1 gives 1, 2, -1; mode 2 gives 50 to 52; mode 3
        // gives 60 to 62; mode 4 gives 1 to 4, with empty text after the first; mode 5 gives 100
        // to 102; mode 6 gives 200 and 201. In mode 1 the third and fourth options both report -1.
        switch (v.getId()) {
            case R.id.pop1Tv:
                if(type==1){
                    popCallBack.search(1,"价格高");
                }
                if(type==2){
                    popCallBack.search(50,"系统安卓");
                }
                if(type==3){
                    popCallBack.search(60,"日结");
                }
                if(type==4){
                    popCallBack.search(1,"用户");
                }
                if(type==5){
                    popCallBack.search(100,"拨打电话");
                }
                if(type==6){
                    popCallBack.search(200,"回复");
                }

                break;
            case R.id.pop2Tv:
                if(type==1){
                    popCallBack.search(2,"价格低");
                }
                if(type==2){
                    popCallBack.search(51,"系统IOS");
                }
                if(type==3){
                    popCallBack.search(61,"周结");
                }
                if(type==4){
                    popCallBack.search(2,"");
                }
                if(type==5){
                    popCallBack.search(101,"联系qq");
                }
                if(type==6){
                    popCallBack.search(201,"删除");
                }
                break;
            case R.id.pop3Tv:
                Log.d("hck","pop3Tvpop3Tvpop3Tv");
                if(type==1){
                    popCallBack.search(-1,"价格不限");
                }
                if(type==2){
                    popCallBack.search(52,"系统PC");
                }
                if(type==3){
                    popCallBack.search(62,"月结");
                }
                if(type==4){
                    popCallBack.search(3,"");
                }
                if(type==5){
                    popCallBack.search(102,"留言");
                }
                break;
            // Every mode except 4 lands in the else branch, so in modes 2 and 3 this reports -1
            // together with a generic label.
            case R.id.pop4Tv:
                if(type==4){
                    popCallBack.search(4,"");
                }else{
                    popCallBack.search(-1,"不限");
                }
                break;
            default:
                break;
        }
        // Dismissal runs after the switch, so the popup closes even when no search call was made.
        hiddenPop();
    }
    private void hiddenPop() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}

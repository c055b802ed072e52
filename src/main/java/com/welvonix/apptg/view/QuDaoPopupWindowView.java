/*
 * Shows a drop-down of up to seven options under an anchor view and fills their labels by type. On
 * a tap it dismisses itself and reports a numeric code along with the tapped label. showPopView
 * stores type and onClick reads it later, so the labels and the codes both depend on the same
 * value. Type 1 shows seven range labels, type 2 shows four ranges plus an unlimited entry, and
 * any other type shows four channel kinds plus an unlimited entry.
 */
package com.welvonix.apptg.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvonix.apptg.R;

public class QuDaoPopupWindowView implements View.OnClickListener {
    public PopupWindow popupWindow;
    private PopCallBack popCallBack;
    private TextView mTextView1,mTextView2,mTextView3,mTextView4,mTextView5,mTextView6,mTextView7;
    /**
     * Set on each showPopView call. onClick uses 0 to pick the channel codes and any other value
     * to pick the codes that start at 100.
     */
    private int type;
    public void showPopView(View view, Context context, PopCallBack popCallBack, int type) {
        this.type=type;
        this.popCallBack=popCallBack;
        View parentView = LayoutInflater.from(context).inflate(R.layout.pop_qd, null);
        mTextView1 = parentView.findViewById(R.id.qd1);
        setListener(mTextView1);
        mTextView2 = parentView.findViewById(R.id.qd2);
        setListener(mTextView2);
        mTextView3 = parentView.findViewById(R.id.qd3);
        setListener(mTextView3);
        mTextView4 = parentView.findViewById(R.id.qd4);
        setListener(mTextView4);
        mTextView5 = parentView.findViewById(R.id.qd5);
        setListener(mTextView5);
        mTextView6 = parentView.findViewById(R.id.qd6);
        setListener(mTextView6);
        mTextView7 = parentView.findViewById(R.id.qd7);
        setListener(mTextView7);
        popupWindow = new PopupWindow(parentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view);
        // Hidden rows keep their listeners but cannot be tapped, so type 2 never reaches qd5 or
        // qd6 and the channel list never reaches qd6 or qd7.
        if(type==1) {
            mTextView1.setText("500");
            mTextView2.setText("1000");
            mTextView3.setText("500-1500");
            mTextView4.setText("1500-3500");
            mTextView5.setText("3500-6500");
            mTextView6.setText("6500-99999");
            mTextView7.setText("100000以上");
        }else if(type==2) {
            mTextView1.setText("0-500");
            mTextView2.setText("500-5000");
            mTextView3.setText("5000-10000");
            mTextView4.setText("10000以上");
            mTextView7.setText("量级不限");
            mTextView5.setVisibility(View.GONE);
            mTextView6.setVisibility(View.GONE);
        }else{
            mTextView1.setText("网站");
            mTextView2.setText("应用");
            mTextView3.setText("联盟");
            mTextView4.setText("地推");
            mTextView5.setText("不限");
            mTextView6.setVisibility(View.GONE);
            mTextView7.setVisibility(View.GONE);
        }
    }

    private void setListener(View parentView) {
        parentView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // With type 0, qd1 to qd4 return 1 to 4, which match the channel codes in
        // ViewUtils.getQudaoKind, and qd5 "不限" returns 5. Any other type returns 100 plus the row
        // index, so qd3 gives 102. qd7 gives 106 only for type 1 and -1 otherwise.
        int choice=0;

        switch (v.getId()) {
            case R.id.qd1:
                if(type==0)
                    choice=1;
                else
                    choice=100;
                break;
            case R.id.qd2:
                if(type==0) {
                   choice=2;
                }else {
                    choice = 101;
                }
                break;
            case R.id.qd3:
                if(type==0) {
                    choice=3;
                }else {
                    choice = 102;
                }
                break;
            case R.id.qd4:
                if(type==0) {
                    choice=4;
                }else {
                    choice = 103;
                }
                break;
            case R.id.qd5:
                if(type==0) {
                    choice=5;
                }else {
                    choice = 104;
                }
                break;
            case R.id.qd6:
                if(type==0) {
                    choice=6;
                }else {
                    choice = 105;
                }
                break;
            case R.id.qd7:
                if(type==0) {
                    choice=-1;
                }else if(type==1)
                    choice=106;
                else
                    choice=-1;
                break;
            default:
                choice=-1;
                break;
        }
        // Every listener is set on a TextView, so the cast holds. The label is read before the
        // popup is dismissed. popCallBack is called without a null check, so showPopView needs a
        // non-null callback.
        String s = ((TextView) v).getText().toString();
        hiddenPop();
        popCallBack.backChoice(choice,s);
    }
    private void hiddenPop() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }
    public interface PopCallBack{
        void backChoice(int choice,String s);
    }

}

/*
 * Shows a full-width reply box below an anchor view and passes non-empty text to a callback when
 * its send button is tapped. showHuiTieView must run first, because it inflates the layout, stores
 * the text field and callback that onClick reads, and wires the button. Each call replaces the
 * previous popup reference. The popup is not dismissed here, so callers close it through the
 * public popupWindow field.
 */
package com.welvonix.apptg.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.welvonix.apptg.R;
import com.welvonix.apptg.util.MyToast;

public class HuiTiePopupWindowView implements View.OnClickListener{
    public PopupWindow popupWindow;
    private PopCallBack popCallBack;
    private EditText mEditText;
    public void showHuiTieView(View view, Context context,PopCallBack popCallBack) {
        this.popCallBack=popCallBack;
        View parentView = LayoutInflater.from(context).inflate(R.layout.view_huitie, null);
        mEditText = parentView.findViewById(R.id.tiezi_huifu);
        popupWindow = new PopupWindow(parentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets taps outside close the popup,
        // and focusable lets the text field take keyboard input.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view);
        setListener(parentView);
    }

    private void setListener(View parentView) {
        parentView.findViewById(R.id.tiezi_xiangxi_hufu_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tiezi_xiangxi_hufu_btn){
            String s=mEditText.getText().toString();
            if(TextUtils.isEmpty(s)){
                MyToast.showCustomerToast("评论不能为空");
            }else{
                if(popCallBack!=null)
                    popCallBack.HuiTie(s);
            }
        }
    }

    public interface PopCallBack {
        void HuiTie(String s);
    }
}

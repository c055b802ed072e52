/*
 * A compound search bar that inflates the search layout into this LinearLayout and finds the input
 * field and its inner container. It maps the keyboard's search action to a call that sends the
 * current text to an OnSearchListenter. initView or setListenter supply the listener, and initView
 * also sets the hint. Until a listener is set, the search key is still consumed and nothing is
 * reported. The margin and padding helpers work on the inner container, not on this view.
 */
package com.welvonix.common.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonix.common.R;

public class SearchView extends LinearLayout {
    private EditText editText;
    /**
     * May be null; search presses are then swallowed without a callback.
     */
    private OnSearchListenter listenter;
    private Context context;
    private LinearLayout mainView;

    public SearchView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Needs init to have run, which both constructors do; a later call replaces both the hint and
     * the listener.
     */
    public void initView(String hint, OnSearchListenter listenter) {
        this.listenter = listenter;
        editText.setHint(hint);
    }

    /**
     * Returns the raw text, untrimmed, and an empty string when nothing was typed.
     */
    public String getInputKey(){
        return editText.getText().toString();
    }

    public void setListenter(OnSearchListenter listenter) {
        this.listenter = listenter;
    }

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    /**
     * Changes the container's existing params object in place without calling setLayoutParams or
     * requestLayout; the cast needs that object to be LinearLayout params.
     */
    public void setMargs(int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainView.getLayoutParams();
        layoutParams.setMargins(left, top, right, bottom);
    }

    public void setMargs(int margin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainView.getLayoutParams();
        layoutParams.setMargins(margin, margin, margin, margin);
    }

    public void setPading(int padding) {
        mainView.setPadding(padding,padding,padding,padding);
    }

    /**
     * Both constructors end here, and this sets the context field even on the one-argument path.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_search, this);
        editText = (EditText) findViewById(R.id.searchPlanEd);
        mainView = (LinearLayout) findViewById(R.id.mainView);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed with true; any other action
                // returns false so the field's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Reads the field at the moment of the key press, so an empty query is passed
                    // on as an empty string.
                    String s = editText.getText().toString();
                    if (listenter != null) {
                        listenter.search(s);
                    }
                    return true;
                }
                return false;
            }
        });
    }


    public interface OnSearchListenter {
        void search(String key);
    }
}

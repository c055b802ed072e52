/*
 * Inflates a user-agreement layout into itself and turns two fixed character ranges of a string
 * resource into coloured, tappable links. It forwards the two link taps and the agree and disagree
 * buttons to a single listener as the codes 1 to 4. initView runs from both constructors, and
 * every handler calls the listener directly. So setOnBtnClickListener must be called before the
 * user can tap anything.
 */
package com.welvonix.apptg.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonix.apptg.R;

public class ShowUserAgreementView extends LinearLayout {
    private Context context;
    private TextView agreeTv;
    public static final int ARGEE_TEXT_CLICK = 1,SECRET_TEXT_CLICK = 2,ARGEE_BTN_CLICK = 3,NOT_ARGEE_BTN_CLICK = 4;
    /**
     * Offsets into R.string.user_arg_content, each with an exclusive end: indices 8 to 13 form the
     * first link and 15 to 20 the second. If the string is shorter than 21 characters, setSpan
     * throws IndexOutOfBoundsException.
     */
    private static final int START_AG = 8,END_AG = 14,START_SECRET = 15,END_SECRET=21;
    private OnBtnClickListener listener;

    public ShowUserAgreementView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ShowUserAgreementView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void setOnBtnClickListener(OnBtnClickListener listener){
        this.listener = listener;
    }

    /**
     * Public, but calling it again inflates a second copy of the layout into this view.
     */
    public void initView(){
        LayoutInflater.from(context).inflate(R.layout.view_show_user_agreement,this);
        agreeTv = findViewById(R.id.contentTv);
        String value = getResources().getString(R.string.user_arg_content);
        SpannableString spannedString = new SpannableString(value);

        ForegroundColorSpan agStart = new ForegroundColorSpan(context.getResources().getColor(R.color.title_color));
        ForegroundColorSpan secretStart = new ForegroundColorSpan(context.getResources().getColor(R.color.title_color));

        UnderlineSpan underlineSpan1 = new UnderlineSpan();
        UnderlineSpan underlineSpan2 = new UnderlineSpan();

        ClickableSpan agreementCs = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                listener.onClick(ARGEE_TEXT_CLICK);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super is not called, so ClickableSpan's default link colour and underline are
                // skipped. The colour is set here, and the underline comes from the separate
                // UnderlineSpan.
                ds.setColor(getResources().getColor(R.color.title_color));
            }
        };

        ClickableSpan secreCs = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                listener.onClick(SECRET_TEXT_CLICK);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.title_color));
            }
        };

        findViewById(R.id.agreeBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(ARGEE_BTN_CLICK);
            }
        });

        findViewById(R.id.notAgreeBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(NOT_ARGEE_BTN_CLICK);
            }
        });

        spannedString.setSpan(agStart, START_AG, END_AG, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The underline covers a range one character narrower at each end than the link. For the
        // first link that is indices 9 to 12, so the first and last characters are coloured and
        // tappable but not underlined.
        spannedString.setSpan(underlineSpan1, START_AG+1, END_AG-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedString.setSpan(agreementCs, START_AG, END_AG, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannedString.setSpan(secretStart, START_SECRET, END_SECRET, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedString.setSpan(underlineSpan2, START_SECRET+1, END_SECRET-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedString.setSpan(secreCs, START_SECRET, END_SECRET, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpans. The
        // transparent highlight colour removes the background flash when a link is pressed.
        agreeTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreeTv.setText(spannedString);
        agreeTv.setHighlightColor(getResources().getColor(R.color.transparent));

    }

    public interface OnBtnClickListener{
        void onClick(int type);
    }
}

/*
 * A LinearLayout with only the two standard constructors, so it can be built in code or inflated
 * from XML; it adds no behaviour of its own.
 */
package com.welvonix.apptg.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShareView extends LinearLayout {

    public ShareView(Context context){
        super(context);
    }
    public ShareView(Context context,@Nullable AttributeSet attrs){
        super(context,attrs);
    }
}

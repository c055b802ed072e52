/*
 * Tests only the newly inserted text against a regex, not the field's resulting content. With
 * mExpectMatch true, it keeps matching insertions and blanks the rest; false inverts this.
 */
package com.welvonix.common.fillter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class RegexInputFilter implements InputFilter {
    Pattern enterPattern = null;
    boolean mExpectMatch = true;

    public RegexInputFilter(String pattern,boolean isExpectMatch) {
        enterPattern = Pattern.compile(pattern);
        mExpectMatch = isExpectMatch;
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if(enterPattern != null){
            //正则验证
            if (enterPattern.matcher(source).matches()) {
                if (mExpectMatch) {
                    return source;
                }else{
                    return "";
                }
            }else{
                if (mExpectMatch) {
                    return "";
                }else{
                    return source;
                }
            }
        }else{
            return source;
        }
    }

}

/*
 * Predicts the field's full text after an edit and lets the edit through only when that text
 * matches the pattern or a subclass's accept allows it. Otherwise it returns "" to drop the typed
 * text.
 */
package com.welvonix.common.fillter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class RegexResultFilter implements InputFilter {
    protected final Pattern enterPattern;

    public RegexResultFilter(String pattern) {
        enterPattern = Pattern.compile(pattern);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (enterPattern != null) {
            //dest是原内容
            //source是正在加入的内容
            //1.最后预测的结果
            StringBuilder builder = new StringBuilder();
            //1.1输入：光标前内容 + 新内容 + 被替换部分之后的内容
            if (end > 0) {
                // For insertion or replacement: text before the cursor, the new text, then the
                // text after the replaced range. For example, dest "12.3" with dstart = dend = 4
                // and "4" typed gives "12.34".
                builder.append(dest.subSequence(0, dstart));
                builder.append(source);
                builder.append(dest.subSequence(dend, dest.length()));
            }
            //1.2删除：去掉被删除的部分
            else {
                // A deletion has end 0; dropping dest's dstart to dend range from "12.34" with
                // range 4 to 5 leaves "12.3".
                builder.append(dest.subSequence(0, dstart));
                builder.append(dest.subSequence(dend, dest.length()));
            }
            String s = builder.toString();
            System.out.println("预计结果: " + builder.toString());
            // match is tried first; accept is consulted only when the predicted text fails the
            // pattern.
            if (match(source, start, end, s) || accept(source, start, end, dest, dstart, dend, s)) {
                return source;
            } else {
                return "";    //不予通过
            }
        } else {
            return source;
        }
    }

    /**
     * 默认匹配模式
     * @param source 正在输入的内容
     * @param start 输入内容的起始位置
     * @param end 输入内容的结束位置
     * @param s 最后合并的字符串
     * @return
     */
    protected boolean match(CharSequence source, int start, int end, String s) {
        return enterPattern.matcher(s).matches();
    }

    /**
     * 默认不额外接受任何情况
     * @param source 正在输入的内容
     * @param start 输入内容的起始位置
     * @param end 输入内容的结束位置
     * @param s 最后合并的字符串
     * @return
     */
    protected boolean accept(CharSequence source, int start, int end, Spanned dest, int dstart, int dend, String s) {
        // Subclasses override this to allow texts the pattern rejects, for example partial input
        // during typing; it receives dest and the range as well as the predicted text.
        return false;
    }
}

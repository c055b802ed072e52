/*
 * Android input filter that keeps or drops each inserted chunk of text, depending on whether the
 * chunk wholly matches a regex and whether the caller expects it to match.
 */
package com.welvonix.apptg.data;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexInputFilter implements InputFilter {
	Pattern enterPattern = null;
	boolean mExpectMatch = true;

	public RegexInputFilter(String pattern, boolean expectMatch) {
		enterPattern = Pattern.compile(pattern);
		mExpectMatch = expectMatch;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {

		if (null != enterPattern) {
			// Tests the whole source with matches(), ignoring start, end and the existing text in
			// dest. Returning an empty string discards the insertion and returning source keeps
			// it. With REGEX_INSURANCE_NUMBER and true, ab1 is kept and a b is dropped.
			Matcher matcher = enterPattern.matcher(source);

			if (matcher.matches()) {
				if (mExpectMatch) {
					return source;
				}
				return "";

			}
			if (mExpectMatch) {
				return "";

			}else{
				return source;
			}

		} else {
			return source;
		}
	}
}

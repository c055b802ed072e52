/*
 * Provides ready-made InputFilter arrays for text fields, each pairing a RegexInputFilter applied
 * to every insertion with a LengthFilter capping total length at 15, 18 or 20 characters.
 */
package com.welvonix.common.fillter;

import android.text.InputFilter;

public class RegexFilters {

    /* 用户账号 */
    public static final InputFilter[] userAcunt = {new RegexInputFilter("^[A-Za-z0-9]+$", true),
            new InputFilter.LengthFilter(15)};
    /* 身份证 */
    public static final InputFilter[] IDCardInputFilter = {new RegexInputFilter(RegexConstant.IDCard_Character, true),
            new InputFilter.LengthFilter(18)};
    public static final InputFilter[] NameFilter = {new InputFilter.LengthFilter(20),
            new RegexInputFilter(RegexConstant.REGEX_ZH_NB_EN, true)};

    public static final String ANY = "不限";
}

/*
 * Tests the input filters and patterns in RegexFilters and RegexConstant by typing into a
 * Robolectric EditText one append at a time, so each chunk passes through the installed
 * InputFilter array as keyboard input would. The account, ID-card and name filter arrays are
 * checked for which characters they keep and where they cap the length. A rejecting
 * RegexInputFilter and a RegexResultFilter that judges the whole text are checked separately.
 * Finally, the named patterns and the NumberHelper extractors are matched against sample strings.
 */
package com.welvonix.common.fillter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class RegexFiltersTest {

    @Test
    public void accountFieldTakesLettersAndDigitsUpToFifteen() {
        EditText account = new EditText(RuntimeEnvironment.getApplication());
        // Worked case: "abc12" is kept, while "_" and "中" are dropped whole. Of the 16-character
        // last chunk only ten characters fit, which gives the 15-character result.
        account.setFilters(RegexFilters.userAcunt);
        account.append("abc12");
        account.append("_");
        account.append("中");
        account.append("XYZ7890123456789");
        assertEquals("abc12XYZ7890123", account.getText().toString());
    }

    /**
     * Builds a new field per call and appends each chunk separately, so every chunk is filtered
     * against the text built so far. Returns whatever survived.
     */
    private static String typed(InputFilter[] filters, String... chunks) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(filters);
        for (String chunk : chunks) {
            field.append(chunk);
        }
        return field.getText().toString();
    }

    @Test
    public void idCardAndNameFieldsKeepTheirCharactersAndLength() {
        // "a" is refused. The 18 characters of "110105" plus "19491231002X" fill the field, so the
        // trailing "9" is refused.
        assertEquals("11010519491231002X", typed(RegexFilters.IDCardInputFilter, "110105", "a", "19491231002X", "9"));
        // The middle dot and the trailing space are dropped, while Chinese characters, Latin
        // letters and digits stay.
        assertEquals("张三Li3", typed(RegexFilters.NameFilter, "张三", "·", "Li3", " "));
        // Twenty Chinese characters reach the cap, so the 21st is refused and the length stays 20.
        assertEquals(20, typed(RegexFilters.NameFilter, "一二三四五六七八九十", "一二三四五六七八九十", "多").length());
    }

    @Test
    public void aRejectingFilterDropsMatchesAndAResultFilterJudgesTheWholeText() {
        // With false, text matching ChinesWord is rejected: "中文" is dropped and the chunks around
        // it are kept.
        assertEquals("ab1", typed(new InputFilter[]{new RegexInputFilter(RegexConstant.ChinesWord, false)}, "ab", "中文", "1"));

        EditText money = new EditText(RuntimeEnvironment.getApplication());
        money.setFilters(new InputFilter[]{new RegexResultFilter(RegexConstant.MAX_MONEY_VALUE_22)});
        // Traced from the assertion: "3" after "12" is refused, "." is kept, "456" after the dot
        // is refused, "4" and "5" are kept, and a third decimal "6" is refused.
        for (String chunk : new String[]{"12", "3", ".", "456", "4", "5", "6"}) {
            money.append(chunk);
        }
        assertEquals("12.45", money.getText().toString());
        // A deletion whose resulting text still matches goes through.
        money.getText().delete(0, 1);
        assertEquals("2.45", money.getText().toString());
    }

    @Test
    public void patternsMatchWhatTheyName() {
        // The phone pattern rejects a number starting "12". The ID pattern accepts a lowercase "x"
        // check character and rejects 16 digits. The URL pattern accepts an uppercase scheme.
        assertTrue(RegexConstant.match(RegexConstant.Phone_RegexPattern, "13812345678"));
        assertFalse(RegexConstant.match(RegexConstant.Phone_RegexPattern, "12812345678"));
        assertTrue(RegexConstant.match(RegexConstant.idCardUpperPattern, "11010519491231002x"));
        assertFalse(RegexConstant.match(RegexConstant.idCardUpperPattern, "1101051949123100"));
        assertTrue(RegexConstant.match(RegexConstant.URL_RegexPattern, "HTTPS://a.example"));
        assertTrue(RegexConstant.match(RegexConstant.DoubleDotRegexPattern, "a..b"));
        assertTrue(Pattern.matches(RegexConstant.LICENSE_PLATE, "京A12345"));
        // Pattern.matches needs the whole string to match, so QUETO_Regex accepts curly or
        // straight quotes anywhere in the text but rejects text with none.
        for (String quoted : new String[]{"他说\u2018好", "好\u2019", "\u201c好\u201d", "'好'", "\"好"}) {
            assertTrue(quoted, Pattern.matches(RegexConstant.QUETO_Regex, quoted));
        }
        assertFalse(Pattern.matches(RegexConstant.QUETO_Regex, "没有引号"));
        // NumberHelper splits "7.5km" into its number and its unit, and getNumberFromString pulls
        // the number out of surrounding text.
        assertEquals("7.5", RegexConstant.NumberHelper.defaultNumberFrom("7.5km"));
        assertEquals("km", RegexConstant.NumberHelper.defaultUnitFrom("7.5km"));
        assertEquals("12.5", RegexConstant.NumberHelper.getNumberFromString("约12.5元"));
    }
}

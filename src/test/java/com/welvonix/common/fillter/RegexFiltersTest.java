package com.welvonix.common.fillter;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegexFiltersTest {

    @Test
    public void accountFieldTakesLettersAndDigitsUpToFifteen() {
        EditText account = new EditText(RuntimeEnvironment.getApplication());
        account.setFilters(RegexFilters.userAcunt);
        account.append("abc12");
        account.append("_");
        account.append("中");
        account.append("XYZ7890123456789");
        assertEquals("abc12XYZ7890123", account.getText().toString());
    }
}

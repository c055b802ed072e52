package com.welvonix.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvonix.common.ui.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    public static class Screen extends BaseActivity {
    }

    /**
     * Logout and password change call AppExit and then open the login screen: every screen open
     * before the exit closes, the one opened after it stays.
     */
    @Test
    public void exitClosesEveryOpenScreenButNotOneOpenedAfterIt() {
        Screen first = Robolectric.buildActivity(Screen.class).setup().get();
        Screen second = Robolectric.buildActivity(Screen.class).setup().get();

        AppManager.getAppManager().AppExit();
        Screen login = Robolectric.buildActivity(Screen.class).setup().get();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(login.isFinishing());
    }
}

/*
 * Checks the main screen's tabs, the links in the splash screen's dialog, and the new-version
 * offer. Each test builds an activity under Robolectric and inspects views, spans, dialogs and
 * started intents. Backend.start runs before each test and Backend.settle after it. assertOpens
 * and updateOffer are the shared probes for a started web page and for the update dialog.
 */
package com.welvonix.apptg.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvonix.apptg.Backend;
import com.welvonix.apptg.R;
import com.welvonix.apptg.model.cp.ui.ChanPingActivity;
import com.welvonix.apptg.ui.LoadingActivity;
import com.welvonix.apptg.ui.user.UserActivity;
import com.welvonix.apptg.ui.user.xieyi.UserXieYiActivity;
import com.welvonix.apptg.ui.user.xieyi.YingSiActivity;
import com.welvonix.common.views.CustomAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void settle() {
        Backend.settle();
    }

    @Test
    public void mainScreenShowsFiveTabsAndSwitchesOnATap() throws Exception {
        Backend.signIn("main_tabs");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] ids = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5};
        String[] labels = {"产品", "渠道", "论坛", "消息", "我的"};
        // Labels are checked in tab order, btn1 to btn5.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(labels[i], ((RadioButton) main.findViewById(ids[i])).getText().toString());
        }
        // At start, the embedded activity is the product tab's ChanPingActivity.
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof ChanPingActivity);

        // Tapping the fifth tab swaps the embedded activity for the user centre.
        main.findViewById(R.id.btn5).performClick();
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof UserActivity);
    }

    @Test
    public void agreementAndPrivacyOpenFromTheSplashDialog() {
        // The splash screen shows its dialog during setup, so the newest shown dialog is that one.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.contentTv);
        // Collects the clickable spans across the whole text. Exactly two are expected: the first
        // for the agreement, the second for privacy.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        // Each span click starts a screen whose intent assertOpens checks and consumes before the
        // next click.
        links[0].onClick(text);
        assertOpens(UserXieYiActivity.class, "file:///android_asset/user_xieyi.html");
        links[1].onClick(text);
        assertOpens(YingSiActivity.class, "file:///android_asset/yingsi.html");
    }

    /**
     * Takes the next intent started on the application and asserts its target class. It then
     * builds that screen from the intent and checks the URL its WebView loaded last. Taking the
     * intent consumes it, so calls must follow the clicks in the same order.
     */
    private static void assertOpens(Class<? extends Activity> screen, String page) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        WebView web = activity.findViewById(com.welvonix.common.R.id.webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aNewerVersionOffersTheDownload() throws Exception {
        Backend.signIn("main_update");
        // The version properties are in place before MainActivity is built, and the finally block
        // clears them so later tests in the same JVM do not see them.
        System.setProperty("server.version.code", "5");
        System.setProperty("server.version.name", "1.4");
        System.setProperty("server.version.content", "修复问题");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // The offer appears after setup, so the test waits for it. Its title joins the
            // new-version text with the name 1.4, and its message is the content property.
            Backend.waitFor("the update offer", () -> updateOffer() != null);
            Dialog offer = updateOffer();
            assertEquals("发现新版本 1.4", ((TextView) offer.findViewById(R.id.alert_title)).getText().toString());
            assertEquals("修复问题", ((TextView) offer.findViewById(R.id.alert_message)).getText().toString());
            assertEquals("立即更新", ((TextView) offer.findViewById(R.id.alert_right)).getText().toString());
        } finally {
            System.clearProperty("server.version.code");
            System.clearProperty("server.version.name");
            System.clearProperty("server.version.content");
        }
    }

    /**
     * Returns the first showing CustomAlertDialog whose title starts with the new-version text, or
     * null otherwise. This lets the same call serve both as the wait condition and as the lookup.
     */
    private static Dialog updateOffer() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CustomAlertDialog && d.isShowing()
                    && ((TextView) d.findViewById(R.id.alert_title)).getText().toString().startsWith("发现新版本")) {
                return d;
            }
        }
        return null;
    }
}

/*
 * Robolectric tests that walk the account flows screen by screen: splash and agreement, QQ and
 * WeChat sign-in, password login, registration, logout and password change. Each step clicks a
 * view, takes the next started intent and builds that activity itself, since Robolectric does not
 * launch started activities. Backend.start runs before each test; afterwards Backend.settle runs
 * and the sharesdk.user.* system properties are cleared, because tests set them to supply the
 * third-party profile. Helpers run the main looper after each click so toasts, dialogs and started
 * intents can be asserted right away.
 */
package com.welvonix.apptg.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.welvonix.apptg.Backend;
import com.welvonix.apptg.R;
import com.welvonix.apptg.bean.User;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.ui.LoadingActivity;
import com.welvonix.apptg.ui.main.MainActivity;
import com.welvonix.apptg.ui.user.RegisterActivity;
import com.welvonix.apptg.ui.user.UpdatePwdActivity;
import com.welvonix.apptg.ui.user.UserActivity;
import com.welvonix.apptg.ui.user.xieyi.UserXieYiActivity;
import com.welvonix.apptg.ui.user.xieyi.YingSiActivity;
import com.welvonix.common.utils.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Splash, agreement, sign-in, registration, password login, logout and password change. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.settle();
        // These keys match the properties set in the QQ and logout tests; clearing them keeps one
        // test's profile out of the next test.
        for (String k : new String[]{"id", "name", "icon", "gender"}) {
            System.clearProperty("sharesdk.user." + k);
        }
    }

    @Test
    public void firstRunAsksForTheAgreementAndLaterRunsDoNot() {
        // No is_first_use flag has been saved yet, so the splash shows the agreement dialog;
        // refusing it finishes the splash.
        LoadingActivity refused = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        agreementButton(R.id.notAgreeBtn).performClick();
        assertTrue(refused.isFinishing());

        // its two links: MainScreenTest.agreementAndPrivacyOpenFromTheSplashDialog
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        agreementButton(R.id.agreeBtn).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // After agreeing once, a later splash opens no dialog: the latest dialog is still the same
        // instance and the login screen follows directly.
        Dialog shown = ShadowDialog.getLatestDialog();
        splash();
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void qqSignInFromTheSplashAndTheNextStartSignsInAgain() {
        LoginActivity login = loginScreen();
        click(login, R.id.loginQQ);
        // A social sign-in before the agreement box is ticked is stopped with a dialog.
        assertEquals("请勾选同意用户协议",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_message)).getText().toString());
        click(login, R.id.agreeBtn);
        click(login, R.id.loginWx);
        // WeChat sign-in is tried with no sharesdk.user.* properties set and fails with a toast;
        // only its prefix is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败"));

        // These properties supply the QQ user's id, name and avatar; the icon URL is built from
        // the apptg.host property.
        System.setProperty("sharesdk.user.id", "acct-qq-1");
        System.setProperty("sharesdk.user.name", "acct_qq");
        String icon = System.getProperty("apptg.host") + "img/qq.png";
        System.setProperty("sharesdk.user.icon", icon);
        click(login, R.id.loginQQ);
        Backend.waitFor("the sign-in", login::isFinishing);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        User user = UserCacheData.getUser();
        assertEquals("acct_qq", user.getUsername());
        assertEquals(icon, user.getTx());
        assertFalse(user.isWxLogin());
        // The IM login name is the app's user id, so both clients refer to the same account.
        assertEquals(user.getUserId(), JMessageClient.getMyInfo().getUserName());

        // With the IM session and the QQ account both dropped, the next splash signs in again, and
        // QQ authorisation is valid once it finishes.
        JMessageClient.logout();
        ShareSDK.getPlatform(QQ.NAME).removeAccount(true);
        LoadingActivity splash = splash();
        Backend.waitFor("the sign-in again", splash::isFinishing);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(ShareSDK.getPlatform(QQ.NAME).isAuthValid());
        assertEquals(user.getUserId(), UserCacheData.getUserId());
        assertEquals(user.getUserId(), JMessageClient.getMyInfo().getUserName());
    }

    @Test
    public void loginScreenLinks() {
        LoginActivity login = loginScreen();
        click(login, R.id.showUserXieyi);
        assertEquals(UserXieYiActivity.class.getName(), next().getComponent().getClassName());
        click(login, R.id.showUseryinsi);
        assertEquals(YingSiActivity.class.getName(), next().getComponent().getClassName());
        click(login, R.id.register);
        assertEquals(RegisterActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void passwordLoginFromTheLoginScreen() throws Exception {
        Backend.signIn("acct_pw");
        // Backend.start runs again after signIn so the login screen is reached without a cached
        // user.
        Backend.start();
        LoginActivity2 form = follow(loginScreen(), R.id.login2, LoginActivity2.class);
        click(form, R.id.login);
        // Empty fields are refused in order: first the account, then the password.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.username, "acct_pw");
        click(form, R.id.login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(form, R.id.passwd, "654321");
        click(form, R.id.login);
        // A wrong password leaves no cached user.
        Backend.waitFor("the refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserCacheData.getUser());

        type(form, R.id.passwd, "123456");
        click(form, R.id.login);
        Backend.waitFor("the login", form::isFinishing);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("acct_pw", UserCacheData.getUser().getUsername());
        // After a password login the IM session also belongs to the cached user id.
        assertEquals(UserCacheData.getUserId(), JMessageClient.getMyInfo().getUserName());
    }

    @Test
    public void registrationFromTheLoginScreen() {
        RegisterActivity form = follow(loginScreen(), R.id.register, RegisterActivity.class);
        type(form, R.id.userName, "acctreg");
        type(form, R.id.userPwd, "abc123");
        type(form, R.id.userNikeName, "注册者");
        click(form, R.id.agreeBtn);
        click(form, R.id.registerBt);
        // Registration is finished once a user is cached; the main screen is the next start.
        Backend.waitFor("the registration", () -> UserCacheData.getUser() != null);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("acctreg", UserCacheData.getUser().getUsername());
        assertEquals(UserCacheData.getUserId(), JMessageClient.getMyInfo().getUserName());
    }

    @Test
    public void registrationRules() throws Exception {
        Backend.signIn("accttaken");
        Backend.start();
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each field is fixed only after its rule is seen, which shows the checks run in order:
        // "ab" fails the 3-character minimum, "12345" fails the 6-digit minimum, "x" is too short
        // a nickname and "xy" passes.
        type(form, R.id.userName, "ab");
        assertRefused(form, "登录账号不能小于3个字符");
        type(form, R.id.userName, "accttaken");
        type(form, R.id.userPwd, "12345");
        assertRefused(form, "密码不能小于6位");
        type(form, R.id.userPwd, "123456");
        type(form, R.id.userNikeName, "x");
        assertRefused(form, "请输入大于2个字符的用户昵称");
        type(form, R.id.userNikeName, "xy");
        // With every field valid, the unticked agreement box is the remaining refusal.
        assertRefused(form, "请勾选同意用户协议和隐私政策");
        click(form, R.id.agreeBtn);
        click(form, R.id.registerBt);
        // Only after the local checks pass does the server turn down the taken name.
        Backend.waitFor("the refusal", () -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserCacheData.getUser());
        // A refused registration starts no screen.
        assertNull(next());
    }

    @Test
    public void logoutFromTheUserCentre() throws Exception {
        Backend.signIn("acct_out");
        UserActivity centre = Robolectric.buildActivity(UserActivity.class).setup().get();
        Backend.waitFor("the profile", () -> "acct_out".equals(((TextView) centre.findViewById(R.id.userName)).getText().toString()));
        // onCreate and onResume each fetch the profile: let the second answer land before logging out
        Backend.settle();
        // QQ is authorised with a fixed id through showUser, with no listener set, so the logout's
        // de-authorisation can be observed.
        System.setProperty("sharesdk.user.id", "acct-out-qq");
        ShareSDK.getPlatform(QQ.NAME).setPlatformActionListener(null);
        ShareSDK.getPlatform(QQ.NAME).showUser(null);
        click(centre, R.id.loginOut);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(centre.isFinishing());
        assertNull(UserCacheData.getUser());
        // After logout the token getter returns the literal "KEY_TOKEN".
        assertEquals("KEY_TOKEN", UserCacheData.getToken());
        // The saved user JSON is removed from preferences along with the cached user.
        assertNull(MyPreferences.getString("key_user_data", null));
        assertNull(JMessageClient.getMyInfo());
        assertFalse(ShareSDK.getPlatform(QQ.NAME).isAuthValid());
    }

    @Test
    public void passwordChangeSendsBackToLoginWhereOnlyTheNewPasswordWorks() throws Exception {
        Backend.signIn("acct_chg");
        UserActivity centre = Robolectric.buildActivity(UserActivity.class).setup().get();
        // As in the logout test, pending profile fetches are let land before the form is used.
        Backend.settle();
        UpdatePwdActivity form = follow(centre, R.id.updatePwdTv, UpdatePwdActivity.class);
        // "12345" has 5 characters, below the 6-20 range, so the old password is refused before
        // the server is asked.
        type(form, R.id.pwd, "12345");
        click(form, R.id.updatePwd);
        assertEquals("请输入6-20的旧密码", ShadowToast.getTextOfLatestToast());
        // A valid old password with an empty new password fails the same range check on the new
        // field.
        type(form, R.id.pwd, "000000");
        click(form, R.id.updatePwd);
        assertEquals("请输入6-20的新密码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.newPwd, "abcdef");
        click(form, R.id.updatePwd);
        // "000000" passes the local checks but is not the current password, so the server refuses
        // it.
        Backend.waitFor("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(form, R.id.pwd, "123456");
        click(form, R.id.updatePwd);
        Backend.waitFor("the change", form::isFinishing);
        // A successful change finishes the form, clears the cached user and starts the login
        // screen, which is taken from the next started intent.
        assertNull(UserCacheData.getUser());
        LoginActivity2 login = follow(open(next(), LoginActivity.class), R.id.login2, LoginActivity2.class);
        type(login, R.id.username, "acct_chg");
        type(login, R.id.passwd, "123456");
        click(login, R.id.login);
        // The old password no longer logs in; only the new one does.
        Backend.waitFor("the refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.passwd, "abcdef");
        click(login, R.id.login);
        Backend.waitFor("the login", login::isFinishing);
        assertEquals("acct_chg", UserCacheData.getUser().getUsername());
    }

    // ---------------------------------------------------------------- helpers

    /** Starts the splash and lets its animation run out. */
    private static LoadingActivity splash() {
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // idleFor advances the looper clock, running tasks posted with a delay of up to three
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    /** A later run with no cached user: the splash leads to the login screen. */
    private static LoginActivity loginScreen() {
        // Marking the app as already used skips the agreement dialog that the first test shows on
        // a first run.
        MyPreferences.saveBoolean("is_first_use", false);
        splash();
        return open(next(), LoginActivity.class);
    }

    /** Clicks the view and opens the screen it starts. */
    private static <T extends Activity> T follow(Activity from, int id, Class<T> cls) {
        click(from, id);
        return open(next(), cls);
    }

    private static <T extends Activity> T open(Intent intent, Class<T> cls) {
        // Checking the target class first gives a clear failure if a click started a different
        // screen; a null intent fails here with a NullPointerException.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void assertRefused(RegisterActivity form, String toast) {
        click(form, R.id.registerBt);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static View agreementButton(int id) {
        // The latest dialog must be the splash's agreement dialog for these ids to resolve.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Clicks and runs the main looper, which also re-enables ButterKnife's clicks (one per frame). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static Intent next() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start,
        // and it returns null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

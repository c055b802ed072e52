/*
 * Runs membership purchase and post pinning through the app's screens. The server's payment
 * gateway answers unpaid unless a test calls PaidGateway.paid. setUp starts the Backend, keeps the
 * returned server for switching the gateway, and reads the price table that the screens' price
 * texts are compared against. Each flow moves screen to screen by taking the intent the previous
 * screen started and building its target, and alerts are answered through clickRight. Outcomes are
 * checked both in UserCacheData and by asking the server directly for user, product and channel
 * records.
 */
package com.welvonix.apptg.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welvonix.apptg.Backend;
import com.welvonix.apptg.R;
import com.welvonix.apptg.bean.ChanPingBean;
import com.welvonix.apptg.bean.ChangePingData;
import com.welvonix.apptg.bean.User;
import com.welvonix.apptg.bean.UserData;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.model.cp.bean.ChanPingDetailBean;
import com.welvonix.apptg.model.cp.ui.AddChanPingActivity;
import com.welvonix.apptg.model.cp.ui.ChanPingDetailActivity;
import com.welvonix.apptg.ui.pay.bean.PayMoneyBean;
import com.welvonix.apptg.ui.qudao.AddQuDaoActivity;
import com.welvonix.apptg.ui.qudao.bean.QuDaoBean;
import com.welvonix.apptg.ui.qudao.bean.QuDaoData;
import com.welvonix.apptg.ui.user.UserActivity;
import com.welvonix.common.utils.JsonUtils;
import com.welvonix.common.utils.TimeUtils;

import com.welvonix.common.views.CustomAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import server.MainServer;
import server.PaidGateway;

/** Membership and pinning: unpaid on the billing stand-in, and paid where the test switches the gateway. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    /**
     * The server from Backend.start, needed to switch its gateway between paid and unpaid.
     */
    private MainServer server;
    /**
     * The price table, fetched fresh in each setUp. It holds the monthly and yearly amounts for
     * both membership and pinning.
     */
    private PayMoneyBean prices;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        prices = JsonUtils.parse(Backend.post("pay/getHyPrice"), PayMoneyBean.class);
    }

    /** the server serves every test in the JVM: the gateway answers unpaid again */
    @After
    public void unpaidAgain() {
        Backend.settle();
        PaidGateway.unpaid(server);
    }

    @Test
    public void buyMembershipUnpaidLeavesItOff() throws Exception {
        User me = Backend.signIn("pay17hy");
        UserActivity centre = Robolectric.buildActivity(UserActivity.class).setup().get();
        // Waits for the ordinary-user label before tapping, so the centre has loaded the signed-in
        // user.
        Backend.waitFor("user centre", () -> "普通用户".equals(text(centre, R.id.userType)));
        centre.findViewById(R.id.kaihuiyuanView).performClick();
        PayActivity pay = open(centre, PayActivity.class).get();
        // Each price text must end with ¥ and the table's amount; for example, a monthly price of
        // 30 ends in ¥30.
        Backend.waitFor("prices", () -> text(pay, R.id.monthTv).endsWith("¥" + prices.getMouthMoney()));
        assertTrue(text(pay, R.id.yearTv).endsWith("¥" + prices.getYearMoney()));

        pay.findViewById(R.id.monthTv).performClick();
        // Any non-empty state text means the gateway has answered. An unpaid answer leaves the
        // screen open and membership at 0, both in the cache and on the server.
        Backend.waitFor("gateway", () -> !text(pay, R.id.payStateTv).isEmpty());
        assertEquals("未支付", text(pay, R.id.payStateTv));
        assertFalse(pay.isFinishing());
        assertEquals(0, UserCacheData.getHuiYuan());
        assertEquals(0, JsonUtils.parse(Backend.post("phone/user/getUserDetail", "USER_ID", me.getUserId()), UserData.class)
                .getUser().getHuiyuan());
    }

    @Test
    public void paidMembershipOpensContactsAndShowsItsEnd() throws Exception {
        Backend.signIn("pay17owner");
        // The owner publishes a product with a QQ number. Its id is all the detail screen is given
        // later.
        String cp = JsonUtils.parse(Backend.post("phone/chanpin/saveAppCp", "CHANPIN_APPMINGZI", "pay17 app",
                "CHANPIN_QQHM", "17017", "CHANPIN_APPUSERID", UserCacheData.getUserId()), ChanPingDetailBean.class)
                .getChanPingBean().getId();
        Backend.signIn("pay17vip");
        // The buyer signs in, and the gateway is switched to paid before anything is bought.
        PaidGateway.paid(server);
        ChanPingBean bean = new ChanPingBean();
        bean.setId(cp);
        ActivityController<ChanPingDetailActivity> detail = Robolectric.buildActivity(ChanPingDetailActivity.class,
                new Intent().putExtra("data", bean)).setup();
        // Without membership, the product's QQ field shows the member-only text.
        Backend.waitFor("contact gate", () -> "会员可见".equals(text(detail.get(), R.id.appQQ)));
        detail.get().findViewById(R.id.kaitongHuiYuan).performClick();
        PayActivity pay = open(detail.get(), PayActivity.class).get();
        Backend.waitFor("prices", () -> !text(pay, R.id.monthTv).isEmpty());
        pay.findViewById(R.id.monthTv).performClick();
        // A paid purchase finishes the pay screen and sets the cached membership to 1.
        Backend.waitFor("membership", pay::isFinishing);
        assertEquals(1, UserCacheData.getHuiYuan());

        UserActivity centre = Robolectric.buildActivity(UserActivity.class).setup().get();
        Backend.waitFor("user centre", () -> "会员:".equals(text(centre, R.id.userType)));
        // hy_time holds epoch milliseconds as text. Formatted with sFormatH, it must equal today
        // plus one month in LocalDate's year-month-day form; for example, a purchase on the 10th
        // ends on the 10th of the next month.
        String end = UserCacheData.getUser().getHy_time();
        assertEquals(LocalDate.now().plusMonths(1).toString(), TimeUtils.timeFormat(Long.parseLong(end), TimeUtils.sFormatH));
        // The centre shows that date with 到期 appended and hides the buy-membership entry.
        assertEquals(TimeUtils.timeFormat(Long.parseLong(end), TimeUtils.sFormatH) + "到期", text(centre, R.id.hyTime));
        assertEquals(View.GONE, centre.findViewById(R.id.kaihuiyuanView).getVisibility());
    }

    @Test
    public void pinAfterPublishingUnpaidPinsNothing() throws Exception {
        Backend.signIn("pay17cp");
        AddChanPingActivity add = Robolectric.buildActivity(AddChanPingActivity.class).setup().get();
        ((TextView) add.findViewById(R.id.appName)).setText("pay17 pin");
        ((TextView) add.findViewById(R.id.appPrice)).setText("2");
        ((TextView) add.findViewById(R.id.appQQ)).setText("17018");
        ((TextView) add.findViewById(R.id.appContent)).setText("pay17");
        // Publishing runs a chain of alerts, each answered with its right button in turn: a
        // confirmation, then the success message, then the pin offer.
        add.findViewById(R.id.addChanPing).performClick();
        clickRight(); // 真实有效的提示
        Backend.waitFor("published", () -> "发布成功".equals(dialogText(R.id.alert_message)));
        clickRight();
        assertEquals("您可以置顶帖子，是否置顶？", dialogText(R.id.alert_message));
        clickRight();
        // Accepting the pin offer closes the add screen and starts the pin payment with type 1 for
        // a product (the channel test expects 2) and the new id.
        assertTrue(add.isFinishing());
        Intent intent = shadowOf(add).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("type", 0));
        String id = intent.getStringExtra("id");
        PayZhiDingActivity pay = Robolectric.buildActivity(PayZhiDingActivity.class, intent).setup().get();
        // Pin prices use the table's zd month and year amounts, not the membership ones.
        Backend.waitFor("pin prices", () -> text(pay, R.id.monthTv).endsWith("¥" + prices.getZdMouth()));
        assertTrue(text(pay, R.id.yearTv).endsWith("¥" + prices.getZdYear()));

        pay.findViewById(R.id.monthTv).performClick();
        Backend.waitFor("gateway", () -> !text(pay, R.id.payStateTv).isEmpty());
        assertEquals("未支付", text(pay, R.id.payStateTv));
        // Unpaid pinning leaves the product out of the pinned list for product type 0 and leaves
        // its pin end date as an empty string.
        ChangePingData list = JsonUtils.parse(Backend.post("phone/chanpin/getKindChanPings", "cpType", "0"), ChangePingData.class);
        for (ChanPingBean b : list.getTj()) assertFalse(id.equals(b.getId()));
        assertEquals("", JsonUtils.parse(Backend.post("phone/chanpin/getCpDetail", "CHANPIN_ID", id), ChanPingDetailBean.class)
                .getChanPingBean().getCHANPIN_ZDJSRQ());
    }

    @Test
    public void paidPinHeadsTheChannelListUntilItsEnd() throws Exception {
        Backend.signIn("pay17qd");
        PaidGateway.paid(server);
        AddQuDaoActivity add = Robolectric.buildActivity(AddQuDaoActivity.class).setup().get();
        ((TextView) add.findViewById(R.id.qudaoName)).setText("pay17 channel");
        ((TextView) add.findViewById(R.id.qdLiangji)).setText("500");
        ((TextView) add.findViewById(R.id.qdQQ)).setText("17019");
        ((TextView) add.findViewById(R.id.qdContent)).setText("pay17");
        add.findViewById(R.id.addChanPing).performClick();
        // The same alert chain as in the product case; the third tap accepts pinning.
        clickRight();
        Backend.waitFor("published", () -> "发布成功".equals(dialogText(R.id.alert_message)));
        clickRight();
        clickRight(); // 置顶
        Intent intent = shadowOf(add).getNextStartedActivity();
        // Type 2 marks a channel pin.
        assertEquals(2, intent.getIntExtra("type", 0));
        String id = intent.getStringExtra("id");
        PayZhiDingActivity pay = Robolectric.buildActivity(PayZhiDingActivity.class, intent).setup().get();
        Backend.waitFor("pin prices", () -> !text(pay, R.id.monthTv).isEmpty());
        pay.findViewById(R.id.monthTv).performClick();
        Backend.waitFor("pinned", pay::isFinishing);
        assertEquals("置顶成功", ShadowToast.getTextOfLatestToast());

        // The channel must be in page 1's pinned list, flagged as pinned, with an end date one
        // month from today in year-month-day form.
        QuDaoData list = JsonUtils.parse(Backend.post("phone/qudao/getKindAppQuDaos", "page", "1"), QuDaoData.class);
        QuDaoBean pinned = null;
        for (QuDaoBean b : list.getTj()) if (id.equals(b.getQUDAO_ID())) pinned = b;
        assertTrue(pinned.isTj());
        assertEquals(LocalDate.now().plusMonths(1).toString(), pinned.getQUDAO_ZDJSRQ());
    }

    /**
     * Takes and consumes the next intent the given screen started, asserts its target class, and
     * returns the set-up controller for that screen.
     */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The view's text, or null while the screen has not built that view yet. */
    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    /** The app's newest alert still showing (a loading dialog may be newer while a request runs). */
    private static Dialog alert() {
        // Keeps overwriting found, so the last showing CustomAlertDialog in shown order wins;
        // other dialog types are skipped.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CustomAlertDialog && d.isShowing()) {
                found = d;
            }
        }
        return found;
    }

    private static String dialogText(int id) {
        Dialog d = alert();
        // Returns null when no alert is showing, which lets the publish wait keep polling instead
        // of failing.
        return d == null ? null : ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void clickRight() {
        // Waits until some alert is showing, then taps its right button.
        Backend.waitFor("an alert", () -> alert() != null);
        alert().findViewById(R.id.alert_right).performClick();
        // The condition is already true, so this wait ends at its first check.
        Backend.waitFor("dialog", () -> true);
    }
}

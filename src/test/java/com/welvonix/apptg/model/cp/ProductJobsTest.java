/*
 * Runs the product feature end to end against the server. Each test signs users in and seeds
 * products or payments through Backend, builds the app's Activities with Robolectric, acts on
 * their views, and waits with Backend.waitFor until answers posted to the main looper show on
 * screen. Robolectric does not launch a screen that another screen starts, so the recorded Intent
 * is taken and the next Activity is built from it. Static helpers find a tab's list from its
 * views, look rows up by title, open a product's detail from a tap and read that screen's header
 * and comments. Before each test Backend.start resets the signed-in user, and after it
 * Backend.settle lets outstanding requests finish.
 */
package com.welvonix.apptg.model.cp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.welvonix.apptg.ui.qudao.ChannelJobsTest.PNG;
import static com.welvonix.apptg.ui.qudao.ChannelJobsTest.dialog;
import static com.welvonix.apptg.ui.qudao.ChannelJobsTest.dialogMessage;
import static com.welvonix.apptg.ui.qudao.ChannelJobsTest.drag;
import static com.welvonix.apptg.ui.qudao.ChannelJobsTest.pickFromPopup;
import static com.welvonix.apptg.ui.qudao.ChannelJobsTest.started;
import static com.welvonix.apptg.ui.qudao.ChannelJobsTest.text;
import static com.welvonix.apptg.ui.qudao.ChannelJobsTest.toast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvonix.apptg.Backend;
import com.welvonix.apptg.R;
import com.welvonix.apptg.bean.ChanPingBean;
import com.welvonix.apptg.bean.User;
import com.welvonix.apptg.jubao.JuBaoActivity;
import com.welvonix.apptg.model.cp.bean.CPlBean;
import com.welvonix.apptg.model.cp.ui.AddChanPingActivity;
import com.welvonix.apptg.model.cp.ui.ChanPingActivity;
import com.welvonix.apptg.model.cp.ui.ChanPingDetailActivity;
import com.welvonix.apptg.model.cp.ui.ChanPingFragment;
import com.welvonix.apptg.model.cp.ui.ChanPingPLFragment;
import com.welvonix.apptg.model.cp.view.ChanPingView;
import com.welvonix.apptg.model.im.ui.ChatActivity;
import com.welvonix.apptg.ui.login.LoginActivity;
import com.welvonix.apptg.ui.pay.PayActivity;
import com.welvonix.apptg.ui.qudao.ChannelJobsTest;
import com.welvonix.apptg.ui.user.MyChanPingActivity;
import com.welvonix.common.image.SelectPicActivity;
import com.welvonix.common.image.BaseUploadPicterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.MainServer;
import server.PaidGateway;

/** The product jobs from the products tab through the app's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    /**
     * Static so that the static pay helper can pass it to PaidGateway; setUp assigns it before
     * each test, and Backend.start returns the same instance once the server is running.
     */
    static MainServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void settle() {
        // Waits out this test's requests and runs their answers while the application still
        // exists.
        Backend.settle();
    }

    // ------------------------------------------------------------------ support

    /** another user's product, published on the server (set-up); returns its id */
    static String publish(User owner, String title, int type) throws Exception {
        // The id is cut from the raw JSON by a regex that must match the whole body, and . does
        // not match a line break. A body spread over several lines, or one with no CHANPIN_ID,
        // comes back unchanged. In these tests type 10 lists under zhuce, 20 under laxin, 30 under
        // cpa and 50 under qita.
        return Backend.post("phone/chanpin/saveAppCp", "CHANPIN_APPMINGZI", title, "CHANPIN_APPJIAGE", "5", "CHANPIN_QQHM",
                "12345678", "CHANPIN_WXHM", "wx" + title, "CHANPIN_SJHM", "13800000000", "CHANPIN_BZ", "req" + title,
                "CHANPIN_JSFS", "2", "CHANPIN_SJCK", "2", "CHANPIN_SSLX", "2", "cp_type", String.valueOf(type),
                "CHANPIN_APPUSERID", owner.getUserId()).replaceAll(".*\"CHANPIN_ID\":\"(\\d+)\".*", "$1");
    }

    /** a paid order applied by the backend's notify through the test-only paid gateway (type 0 membership, 1 a product's pin) */
    static void pay(User u, String type, String id) throws Exception {
        // The payId is cut from the toPay answer in the same way and handed to PaidGateway
        // together with the running server.
        String payId = Backend.post("pay/toPay", "uid", u.getUserId(), "plan", "month", "type", type, "id", id)
                .replaceAll(".*\"payId\":\"([^\"]+)\".*", "$1");
        PaidGateway.pay(server, payId);
    }

    static ChanPingActivity tabs() {
        return Robolectric.buildActivity(ChanPingActivity.class).setup().get();
    }

    static PullToRefreshListView pull(ChanPingFragment f) {
        // The lookup starts from the parent of the fragment's addChanPing button and searches that
        // subtree for pullList.
        return ((View) f.getView().findViewById(R.id.addChanPing).getParent()).findViewById(R.id.pullList);
    }

    static ListView list(ChanPingFragment f) {
        return pull(f).getRefreshableView();
    }

    static List<ChanPingBean> rows(ChanPingFragment f) {
        List<ChanPingBean> l = new ArrayList<>();
        ListView lv = list(f);
        // While the tab is still loading, the adapter may be unset and the result is empty. Items
        // that are not ChanPingBean, such as the search header at position 0, are skipped.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getItem(i) instanceof ChanPingBean) l.add((ChanPingBean) lv.getAdapter().getItem(i));
        }
        return l;
    }

    /**
     * Gives the adapter position with the header counted, so the first product sits at 1. It
     * returns -1 when the title is absent or no adapter is set, which is the value the waits poll
     * on.
     */
    static int position(ChanPingFragment f, String title) {
        ListView lv = list(f);
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            Object o = lv.getAdapter().getItem(i);
            if (o instanceof ChanPingBean && title.equals(((ChanPingBean) o).getTitle())) return i;
        }
        return -1;
    }

    static View row(ChanPingFragment f, String title) {
        int i = position(f, title);
        // getView with a null convertView builds a fresh row from the adapter's current data, not
        // the view on screen, so texts can be read even for rows outside the visible area.
        return i < 0 ? null : list(f).getAdapter().getView(i, null, list(f));
    }

    /** taps the product's row and opens the detail screen the tap starts */
    static ChanPingDetailActivity open(ChanPingActivity tabs, ChanPingFragment tab, String title) {
        // The tab fills its list only after the server answers, so this waits for the row and then
        // looks its position up again.
        Backend.waitFor(title + " listed", () -> position(tab, title) >= 0);
        ListView lv = list(tab);
        int i = position(tab, title);
        lv.performItemClick(null, i, lv.getItemIdAtPosition(i));
        Intent started = shadowOf(tabs).getNextStartedActivity();
        // The tap only records the Intent on the shadow of tabs; the detail Activity is built from
        // that Intent here.
        ChanPingDetailActivity d = Robolectric.buildActivity(ChanPingDetailActivity.class, started).setup().get();
        // Returns once the header in the comment list shows this title, so callers see the loaded
        // product.
        Backend.waitFor("detail of " + title, () -> header(d) != null && title.equals(text(header(d), R.id.appName)));
        return d;
    }

    static ListView commentList(ChanPingDetailActivity d) {
        ChanPingPLFragment f = (ChanPingPLFragment) d.getSupportFragmentManager().findFragmentById(R.id.pl);
        return f.getView().<PullToRefreshListView>findViewById(R.id.pullList).getRefreshableView();
    }

    static ChanPingView header(ChanPingDetailActivity d) {
        ListView lv = commentList(d);
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            // The product header is found by its view type among the list's items, not at a fixed
            // position.
            if (v instanceof ChanPingView) return (ChanPingView) v;
        }
        return null;
    }

    static List<View> comments(ChanPingDetailActivity d) {
        ListView lv = commentList(d);
        List<View> l = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getItem(i) instanceof CPlBean) {
                View v = lv.getAdapter().getView(i, null, lv);
                // Comment rows that the adapter renders as GONE are left out, so the count matches
                // what a user would see.
                if (v.getVisibility() == View.VISIBLE) l.add(v);
            }
        }
        return l;
    }

    /**
     * Sets the text directly, without key events or an input method; text watchers still run.
     */
    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static String texts(View v) {
        // Each TextView's text gets a trailing space and groups are walked depth first, so a
        // contains check can match text spread over neighbouring views.
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** a tap a frame after the last one (ButterKnife's clicks drop a second tap within the same frame) */
    static void tap(View v) {
        // Idling first runs the re-enable that ButterKnife posts after the previous click, so this
        // click is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    static void confirm() {
        // alert_right is CustomAlertDialog's right button, so this runs that dialog's right
        // listener and then dismisses it.
        dialog().findViewById(com.welvonix.common.R.id.alert_right).performClick();
    }

    /** taps a picture slot and answers the picker it opens with a real image file */
    static void pickPicture(BaseUploadPicterActivity a, int slot) throws Exception {
        tap(a.findViewById(slot));
        Intent asked = shadowOf(a).getNextStartedActivity();
        // The slot's tap must have started the picture picker; its Intent is kept so the result
        // can be matched to the request.
        assertEquals(SelectPicActivity.class.getName(), asked.getComponent().getClassName());
        File f = File.createTempFile("pic", ".png");
        Files.write(f.toPath(), PNG);
        // The result carries the temp file's path under KEY_PHOTO_PATH as the picker would, and
        // the tests then wait for that picture's upload.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(SelectPicActivity.KEY_PHOTO_PATH, f.getPath()));
    }

    static String detail(String id) throws Exception {
        // Reads the product from the server directly, so checks see stored state rather than what
        // a screen shows.
        return Backend.post("phone/chanpin/getCpDetail", "CHANPIN_ID", id);
    }

    // ------------------------------------------------------------------ jobs

    /** Browse a kind tab: the row's fields, pull up for the next page, pull down reloads, pinned at the head with the full QQ. */
    @Test
    public void browseKindTabPagesAndPinnedHead() throws Exception {
        User owner = Backend.signIn("pj_browse");
        // Eleven products fill page one with ten and leave one for page two. The pinned product is
        // a twelfth, moved to the head by its pin payment.
        for (int i = 1; i <= 11; i++) publish(owner, "PJbrowse" + i, 10);
        pay(owner, "1", publish(owner, "PJpinned", 10));
        Backend.signIn("pj_browse_viewer");
        ChanPingActivity a = tabs();
        // PJbrowse11 appears before any paging and PJbrowse1 only after the pull-up, so the tab
        // lists the newest products first.
        Backend.waitFor("纯注册 tab", () -> position(a.zhuce, "PJbrowse11") >= 0);

        View row = row(a.zhuce, "PJbrowse11");
        assertTrue(texts(row).contains("pj_browse"));
        // The settlement type 2 sent by publish shows as 周结, and the requirement text follows a
        // line break.
        assertEquals("平台：安卓 单价:5  结算方式:周结\n推广要求:reqPJbrowse11", text(row, R.id.content));
        // The row masks the QQ number to its first and last two digits: 12345678 becomes 12****78.
        assertEquals("12****78", text(row, R.id.qq));
        assertEquals("0", text(row, R.id.zanTv));
        // The delete button is hidden for a viewer who is not an administrator.
        assertEquals(View.GONE, row.findViewById(R.id.deleteBt).getVisibility());
        // At position 1, right after the header, the pinned product shows its QQ number in full.
        assertTrue(texts(list(a.zhuce).getAdapter().getView(1, null, list(a.zhuce))).contains("PJpinned QQ:12345678"));
        // The third tab's text is a count, capped at 99+, above the kind's name on a second line.
        assertTrue(a.mTabLayout.getTabAt(2).getText().toString().matches("今(\\d+|99\\+)\n纯注册"));
        assertEquals(-1, position(a.laxin, "PJbrowse11"));
        // a long press on the search header is no row
        list(a.zhuce).getOnItemLongClickListener().onItemLongClick(list(a.zhuce), null, 0, list(a.zhuce).getItemIdAtPosition(0));

        assertEquals(10, rows(a.zhuce).size());
        // The boolean picks the pull direction: true loads the next page and false reloads from
        // page one.
        drag(pull(a.zhuce), true);
        Backend.waitFor("page 2", () -> position(a.zhuce, "PJbrowse1") >= 0);
        drag(pull(a.zhuce), false);
        Backend.waitFor("page 1 again", () -> rows(a.zhuce).size() == 10);
        assertEquals("PJpinned", rows(a.zhuce).get(0).getTitle());
    }

    /** The search box reloads its tab with the matching products only. */
    @Test
    public void searchReloadsTheTabWithMatches() throws Exception {
        User owner = Backend.signIn("pj_search");
        publish(owner, "PJfindme", 30);
        publish(owner, "PJother", 30);
        ChanPingActivity a = tabs();
        Backend.waitFor("listed", () -> position(a.quanbu, "PJother") >= 0);
        TextView box = a.quanbu.getView().findViewById(com.welvonix.common.R.id.searchPlanEd);
        box.setText("findme");
        // onEditorAction with IME_ACTION_SEARCH plays the keyboard's search key without an input
        // method.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor("searched", () -> rows(a.quanbu).size() == 1);
        assertEquals("PJfindme", rows(a.quanbu).get(0).getTitle());
        // Only the searched tab is narrowed; PJother stays listed in the cpa tab.
        assertTrue(position(a.cpa, "PJother") >= 0);
    }

    /** Publish from the tab's button: pickers, two uploaded pictures, the disclaimer, the server's message; the tabs reload. */
    @Test
    public void publishWithPicturesReloadsTheTabs() throws Exception {
        Backend.signIn("pj_publish");
        ChanPingActivity tabs = tabs();
        Backend.waitFor("tab shown", () -> list(tabs.quanbu) != null);
        tabs.quanbu.getView().findViewById(R.id.addChanPing).performClick();
        AddChanPingActivity add = Robolectric.buildActivity(AddChanPingActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        type(add, R.id.appName, "PJnewproduct");
        type(add, R.id.appPrice, "8");
        type(add, R.id.appQQ, "99887766");
        type(add, R.id.appContent, "注册即可");
        add.findViewById(R.id.appXt).performClick();
        // pickFromPopup chooses a popup entry by its text; these two picks set the kind and the
        // settlement way.
        pickFromPopup("纯注册");
        add.findViewById(R.id.appjsfs).performClick();
        pickFromPopup("月结");
        pickPicture(add, R.id.image1);
        // Each pick waits until the picture's local URL is set before the next slot is tapped.
        Backend.waitFor("picture 1 uploaded", () -> add.imageBean.getPhoto1LocalUrl() != null);
        pickPicture(add, R.id.image2);
        Backend.waitFor("picture 2 uploaded", () -> add.imageBean.getPhoto2LocalUrl() != null);

        add.findViewById(R.id.addChanPing).performClick();
        // The first dialog is the disclaimer; the server's message only comes after it is
        // confirmed.
        assertTrue(dialogMessage().startsWith("请确保您发布的信息真实有效"));
        confirm();
        Backend.waitFor("server's message", () -> "发布成功".equals(dialogMessage()));
        confirm();
        // If the screen is still open after the server's message, another dialog is showing, and
        // its left button declines it.
        if (!add.isFinishing()) dialog().findViewById(com.welvonix.common.R.id.alert_left).performClick(); // the pin offer
        assertTrue(add.isFinishing());

        Backend.waitFor("纯注册 tab reloaded", () -> position(tabs.zhuce, "PJnewproduct") >= 0);
        ChanPingBean b = rows(tabs.zhuce).get(0);
        assertEquals("PJnewproduct", b.getTitle());
        // Picking 月结 stores settlement type 3, while the type 2 used elsewhere shows as 周结.
        assertEquals(3, b.getCHANPIN_JSFS());
        // The two uploads are stored as two tz/ keys joined by a comma, and the value itself is
        // the assert's message if it does not match.
        assertTrue(b.getImage(), b.getImage().matches("tz/\\d+,tz/\\d+"));
        // Besides the tab for its own kind, the 全部 and 热门 tabs reload too.
        Backend.waitFor("全部 tab reloaded", () -> position(tabs.quanbu, "PJnewproduct") >= 0);
        Backend.waitFor("热门 tab reloaded", () -> position(tabs.remen, "PJnewproduct") >= 0);
    }

    /** The form stops at the first missing field with its hint; a logged-out user is sent to log in. */
    @Test
    public void publishFormChecksAndLoggedOutGoesToLogin() throws Exception {
        Backend.signIn("pj_publish_rules");
        AddChanPingActivity add = Robolectric.buildActivity(AddChanPingActivity.class).setup().get();
        add.findViewById(R.id.addChanPing).performClick();
        // With every field empty, the product name is reported first; once name and price are
        // filled, the QQ number is the next field reported.
        assertEquals("请输入产品名称", toast());
        type(add, R.id.appName, "PJnoqq");
        type(add, R.id.appPrice, "1");
        add.findViewById(R.id.addChanPing).performClick();
        assertEquals("请输入QQ号码", toast());
        // No dialog appears while a field is missing, so the disclaimer only follows a form that
        // passes.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        User owner = Backend.signIn("pj_logged_out");
        publish(owner, "PJloggedout", 0);
        // Calling Backend.start again clears the cached user and the IM login, so the tabs below
        // are built logged out.
        Backend.start();
        ChanPingActivity tabs = tabs();
        Backend.waitFor("rows", () -> position(tabs.quanbu, "PJloggedout") >= 0);
        tabs.quanbu.getView().findViewById(R.id.addChanPing).performClick();
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), started(tabs));
    }

    /** Edit from 我发布的产品: 编辑 fills the form from the row, saving changes the product, its kind kept, and my list shows it. */
    @Test
    public void editFillsTheFormAndSaves() throws Exception {
        User owner = Backend.signIn("pj_edit");
        publish(owner, "PJbeforeedit", 20);
        MyChanPingActivity mine = Robolectric.buildActivity(MyChanPingActivity.class).setup().get();
        ListView my = ChannelJobsTest.list(mine.getSupportFragmentManager().findFragmentById(R.id.fragment));
        Backend.waitFor("my products", () -> my.getAdapter().getCount() == 1);
        my.getAdapter().getView(0, null, my).findViewById(R.id.editBt).performClick();
        // 编辑 starts the form for a result, so the request is read from the shadow's queue of
        // started-for-result Intents.
        IntentForResult asked = shadowOf(mine).getNextStartedActivityForResult();
        AddChanPingActivity edit = Robolectric.buildActivity(AddChanPingActivity.class, asked.intent).setup().get();
        assertEquals("PJbeforeedit", text(edit.getWindow().getDecorView(), R.id.appName));
        // The form is filled from the row: type 20 reads APP拉新, and the settlement 2 and
        // CHANPIN_SSLX 2 sent by publish read 周结 and 公司.
        assertEquals("APP拉新", text(edit.getWindow().getDecorView(), R.id.appXt));
        assertEquals("周结", text(edit.getWindow().getDecorView(), R.id.appjsfs));
        assertEquals("公司", text(edit.getWindow().getDecorView(), R.id.appsslx));
        type(edit, R.id.appName, "PJafteredit");
        edit.findViewById(R.id.addChanPing).performClick();
        confirm();
        Backend.waitFor("server's message", () -> "修改成功".equals(dialogMessage()));
        confirm();
        assertTrue(edit.isFinishing());
        // Robolectric does not pass results between Activities built separately, so the form's
        // result code is delivered to the list by hand.
        shadowOf(mine).receiveResult(asked.intent, shadowOf(edit).getResultCode(), null);
        Backend.waitFor("my list shows the edit", () -> "PJafteredit".equals(text(my.getAdapter().getView(0, null, my), R.id.title)));
        ChanPingActivity tabs = tabs();
        Backend.waitFor("app拉新 tab", () -> position(tabs.laxin, "PJafteredit") >= 0);
        // The old title is gone from the tab, so saving changed the product instead of adding a
        // new one.
        assertEquals(-1, position(tabs.laxin, "PJbeforeedit"));
    }

    /** Detail from a row: the view count rises, the full product, the gate for a non-member, share. */
    @Test
    public void detailCountsTheViewAndGatesContacts() throws Exception {
        User owner = Backend.signIn("pj_detail");
        String id = publish(owner, "PJdetail", 50);
        Backend.signIn("pj_detail_viewer");
        ChanPingActivity tabs = tabs();
        ChanPingDetailActivity d = open(tabs, tabs.qita, "PJdetail");
        // Opening the detail raised the stored view count from 0 to 1.
        assertTrue(detail(id).contains("\"chakan\":1"));
        ChanPingView h = header(d);
        assertEquals("5", text(h, R.id.appPrice));
        assertEquals("周结", text(h, R.id.appjsfs));
        assertEquals("后台", text(h, R.id.appsjck));
        assertEquals("reqPJdetail", text(h, R.id.appContent));
        // A viewer who is not a member gets 会员可见 in place of both contacts, and no copy button for
        // the QQ number.
        assertEquals("会员可见", text(h, R.id.appQQ));
        assertEquals("会员可见", text(h, R.id.appssWx));
        assertEquals(View.GONE, h.findViewById(R.id.fuzhiQQ).getVisibility());
        h.findViewById(R.id.shareQQ).performClick();
        Backend.waitFor("shared", () -> "分享成功".equals(toast()));
        h.findViewById(R.id.kaitongHuiYuan).performClick();
        assertEquals(PayActivity.class.getName(), started(d));
    }

    /** Contacts show to the owner and on a pinned product, and copy puts them on the clipboard; logged out, the button leads to log in. */
    @Test
    public void contactsForOwnerPinnedAndLoggedOut() throws Exception {
        User owner = Backend.signIn("pj_gate");
        publish(owner, "PJgate", 50);
        pay(owner, "1", publish(owner, "PJgatepinned", 50));
        ChanPingActivity tabs = tabs();
        ChanPingView h = header(open(tabs, tabs.qita, "PJgate"));
        // The owner sees their own contact in full, and no private message button on their own
        // product.
        assertEquals("wxPJgate", text(h, R.id.appssWx));
        assertEquals(View.GONE, h.findViewById(R.id.sendMsg).getVisibility());

        Backend.signIn("pj_gate_viewer");
        // A pinned product shows its contacts in full even to a viewer who is not a member.
        h = header(open(tabs, tabs.qita, "PJgatepinned"));
        assertEquals("12345678", text(h, R.id.appQQ));
        h.findViewById(R.id.fuzhiwx).performClick();
        ClipboardManager cb = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("wxPJgatepinned", cb.getText().toString());

        Backend.start();
        ChanPingDetailActivity d = open(tabs, tabs.qita, "PJgate");
        h = header(d);
        assertEquals("登录可见", text(h, R.id.appQQ));
        assertEquals("一键登录", text(h, R.id.kaitongHuiYuan));
        h.findViewById(R.id.kaitongHuiYuan).performClick();
        assertEquals(LoginActivity.class.getName(), started(d));
        h.findViewById(R.id.zanNumView).performClick();
        // The refusal is awaited rather than asserted at once, so it may arrive after the looper
        // has run.
        Backend.waitFor("refused", () -> "请先登录".equals(toast()));
    }

    /** Like and unlike: the count on screen, the like list on the server, the tab's count. */
    @Test
    public void likeAndUnlike() throws Exception {
        User owner = Backend.signIn("pj_like");
        String id = publish(owner, "PJlike", 30);
        User me = Backend.signIn("pj_like_viewer");
        ChanPingActivity tabs = tabs();
        ChanPingView h = header(open(tabs, tabs.cpa, "PJlike"));
        h.findViewById(R.id.zanNumView).performClick();
        // The count on screen is awaited, because it changes only after the server has answered.
        Backend.waitFor("liked", () -> "1".equals(text(h, R.id.zanNumTv)));
        assertEquals("点赞成功", toast());
        // The server keeps likers in zanids by numeric id, and the unlike empties it again.
        assertTrue(detail(id).contains("\"zanids\":\"" + me.getId() + "\""));
        // The tab's row is rebuilt from the reloaded data, so its count shows the like too.
        Backend.waitFor("tab reloaded", () -> "1".equals(text(row(tabs.cpa, "PJlike"), R.id.zanTv)));
        h.findViewById(R.id.zanNumView).performClick();
        Backend.waitFor("unliked", () -> "0".equals(text(h, R.id.zanNumTv)));
        assertEquals("已取消点赞", toast());
        assertTrue(detail(id).contains("\"zanids\":\"\""));
    }

    /** Favourite: the product is in the user's favourites. */
    @Test
    public void favourite() throws Exception {
        User owner = Backend.signIn("pj_fav");
        String id = publish(owner, "PJfav", 30);
        User me = Backend.signIn("pj_fav_viewer");
        ChanPingActivity tabs = tabs();
        header(open(tabs, tabs.cpa, "PJfav")).findViewById(R.id.saveView).performClick();
        Backend.waitFor("saved", () -> "收藏成功".equals(toast()));
        String favs = Backend.post("phone/mysave/getByUid", "uid", me.getUserId());
        // The favourite entry holds the product's id as tid, type 1 and the title, in that key
        // order in the JSON.
        assertTrue(favs, favs.contains("\"tid\":\"" + id + "\",\"type\":1,\"title\":\"PJfav\""));
    }

    /** Follow the poster: the follows count rises; a second follow gets the server's refusal. */
    @Test
    public void followThePosterOnce() throws Exception {
        User owner = Backend.signIn("pj_follow");
        publish(owner, "PJfollow", 30);
        User me = Backend.signIn("pj_follow_viewer");
        ChanPingActivity tabs = tabs();
        ChanPingView h = header(open(tabs, tabs.cpa, "PJfollow"));
        h.findViewById(R.id.guanzhu).performClick();
        Backend.waitFor("followed", () -> "关注成功".equals(toast()));
        // The follower's own guanzhu count in the server's user detail becomes 1.
        assertTrue(Backend.post("phone/user/getUserDetail", "USER_ID", me.getUserId()).contains("\"guanzhu\":\"1\""));
        h.findViewById(R.id.guanzhu).performClick();
        Backend.waitFor("refused", () -> "您已经关注过了".equals(toast()));
    }

    /** Comment, then the poster replies quoting it; the list reloads each time. */
    @Test
    public void commentAndReplyWithQuote() throws Exception {
        User owner = Backend.signIn("pj_pl");
        publish(owner, "PJcomment", 30);
        Backend.signIn("pj_pl_viewer");
        ChanPingActivity tabs = tabs();
        ChanPingDetailActivity d = open(tabs, tabs.cpa, "PJcomment");
        type(d, R.id.plEd, "PJfirstcomment");
        tap(d.findViewById(R.id.submitBtn));
        Backend.waitFor("comment listed", () -> comments(d).size() == 1);
        assertEquals("评论成功", toast());
        // A successful comment also clears the input box.
        assertEquals("", text(d.getWindow().getDecorView(), R.id.plEd));

        // Signing in as the poster switches the cached user, and the detail is opened anew so that
        // it reads as that user.
        Backend.signIn("pj_pl");
        ChanPingDetailActivity o = open(tabs, tabs.cpa, "PJcomment");
        Backend.waitFor("comments", () -> comments(o).size() == 1);
        comments(o).get(0).findViewById(R.id.hfTv).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((TextView) reply.findViewById(R.id.inputEd)).setText("PJreply");
        reply.findViewById(R.id.submit).performClick();
        Backend.waitFor("reply listed", () -> comments(o).size() == 2);
        // The reply is listed first, above the comment it quotes.
        View r = comments(o).get(0);
        assertEquals("PJreply", text(r, R.id.contentTv));
        assertEquals("回复:“作者 pj_pl_viewer 原贴 PJfirstcomment”", text(r, R.id.ytTv));
        // louzhuTv is shown on a reply from the product's poster.
        assertEquals(View.VISIBLE, r.findViewById(R.id.louzhuTv).getVisibility());
    }

    /** Comments: at most 50 characters; no reply to one's own comment. */
    @Test
    public void commentRules() throws Exception {
        User owner = Backend.signIn("pj_pl_rules");
        publish(owner, "PJcommentrules", 30);
        ChanPingActivity tabs = tabs();
        ChanPingDetailActivity d = open(tabs, tabs.cpa, "PJcommentrules");
        // Fifty-one characters, one over the limit of 50.
        type(d, R.id.plEd, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        tap(d.findViewById(R.id.submitBtn));
        assertEquals("评论不能大于50个字", toast());
        type(d, R.id.plEd, "PJmine");
        tap(d.findViewById(R.id.submitBtn));
        Backend.waitFor("comment listed", () -> comments(d).size() == 1);
        comments(d).get(0).findViewById(R.id.hfTv).performClick();
        // The refusal comes at once as a toast, with no wait for the server.
        assertEquals("您不能回复自己的评论", toast());
    }

    /** Private message: a member opens the chat with the poster; a non-member is offered the membership screen. */
    @Test
    public void privateMessageForMembersOnly() throws Exception {
        User owner = Backend.signIn("pj_msg");
        publish(owner, "PJmessage", 30);
        Backend.signIn("pj_msg_viewer");
        ChanPingActivity tabs = tabs();
        ChanPingDetailActivity d = open(tabs, tabs.cpa, "PJmessage");
        header(d).findViewById(R.id.sendMsg).performClick();
        // A non-member's tap shows a dialog instead of opening the chat, and confirming that
        // dialog starts PayActivity.
        assertEquals("会员才能发送私信", dialogMessage());
        confirm();
        assertEquals(PayActivity.class.getName(), started(d));

        // Type 0 with an empty id buys the membership; the next signIn caches the user again so
        // the app sees it.
        pay(Backend.signIn("pj_msg_viewer"), "0", "");
        Backend.signIn("pj_msg_viewer");
        d = open(tabs, tabs.cpa, "PJmessage");
        assertEquals("wxPJmessage", text(header(d), R.id.appssWx));
        header(d).findViewById(R.id.sendMsg).performClick();
        Intent chat = shadowOf(d).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is aimed at the poster's userId, passed in the ChatActivity.TargetId extra.
        assertEquals(owner.getUserId(), chat.getStringExtra(ChatActivity.TargetId));
    }

    /** Report from the title bar: a reason is required, two pictures, confirm, the server's message. */
    @Test
    public void reportWithPictures() throws Exception {
        User owner = Backend.signIn("pj_report");
        publish(owner, "PJreport", 30);
        Backend.signIn("pj_report_viewer");
        ChanPingActivity tabs = tabs();
        ChanPingDetailActivity d = open(tabs, tabs.cpa, "PJreport");
        TextView right = d.findViewById(com.welvonix.common.R.id.titleRightTv);
        // On a detail screen, the right text of the title bar is the report entry.
        assertEquals("举报", right.getText().toString());
        right.performClick();
        JuBaoActivity j = Robolectric.buildActivity(JuBaoActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        tap(j.findViewById(R.id.submitBtn));
        assertEquals("请输入举报原因", toast());
        type(j, R.id.yuanyinEd, "虚假信息");
        pickPicture(j, R.id.image1);
        Backend.waitFor("picture 1 uploaded", () -> j.imageBean.getPhoto1Url() != null);
        pickPicture(j, R.id.image2);
        Backend.waitFor("picture 2 uploaded", () -> j.imageBean.getPhoto2Url() != null);
        // Report pictures get keys under jb/, unlike the tz/ keys of product pictures.
        assertTrue(j.imageBean.getPhoto2Url().startsWith("jb/"));
        tap(j.findViewById(R.id.submitBtn));
        // A warning dialog comes first; the server's answer only shows in the next dialog, after
        // this one is confirmed.
        assertTrue(dialogMessage().startsWith("请不要恶意举报"));
        confirm();
        Backend.waitFor("server's message", () -> "举报成功,我们会尽快处理".equals(dialogMessage()));
        confirm();
        assertTrue(j.isFinishing());
    }

    /** An administrator deletes a row: confirm, gone from the list and the server; its detail then says so and closes. */
    @Test
    public void adminDeletesFromTheList() throws Exception {
        User owner = Backend.signIn("pj_delete");
        String id = publish(owner, "PJdelete", 50);
        Backend.signIn("admin");
        ChanPingActivity tabs = tabs();
        Backend.waitFor("listed", () -> position(tabs.qita, "PJdelete") >= 0);
        View del = row(tabs.qita, "PJdelete").findViewById(R.id.deleteBt);
        assertEquals(View.VISIBLE, del.getVisibility());
        del.performClick();
        assertEquals("确定删除吗?", dialogMessage());
        confirm();
        Backend.waitFor("gone", () -> position(tabs.qita, "PJdelete") < 0);
        assertEquals("删除成功", toast());
        // The server's detail for the id no longer contains the title.
        assertFalse(detail(id).contains("PJdelete"));
        ChanPingBean gone = new ChanPingBean();
        gone.setId(id);
        // A bean with only the id set is enough to start the detail for the deleted product.
        ChanPingDetailActivity.startAct(tabs, gone);
        ChanPingDetailActivity d = Robolectric.buildActivity(ChanPingDetailActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        // The detail screen finishes itself once the server finds no product.
        Backend.waitFor("the detail closes", d::isFinishing);
        assertEquals("网络异常或者该贴已被删除", toast());
    }
}

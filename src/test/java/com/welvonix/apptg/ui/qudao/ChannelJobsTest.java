/*
 * Drives the app's channel screens in Robolectric against a local backend that Backend.start
 * brings up before each test and Backend.settle winds down after it. Set-up data goes straight to
 * HTTP endpoints through Backend.post, and the tests then assert what lists, detail screens,
 * dialogs and toasts show. Static helpers near the top find the list inside a pull-to-refresh
 * view, render adapter rows, and simulate taps, drags, popup picks, picture picks and dialog
 * answers. UserCentreJobsTest imports drag from here. Each test signs a user in, builds
 * activities, polls with Backend.waitFor until asynchronous loads land, and follows each started
 * intent into the next screen.
 */
package com.welvonix.apptg.ui.qudao;

import com.welvonix.apptg.jubao.JuBaoActivity;
import android.widget.EditText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvonix.apptg.Backend;
import com.welvonix.apptg.R;
import com.welvonix.apptg.bean.User;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.model.cp.bean.CPlBean;
import com.welvonix.apptg.model.im.ui.ChatActivity;
import com.welvonix.apptg.ui.login.LoginActivity;
import com.welvonix.apptg.ui.qudao.bean.QuDaoBean;
import com.welvonix.apptg.ui.user.MyQuDaoActivity;
import com.welvonix.common.data.PopBean;
import com.welvonix.common.image.SelectPicActivity;
import com.welvonix.common.views.CustomAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.Predicate;

import server.MainServer;
import server.PaidGateway;

/** The channel jobs through the app's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {

    /** a 1x1 PNG */
    public static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * Set again by every setUp; pin hands it to PaidGateway.pay so the payment is recorded on the
     * running backend.
     */
    static MainServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void settle() {
        Backend.settle();
    }

    // ------------------------------------------------------------------ support (the forum tests use it too)

    public static ListView list(Fragment f) {
        // The PullToRefreshListView wraps a ListView, and getRefreshableView returns that inner
        // list, which holds the adapter. The fragment's view must already exist, so this only
        // works once the activity that hosts the fragment has been set up.
        return f.getView().<PullToRefreshListView>findViewById(com.welvonix.common.R.id.pullList).getRefreshableView();
    }

    /** the list's shown rows whose item passes the test, as views */
    public static List<View> rows(ListView lv, Predicate<Object> item) {
        // Each view is built fresh with getView(i, null, lv) rather than taken from the on-screen
        // children, so it always reflects the adapter's current data. Rows that the adapter
        // renders as anything but VISIBLE are dropped. A null adapter gives an empty list. Header
        // views come through with null items, which is how header() and the pinned-channel check
        // pick them with o == null.
        List<View> l = new ArrayList<>();
        ListAdapter ad = lv.getAdapter();
        for (int i = 0; ad != null && i < ad.getCount(); i++) {
            if (item.test(ad.getItem(i))) {
                View v = ad.getView(i, null, lv);
                if (v.getVisibility() == View.VISIBLE) l.add(v);
            }
        }
        return l;
    }

    /** taps the list's first row whose item passes the test */
    public static void tapRow(ListView lv, Predicate<Object> item) {
        // Positions include any header rows, so the id is taken from getItemIdAtPosition for the
        // same index. Unlike rows(), this does not skip hidden rows and assumes the adapter is
        // set.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (item.test(lv.getAdapter().getItem(i))) {
                lv.performItemClick(null, i, lv.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no such row");
    }

    /** a finger drag over the list, as a user pulls: down from its first row, or up from its last */
    public static void drag(PullToRefreshListView v, boolean up) {
        ListView lv = v.getRefreshableView();
        // Scrolls to the end that the pull starts from, so the pull-to-refresh view treats the
        // drag as a refresh gesture rather than a scroll. The looper idle lets the new selection
        // be laid out before the touches arrive.
        lv.setSelection(up ? lv.getCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Example: a view 800 px high gives top 200 and bottom 600, so a pull-up runs from 600 to
        // 200 and a pull-down from 200 to 600. All three events share one timestamp and x = 1.
        float top = v.getHeight() / 4f, bottom = v.getHeight() * 3 / 4f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, up ? bottom : top, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 1, up ? top : bottom, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, up ? top : bottom, 0));
    }

    /** a tap, then the main looper runs (ButterKnife lets the next tap through only then) */
    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String started(Activity a) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the next start. It throws if the activity started nothing.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    public static void pickFromPopup(String name) {
        // Each child of popContent carries a PopBean tag, and the child whose name matches exactly
        // is clicked.
        ViewGroup items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.welvonix.common.R.id.popContent);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (name.equals(((PopBean) items.getChildAt(i).getTag()).getName())) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no " + name + " in the popup");
    }

    /** answers the picker that the slot opened with a real image file; the upload goes to the Qiniu stand-in */
    public static void pickPicture(Activity a, View slot) throws Exception {
        // The tap must start SelectPicActivity. The result, carrying a temp PNG path under
        // KEY_PHOTO_PATH, is delivered through receiveResult, which runs the activity's
        // onActivityResult. The callers then wait on imageBean for the upload to finish.
        tap(slot);
        Intent asked = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectPicActivity.class.getName(), asked.getComponent().getClassName());
        File f = File.createTempFile("pic", ".png");
        Files.write(f.toPath(), PNG);
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(SelectPicActivity.KEY_PHOTO_PATH, f.getPath()));
    }

    /** the app's latest message dialog (loading dialogs aside) */
    public static CustomAlertDialog dialog() {
        // All shown dialogs are scanned and the last CustomAlertDialog wins, so other dialog types
        // shown later are skipped. The result is null when no such dialog exists, which
        // publishFormRefusesBadTitleAndMissingQQ relies on.
        CustomAlertDialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CustomAlertDialog) last = (CustomAlertDialog) d;
        }
        return last;
    }

    static void answer(boolean yes) {
        // alert_right is the confirming button and alert_left the declining one. This throws if no
        // CustomAlertDialog is shown.
        dialog().findViewById(yes ? com.welvonix.common.R.id.alert_right : com.welvonix.common.R.id.alert_left).performClick();
    }

    public static String dialogMessage() {
        return text(dialog().getWindow().getDecorView(), com.welvonix.common.R.id.alert_message);
    }

    /**
     * Every text field is derived from the title. For title "X" it sends QQ "qqX", QUDAO_WXHM
     * "wxX", note "详情X", level 500, QUDAO_SSLX 2 and QUDAO_TGLX 1, with type as QUDAO_QDLX. The
     * replaceAll keeps only the QUDAO_ID digits from the JSON reply. If that key is missing, the
     * whole body comes back unchanged.
     */
    static String publish(User poster, String title, int type) throws Exception {
        return Backend.post("phone/qudao/saveAppQudao", "QUDAO_QDJJ", title, "QUDAO_QQHM", "qq" + title,
                "QUDAO_WXHM", "wx" + title, "QUDAO_QDLJ", "500", "QUDAO_QDLX", String.valueOf(type), "QUDAO_SSLX", "2",
                "QUDAO_TGLX", "1", "QUDAO_BZ", "详情" + title, "image", "tz/a,tz/b", "QUDAO_APPUSERID", poster.getUserId())
                .replaceAll(".*\"QUDAO_ID\":\"(\\d+)\".*", "$1");
    }

    /** set-up: the owner's pin order, paid as the gateway would report it */
    static void pin(User owner, String channelId) throws Exception {
        // Creates a month order of type 2 for the channel, then pulls the payId from the reply,
        // quoted or not. Marking that id paid through PaidGateway.pay is what makes the channel
        // show as pinned in later loads.
        PaidGateway.pay(server, Backend.post("pay/toPay", "uid", owner.getUserId(), "plan", "month",
                "type", "2", "id", channelId).replaceAll(".*\"payId\":\"?([^\",}]+)\"?.*", "$1"));
    }

    static QuDaoActivity channels() {
        // setup() runs the activity through create, start and resume, so tab fragments such as
        // ditui and wangzhan already have views when it returns.
        return Robolectric.buildActivity(QuDaoActivity.class).setup().get();
    }

    static Predicate<Object> titled(String title) {
        // Only QuDaoBean items whose QUDAO_QDJJ equals the title match. Header rows, whose items
        // are null, never match.
        return o -> o instanceof QuDaoBean && title.equals(((QuDaoBean) o).getQUDAO_QDJJ());
    }

    /**
     * Returns the adapter's QuDaoBean items in adapter order. Unlike rows(), it keeps items whose
     * rows are hidden and skips header entries.
     */
    static List<QuDaoBean> beans(QudaoFragment tab) {
        List<QuDaoBean> l = new ArrayList<>();
        ListAdapter ad = list(tab).getAdapter();
        for (int i = 0; ad != null && i < ad.getCount(); i++) if (ad.getItem(i) instanceof QuDaoBean) l.add((QuDaoBean) ad.getItem(i));
        return l;
    }

    /** the channel's row in the tab, or null */
    static View row(QudaoFragment tab, String title) {
        List<View> l = rows(list(tab), titled(title));
        return l.isEmpty() ? null : l.get(0);
    }

    /** taps the channel's row in the tab and opens the detail screen that the tap starts */
    static QuDaoDetailActivity open(QuDaoActivity tabs, QudaoFragment tab, String title) {
        // The tap is made on the tab fragment, but the intent is read from the QuDaoActivity
        // hosting it. The detail only counts as open once its comment list renders a header row.
        Backend.waitFor(title + " listed", () -> row(tab, title) != null);
        tapRow(list(tab), titled(title));
        QuDaoDetailActivity d = Robolectric.buildActivity(QuDaoDetailActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        Backend.waitFor("detail of " + title, () -> header(d) != null);
        return d;
    }

    static ListView comments(QuDaoDetailActivity d) {
        // The detail screen's comments live in the fragment with id R.id.pl, and list() reaches
        // its inner ListView.
        return list(d.getSupportFragmentManager().findFragmentById(R.id.pl));
    }

    static View header(QuDaoDetailActivity d) {
        // The detail's header is the first visible row with a null item.
        List<View> l = rows(comments(d), o -> o == null);
        return l.isEmpty() ? null : l.get(0);
    }

    static List<View> commentRows(QuDaoDetailActivity d) {
        return rows(comments(d), o -> o instanceof CPlBean);
    }

    // ------------------------------------------------------------------ jobs

    /** Browse: rows of a type tab with their fields, the next page on pull-up, pinned channels in the header. */
    @Test
    public void browseTypeTabPagesAndHeadsWithPinned() throws Exception {
        // Publishing order matters here. The pinned channel is published first, making it the
        // oldest, and the ten type-4 channels come after. A second user then views, so these rows
        // are not the viewer's own.
        User poster = Backend.signIn("qdj_browse");
        String pinnedId = publish(poster, "QDJ置顶渠道", 4);
        for (int i = 1; i <= 10; i++) publish(poster, "QDJ地推渠道" + i, 4);
        pin(poster, pinnedId);
        Backend.signIn("qdj_browse_viewer");

        QuDaoActivity a = channels();
        QudaoFragment ditui = a.ditui;
        // Eleven channels with ten per page put 渠道10 down to 渠道1 on page one. That leaves the
        // pinned channel, the oldest, for page two.
        Backend.waitFor("地推 tab", () -> row(ditui, "QDJ地推渠道10") != null);

        assertEquals("QDJ地推渠道10", beans(ditui).get(0).getQUDAO_QDJJ());
        View row = row(ditui, "QDJ地推渠道10");
        assertEquals("qdj_browse", text(row, R.id.userName));
        assertEquals("渠道量级：500 公司类型:公司  渠道类型:地推\n详情QDJ地推渠道10", text(row, R.id.content));
        assertEquals(View.VISIBLE, row.findViewById(R.id.image2).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.deleteBt).getVisibility());
        // A type-4 channel must appear only in the ditui tab, not in wangzhan.
        assertNull(row(a.wangzhan, "QDJ地推渠道10"));
        // the pinned channel heads the list with its full QQ
        assertEquals("QDJ置顶渠道 QQ:qqQDJ置顶渠道", text(rows(list(ditui), o -> o == null).get(0), R.id.content));

        // The first page's beans exclude the pinned channel, which so far shows only in the
        // header.
        assertEquals(10, beans(ditui).size());
        // The ListView's parent is the PullToRefreshListView that drag needs. Pulling up from the
        // last row asks for page two.
        drag((PullToRefreshListView) list(ditui).getParent(), true);
        Backend.waitFor("page 2", () -> row(ditui, "QDJ置顶渠道") != null);
        // Page two is appended, so the newest channel still heads the list.
        assertEquals("QDJ地推渠道10", beans(ditui).get(0).getQUDAO_QDJJ());
    }

    /** Publish from the tab's 发布: the pickers, two pictures, the disclaimer, the server's message, the pin offer; the tabs reload. */
    @Test
    public void publishWithPicturesReloadsTheTabs() throws Exception {
        Backend.signIn("qdj_pub");
        QuDaoActivity tabs = channels();
        // Clicking 发布 in the quanbu tab's view starts AddQuDaoActivity from QuDaoActivity.
        tabs.quanbu.getView().findViewById(R.id.addChanPing).performClick();
        AddQuDaoActivity add = Robolectric.buildActivity(AddQuDaoActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        add.qudaoName.setText("QDJ新发布渠道");
        add.qdLiangji.setText("800");
        add.qdQQ.setText("778899");
        add.qdContent.setText("地推团队详情");
        add.qdkind.performClick();
        pickFromPopup("地推");
        add.choiceGongSi.performClick();
        pickFromPopup("公司");
        add.qdTgLx.performClick();
        pickFromPopup("IOS系统");
        // Each picture must finish uploading before the next pick, since the test waits on the
        // slot's local URL in imageBean.
        pickPicture(add, add.image1);
        Backend.waitFor("picture 1 uploaded", () -> add.imageBean.getPhoto1LocalUrl() != null);
        pickPicture(add, add.image2);
        Backend.waitFor("picture 2 uploaded", () -> add.imageBean.getPhoto2LocalUrl() != null);

        // Three dialogs follow in order: the disclaimer, confirmed to send; the server's 发布成功,
        // confirmed; and the pin offer, declined, which finishes the form.
        add.addChanPing.performClick();
        assertTrue(dialogMessage().startsWith("请确保您发布的信息真实有效"));
        answer(true);
        Backend.waitFor("server's message", () -> "发布成功".equals(dialogMessage()));
        answer(true);
        // publishing then offers a pin; declining closes the form
        assertEquals("您可以置顶帖子，是否置顶？", dialogMessage());
        answer(false);
        assertTrue(add.isFinishing());

        Backend.waitFor("地推 tab reloaded", () -> row(tabs.ditui, "QDJ新发布渠道") != null);
        QuDaoBean b = beans(tabs.ditui).get(0);
        assertEquals("QDJ新发布渠道", b.getQUDAO_QDJJ());
        // Choosing IOS系统 in the third popup is stored as QUDAO_TGLX 2.
        assertEquals(2, b.getQUDAO_TGLX());
        // The image keys are rewritten by the server to tz/ followed by digits, one per uploaded
        // picture.
        assertTrue(b.getImage(), b.getImage().matches("tz/\\d+,tz/\\d+"));
        assertNotNull(row(tabs.quanbu, "QDJ新发布渠道"));
    }

    /** The form's checks stop at the first failure with a toast and send nothing; signed out, 发布 leads to log in. */
    @Test
    public void publishFormRefusesBadTitleAndMissingQQ() throws Exception {
        Backend.signIn("qdj_pub_rules");
        QuDaoActivity tabs = channels();
        // startAct opens the form directly, so the form's checks are reached without the tab's 发布.
        AddQuDaoActivity.startAct(tabs);
        AddQuDaoActivity add = Robolectric.buildActivity(AddQuDaoActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        add.qdLiangji.setText("10");
        add.qdContent.setText("详情");
        // One character is below the 3-character minimum, and the 21-character title set next is
        // above the 20-character maximum. Both give the same toast.
        add.qudaoName.setText("短");
        add.addChanPing.performClick();
        assertEquals("请输入3到20个字的渠道简介", toast());
        add.qudaoName.setText("一二三四五六七八九十一二三四五六七八九十一");
        add.addChanPing.performClick();
        assertEquals("请输入3到20个字的渠道简介", toast());
        // A valid title moves the checks on to the QQ field, which is empty. No dialog appears, so
        // nothing reached the server.
        add.qudaoName.setText("QDJ无QQ渠道");
        add.addChanPing.performClick();
        assertEquals("请输入QQ号码", toast());
        assertNull(dialog());

        // Starting the backend again leaves no user signed in, as the 请先登录 toast and the
        // LoginActivity start show.
        Backend.start();
        tabs.quanbu.getView().findViewById(R.id.addChanPing).performClick();
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), started(tabs));
    }

    /** Edit from 我发布的渠道: 编辑 fills the form from the row; updateQudao changes the channel and the lists show it. */
    @Test
    public void editComesFilledAndChangesTheChannel() throws Exception {
        User owner = Backend.signIn("qdj_edit");
        // Type 3 makes the channel list in the lianmeng tab and fill the form's kind as 联盟, while
        // QUDAO_SSLX 2 from publish shows as 公司.
        publish(owner, "QDJ待修改渠道", 3);
        QuDaoActivity tabs = channels();
        Backend.waitFor("联盟 tab", () -> row(tabs.lianmeng, "QDJ待修改渠道") != null);
        MyQuDaoActivity mine = Robolectric.buildActivity(MyQuDaoActivity.class).setup().get();
        ListView my = list(mine.getSupportFragmentManager().findFragmentById(R.id.fragment));
        Backend.waitFor("my channels", () -> my.getAdapter().getCount() == 1);
        my.getAdapter().getView(0, null, my).findViewById(R.id.editBt).performClick();
        // 编辑 starts the form for a result, so the IntentForResult is kept and its result handed
        // back below.
        IntentForResult asked = shadowOf(mine).getNextStartedActivityForResult();
        AddQuDaoActivity edit = Robolectric.buildActivity(AddQuDaoActivity.class, asked.intent).setup().get();
        assertEquals("QDJ待修改渠道", edit.qudaoName.getText().toString());
        assertEquals("500", edit.qdLiangji.getText().toString());
        assertEquals("联盟", edit.qdkind.getText().toString());
        assertEquals("公司", edit.choiceGongSi.getText().toString());
        assertEquals("qqQDJ待修改渠道", edit.qdQQ.getText().toString());

        edit.qudaoName.setText("QDJ已修改渠道");
        edit.addChanPing.performClick();
        Backend.waitFor("updated", edit::isFinishing);
        assertEquals("修改成功", toast());
        // The edit form's result code is forwarded to MyQuDaoActivity, which triggers its reload
        // of the list.
        shadowOf(mine).receiveResult(asked.intent, shadowOf(edit).getResultCode(), null);
        Backend.waitFor("my list shows the edit", () -> "QDJ已修改渠道".equals(text(my.getAdapter().getView(0, null, my), R.id.title)));
        Backend.waitFor("the tab shows the edit", () -> row(tabs.lianmeng, "QDJ已修改渠道") != null);
        assertNull(row(tabs.lianmeng, "QDJ待修改渠道"));
    }

    /** Detail: the view count rises, a non-member sees the gate, favourite, follow, share; no private message. */
    @Test
    public void detailCountsTheViewAndGatesContactsForNonMembers() throws Exception {
        User owner = Backend.signIn("qdj_detail_owner");
        // Type 5 lists the channel in the qita tab, and its detail shows the kind 其他.
        publish(owner, "QDJ详情渠道", 5);
        Backend.signIn("qdj_detail_viewer");
        QuDaoActivity tabs = channels();
        QuDaoDetailActivity d = open(tabs, tabs.qita, "QDJ详情渠道");
        View h = header(d);
        assertEquals("QDJ详情渠道", text(h, R.id.qdName));
        assertEquals("其他", text(h, R.id.qdlx));
        // A signed-in viewer without membership sees 会员可见 in place of the QQ, plus the 开通会员
        // prompt.
        assertEquals("会员可见", text(h, R.id.appQQ));
        assertEquals("开通会员", text(h, R.id.kaitongHuiYuan));

        h.findViewById(R.id.saveQdao).performClick();
        Backend.waitFor("favourite", () -> "收藏成功".equals(toast()));
        h.findViewById(R.id.guanzhu).performClick();
        Backend.waitFor("follow", () -> "关注成功".equals(toast()));
        h.findViewById(R.id.shareQQ).performClick();
        Backend.waitFor("share", () -> "分享成功".equals(toast()));
        // 私信 is refused for a non-member with a dialog rather than starting a chat.
        h.findViewById(R.id.sixin).performClick();
        assertEquals("会员才能发送私信", dialogMessage());

        // Reloading the tab shows ckTv at 1, the view counted when the detail above was opened.
        tabs.qita.onRefresh();
        Backend.waitFor("view counted", () -> "1".equals(text(row(tabs.qita, "QDJ详情渠道"), R.id.ckTv)));
    }

    /** Contacts follow the product rule: shown to the poster (who can copy them), to a member, and to all on a pinned channel. */
    @Test
    public void contactsShowToPosterMemberAndOnPinned() throws Exception {
        User owner = Backend.signIn("qdj_gate_owner");
        String pinned = publish(owner, "QDJ置顶联系渠道", 1);
        pin(owner, pinned);
        publish(owner, "QDJ联系渠道", 1);
        QuDaoActivity tabs = channels();
        // The owner is still signed in, so the own channel shows its QQ and hides 私信.
        View h = header(open(tabs, tabs.wangzhan, "QDJ联系渠道"));
        assertEquals("qqQDJ联系渠道", text(h, R.id.appQQ));
        assertEquals(View.GONE, h.findViewById(R.id.sixin).getVisibility());
        // fuzhiQQ puts the shown QQ on the system clipboard, read back through ClipboardManager.
        h.findViewById(R.id.fuzhiQQ).performClick();
        ClipboardManager cb = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("qqQDJ联系渠道", cb.getText().toString());

        // Another user without membership still sees the QQ of a pinned channel.
        Backend.signIn("qdj_gate_other");
        tabs = channels();
        assertEquals("qqQDJ置顶联系渠道", text(header(open(tabs, tabs.wangzhan, "QDJ置顶联系渠道")), R.id.appQQ));

        // setHuiYuan marks the signed-in user as a member, which unlocks the wx contact and lets
        // 私信 start ChatActivity.
        UserCacheData.setHuiYuan();
        tabs = channels();
        QuDaoDetailActivity d = open(tabs, tabs.wangzhan, "QDJ联系渠道");
        h = header(d);
        assertEquals("wxQDJ联系渠道", text(h, R.id.appssWx));
        h.findViewById(R.id.sixin).performClick();
        assertEquals(ChatActivity.class.getName(), started(d));
    }

    /** Comment, then the poster replies quoting it; the poster's reply carries the 楼主 mark. */
    @Test
    public void commentAndReplyWithQuote() throws Exception {
        User owner = Backend.signIn("qdj_pl_owner");
        publish(owner, "QDJ评论渠道", 1);
        Backend.signIn("qdj_pl_viewer");
        QuDaoActivity tabs = channels();
        QuDaoDetailActivity d = open(tabs, tabs.wangzhan, "QDJ评论渠道");
        d.plEd.setText("QDJ第一条评论");
        // tap rather than performClick is used because the looper must run before the next click
        // is accepted.
        tap(d.submitBtn);
        Backend.waitFor("comment listed", () -> commentRows(d).size() == 1);
        assertEquals("评论成功", toast());
        // A successful comment clears the input box.
        assertEquals("", d.plEd.getText().toString());
        assertEquals("QDJ第一条评论", text(commentRows(d).get(0), R.id.contentTv));

        Backend.signIn("qdj_pl_owner");
        QuDaoActivity tabs2 = channels();
        QuDaoDetailActivity o = open(tabs2, tabs2.wangzhan, "QDJ评论渠道");
        Backend.waitFor("comments", () -> commentRows(o).size() == 1);
        // hfTv opens the reply dialog, taken as the latest shown dialog.
        commentRows(o).get(0).findViewById(R.id.hfTv).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((TextView) reply.findViewById(R.id.inputEd)).setText("QDJ楼主回复");
        reply.findViewById(R.id.submit).performClick();
        Backend.waitFor("reply listed", () -> commentRows(o).size() == 2);
        // Comments list newest first, so the owner's reply sits at index 0 with the 楼主 mark and
        // the quote of the original.
        View r = commentRows(o).get(0);
        assertEquals("QDJ楼主回复", text(r, R.id.contentTv));
        assertEquals("回复:“作者 qdj_pl_viewer 原贴 QDJ第一条评论”", text(r, R.id.ytTv));
        assertEquals(View.VISIBLE, r.findViewById(R.id.louzhuTv).getVisibility());
        assertEquals(View.GONE, commentRows(o).get(1).findViewById(R.id.louzhuTv).getVisibility());
        // the comment's broadcast reloads the channel tabs
        Backend.waitFor("count in the list", () -> "2".equals(text(row(tabs2.wangzhan, "QDJ评论渠道"), R.id.plTv)));
    }

    /** Comments: 50 characters at most, no reply to one's own, and a logged-out user is told to log in. */
    @Test
    public void commentRules() throws Exception {
        User owner = Backend.signIn("qdj_plr_owner");
        publish(owner, "QDJ评论规则渠道", 1);
        QuDaoActivity tabs = channels();
        QuDaoDetailActivity d = open(tabs, tabs.wangzhan, "QDJ评论规则渠道");
        // new char[51] holds 51 '\0' chars, which replace turns into 51 copies of 字, one over the
        // 50 limit.
        d.plEd.setText(new String(new char[51]).replace('\0', '字'));
        tap(d.submitBtn);
        assertEquals("评论不能大于50个字", toast());
        d.plEd.setText("QDJ自己的评论");
        tap(d.submitBtn);
        Backend.waitFor("comment listed", () -> commentRows(d).size() == 1);
        // The owner commented on their own channel, so tapping 回复 on that comment is refused with
        // a toast.
        commentRows(d).get(0).findViewById(R.id.hfTv).performClick();
        assertEquals("您不能回复自己的评论", toast());

        // Clearing the cached user signs the app out locally while the detail stays open.
        UserCacheData.setUser(null);
        d.plEd.setText("QDJ未登录评论");
        tap(d.submitBtn);
        assertEquals("请先登录", toast());
    }

    /** A report on a channel goes out after the confirmation. */
    @Test
    public void aChannelIsReported() throws Exception {
        User owner = Backend.signIn("qdj_report_owner");
        publish(owner, "QDJ举报渠道", 1);
        Backend.signIn("qdj_report_viewer");
        QuDaoActivity tabs = channels();
        Backend.waitFor("listed", () -> row(tabs.wangzhan, "QDJ举报渠道") != null);
        // The report screen is started straight from the bean, found by title among the wangzhan
        // tab's items.
        JuBaoActivity.startJuBaoQdActivity(tabs, beans(tabs.wangzhan).stream().filter(titled("QDJ举报渠道")).findFirst().get());
        JuBaoActivity j = Robolectric.buildActivity(JuBaoActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        ((EditText) j.findViewById(R.id.yuanyinEd)).setText("虚假信息");
        // The submit asks for confirmation first, and only the confirmed send brings the server's
        // message.
        tap(j.findViewById(R.id.submitBtn));
        answer(true);
        Backend.waitFor("server's message", () -> "举报成功,我们会尽快处理".equals(dialogMessage()));
    }

    /** The administrator deletes a channel from the list after confirming, and its detail then says so; a plain user has no delete button. */
    @Test
    public void adminDeletesAfterConfirm() throws Exception {
        User poster = Backend.signIn("qdj_del_poster");
        String id = publish(poster, "QDJ违规渠道", 4);
        QuDaoActivity mine = channels();
        Backend.waitFor("listed", () -> row(mine.quanbu, "QDJ违规渠道") != null);
        // Only the administrator gets a delete button, so the poster's own row keeps it GONE.
        assertEquals(View.GONE, row(mine.quanbu, "QDJ违规渠道").findViewById(R.id.deleteBt).getVisibility());

        Backend.signIn("admin");
        QuDaoActivity tabs = channels();
        Backend.waitFor("listed", () -> row(tabs.quanbu, "QDJ违规渠道") != null);
        View del = row(tabs.quanbu, "QDJ违规渠道").findViewById(R.id.deleteBt);
        assertEquals(View.VISIBLE, del.getVisibility());
        del.performClick();
        assertEquals("确认删除吗?", dialogMessage());
        answer(true);
        Backend.waitFor("deleted", () -> "删除成功".equals(toast()));
        Backend.waitFor("gone from the list", () -> row(tabs.quanbu, "QDJ违规渠道") == null);
        // Only the id is set, which is enough for the detail to ask the server for the deleted
        // channel and show its notice.
        QuDaoBean gone = new QuDaoBean();
        gone.setQUDAO_ID(id);
        QuDaoDetailActivity.startAct(tabs, gone);
        Robolectric.buildActivity(QuDaoDetailActivity.class, shadowOf(tabs).getNextStartedActivity()).setup();
        Backend.waitFor("the detail's notice", () -> "网络异常或者渠道已被删除".equals(toast()));
    }
}

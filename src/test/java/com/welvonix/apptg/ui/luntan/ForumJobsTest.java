/*
 * Drives the forum through its screens under Robolectric. Posts are created directly on the
 * Backend, and then the list, detail and publish activities are built, tapped and read back.
 * Helpers turn the list adapter into beans and rows, open a post's detail screen from the intent
 * its row tap starts, and read which contacts the detail header shows. Backend.start runs before
 * each test and Backend.settle after it. Results are polled with Backend.waitFor rather than read
 * right after an action, and sign-ins or UserCacheData calls decide who the next built screen
 * sees.
 */
package com.welvonix.apptg.ui.luntan;

import org.robolectric.shadows.ShadowApplication;
import org.robolectric.RuntimeEnvironment;
import static com.welvonix.apptg.ui.qudao.ChannelJobsTest.drag;
import static com.welvonix.apptg.ui.qudao.ChannelJobsTest.list;
import static com.welvonix.apptg.ui.qudao.ChannelJobsTest.pickFromPopup;
import static com.welvonix.apptg.ui.qudao.ChannelJobsTest.pickPicture;
import static com.welvonix.apptg.ui.qudao.ChannelJobsTest.rows;
import static com.welvonix.apptg.ui.qudao.ChannelJobsTest.started;
import static com.welvonix.apptg.ui.qudao.ChannelJobsTest.tap;
import static com.welvonix.apptg.ui.qudao.ChannelJobsTest.tapRow;
import static com.welvonix.apptg.ui.qudao.ChannelJobsTest.text;
import static com.welvonix.apptg.ui.qudao.ChannelJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvonix.apptg.Backend;
import com.welvonix.apptg.R;
import com.welvonix.apptg.bean.User;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.ui.login.LoginActivity;
import com.welvonix.apptg.ui.luntan.bean.LuntanBean;
import com.welvonix.apptg.ui.luntan.bean.PingLunBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The forum jobs through the app's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void settle() {
        Backend.settle();
    }

    /**
     * Publishes a post directly through the server endpoint as the given poster and returns its
     * id. The regex keeps only the digits of the LUNTAN_ID field, and on a response without that
     * field replaceAll returns the response unchanged. The content wraps 内容 in bold tags ahead of
     * the title, and the QQ number is "qq" plus the title, which the tests read back later.
     */
    static String post(User poster, String title, int needHuifu) throws Exception {
        return Backend.post("phone/luntan/appSaveTieZi", "LUNTAN_BIAOTI", title, "LUNTAN_NEIRONG", "<b>内容</b>" + title,
                "qqhm", "qq" + title, "need_huifu", String.valueOf(needHuifu), "tiezi_type", "1",
                "LUNTAN_APPUSERID", poster.getUserId()).replaceAll(".*\"LUNTAN_ID\":\"(\\d+)\".*", "$1");
    }

    /**
     * Builds and fully sets up a new forum screen, so it reflects whoever is signed in when it is
     * built.
     */
    static LunTanActivity forum() {
        return Robolectric.buildActivity(LunTanActivity.class).setup().get();
    }

    /** the list the forum shows (the screen's own layout, beside the base's unused one) */
    static PullToRefreshListView pull(LunTanActivity a) {
        // Searches only inside the add button's parent group, so it finds the pullList that shares
        // a container with that button and not another view with the same id elsewhere in the
        // screen.
        return ((ViewGroup) a.findViewById(R.id.addTiezi).getParent()).findViewById(R.id.pullList);
    }

    /**
     * Copies every adapter item into a list of posts. Before an adapter is set, the loop stops at
     * once and the result is empty.
     */
    static List<LuntanBean> posts(LunTanActivity a) {
        ListView lv = pull(a).getRefreshableView();
        List<LuntanBean> l = new ArrayList<>();
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) l.add((LuntanBean) lv.getAdapter().getItem(i));
        return l;
    }

    /**
     * Gives the position of the first post with this title, or -1 when the list does not hold it.
     * The browse test relies on positions, for example 0 for the newest post and 10 for the first
     * row of page 2.
     */
    static int indexOf(LunTanActivity a, String title) {
        List<LuntanBean> l = posts(a);
        for (int i = 0; i < l.size(); i++) if (title.equals(l.get(i).getLUNTAN_BIAOTI())) return i;
        return -1;
    }

    /** taps the post's row and opens the detail screen the tap starts */
    static LunTanDetailActivity open(LunTanActivity a, String title) {
        // Waits for the row to be listed first, since the tap needs a matching row.
        Backend.waitFor(title + " listed", () -> indexOf(a, title) >= 0);
        tapRow(pull(a).getRefreshableView(), o -> title.equals(((LuntanBean) o).getLUNTAN_BIAOTI()));
        // getNextStartedActivity hands over the intent the tap queued and removes it, so each call
        // to open builds from its own tap's intent.
        LunTanDetailActivity d = Robolectric.buildActivity(LunTanDetailActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        // Returns only once the header shows this title, so callers can read the header and
        // contacts straight away.
        Backend.waitFor("detail of " + title, () -> title.equals(text(d.lunTanHeaderView, R.id.titleTv)));
        return d;
    }

    static List<View> replies(LunTanDetailActivity d) {
        // Only rows backed by a PingLunBean count, so the header and any other item types in the
        // fragment's list are left out.
        return rows(list(d.getSupportFragmentManager().findFragmentById(R.id.fragment)), o -> o instanceof PingLunBean);
    }

    /**
     * Reports whether the QQ contact is visible, and asserts along the way that the contact-prompt
     * title is in the opposite state: it is GONE when contacts show and VISIBLE when they are
     * hidden.
     */
    static boolean contactsShown(LunTanDetailActivity d) {
        View h = d.lunTanHeaderView;
        boolean shown = h.findViewById(R.id.qq).getVisibility() == View.VISIBLE;
        assertEquals(shown ? View.GONE : View.VISIBLE, h.findViewById(R.id.lianxiTitle).getVisibility());
        return shown;
    }

    // ------------------------------------------------------------------ jobs

    /** Browse: rows with poster, title, HTML content and counts; pull-up appends the next page, also after a reload. */
    @Test
    public void browsePostsAndPages() throws Exception {
        User poster = Backend.signIn("ltj_browse");
        // Eleven posts with a page size of ten. Newest first means post 11 sits at index 0 and
        // post 1 falls onto page 2.
        for (int i = 1; i <= 11; i++) post(poster, "LTJ浏览帖子" + i, 0);
        LunTanActivity a = forum();
        Backend.waitFor("page 1", () -> indexOf(a, "LTJ浏览帖子11") == 0);
        // Exactly ten rows on the first page fixes the page size that the later index 10 relies
        // on.
        assertEquals(10, posts(a).size());
        // Picks the rendered row whose item is the first post, so the row fields come from the
        // same post that was checked by title.
        View row = rows(pull(a).getRefreshableView(), o -> o == posts(a).get(0)).get(0);
        assertEquals("LTJ浏览帖子11", text(row, R.id.titleTv));
        // The content's bold tags are gone from the row text; only 内容 followed by the title
        // remains.
        assertEquals("内容LTJ浏览帖子11", text(row, R.id.contentTv));
        // No replies yet, so the reply count reads 0.
        assertEquals("0", text(row, R.id.plTv));
        assertEquals("ltj_browse", text(row, R.id.userName));

        // A pull-up drag loads the next page. Post 1, the oldest, lands at index 10, right after
        // the first ten.
        drag(pull(a), true);
        Backend.waitFor("page 2", () -> indexOf(a, "LTJ浏览帖子1") == 10);
        // a reload (as after publishing) starts the paging again: the next pull-up asks for page 2
        a.freshData();
        // The reload drops back to one page of ten. The next pull-up must then ask for page 2
        // again for post 1 to reappear at index 10.
        Backend.waitFor("reloaded", () -> posts(a).size() == 10);
        drag(pull(a), true);
        Backend.waitFor("page 2 again", () -> indexOf(a, "LTJ浏览帖子1") == 10);
    }

    /** Publish from the list's add button: checks, contacts-for-repliers choice, two pictures in their own slots; the list reloads. */
    @Test
    public void publishWithTwoPicturesReloadsTheList() throws Exception {
        Backend.signIn("ltj_pub");
        LunTanActivity a = forum();
        // The add screen is built from the intent that the add button started.
        tap(a.findViewById(R.id.addTiezi));
        AddTieZiActivity add = Robolectric.buildActivity(AddTieZiActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // Each submit tap below fills one more field, and the toast names the first check still
        // failing: title first, then a QQ or WeChat contact, then the content.
        tap(add.findViewById(R.id.submit));
        assertEquals("请输入标题", toast());
        add.title.setText("LTJ新帖子");
        tap(add.findViewById(R.id.submit));
        assertEquals("qq和微信至少输入一个", toast());
        add.wx.setText("wx778899");
        tap(add.findViewById(R.id.submit));
        assertEquals("请输入详情内容", toast());
        add.content.setText("帖子详情");
        // Choosing 否 for the repliers option is read back at the end as need_huifu 0.
        add.huifu.performClick();
        pickFromPopup("否");
        // Choosing 渠道信息 as the kind is read back as tiezi_type 2, whereas post() sends 1.
        add.kind.performClick();
        pickFromPopup("渠道信息");
        // Each picture waits for its upload URL before the next one is picked, so both slots end
        // up filled.
        pickPicture(add, add.image1);
        Backend.waitFor("picture 1 uploaded", () -> add.imageBean.getPhoto1Url() != null);
        pickPicture(add, add.image2);
        Backend.waitFor("picture 2 uploaded", () -> add.imageBean.getPhoto2Url() != null);

        tap(add.findViewById(R.id.submit));
        // The add screen finishing marks a successful publish. The forum then reloads, and the new
        // post heads the list.
        Backend.waitFor("published", add::isFinishing);
        assertEquals("发布成功", toast());
        Backend.waitFor("list reloaded", () -> indexOf(a, "LTJ新帖子") == 0);
        LuntanBean p = posts(a).get(0);
        // The image field holds both uploaded paths joined by a comma, each being tz/ followed by
        // digits, for example tz/12,tz/13.
        assertTrue(p.getImage(), p.getImage().matches("tz/\\d+,tz/\\d+"));
        assertEquals(0, p.getNeed_huifu());
        assertEquals(2, p.getTiezi_type());
    }

    /** Closing the forum lets go of its reload receiver. */
    @Test
    public void closingTheForumUnregistersItsReceiver() {
        // Builds, sets up and destroys the forum, then checks every receiver still registered on
        // the application: none may listen for UPDATE_TIEZI.
        Robolectric.buildActivity(LunTanActivity.class).setup().destroy();
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(w.getIntentFilter().hasAction(LunTanActivity.UPDATE_TIEZI));
        }
    }

    /** A logged-out user who taps the add button is sent to log in. */
    @Test
    public void publishingLoggedOutOpensLogin() {
        // No user signs in within this test, so the add button shows the login toast and starts
        // LoginActivity instead of the add screen.
        LunTanActivity a = forum();
        tap(a.findViewById(R.id.addTiezi));
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), started(a));
    }

    /** Read a post that keeps its contacts for repliers, reply, and the contacts open for the replier. */
    @Test
    public void readThenReplyOpensTheContacts() throws Exception {
        User poster = Backend.signIn("ltj_read_poster");
        // With need_huifu set to 1, the viewer's contacts stay hidden until they reply.
        post(poster, "LTJ回复可见帖子", 1);
        Backend.signIn("ltj_read_viewer");
        LunTanActivity a = forum();
        LunTanDetailActivity d = open(a, "LTJ回复可见帖子");
        View h = d.lunTanHeaderView;
        assertEquals("LTJ回复可见帖子", text(h, R.id.titleTv));
        assertEquals("内容LTJ回复可见帖子", text(h, R.id.content));
        // On a new post, contacts are hidden and there are no replies yet.
        assertFalse(contactsShown(d));
        assertEquals(0, replies(d).size());

        // Replying clears the input, lists the reply under the viewer's name, and opens the
        // contacts.
        d.inputPL.setText("LTJ我的回复");
        tap(d.findViewById(R.id.submit));
        Backend.waitFor("reply listed", () -> replies(d).size() == 1);
        assertEquals("发布成功", toast());
        assertEquals("", d.inputPL.getText().toString());
        View r = replies(d).get(0);
        assertEquals("LTJ我的回复", text(r, R.id.titleTv));
        assertEquals("ltj_read_viewer", text(r, R.id.userName));
        assertTrue(contactsShown(d));
        // The QQ line shows the number that post() stored ("qq" plus the title), behind a "QQ: "
        // label.
        assertEquals("QQ: qqLTJ回复可见帖子", text(d.lunTanHeaderView, R.id.qq));
    }

    /** Contacts show to the poster, to a member and on a post that does not restrict them; a logged-out reader sees the prompt. */
    @Test
    public void contactRules() throws Exception {
        User poster = Backend.signIn("ltj_rule_poster");
        String restricted = post(poster, "LTJ限制帖子", 1);
        post(poster, "LTJ公开帖子", 0);
        // The poster replies to the restricted post through the reply endpoint. This gives the
        // logged-out case at the end one reply to wait for.
        Backend.post("phone/huitie/saveHuiTie", "HUITIE_TIEZIID", restricted, "HUITIE_CONTENT", "楼主补充",
                "HUITIE_APPUSERID", poster.getUserId());
        LunTanActivity a = forum();
        // While the poster is still signed in, their own restricted post shows its contacts.
        assertTrue(contactsShown(open(a, "LTJ限制帖子")));

        Backend.signIn("ltj_rule_reader");
        // A new forum screen is built after the sign-in, so the list and detail screens see the
        // reader.
        a = forum();
        // For the reader, the unrestricted post shows contacts, while the restricted one hides
        // them until the cached user is made a member.
        assertTrue(contactsShown(open(a, "LTJ公开帖子")));
        assertFalse(contactsShown(open(a, "LTJ限制帖子")));
        UserCacheData.setHuiYuan();
        assertTrue(contactsShown(open(a, "LTJ限制帖子")));

        // Clearing the cached user logs out. The detail still loads the poster's reply and hides
        // the contacts, and a reply tap asks for login.
        UserCacheData.setUser(null);
        LunTanDetailActivity d = open(a, "LTJ限制帖子");
        Backend.waitFor("replies for a logged-out reader", () -> replies(d).size() == 1);
        assertFalse(contactsShown(d));
        tap(d.findViewById(R.id.submit));
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), started(d));
    }
}

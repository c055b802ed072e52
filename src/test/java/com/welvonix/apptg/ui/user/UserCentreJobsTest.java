/*
 * Runs the user centre (UserActivity) and the screens it opens in Robolectric against the local
 * backend: profile, follows, fans, user pages, own listings, favourites, identity verification and
 * its review, statistics and web pages. Tests seed data by posting to endpoints through
 * Backend.post and switch users with Backend.signIn. They build activities, follow each started
 * intent with click, next and open, and poll with Backend.waitFor until asynchronous loads land.
 * next() reads the application-wide queue of started intents and consumes one intent per call, so
 * calls must match the starts they expect. The helpers apply and review form a sequence, because
 * apply leaves the administrator signed in and review assumes that.
 */
package com.welvonix.apptg.ui.user;

import static org.junit.Assert.assertFalse;
import static com.welvonix.apptg.ui.qudao.ChannelJobsTest.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvonix.apptg.Backend;
import com.welvonix.apptg.R;
import com.welvonix.apptg.bean.ChanPingBean;
import com.welvonix.apptg.bean.User;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.model.cp.ui.ChanPingDetailActivity;
import com.welvonix.apptg.model.im.ui.ChatActivity;
import com.welvonix.apptg.ui.login.LoginActivity;
import com.welvonix.apptg.ui.qudao.QuDaoDetailActivity;
import com.welvonix.apptg.ui.DuiHuanActivity;
import com.welvonix.apptg.ui.phone.ShowAboutActivity;
import com.welvonix.apptg.ui.user.auth.bean.AuthBean;
import com.welvonix.apptg.ui.user.auth.bean.Authdata;
import com.welvonix.apptg.ui.user.auth.ui.AuthActivity;
import com.welvonix.apptg.ui.user.auth.ui.AuthListActivity;
import com.welvonix.apptg.ui.user.auth.ui.ShenheAuthActivity;
import com.welvonix.apptg.ui.user.auth.ui.ShowAuthActivity;
import com.welvonix.apptg.ui.user.manger.TJActivity;
import com.welvonix.apptg.ui.user.userinfo.MySaveActivity;
import com.welvonix.apptg.ui.user.userinfo.UserDetailActivity;
import com.welvonix.apptg.ui.user.userinfo.UserInfoActivity;
import com.welvonix.common.image.SelectPicActivity;
import com.welvonix.common.utils.JsonUtils;
import com.welvonix.common.utils.permission.com.tools.permission.ui.PermissionActivity;
import com.welvonix.common.views.CustomAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.MainServer;
import server.PaidGateway;

/** The user centre (the "me" tab) and the screens it opens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreJobsTest {

    /**
     * Reassigned in every setUp; tests hand it to PaidGateway.pay to record a membership payment.
     */
    static MainServer server;

    @Before
    public void setUp() {
        // Each test starts from a fresh backend with nobody signed in, which the signed-out check
        // in the verification test depends on.
        server = Backend.start();
    }

    @After
    public void settle() {
        Backend.settle();
    }

    @Test
    public void theCentreShowsTheFreshProfileAndRefreshesOnReturn() throws Exception {
        User me = Backend.signIn("uc_centre");
        // The fan is signed in while the message is sent and the follow posted, so both count for
        // the centre of uc_centre once that user signs in again.
        User fan = Backend.signIn("uc_centre_fan");
        JMessageClient.sendMessage(Conversation.createSingleConversation(me.getUserId(), null)
                .createSendMessage(new TextContent("hi")), null);
        Backend.post("phone/gz/addgz", "luid", fan.getUserId(), "tuid", me.getUserId());
        Backend.signIn("uc_centre");

        ActivityController<UserActivity> c = Robolectric.buildActivity(UserActivity.class).setup();
        UserActivity centre = c.get();
        // Waiting on the fan count of 1 shows the profile has loaded before its other fields are
        // read.
        Backend.waitFor("the profile", () -> "1".equals(text(centre, R.id.fengsiTv)));
        assertEquals("uc_centre", text(centre, R.id.userName));
        assertEquals("普通用户", text(centre, R.id.userType));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.kaihuiyuanView).getVisibility());
        assertEquals("未认证", text(centre, R.id.authState));
        assertEquals("0", text(centre, R.id.guanzhuTv));
        assertEquals("未读:1", text(centre, R.id.msgSizeTv));
        assertEquals(View.GONE, centre.findViewById(R.id.shenheAuth).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.tongji).getVisibility());

        Backend.post("phone/gz/addgz", "luid", me.getUserId(), "tuid", fan.getUserId());
        // A month order without a channel id buys membership, and marking it paid changes the user
        // type on the next refresh.
        String order = Backend.post("pay/toPay", "uid", me.getUserId(), "plan", "month");
        PaidGateway.pay(server, id(order, "payId"));
        // the message read in its chat: the badge goes blank on return
        ChatActivity.startAct(centre, fan.getUserId(), "uc_centre_fan");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next()).setup().get();
        // Rendering the chat's first row marks the message read, so the unread badge is blank
        // after the centre resumes.
        row(((PullToRefreshListView) chat.findViewById(R.id.listview)).getRefreshableView(), 0);
        // The centre reloads its profile on resume, which is how the follow count, membership and
        // badge change without a new activity.
        c.pause().resume();
        Backend.waitFor("the refresh", () -> "1".equals(text(centre, R.id.guanzhuTv)));
        assertEquals("会员:", text(centre, R.id.userType));
        assertTrue(text(centre, R.id.hyTime).endsWith("到期"));
        assertEquals(View.GONE, centre.findViewById(R.id.kaihuiyuanView).getVisibility());
        assertEquals("", text(centre, R.id.msgSizeTv));
    }

    @Test
    public void anAdministratorAlsoSeesReviewAndStatistics() throws Exception {
        Backend.signIn("admin");
        UserActivity centre = centre();
        Backend.waitFor("the profile", () -> centre.findViewById(R.id.shenheAuth).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.tongji).getVisibility());
        // click returns the intent each entry started, so the target screens are checked without
        // building them.
        assertEquals(AuthListActivity.class.getName(), click(centre, R.id.shenheAuth).getComponent().getClassName());
        assertEquals(TJActivity.class.getName(), click(centre, R.id.tongji).getComponent().getClassName());
    }

    @Test
    public void aPickedAvatarIsUploadedAndStaysOnTheServer() throws Exception {
        User me = Backend.signIn("uc_avatar");
        UserInfoActivity info = open(UserInfoActivity.class, click(centre(), R.id.showUserInfo));
        assertEquals("uc_avatar", text(info, R.id.userNameTv));
        assertEquals("LV1", text(info, R.id.dengjiTv));
        assertEquals("普通用户", text(info, R.id.userKindTv));
        assertEquals("未认证", text(info, R.id.authTv));
        // a top user's points (8800 and more) show the top band
        UserCacheData.setUser(JsonUtils.parse(JsonUtils.toString(UserCacheData.getUser()).replace("\"jifen\":0", "\"jifen\":9000"), User.class));
        assertEquals("王者", text(Robolectric.buildActivity(UserInfoActivity.class).setup().get(), R.id.dengjiTv));

        pickAvatar(info);
        Backend.waitFor("the avatar", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String detail = Backend.post("phone/user/getUserDetail", "USER_ID", me.getUserId());
        // The server's user detail must hold the same tx key that the app cached after the upload.
        assertTrue(detail, detail.contains("\"tx\":\"" + UserCacheData.getUserTx() + "\""));
    }

    @Test
    public void aRefusedUploadTokenSendsTheUserToLogIn() throws Exception {
        User me = Backend.signIn("uc_avatar401");
        UserInfoActivity info = open(UserInfoActivity.class, click(centre(), R.id.showUserInfo));
        // Replacing the cached upload token makes the upload request be refused.
        UserCacheData.setUser(JsonUtils.parse(JsonUtils.toString(me).replace(me.getUpToken(), "revoked"), User.class));

        pickAvatar(info);
        Backend.waitFor("the login screen", () -> {
            // Each poll consumes one started intent, so intents other than the login one are
            // dropped while waiting.
            Intent i = next();
            return i != null && i.getComponent() != null && LoginActivity.class.getName().equals(i.getComponent().getClassName());
        });
    }

    @Test
    public void followsOpenAUserMessageThemAndUnfollowAfterConfirming() throws Exception {
        User star = Backend.signIn("uc_gz_star");
        User me = Backend.signIn("uc_gz_me");
        Backend.post("phone/gz/addgz", "luid", me.getUserId(), "tuid", star.getUserId());
        ActivityController<UserActivity> c = Robolectric.buildActivity(UserActivity.class).setup();
        Backend.waitFor("the counts", () -> "1".equals(text(c.get(), R.id.guanzhuTv)));
        MyGuanZhuActivity follows = open(MyGuanZhuActivity.class, click(c.get(), R.id.guanzhuTv));
        ListView list = list(follows);
        Backend.waitFor("the follows", () -> list.getAdapter().getCount() == 1);
        View row = row(list, 0);
        assertEquals("uc_gz_star", text(row, R.id.userName));

        row.findViewById(R.id.showUser).performClick();
        assertEquals(star.getUserId(), next().getStringExtra("uid"));
        row.findViewById(R.id.sendMsgTv).performClick();
        assertEquals(star.getUserId(), next().getStringExtra(ChatActivity.TargetId));
        row.findViewById(R.id.cancleGz).performClick();
        // Unfollowing asks first; confirm presses the dialog's right button.
        confirm();
        Backend.waitFor("the unfollow", () -> list.getAdapter().getCount() == 0);
        // Resuming the centre refreshes the follow count back to 0.
        c.pause().resume();
        Backend.waitFor("the counts", () -> "0".equals(text(c.get(), R.id.guanzhuTv)));

        // past a page: an unfollow reloads page 1, so the next pull-up asks for page 2, not 3
        for (int i = 0; i < 12; i++) {
            // Registers twelve new users and follows each, so the list spans two pages of ten.
            String followed = id(Backend.post("phone/user/regAPP", "username", "uc_gz_more" + i, "password", "123456"), "userId");
            Backend.post("phone/gz/addgz", "luid", me.getUserId(), "tuid", followed);
        }
        drag(follows.findViewById(R.id.pullList), false);
        // Pull-down reloads page one: 10 rows. Pull-up then adds page two's remaining 2, for 12.
        Backend.waitFor("page 1", () -> list.getAdapter().getCount() == 10);
        drag(follows.findViewById(R.id.pullList), true);
        Backend.waitFor("page 2", () -> list.getAdapter().getCount() == 12);
        row(list, 0).findViewById(R.id.cancleGz).performClick();
        confirm();
        // After one unfollow, 11 follows remain and page one reloads to 10 rows. If the next
        // pull-up asked for page 3, the count would stay at 10. Page 2 gives 10 + 1 = 11.
        Backend.waitFor("the unfollow", () -> list.getAdapter().getCount() == 10);
        drag(follows.findViewById(R.id.pullList), true);
        Backend.waitFor("page 2 again", () -> list.getAdapter().getCount() == 11);
    }

    @Test
    public void fansOpenTheFansPageAndMessageTheFan() throws Exception {
        User me = Backend.signIn("uc_fs_me");
        User fan = Backend.signIn("uc_fs_fan");
        Backend.post("phone/gz/addgz", "luid", fan.getUserId(), "tuid", me.getUserId());
        Backend.signIn("uc_fs_me");
        MyFensiActivity fans = open(MyFensiActivity.class, click(centre(), R.id.fengsiTv));
        ListView list = list(fans);
        Backend.waitFor("the fans", () -> list.getAdapter().getCount() == 1);
        View row = row(list, 0);
        assertEquals("uc_fs_fan", text(row, R.id.userName));
        // Fan rows hide the unfollow button, unlike rows in the follows list.
        assertEquals(View.GONE, row.findViewById(R.id.cancleGz).getVisibility());

        row.findViewById(R.id.showUser).performClick();
        assertEquals(fan.getUserId(), next().getStringExtra("uid"));
        row.findViewById(R.id.sendMsgTv).performClick();
        assertEquals(fan.getUserId(), next().getStringExtra(ChatActivity.TargetId));
    }

    @Test
    public void aUsersPageShowsTheProfileAndTheirProductsAndChannels() throws Exception {
        User other = Backend.signIn("uc_page_other");
        publishProduct(other, "uc_page_cp");
        publishChannel(other, "uc_page_qd");
        Backend.signIn("uc_page_me");
        UserActivity centre = centre();
        UserDetailActivity.startAct(centre, other.getUserId());
        UserDetailActivity page = open(UserDetailActivity.class, next());
        Backend.waitFor("the profile", () -> "uc_page_other".equals(text(page, R.id.userName)));
        assertTrue(text(page, R.id.loginTimeTv).endsWith("在线"));
        assertTrue(text(page, R.id.yearTv).startsWith("吧龄:"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.sixin).getVisibility());
        assertEquals("产品信息", text(page, R.id.tv_left_handle));
        // The page's fragment holds two child tabs: index 0 lists products and index 1 lists
        // channels.
        List<Fragment> tabs = page.getSupportFragmentManager().findFragmentById(R.id.fragment)
                .getChildFragmentManager().getFragments();
        ListView products = list(tabs.get(0)), channels = list(tabs.get(1));
        Backend.waitFor("the tabs", () -> products.getAdapter().getCount() == 1 && channels.getAdapter().getCount() == 1);
        assertEquals("uc_page_cp", text(row(products, 0), R.id.title));
        assertEquals("uc_page_qd", text(row(channels, 0), R.id.title));

        page.findViewById(R.id.sixin).performClick();
        assertEquals(other.getUserId(), next().getStringExtra(ChatActivity.TargetId));
        UserDetailActivity.startAct(centre, UserCacheData.getUserId());
        UserDetailActivity mine = open(UserDetailActivity.class, next());
        // On one's own page the 私信 button is hidden.
        Backend.waitFor("my page", () -> mine.findViewById(R.id.sixin).getVisibility() == View.GONE);
    }

    @Test
    public void myProductsAndChannelsAreDeletedByALongPressAfterConfirming() throws Exception {
        User me = Backend.signIn("uc_mine");
        publishProduct(me, "uc_mine_cp");
        publishChannel(me, "uc_mine_qd");
        UserActivity centre = centre();
        for (int id : new int[]{R.id.myCp, R.id.myQudao}) {
            // Both screens are opened as FragmentActivity, since open builds the class named in
            // the intent and only casts it. Each lists one listing in the fragment R.id.fragment.
            FragmentActivity screen = open(FragmentActivity.class, click(centre, id));
            ListView list = list(screen.getSupportFragmentManager().findFragmentById(R.id.fragment));
            Backend.waitFor("my listings", () -> list.getAdapter().getCount() == 1);
            assertTrue(text(row(list, 0), R.id.title).startsWith("uc_mine_"));
            longPress(list, 0);
            confirm();
            Backend.waitFor("the delete", () -> list.getAdapter().getCount() == 0);
        }
    }

    @Test
    public void favouritesOpenByKindAndALongPressDeletesTheFavourite() throws Exception {
        User other = Backend.signIn("uc_fav_other");
        String cp = publishProduct(other, "uc_fav_cp");
        String qd = publishChannel(other, "uc_fav_qd");
        User me = Backend.signIn("uc_fav_me");
        // Type 1 saves a product and type 2 a channel. The later save, the channel, lists first.
        Backend.post("phone/mysave/save", "tid", cp, "uid", me.getUserId(), "uname", "uc_fav_other", "title", "uc_fav_cp", "type", "1");
        Backend.post("phone/mysave/save", "tid", qd, "uid", me.getUserId(), "uname", "uc_fav_other", "title", "uc_fav_qd", "type", "2");
        MySaveActivity saved = open(MySaveActivity.class, click(centre(), R.id.mySaveTv));
        ListView list = list(saved);
        Backend.waitFor("the favourites", () -> list.getAdapter().getCount() == 2);
        View channel = row(list, 0), product = row(list, 1);
        assertEquals("类型:渠道信息", text(channel, R.id.kindTv));
        assertEquals("作者:uc_fav_other", text(product, R.id.userTv));

        product.performClick();
        Intent open = next();
        assertEquals(ChanPingDetailActivity.class.getName(), open.getComponent().getClassName());
        // The product row opens ChanPingDetailActivity with a ChanPingBean under "data" whose id
        // is the saved product's.
        assertEquals(cp, ((ChanPingBean) open.getSerializableExtra("data")).getId());
        channel.performClick();
        assertEquals(QuDaoDetailActivity.class.getName(), next().getComponent().getClassName());
        // Row 1 is the product, so the channel is the one left.
        longPress(list, 1);
        confirm();
        Backend.waitFor("the delete", () -> list.getAdapter().getCount() == 1);
        assertEquals("uc_fav_qd", text(row(list, 0), R.id.titleTv));

        // past a page: a delete reloads page 1, so the next pull-up asks for page 2, not 3
        for (int i = 0; i < 11; i++) {
            // Eleven more favourites make 12, split 10 and 2 across the pages.
            Backend.post("phone/mysave/save", "tid", publishProduct(other, "uc_fav_more" + i), "uid", me.getUserId(), "type", "1");
        }
        drag(saved.findViewById(R.id.pullList), false);
        Backend.waitFor("page 1", () -> list.getAdapter().getCount() == 10);
        drag(saved.findViewById(R.id.pullList), true);
        Backend.waitFor("page 2", () -> list.getAdapter().getCount() == 12);
        longPress(list, 0);
        confirm();
        // Deleting one leaves 11 and reloads page one to 10. The next pull-up must fetch page 2
        // and add 1, giving 11.
        Backend.waitFor("the delete", () -> list.getAdapter().getCount() == 10);
        drag(saved.findViewById(R.id.pullList), true);
        Backend.waitFor("page 2 again", () -> list.getAdapter().getCount() == 11);
    }

    @Test
    public void verificationSendsNameIdAndThreePhotosAndTheCentreShowsPending() throws Exception {
        // signed out, the row asks for a login first
        Robolectric.buildActivity(UserActivity.class).setup().get().findViewById(R.id.toAuth).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        User me = Backend.signIn("uc_auth");
        ActivityController<UserActivity> c = Robolectric.buildActivity(UserActivity.class).setup();
        Backend.waitFor("the profile", () -> "未认证".equals(text(c.get(), R.id.authState)));
        AuthActivity auth = open(AuthActivity.class, click(c.get(), R.id.toAuth));
        EditText idCard = auth.findViewById(R.id.idCardEd);
        // The ID-card field refuses a value ending in A and stays empty, while the same digits
        // ending in X are kept.
        idCard.setText("11010119900307123A");
        assertEquals("", idCard.getText().toString());
        idCard.setText("11010119900307123X");
        ((EditText) auth.findViewById(R.id.userNameEd)).setText("认证甲");
        click(auth, R.id.submit);
        // Submitting without photos stops at the first missing picture with a toast.
        assertEquals("请上传身份证正面", ShadowToast.getTextOfLatestToast());

        int[] slots = {R.id.idCardImage1, R.id.idCardImage2, R.id.idCardImage3};
        // Each of the three slots starts the picker for a result and uploads the returned file.
        // getPhotoUrl takes the 1-based slot, so i = 0 waits on slot 1.
        for (int i = 0; i < 3; i++) {
            click(auth, slots[i]);
            IntentForResult pick = shadowOf(auth).getNextStartedActivityForResult();
            assertEquals(SelectPicActivity.class.getName(), pick.intent.getComponent().getClassName());
            shadowOf(auth).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().putExtra(SelectPicActivity.KEY_PHOTO_PATH, image().getPath()));
            int slot = i + 1;
            Backend.waitFor("the upload", () -> auth.imageBean.getPhotoUrl(slot) != null);
        }
        // The latest dialog is remembered so confirmNext waits for the dialog shown after the
        // submit, not an earlier one.
        Dialog before = ShadowDialog.getLatestDialog();
        click(auth, R.id.submit);
        confirmNext(before);
        assertTrue(auth.isFinishing());
        c.pause().resume();
        Backend.waitFor("the pending state", () -> "认证中".equals(text(c.get(), R.id.authState)));
        AuthBean record = record(me);
        assertEquals("11010119900307123X", record.getIdcard());
        // The stored record holds three comma-separated image keys, one per slot.
        assertEquals(3, record.getImage().split(",").length);
    }

    @Test
    public void aRejectedRequestShowsTheReasonAndIsSentAgain() throws Exception {
        User me = apply("uc_reauth", "驳回乙");
        // apply leaves the administrator signed in, which review needs.
        ShenheAuthActivity review = review("驳回乙");
        click(review, R.id.rejectTv);
        CustomAlertDialog reason = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        // Submitting the rejection with an empty reason is refused with a toast.
        reason.findViewById(R.id.submit).performClick();
        assertEquals("请输入拒绝原因", ShadowToast.getTextOfLatestToast());
        ((EditText) reason.findViewById(R.id.inputEd)).setText("照片模糊");
        reason.findViewById(R.id.submit).performClick();
        Backend.waitFor("the rejection", review::isFinishing);

        Backend.signIn("uc_reauth");
        ActivityController<UserActivity> c = Robolectric.buildActivity(UserActivity.class).setup();
        Backend.waitFor("the profile", () -> "认证失败".equals(text(c.get(), R.id.authState)));
        ShowAuthActivity shown = open(ShowAuthActivity.class, click(c.get(), R.id.toAuth));
        // The reason 照片模糊 is shown at the end of the state text, and the name field is editable
        // again for a new request.
        Backend.waitFor("the record", () -> text(shown, R.id.authState).endsWith("照片模糊"));
        EditText name = shown.findViewById(R.id.userNameEd);
        assertTrue(name.isEnabled());
        name.setText("驳回乙改");
        Dialog before = ShadowDialog.getLatestDialog();
        click(shown, R.id.submit);
        confirmNext(before);
        // Resending returns the request to 认证中, and the stored record carries the edited name.
        c.pause().resume();
        Backend.waitFor("the pending state", () -> "认证中".equals(text(c.get(), R.id.authState)));
        assertEquals("驳回乙改", record(me).getName());
    }

    @Test
    public void anAdministratorApprovesAPendingRequestAndTheApplicantIsVerified() throws Exception {
        User me = apply("uc_approve", "审核丙");
        ShenheAuthActivity review = review("审核丙");
        assertEquals("审核丙", ((EditText) review.findViewById(R.id.userNameEd)).getText().toString());
        // handleView, holding the approve and reject actions, is visible for a pending request.
        assertEquals(View.VISIBLE, review.findViewById(R.id.handleView).getVisibility());
        click(review, R.id.agreeTv);
        Backend.waitFor("the approval", review::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        Backend.signIn("uc_approve");
        UserActivity centre = Robolectric.buildActivity(UserActivity.class).setup().get();
        Backend.waitFor("the verified state", () -> "已认证".equals(text(centre, R.id.authState)));
    }

    @Test
    public void theReviewListPagesWithoutRepeatingRequests() throws Exception {
        for (int i = 0; i < 11; i++) {
            // Eleven requests with ten per page leave one for the second page.
            apply("uc_page" + i, "分页" + i);
        }
        Backend.signIn("admin");
        AuthListActivity pending = Robolectric.buildActivity(AuthListActivity.class).setup().get();
        ListView list = list(pending);
        Backend.waitFor("the first page", () -> list.getAdapter().getCount() == 10);
        drag(pending.findViewById(R.id.pullList), true);
        Backend.waitFor("the second page", () -> list.getAdapter().getCount() > 10);
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // HashSet.add returns false for an id already seen, so any request repeated across
            // pages fails the assertion.
            assertTrue(ids.add(((AuthBean) list.getAdapter().getItem(i)).getId()));
        }
    }

    @Test
    public void statisticsShowTodaysSignUpsAndTheTotalAsTheServerCounts() throws Exception {
        Backend.signIn("admin");
        TJActivity before = Robolectric.buildActivity(TJActivity.class).setup().get();
        Backend.waitFor("the counts", () -> text(before, R.id.todayAllUserSize).matches("全部用户:\\d+"));
        // A unique name from nanoTime registers one new user of phoneType robolectric. That raises
        // the all-user and phone counts by one and leaves the PC count unchanged.
        Backend.post("phone/user/regAPP", "username", "uc_tj_" + System.nanoTime(), "password", "123456", "phoneType", "robolectric");
        TJActivity after = Robolectric.buildActivity(TJActivity.class).setup().get();
        Backend.waitFor("the counts", () -> text(after, R.id.todayAllUserSize).matches("全部用户:\\d+"));
        assertEquals(count(before, R.id.todayAllUserSize) + 1, count(after, R.id.todayAllUserSize));
        assertEquals(count(before, R.id.todayPhoneUserSize) + 1, count(after, R.id.todayPhoneUserSize));
        assertEquals(count(before, R.id.todayPCUserSize), count(after, R.id.todayPCUserSize));
    }

    @Test
    public void aboutContactAndMessagesPagesLoadAndTitleTheScreen() throws Exception {
        User me = Backend.signIn("uc_pages");
        // Relative URLs such as web/contact are shown by ShowAboutActivity prefixed with this
        // host.
        String host = System.getProperty("apptg.host");
        ShowAboutActivity contact = open(ShowAboutActivity.class, click(centre(), R.id.about));
        assertEquals(host + "web/contact", loaded(contact));
        assertEquals("关于和用户协议", contact.mTitleBar.getCenterTextView().getText().toString());
        // fetch reads the real page over HTTP to check the backend serves it.
        assertTrue(fetch(host + "web/contact").contains("<title>联系我们</title>"));

        Intent msgs = new Intent(RuntimeEnvironment.getApplication(), ShowAboutActivity.class)
                .putExtra("url", "xiaoxi_list?" + me.getUserId());
        assertEquals(host + "xiaoxi_list?" + me.getUserId(), loaded(Robolectric.buildActivity(ShowAboutActivity.class, msgs).setup().get()));
        assertTrue(fetch(host + "xiaoxi_list?" + me.getUserId()).contains("<title>消息</title>"));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // AboutActivity loads a bundled asset rather than a backend page.
        assertEquals("file:///android_asset/about.html", loaded(about));

        Intent page = new Intent(RuntimeEnvironment.getApplication(), DuiHuanActivity.class).putExtra("url", host + "web/contact");
        DuiHuanActivity duihuan = Robolectric.buildActivity(DuiHuanActivity.class, page).setup().get();
        WebView web = duihuan.findViewById(R.id.webview);
        assertEquals(host + "web/contact", shadowOf(web).getLastLoadedUrl());
        // The title the page reports is copied into the title bar.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "联系我们");
        assertEquals("联系我们", duihuan.mTitleBar.getCenterTextView().getText().toString());
        // a download that no app can open leaves the page with a notice
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(web).getDownloadListener().onDownloadStart(host + "img/none.xyz", "", "", "application/x-none", 1);
        assertEquals("没有可以打开该文件的应用", ShadowToast.getTextOfLatestToast());
        assertFalse(duihuan.isFinishing());
    }

    @Test
    public void aPageThatFailsToLoadShowsTheErrorAndCloses() throws Exception {
        String bad = System.getProperty("apptg.host") + "no/such/page";
        Intent page = new Intent(RuntimeEnvironment.getApplication(), DuiHuanActivity.class).putExtra("url", bad);
        DuiHuanActivity duihuan = Robolectric.buildActivity(DuiHuanActivity.class, page).setup().get();
        WebView web = duihuan.findViewById(R.id.webview);
        // DuiHuanActivity toasts the raw error description and closes.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", bad);
        assertEquals("net::ERR_CONNECTION_REFUSED", ShadowToast.getTextOfLatestToast());
        assertTrue(duihuan.isFinishing());

        ShowAboutActivity about = Robolectric.buildActivity(ShowAboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowAboutActivity.class).putExtra("url", "web/contact")).setup().get();
        web = about.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", bad);
        // ShowAboutActivity prefixes 加载失败 to the same description and closes too.
        assertEquals("加载失败net::ERR_CONNECTION_REFUSED", ShadowToast.getTextOfLatestToast());
        assertTrue(about.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** A user who sent a verification request (three stored photo keys); the administrator is signed in after. */
    private static User apply(String username, String name) throws Exception {
        // The request goes straight to saveAuth with status 1 and three stored photo keys. The
        // administrator is then signed in, so the caller continues as the administrator.
        User u = Backend.signIn(username);
        Backend.post("phone/auth/saveAuth", "uid", u.getUserId(), "name", name, "idcard", "11010119900307123X",
                "image", "auth/1,auth/2,auth/3", "status", "1", "type", "1");
        Backend.signIn("admin");
        return u;
    }

    /** The administrator's centre, the pending list, and the review screen of the request under name. */
    private static ShenheAuthActivity review(String name) throws Exception {
        // The wait on shenheAuth confirms the administrator's profile has loaded before the review
        // entry is clicked.
        UserActivity centre = Robolectric.buildActivity(UserActivity.class).setup().get();
        Backend.waitFor("the profile", () -> centre.findViewById(R.id.shenheAuth).getVisibility() == View.VISIBLE);
        AuthListActivity pending = open(AuthListActivity.class, click(centre, R.id.shenheAuth));
        ListView list = list(pending);
        // A one-element array lets the polling lambda store the row it finds.
        View[] found = {null};
        Backend.waitFor("the request", () -> {
            // Each poll scans the rendered rows for the name. When absent, it pulls up for the
            // next page, so requests past page one are reached on later polls.
            for (int i = 0; i < list.getAdapter().getCount() && found[0] == null; i++) {
                View row = row(list, i);
                if (name.equals(text(row, R.id.userNameTv))) {
                    found[0] = row;
                }
            }
            if (found[0] == null) {
                drag(pending.findViewById(R.id.pullList), true);
            }
            return found[0] != null;
        });
        found[0].performClick();
        ShenheAuthActivity review = open(ShenheAuthActivity.class, next());
        // The review screen counts as loaded once its name field shows the request's name.
        Backend.waitFor("the record", () -> name.equals(((EditText) review.findViewById(R.id.userNameEd)).getText().toString()));
        return review;
    }

    private static AuthBean record(User u) throws Exception {
        // Parses the getbyUserId reply into Authdata and returns the AuthBean inside it.
        return JsonUtils.parse(Backend.post("phone/auth/getbyUserId", "uid", u.getUserId()), Authdata.class).getAuthBean();
    }

    private static int count(Activity a, int id) {
        // Keeps only the digits, so "全部用户:37" gives 37. Text without digits throws
        // NumberFormatException.
        return Integer.parseInt(text(a, id).replaceAll("\\D", ""));
    }

    private static String loaded(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static String fetch(String url) throws Exception {
        // Reads the whole response body and decodes it as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static UserActivity centre() {
        UserActivity centre = Robolectric.buildActivity(UserActivity.class).setup().get();
        // The auth state text is empty until the profile has loaded.
        Backend.waitFor("the profile", () -> !text(centre, R.id.authState).isEmpty());
        return centre;
    }

    /** Clicks a view (ButterKnife's debounce is released by the looper) and returns the started screen. */
    private static Intent click(Activity a, int id) {
        // Idling before and after lets ButterKnife's debounce release, so back-to-back clicks are
        // not dropped. The result is null when the click started nothing.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return next();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // The class named in the intent is built, so a caller may ask for a supertype such as
        // FragmentActivity. A mismatched type fails in cast.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return type.cast(Robolectric.buildActivity(screen, intent).setup().get());
    }

    private static Intent next() {
        // The application's queue sees starts from every activity and removes the intent it
        // returns.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for a new message dialog after before and confirms it. */
    private static void confirmNext(Dialog before) {
        // The dialog must be a new one and a CustomAlertDialog before it is confirmed.
        Backend.waitFor("the notice", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof CustomAlertDialog);
        confirm();
    }

    private static void confirm() {
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.alert_right).performClick();
    }

    /** Taps the avatar, grants storage in the permission screen and picks a real picture file. */
    private static void pickAvatar(UserInfoActivity info) throws Exception {
        // Tapping the avatar opens PermissionActivity. The activity is only created, and the grant
        // is delivered to it directly with request code 0. After that the info screen starts its
        // ACTION_PICK picker for a result, which is answered with a file Uri.
        info.findViewById(R.id.txImage).performClick();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        PermissionActivity ask = Robolectric.buildActivity(PermissionActivity.class, next()).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        ask.onRequestPermissionsResult(0, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image())));
    }

    static File image() throws Exception {
        // Writes a fixed PNG byte string to a new temp file on each call.
        File f = File.createTempFile("uc_pic", ".png");
        Files.write(f.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGNocFCAIwbiOAByQw4BrIL1vQAAAABJRU5ErkJggg=="));
        return f;
    }

    private static String publishProduct(User owner, String title) throws Exception {
        // Posts only owner, name and QQ, and returns CHANPIN_ID from the reply.
        return id(Backend.post("phone/chanpin/saveAppCp", "CHANPIN_APPUSERID", owner.getUserId(),
                "CHANPIN_APPMINGZI", title, "CHANPIN_QQHM", "10001"), "CHANPIN_ID");
    }

    private static String publishChannel(User owner, String title) throws Exception {
        // Posts only owner, name and QQ, and returns QUDAO_ID from the reply.
        return id(Backend.post("phone/qudao/saveAppQudao", "QUDAO_APPUSERID", owner.getUserId(),
                "QUDAO_QDJJ", title, "QUDAO_QQHM", "10001"), "QUDAO_ID");
    }

    private static String id(String body, String key) {
        // Only quoted string values match; {"payId":"p1"} gives p1 for key payId. An unquoted or
        // missing value fails the assertion, with the body as the message.
        Matcher m = Pattern.compile("\"" + key + "\":\"([^\"]+)\"").matcher(body);
        assertTrue(body, m.find());
        return m.group(1);
    }

    static ListView list(Activity a) {
        // Both list helpers return the ListView inside the pull-to-refresh view with id pullList;
        // this one looks in an activity.
        return ((PullToRefreshListView) a.findViewById(R.id.pullList)).getRefreshableView();
    }

    private static ListView list(Fragment f) {
        return ((PullToRefreshListView) f.getView().findViewById(R.id.pullList)).getRefreshableView();
    }

    static View row(ListView list, int position) {
        // Builds a fresh view for the position from the adapter's current data, not the on-screen
        // child.
        return list.getAdapter().getView(position, null, list);
    }

    /** Long-presses a row's own view; the row consumes the press, so its release does not open the row as a tap. */
    private static void longPress(ListView list, int position) {
        // The assertion also fails when nothing in the row handles the long press.
        assertTrue(row(list, position).performLongClick());
    }

    static String text(Activity a, int id) {
        // Throws if the view is missing or is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

/*
 * Robolectric tests that drive the chat screens end to end, with Backend.signIn switching which of
 * two accounts is the current user between steps. openChat reaches ChatActivity through the peer's
 * profile page. send types into the input and runs the main looper so the message and its
 * callbacks land. row reads a list child only after idling the looper, so list assertions see
 * bound rows. The tests check conversation rows, unread badges, left and right bubbles, read
 * receipts and the notice shown for a peer the IM client does not know.
 */
package com.welvonix.apptg.model.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvonix.apptg.Backend;
import com.welvonix.apptg.R;
import com.welvonix.apptg.bean.User;
import com.welvonix.apptg.bean.UserData;
import com.welvonix.apptg.model.im.ui.ChatActivity;
import com.welvonix.apptg.model.im.view.LiaoTianLeftView;
import com.welvonix.apptg.model.im.view.LiaoTianRightView;
import com.welvonix.apptg.ui.main.MainActivity;
import com.welvonix.apptg.ui.msg.MsgActivity;
import com.welvonix.apptg.ui.user.userinfo.UserDetailActivity;
import com.welvonix.common.utils.JsonUtils;
import com.welvonix.common.views.CustomAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** One process plays both devices: A and B take turns being the user logged in to the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void settle() {
        Backend.settle();
    }

    @Test
    public void theReceiverSeesTheConversationWithItsBadgeReadsItAndDeletesIt() throws Exception {
        // B is signed in once before A so that B exists as a peer; the last test shows that a peer
        // registered only over HTTP gets a notice instead of a chat.
        User b = Backend.signIn("chatlist_b");
        User a = Backend.signIn("chatlist_a");
        send(openChat(b.getUserId()), "你好,B");
        // Switching back to B puts the test on the receiving side of A's text.
        Backend.signIn("chatlist_b");

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RadioButton tab = main.get().findViewById(R.id.btn4);
        // The tab label carries the unread total, so one text from A gives "(1)" and the plain
        // label once it is read.
        assertEquals("消息(1)", tab.getText().toString());
        tab.performClick();
        // The tab hosts MsgActivity inside the main screen's LocalActivityManager, so the list is
        // looked up on that embedded activity rather than on MainActivity.
        Activity msgs = main.get().getLocalActivityManager().getCurrentActivity();
        assertTrue(msgs instanceof MsgActivity);
        ListView list = list(msgs);
        assertEquals(1, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("chatlist_a", text(row, R.id.titleTv));
        assertEquals("你好,B", text(row, R.id.content));
        assertEquals("1", text(row, R.id.userRedTv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.userRedTv).getVisibility());
        // The time depends on the clock, so only its presence is checked.
        assertFalse(text(row, R.id.time).isEmpty());

        // a tap opens the chat, where the text shows on the left; back on the tab it is read
        row.performClick();
        // Robolectric records started intents without launching them, so the test reads the intent
        // and builds ChatActivity itself.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(a.getUserId(), open.getStringExtra(ChatActivity.TargetId));
        // Main is paused while the chat is open and resumed afterwards; the read state on the tab
        // and row is asserted only after that resume.
        main.pause();
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, open).setup();
        View theirs = row(list(chat.get()), 0);
        assertTrue(theirs instanceof LiaoTianLeftView);
        assertEquals("你好,B", text(theirs, R.id.contentTv));
        chat.pause();
        main.resume();
        assertEquals("消息", tab.getText().toString());
        // The row is fetched again after the resume because the list may have rebound its
        // children.
        row = row(list, 0);
        assertEquals(View.GONE, row.findViewById(R.id.userRedTv).getVisibility());

        // the row consumes the long press, so its release does not open the chat as a tap
        assertTrue(row.performLongClick());
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.alert_right).performClick();
        // Confirming the long-press dialog's right button removes the conversation, leaving an
        // empty adapter.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aSentTextShowsOnTheRightWithMyAvatarAndReceiptAndTheReplyShowsWhileOpen() throws Exception {
        User b = Backend.signIn("chatsend_b");
        User a = Backend.signIn("chatsend_a");
        // The avatar is changed over HTTP and A signs in again, and the later check shows this
        // value travelling in the message's "tx" extra.
        Backend.post("phone/user/updateUserTx", "USER_ID", a.getUserId(), "tx", "chatsend_a.png");
        Backend.signIn("chatsend_a");
        ChatActivity chat = openChat(b.getUserId());
        assertEquals("chatsend_b", text(chat.getWindow().getDecorView(), R.id.titleCenterTv));
        send(chat, "在吗");

        ListView list = list(chat);
        assertEquals(1, list.getAdapter().getCount());
        View mine = row(list, 0);
        assertTrue(mine instanceof LiaoTianRightView);
        assertEquals("在吗", text(mine, R.id.contentTv));
        // A's own text starts with the unread receipt label until the peer reads it.
        assertEquals("未读", text(mine, R.id.redStateTv));

        // B's device: the text arrived with A's avatar; B reads it (paying the receipt) and replies
        Backend.signIn("chatsend_b");
        // A null app key asks for the conversation in the current app; its latest message is A's
        // text as B received it.
        Conversation withA = JMessageClient.getSingleConversation(a.getUserId(), null);
        Message got = withA.getLatestMessage();
        assertEquals("chatsend_a.png", got.getContent().getStringExtra("tx"));
        // A is current again before the receipt and reply, which are made through B's message and
        // conversation objects, so their effects are seen in A's still-open chat.
        Backend.signIn("chatsend_a");
        got.setHaveRead(null);
        JMessageClient.sendMessage(withA.createSendMessage(new TextContent("在的")), null);
        // Idling delivers the receipt and the reply to A's list.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is A's text, now with the read label; row 1 is B's reply on the left.
        assertEquals("已读", text(row(list, 0), R.id.redStateTv));
        View theirs = row(list, 1);
        assertTrue(theirs instanceof LiaoTianLeftView);
        assertEquals("在的", text(theirs, R.id.contentTv));
    }

    @Test
    public void aChatLeftWithoutAMessageIsListedByThePeerAndOpensAgain() throws Exception {
        User b = Backend.signIn("chatleft_b");
        Backend.signIn("chatleft_a");
        // No text is sent, yet the main screen still lists the opened conversation.
        openChat(b.getUserId());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.btn4).performClick();
        View row = row(list(main.get().getLocalActivityManager().getCurrentActivity()), 0);
        assertEquals("chatleft_b", text(row, R.id.titleTv));
        row.performClick();
        assertEquals(b.getUserId(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra(ChatActivity.TargetId));
    }

    @Test
    public void aPeerUnknownToImGetsANoticeThatClosesTheChat() throws Exception {
        // The peer is registered through the HTTP endpoint only and never signed in, which is the
        // case this test covers.
        User none = JsonUtils.parse(Backend.post("phone/user/regAPP", "username", "chatnone_b",
                "password", "123456", "nicheng", "chatnone_b"), UserData.class).getUser();
        Backend.signIn("chatnone_a");
        ChatActivity chat = openChat(none.getUserId());
        // Idling lets the peer lookup finish and show the notice dialog.
        shadowOf(Looper.getMainLooper()).idle();
        CustomAlertDialog notice = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("对方尚未注册聊天系统，暂时无法聊天", text(notice.getWindow().getDecorView(), R.id.alert_message));
        notice.findViewById(R.id.alert_right).performClick();
        // Confirming the notice finishes the chat screen.
        assertTrue(chat.isFinishing());
    }

    /** The poster's page (UserDetailActivity) and its "private message" button open the chat. */
    private static ChatActivity openChat(String peerId) {
        Activity detail = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra("uid", peerId)).setup().get();
        // The profile loads asynchronously; the private-message button is pressed only once the
        // name is filled in.
        Backend.waitFor("the poster's profile", () -> !text(detail.findViewById(R.id.userInfoView), R.id.userName).isEmpty());
        detail.findViewById(R.id.sixin).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        // Idling runs the chat screen's posted start-up work before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    private static ChatActivity send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.inputEd)).setText(text);
        chat.findViewById(R.id.submitBtn).performClick();
        // Advancing the clock by one second also runs tasks posted with a delay within that
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return chat;
    }

    private static ListView list(Activity activity) {
        // The pull-to-refresh widget wraps the ListView that holds the adapter and rows.
        return ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
    }

    private static View row(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // getChildAt indexes the visible children only, so the adapter position is offset by the
        // first visible one: position 1 with first visible 0 gives child 1, and a row scrolled off
        // screen gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View parent, int id) {
        // The id must name a TextView or a subclass; any other view throws ClassCastException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

// Stand-in for JMessage (cn.jpush.im.android.api.JMessageClient): IM calls answered by an in-process message store.
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.ImStore;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

/**
 * Every account, conversation and message lives in this process (ImStore); the logged-in user is the
 * one the last login named. App keys are accepted and not used. Callbacks come on the main thread.
 */
public class JMessageClient {

    /** The in-process store needs no connection or app key, so there is nothing to set up. */
    public static void init(android.content.Context context) {
    }

    /** Refuses a user name already taken. */
    public static void register(String userName, String password, RegisterOptionalUserInfo info, BasicCallback callback) {
        int code = ImStore.register(userName, password, info);
        ImStore.answer(callback, code, ImStore.message(code));
    }

    public static void login(String userName, String password, BasicCallback callback) {
        int code = ImStore.login(userName, password);
        ImStore.answer(callback, code, ImStore.message(code));
    }

    public static void logout() {
        ImStore.logout();
    }

    /** A copy of the logged-in user's info (null when nobody is logged in); change it with updateMyInfo. */
    public static UserInfo getMyInfo() {
        return ImStore.myInfo();
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        int code = ImStore.updateMyInfo(field, info);
        ImStore.answer(callback, code, ImStore.message(code));
    }

    /** An unknown user gives a non-zero code and null. */
    public static void getUserInfo(String userName, String appKey, GetUserInfoCallback callback) {
        UserInfo info = ImStore.userInfo(userName);
        int code = info == null ? ImStore.NO_SUCH_USER : ImStore.OK;
        ImStore.answer(callback, code, ImStore.message(code), info);
    }

    /** The logged-in user's conversations, latest first; null when nobody is logged in. */
    public static List<Conversation> getConversationList() {
        return ImStore.conversations();
    }

    public static Conversation getSingleConversation(String userName, String appKey) {
        return ImStore.singleConversation(userName, false);
    }

    public static boolean deleteSingleConversation(String userName) {
        return ImStore.deleteSingleConversation(userName);
    }

    /** Delivers a message made by Conversation.createSendMessage to its target. */
    public static void sendMessage(Message message, MessageSendingOptions options) {
        ImStore.send(message, options != null && options.isNeedReadReceipt());
    }

    /** The receiver's public onEvent(...) and onEventMainThread(...) methods get the events, on the main thread. */
    public static void registerEventReceiver(Object receiver) {
        ImStore.registerReceiver(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        ImStore.unregisterReceiver(receiver);
    }

    /** The logged-in user's unread messages over all conversations. */
    public static int getAllUnReadMsgCount() {
        return ImStore.unreadCount();
    }
}

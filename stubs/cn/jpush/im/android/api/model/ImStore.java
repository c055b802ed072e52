// Stand-in for JMessage (internal, no SDK counterpart): the in-process account and message store behind JMessageClient.
package cn.jpush.im.android.api.model;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * One process plays every user: the logged-in user is the one the last login named. Each user has
 * their own conversations; a sent message lands in the receiver's conversation with the sender, and
 * events go to the registered receivers when they concern the logged-in user. Callbacks and events
 * run on the main thread.
 */
public final class ImStore {
    public static final int OK = 0;
    public static final int NOT_LOGGED_IN = 1;
    public static final int USER_EXISTS = 2;
    public static final int NO_SUCH_USER = 3;
    public static final int WRONG_PASSWORD = 4;

    static final Object LOCK = new Object();
    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Set<Object> receivers = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());
    private static String current;

    private static final class Account {
        final String password;
        final UserInfo info;
        final Map<String, Conversation> conversations = new HashMap<>();

        Account(String password, UserInfo info) {
            this.password = password;
            this.info = info;
        }
    }

    private ImStore() {
    }

    public static int register(String userName, String password, RegisterOptionalUserInfo options) {
        synchronized (LOCK) {
            if (accounts.containsKey(userName)) {
                return USER_EXISTS;
            }
            UserInfo info = new UserInfo(userName);
            if (options != null) {
                info.nickname = options.getNickname();
                info.extras.putAll(options.getExtras());
            }
            accounts.put(userName, new Account(password, info));
            return OK;
        }
    }

    public static int login(String userName, String password) {
        List<Conversation> missed = new ArrayList<>();
        synchronized (LOCK) {
            Account account = userName == null ? null : accounts.get(userName);
            if (account == null) {
                return NO_SUCH_USER;
            }
            if (!account.password.equals(password)) {
                return WRONG_PASSWORD;
            }
            current = userName;
            for (Conversation c : account.conversations.values()) {
                if (c.offline > 0) {
                    c.offline = 0;
                    missed.add(c);
                }
            }
        }
        for (Conversation c : missed) {
            post(new OfflineMessageEvent(c));
        }
        return OK;
    }

    public static void logout() {
        synchronized (LOCK) {
            current = null;
        }
    }

    /** A copy of the logged-in user's info, null when nobody is logged in. */
    public static UserInfo myInfo() {
        synchronized (LOCK) {
            Account me = current == null ? null : accounts.get(current);
            return me == null ? null : me.info.copy();
        }
    }

    public static int updateMyInfo(UserInfo.Field field, UserInfo info) {
        synchronized (LOCK) {
            Account me = current == null ? null : accounts.get(current);
            if (me == null) {
                return NOT_LOGGED_IN;
            }
            if (field == UserInfo.Field.extras && info != null) {
                me.info.extras = new HashMap<>(info.extras);
            }
            return OK;
        }
    }

    /** A copy of a registered user's info, or null. */
    public static UserInfo userInfo(String userName) {
        synchronized (LOCK) {
            Account account = userName == null ? null : accounts.get(userName);
            return account == null ? null : account.info.copy();
        }
    }

    /** The logged-in user's conversations, latest message first; null when nobody is logged in. */
    public static List<Conversation> conversations() {
        synchronized (LOCK) {
            Account me = current == null ? null : accounts.get(current);
            if (me == null) {
                return null;
            }
            List<Conversation> list = new ArrayList<>(me.conversations.values());
            Collections.sort(list, (a, b) -> Long.compare(b.getLastMsgDate(), a.getLastMsgDate()));
            return list;
        }
    }

    /** The logged-in user's conversation with userName (made when create is set and there is none). */
    public static Conversation singleConversation(String userName, boolean create) {
        synchronized (LOCK) {
            Account me = current == null ? null : accounts.get(current);
            Account target = userName == null ? null : accounts.get(userName);
            if (me == null || target == null) {
                return null;
            }
            return conversationOf(me, target, create);
        }
    }

    private static Conversation conversationOf(Account owner, Account target, boolean create) {
        Conversation c = owner.conversations.get(target.info.getUserName());
        if (c == null && create) {
            c = new Conversation(owner.info.getUserName(), target.info);
            owner.conversations.put(target.info.getUserName(), c);
        }
        return c;
    }

    public static boolean deleteSingleConversation(String userName) {
        synchronized (LOCK) {
            Account me = current == null ? null : accounts.get(current);
            return me != null && userName != null && me.conversations.remove(userName) != null;
        }
    }

    public static int unreadCount() {
        synchronized (LOCK) {
            Account me = current == null ? null : accounts.get(current);
            int n = 0;
            if (me != null) {
                for (Conversation c : me.conversations.values()) {
                    n += c.unread;
                }
            }
            return n;
        }
    }

    /**
     * Puts the sender's copy in the sender's conversation and a received copy in the target's
     * conversation with the sender (unread +1). The sender is the owner of the conversation the
     * message was made in, logged in or not (another "device"); the receiver's registered receivers
     * get a MessageEvent when the receiver is the logged-in user.
     */
    public static void send(Message msg, boolean needReadReceipt) {
        Message received = null;
        boolean notify;
        synchronized (LOCK) {
            if (msg == null || msg.direct != MessageDirect.send || msg.status != MessageStatus.created) {
                return;
            }
            Conversation own = msg.conversation;
            Account sender = accounts.get(own.owner);
            Account target = accounts.get(own.target.getUserName());
            msg.createTime = System.currentTimeMillis();
            if (sender.conversations.get(own.target.getUserName()) != own) {
                // the conversation was deleted meanwhile: the message starts it again
                sender.conversations.put(own.target.getUserName(), own);
            }
            msg.status = MessageStatus.send_success;
            own.messages.add(msg);
            if (target == sender) {
                return;
            }
            msg.unreceiptCnt = needReadReceipt ? 1 : 0;
            Conversation theirs = conversationOf(target, sender, true);
            received = new Message(theirs, msg.content, MessageDirect.receive, msg.fromUser,
                    msg.targetUser, msg.createTime, MessageStatus.receive_success);
            received.peer = msg;
            msg.peer = received;
            theirs.messages.add(received);
            theirs.unread++;
            notify = theirs.owner.equals(current);
            if (!notify) {
                theirs.offline++;
            }
        }
        if (notify) {
            post(new MessageEvent(received));
        }
    }

    static void markRead(Message msg) {
        Message sent = null;
        synchronized (LOCK) {
            if (msg.direct != MessageDirect.receive || msg.haveRead) {
                return;
            }
            msg.haveRead = true;
            if (msg.peer != null && msg.peer.unreceiptCnt > 0) {
                msg.peer.unreceiptCnt--;
                if (msg.peer.conversation.owner.equals(current)) {
                    sent = msg.peer;
                }
            }
        }
        if (sent != null) {
            post(new MessageReceiptStatusChangeEvent(sent.conversation));
        }
    }

    static UserInfo user(String userName) {
        synchronized (LOCK) {
            Account account = accounts.get(userName);
            return account == null ? null : account.info;
        }
    }

    /** Registers an object whose public onEvent / onEventMainThread(event) methods get the events. */
    public static void registerReceiver(Object receiver) {
        if (receiver == null) {
            return;
        }
        synchronized (LOCK) {
            receivers.add(receiver);
        }
    }

    public static void unregisterReceiver(Object receiver) {
        synchronized (LOCK) {
            receivers.remove(receiver);
        }
    }

    private static void post(final Object event) {
        final List<Object> targets;
        synchronized (LOCK) {
            targets = new ArrayList<>(receivers);
        }
        // Here both onEvent and onEventMainThread methods run on the main looper. In JMessage,
        // onEvent is delivered on a background thread and only onEventMainThread on the main
        // thread.
        runOnMain(() -> {
            for (Object receiver : targets) {
                deliver(receiver, event);
            }
        });
    }

    private static void deliver(Object receiver, Object event) {
        for (Method m : receiver.getClass().getMethods()) {
            String name = m.getName();
            if ((name.equals("onEvent") || name.equals("onEventMainThread"))
                    && m.getParameterTypes().length == 1 && m.getParameterTypes()[0].isInstance(event)) {
                try {
                    m.invoke(receiver, event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    Log.e("JMessage", "event receiver failed: " + name, e instanceof InvocationTargetException ? e.getCause() : e);
                }
            }
        }
    }

    public static String message(int code) {
        switch (code) {
            case OK: return "Success";
            case NOT_LOGGED_IN: return "Have not logged in";
            case USER_EXISTS: return "User exist";
            case NO_SUCH_USER: return "No such user";
            default: return "Password error";
        }
    }

    public static void answer(final BasicCallback callback, final int code, final String msg) {
        if (callback != null) {
            runOnMain(() -> callback.gotResult(code, msg));
        }
    }

    public static void answer(final GetUserInfoCallback callback, final int code, final String msg, final UserInfo info) {
        if (callback != null) {
            runOnMain(() -> callback.gotResult(code, msg, info));
        }
    }

    private static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

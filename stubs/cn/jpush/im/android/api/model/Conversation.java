// Stand-in for JMessage (cn.jpush.im.android.api.model.Conversation): one user's single chat with another user.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    /** user name of the user whose conversation this is */
    final String owner;
    final UserInfo target;
    final List<Message> messages = new ArrayList<>();
    int unread;
    /** messages that arrived while the owner was logged out, announced at the next login */
    int offline;

    Conversation(String owner, UserInfo target) {
        this.owner = owner;
        this.target = target;
    }

    /**
     * The logged-in user's conversation with userName, made if there is none yet; null when nobody
     * is logged in or userName is not registered. The app key is not used: one app here.
     */
    public static Conversation createSingleConversation(String userName, String appKey) {
        return ImStore.singleConversation(userName, true);
    }

    public ConversationType getType() {
        return ConversationType.single;
    }

    public String getTargetId() {
        return target.getUserName();
    }

    /** The target's nickname, or user name when it has none. */
    public String getTitle() {
        return target.displayName();
    }

    /** The target's UserInfo. */
    public Object getTargetInfo() {
        return target;
    }

    /** The messages oldest first (a copy of the list). */
    public List<Message> getAllMessage() {
        synchronized (ImStore.LOCK) {
            return new ArrayList<>(messages);
        }
    }

    public Message getLatestMessage() {
        synchronized (ImStore.LOCK) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /** The latest message's time, 0 with no messages. */
    public long getLastMsgDate() {
        Message latest = getLatestMessage();
        return latest == null ? 0 : latest.createTime;
    }

    public int getUnReadMsgCnt() {
        synchronized (ImStore.LOCK) {
            return unread;
        }
    }

    public boolean resetUnreadCount() {
        synchronized (ImStore.LOCK) {
            unread = 0;
            return true;
        }
    }

    /** A message from the owner to the target, not sent until JMessageClient.sendMessage. */
    public Message createSendMessage(TextContent content) {
        return new Message(this, content, MessageDirect.send, ImStore.user(owner), target,
                System.currentTimeMillis(), MessageStatus.created);
    }
}

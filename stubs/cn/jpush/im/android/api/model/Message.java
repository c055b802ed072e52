// Stand-in for JMessage (cn.jpush.im.android.api.model.Message): one copy of a text message in one user's conversation.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

/**
 * A sent message has two copies: the sender's (direct send) in the sender's conversation and the
 * receiver's (direct receive) in the receiver's. unreceiptCnt on the sender's copy is 1 while a
 * requested read receipt is owed; the receiver's setHaveRead pays it.
 */
public class Message {
    final Conversation conversation;
    final TextContent content;
    final MessageDirect direct;
    final UserInfo fromUser;
    final UserInfo targetUser;
    long createTime;
    MessageStatus status;
    boolean haveRead;
    int unreceiptCnt;
    /** the other copy of the same message */
    Message peer;

    Message(Conversation conversation, TextContent content, MessageDirect direct,
            UserInfo fromUser, UserInfo targetUser, long createTime, MessageStatus status) {
        this.conversation = conversation;
        this.content = content;
        this.direct = direct;
        this.fromUser = fromUser;
        this.targetUser = targetUser;
        this.createTime = createTime;
        this.status = status;
        this.haveRead = direct == MessageDirect.send;
    }

    public TextContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return ContentType.text;
    }

    public long getCreateTime() {
        return createTime;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public String getFromName() {
        return fromUser.displayName();
    }

    /** The user the message was sent to (a UserInfo), on both copies. */
    public Object getTargetInfo() {
        return targetUser;
    }

    public ConversationType getTargetType() {
        return ConversationType.single;
    }

    public MessageStatus getStatus() {
        synchronized (ImStore.LOCK) {
            return status;
        }
    }

    public int getUnreceiptCnt() {
        synchronized (ImStore.LOCK) {
            return unreceiptCnt;
        }
    }

    public boolean haveRead() {
        synchronized (ImStore.LOCK) {
            return haveRead;
        }
    }

    /** Marks a received copy read and pays its read receipt to the sender's copy. */
    public void setHaveRead(BasicCallback callback) {
        ImStore.markRead(this);
        ImStore.answer(callback, 0, "Success");
    }
}

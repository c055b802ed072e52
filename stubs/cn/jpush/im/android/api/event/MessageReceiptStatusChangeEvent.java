// Stand-in for JMessage (cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent): a receiver read a message the logged-in user sent.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

public class MessageReceiptStatusChangeEvent {
    private final Conversation conversation;

    public MessageReceiptStatusChangeEvent(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }
}

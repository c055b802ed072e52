// Stand-in for JMessage (cn.jpush.im.android.api.event.MessageRetractEvent): a message was retracted (not posted here: nothing retracts).
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

public class MessageRetractEvent {
    private final Conversation conversation;

    public MessageRetractEvent(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }
}

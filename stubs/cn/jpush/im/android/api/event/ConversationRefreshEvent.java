// Stand-in for JMessage (cn.jpush.im.android.api.event.ConversationRefreshEvent): a conversation's info changed (not posted here: nothing refreshes from a server).
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

public class ConversationRefreshEvent {
    private final Conversation conversation;

    public ConversationRefreshEvent(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }
}

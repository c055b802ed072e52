// Stand-in for JMessage (cn.jpush.im.android.api.event.OfflineMessageEvent): messages reached the user while logged out, posted at login.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

public class OfflineMessageEvent {
    private final Conversation conversation;

    public OfflineMessageEvent(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }
}

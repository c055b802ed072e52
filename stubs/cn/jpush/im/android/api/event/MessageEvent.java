// Stand-in for JMessage (cn.jpush.im.android.api.event.MessageEvent): a message reached the logged-in user.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {
    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }
}

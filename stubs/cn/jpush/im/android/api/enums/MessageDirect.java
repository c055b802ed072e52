// Stand-in for JMessage (cn.jpush.im.android.api.enums.MessageDirect): send for the sender's copy, receive for the receiver's.
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}

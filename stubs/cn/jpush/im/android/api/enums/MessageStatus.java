// Stand-in for JMessage (cn.jpush.im.android.api.enums.MessageStatus): the state of a message copy.
package cn.jpush.im.android.api.enums;

public enum MessageStatus {
    /** made by createSendMessage, not sent yet */
    created,
    send_success,
    /** not produced here: both users of a conversation are always registered */
    send_fail,
    receive_success
}

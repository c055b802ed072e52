// Stand-in for JMessage (cn.jpush.im.android.api.enums.ConversationType): single chats only are made here.
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, chatroom
}

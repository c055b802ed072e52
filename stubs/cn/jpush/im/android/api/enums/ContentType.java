// Stand-in for JMessage (cn.jpush.im.android.api.enums.ContentType): the kind of a message body; only text is sent here.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, prompt, custom, video
}

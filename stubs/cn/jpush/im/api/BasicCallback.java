// Stand-in for JMessage (cn.jpush.im.api.BasicCallback): the result of an IM call, delivered on the main thread.
package cn.jpush.im.api;

public abstract class BasicCallback {
    /** code 0 is success; any other code is a refusal, described by msg. */
    public abstract void gotResult(int code, String msg);
}

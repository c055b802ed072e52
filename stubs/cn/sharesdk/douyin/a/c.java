// Stand-in for ShareSDK Douyin (cn.sharesdk.douyin.a.c): the base of a request that writes itself into a Bundle (used by the obfuscated j.a).
package cn.sharesdk.douyin.a;

import android.os.Bundle;

public abstract class c {
    /** the caller's local entry (an activity name) */
    public String i;

    /** The request's type. */
    public abstract int a();

    /** Subclasses write their own fields; the base writes nothing, since nothing reads the type back. */
    public void a(Bundle bundle) {
    }
}

// Stand-in for ShareSDK Douyin (cn.sharesdk.douyin.a.c): the base of a request that writes itself into a Bundle (used by the obfuscated j.a).
package cn.sharesdk.douyin.a;

import android.os.Bundle;

public abstract class c {
    /** the caller's local entry (an activity name) */
    public String i;

    /** The request's type. */
    public abstract int a();

    /** Writes the request's type; subclasses add their own fields. */
    public void a(Bundle bundle) {
        bundle.putInt("_command_type", a());
    }
}

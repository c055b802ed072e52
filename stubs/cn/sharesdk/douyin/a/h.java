// Stand-in for ShareSDK Douyin (cn.sharesdk.douyin.a.h): an optional part of a share request (used by the obfuscated j.a); it carries no fields here.
package cn.sharesdk.douyin.a;

import android.os.Bundle;

public class h {
    /** Writes this part into the request's Bundle; with no fields it writes nothing. */
    public void a(Bundle bundle) {
    }
}

// Stand-in for ShareSDK Douyin (cn.sharesdk.douyin.a.d): the base of a response read back from a Bundle (used by the obfuscated j.b).
package cn.sharesdk.douyin.a;

import android.os.Bundle;

public abstract class d {
    /** error code, 0 for success */
    public int d;
    /** error message */
    public String e;
    /** extras */
    public Bundle f;

    /** The response's type. */
    public abstract int a();

    /** Reads the error code, message and extras (the keys j.b reads too). */
    public void a(Bundle bundle) {
        d = bundle.getInt("_aweme_open_sdk_params_error_code");
        e = bundle.getString("_aweme_open_sdk_params_error_msg");
        f = bundle.getBundle("_bytedance_params_extra");
    }
}

// Stand-in for ShareSDK Douyin (cn.sharesdk.douyin.a.g): the media of a share request (used by the obfuscated j.a); it carries no fields here.
package cn.sharesdk.douyin.a;

import android.os.Bundle;

public class g {
    /** Turns the media into Bundle entries. */
    public static class a {
        /** Static, as j.a calls it through a null reference; media with no fields gives an empty Bundle. */
        public static Bundle a(g media) {
            return new Bundle();
        }
    }
}

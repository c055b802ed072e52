/*
 * One test fills the public fields of a j.a, writes them into a Bundle with a(bundle) and builds a
 * j.b from that same Bundle. It checks that more than five keys were written and that one value
 * equals the list d. It also checks that the response carries the state string back, with d at 0
 * and b at -1000.
 */
package cn.sharesdk.douyin.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The SDK's share request j.a and response j.b, driven through their stand-in bases c and d. */
@RunWith(RobolectricTestRunner.class)
public class ShareRequestTest {

    @Test
    public void theRequestsStateComesBackInTheResponseReadFromItsBundle() {
        j.a request = new j.a();
        request.i = "com.welvonix.apptg.ShareActivity";
        request.b = "com.welvonix.apptg";
        request.c = "client";
        request.g_3 = "state-18";
        request.d = new ArrayList<>(Arrays.asList("推广", "渠道"));
        request.e = new g();
        request.f = new h();
        request.a_4 = new a();
        Bundle bundle = new Bundle();
        request.a(bundle);
        assertTrue(bundle.keySet().size() > 5);
        // Matches by value rather than by key, so the check holds whatever key name the list is
        // stored under.
        assertTrue(bundle.keySet().stream().anyMatch(k -> request.d.equals(bundle.get(k))));

        j.b response = new j.b(bundle);
        assertEquals("state-18", response.a);
        assertEquals(0, response.d);
        assertEquals(-1000, response.b);
    }
}

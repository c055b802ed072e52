/*
 * Parses a login response into a User, sets its wxLogin flag, stores it with UserCacheData.setUser
 * and reads it back. The checks show that getUser returns a different object carrying the same
 * fields. They also show that getToken gives the stored token and that isAdmin is true for this
 * user.
 */
package com.welvonix.apptg.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.welvonix.apptg.bean.User;
import com.welvonix.apptg.bean.UserData;
import com.welvonix.common.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCacheDataTest {

    @Test
    public void loggedInUserSurvivesThePreferences() throws Exception {
        String json = "{\"code\":1,\"msg\":\"ok\",\"data\":{\"id\":100001,\"userId\":\"100001\",\"username\":\"alice\","
                + "\"pwd\":\"p1\",\"token\":\"t1\",\"upToken\":\"u1\",\"huiyuan\":1,\"hy_time\":\"1700000000000\","
                + "\"isauth\":2,\"userType\":100,\"registerTime\":\"2024-05-01 10:00:00\",\"extra\":\"x\"}}";
        User user = JsonUtils.parse(json, UserData.class).getUser();
        // The flag is set after parsing, so finding it on the cached copy shows that it is kept by
        // storage and not only by the parser.
        user.setWxLogin(true);

        UserCacheData.setUser(user);
        User cached = UserCacheData.getUser();

        // A different instance shows that getUser rebuilds the user rather than returning the
        // reference it was given.
        assertNotSame(user, cached);
        assertTrue(cached.isWxLogin());
        assertEquals("p1", cached.getPwd());
        assertEquals("u1", cached.getUpToken());
        assertEquals("t1", UserCacheData.getToken());
        assertEquals("100001", cached.getUserId());
        assertEquals(100001L, cached.getId());
        assertEquals(1, cached.getHuiyuan());
        assertEquals("1700000000000", cached.getHy_time());
        assertEquals(2, cached.getIsauth());
        assertTrue(UserCacheData.isAdmin());
        assertEquals("2024-05-01 10:00:00", cached.getRegisterTime());
    }
}

package server;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The server stand-in's own rules that the app's jobs rest on: the token check and paging. */
public class ServerRulesTest {

    private static MainServer server;

    @BeforeClass
    public static void start() {
        server = MainServer.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static JsonNode post(String path, String form, String token, boolean check) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) c.setRequestProperty("token", token);
        if (check) c.setRequestProperty("isCheckToken", "isCheckToken");
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new ObjectMapper().readTree(in);
        }
    }

    @Test
    public void checkedRequestNeedsAKnownToken() throws Exception {
        String token = post("phone/user/regAPP", "username=tok1&password=123456&nicheng=t", null, false)
                .get("data").get("token").getTextValue();
        // "//phone/..." as the app's MainHost paths with a leading slash produce it
        assertEquals(3007, post("/" + "/phone/auth/getbyUserId", "uid=100001", "KEY_TOKEN", true).get("code").getIntValue());
        assertEquals(3007, post("phone/user/getUserDetail", "USER_ID=100001", null, true).get("code").getIntValue());
        assertEquals(1, post("/" + "/phone/auth/getbyUserId", "uid=100001", token, true).get("code").getIntValue());
    }

    @Test
    public void pagePastTheEndIsAnEmptyArray() throws Exception {
        String uid = post("phone/user/regAPP", "username=page1&password=123456&nicheng=p", null, false)
                .get("data").get("userId").getTextValue();
        for (int i = 0; i < 11; i++) {
            post("phone/luntan/appSaveTieZi", "LUNTAN_BIAOTI=t" + i + "&LUNTAN_NEIRONG=c&qqhm=1&LUNTAN_APPUSERID=" + uid, null, false);
        }
        assertEquals(10, post("phone/luntan/getLunTans", "page=1", null, false).get("data").size());
        assertEquals(1, post("phone/luntan/getLunTans", "page=2", null, false).get("data").size());
        JsonNode past = post("phone/luntan/getLunTans", "page=3", null, false);
        assertEquals(1, past.get("code").getIntValue());
        assertTrue(past.get("data").isArray());
        assertEquals(0, past.get("data").size());
    }
}

package com.welvonix.apptg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.jpush.im.android.api.JMessageClient;

import com.welvonix.apptg.bean.User;
import com.welvonix.apptg.bean.UserData;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.model.im.Util.ImUtil;
import com.welvonix.common.utils.HttpUtil;
import com.welvonix.common.utils.JsonUtils;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import server.MainServer;

/**
 * Test support: the server stand-in on the port that the apptg.host setting (surefire, pom.xml) names,
 * the main looper run until an answer has arrived, and a user signed in behind the splash.
 */
public final class Backend {
    private static MainServer server;

    private Backend() {
    }

    public static synchronized MainServer start() {
        if (server == null) {
            server = MainServer.start(URI.create(System.getProperty("apptg.host")).getPort());
        }
        // loopj hands one HttpContext to all its requests, and httpclient 4.5 reads the connection back from
        // it, so one request can pick up another's released connection ("Connection has been shut down"):
        // the app's requests run one at a time
        if (((ThreadPoolExecutor) HttpUtil.getClient().getThreadPool()).getMaximumPoolSize() != 1) {
            HttpUtil.getClient().setThreadPool(Executors.newFixedThreadPool(1));
        }
        // an earlier test's screens may still have requests out; their answers would re-cache a user
        settle();
        // static app state outlives Robolectric's reset between tests
        UserCacheData.setUser(null);
        JMessageClient.logout();
        // ButterKnife's tap debounce is static too: a test that ends right after a tap would leave taps off
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // FileProvider keeps each authority's roots from its first use, while each test has its own card
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /**
     * Runs the main looper until no request of the app's HTTP client is out and every answer has landed. Job tests
     * also call it when they end: an answer posted after Robolectric resets the looper would run in the next
     * test's set-up, before there is an application.
     */
    public static void settle() {
        ThreadPoolExecutor http = (ThreadPoolExecutor) HttpUtil.getClient().getThreadPool();
        waitFor("the app's requests", () -> http.getActiveCount() == 0 && http.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** HTTP answers arrive on loopj's threads and are posted to the main looper: run it until done holds. */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** POSTs a form to the server stand-in and returns the body. */
    public static String post(String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("apptg.host") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("token", String.valueOf(UserCacheData.getToken()));
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Registers the account (password 123456) on the server, caches it as the app does and joins IM. */
    public static User signIn(String username) throws Exception {
        settle();
        String body = post("phone/user/regAPP", "username", username, "password", "123456", "nicheng", username);
        User user = JsonUtils.parse(body, UserData.class).getUser();
        if (user == null) {
            user = JsonUtils.parse(post("phone/user/login", "username", username, "password", "123456"), UserData.class).getUser();
        }
        UserCacheData.setUser(user);
        ImUtil.login();
        shadowOf(Looper.getMainLooper()).idle();
        return user;
    }

    /** Stores bytes on the server through the Qiniu stand-in with the signed-in user's upToken; returns their URL. */
    public static String store(String key, byte[] bytes) throws Exception {
        File file = File.createTempFile("store", ".bin");
        Files.write(file.toPath(), bytes);
        final int[] status = {0};
        new UploadManager(new Configuration.Builder().build()).put(file, key, UserCacheData.getUser().getUpToken(),
                (k, info, response) -> status[0] = info.statusCode, null);
        waitFor("the upload", () -> status[0] != 0);
        if (status[0] != 200) {
            throw new AssertionError("upload refused: " + status[0]);
        }
        return System.getProperty("apptg.host") + "img/" + key;
    }
}

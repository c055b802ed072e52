/*
 * Stand-in for the app's backend: the in-memory data of the server stand-in (users, follows,
 * favourites, verification requests, reports, payment orders, products, channels, forum posts,
 * comments, uploaded images). Callers hold the Store's lock (MainServer does).
 */
package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    public static class User {
        long id;
        String userId, username, nicheng, pwd, token, upToken, tx, sex, phone, qq, wx;
        String openId; // the sign-in platform's id (loginqq)
        String registerTime, lastLoginTime;
        boolean phoneSignup;
        int isauth, userType = 1;
        long jifen, hyTime;

        boolean isMember() {
            return hyTime > System.currentTimeMillis();
        }

        boolean isAdmin() {
            return userType == 100;
        }

        String name() {
            return nicheng == null || nicheng.isEmpty() ? username : nicheng;
        }
    }

    static class Follow {
        String luid, tuid, tname, ttx, time;
    }

    static class Fav {
        long id;
        String uid, tid, title, uname, time;
        int type;
    }

    static class Auth {
        long id;
        String uid, name, idcard, image, reject, time;
        int authStatus;
    }

    static class Order {
        String payId, uid, plan, param, price, type, sign;
        int zdType; // 0 membership, 1 product pin, 2 channel pin
        String listingId;
        boolean paid;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final List<Follow> follows = new ArrayList<>();
    final List<Fav> favs = new ArrayList<>();
    final Map<Long, Auth> auths = new LinkedHashMap<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    /** products, channels and forum posts by id; ids come from one counter */
    final Map<String, Map<String, Object>> products = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> channels = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> posts = new LinkedHashMap<>();
    final List<Map<String, Object>> comments = new ArrayList<>();
    /** free contact views: uid|tid|day */
    final Set<String> views = new HashSet<>();
    final Map<String, byte[]> images = new LinkedHashMap<>();

    private long nextUserId = 100001, nextItemId = 1, nextId = 1, nextOrder = 1;

    String newItemId() {
        return String.valueOf(nextItemId++);
    }

    long newId() {
        return nextId++;
    }

    String newPayId() {
        return "P" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (nextOrder++);
    }

    static boolean isAdminName(String username) {
        String admins = System.getProperty("server.admins", "");
        for (String a : admins.split(",")) {
            if (!a.trim().isEmpty() && a.trim().equals(username)) return true;
        }
        return false;
    }

    /** A new account: numeric userId (IM-valid), id equal to it, a token and a Qiniu-shaped upload token. */
    User newUser(String username, String pwd, String nicheng, boolean phoneSignup) {
        User u = new User();
        u.id = nextUserId++;
        u.userId = String.valueOf(u.id);
        u.username = username;
        u.pwd = pwd;
        u.nicheng = nicheng;
        u.token = UUID.randomUUID().toString().replace("-", "");
        String policy = java.util.Base64.getUrlEncoder().encodeToString(
                ("{\"scope\":\"apptg\",\"deadline\":4102444800,\"uid\":\"" + u.userId + "\"}").getBytes());
        u.upToken = "standin:" + UUID.randomUUID().toString().replace("-", "") + ":" + policy;
        u.registerTime = now();
        u.lastLoginTime = u.registerTime;
        u.phoneSignup = phoneSignup;
        u.userType = isAdminName(username) ? 100 : 1;
        users.put(u.userId, u);
        return u;
    }

    User user(String userId) {
        return userId == null ? null : users.get(userId.trim());
    }

    User byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users.values()) if (token.equals(u.token)) return u;
        return null;
    }

    User byUpToken(String upToken) {
        for (User u : users.values()) if (upToken.equals(u.upToken)) return u;
        return null;
    }

    int fensi(String userId) {
        int n = 0;
        for (Follow f : follows) if (f.tuid.equals(userId)) n++;
        return n;
    }

    int guanzhu(String userId) {
        int n = 0;
        for (Follow f : follows) if (f.luid.equals(userId)) n++;
        return n;
    }

    Auth authOf(String uid) {
        Auth last = null;
        for (Auth a : auths.values()) if (a.uid.equals(uid)) last = a;
        return last;
    }

    /** A listing of any kind by id (ids are unique across products, channels and posts). */
    Map<String, Object> item(String id) {
        if (id == null) return null;
        Map<String, Object> m = products.get(id);
        if (m == null) m = channels.get(id);
        if (m == null) m = posts.get(id);
        return m;
    }
}

/*
 * Stand-in for the app's backend: the endpoints of accounts, profiles, follows, favourites,
 * verification, reports and payment (membership and pins), plus the plain contact and messages pages.
 * Keys are the ones the app's beans read (User, GuanZhuBean, MySaveBean, AuthBean, TongJiBean,
 * PayMoneyBean, PayResultBean, Version). Actions on an existing record of a user (avatar, deleting a
 * favourite) and administrator actions take the caller from the request's token header.
 */
package server;

import server.MainServer.Refuse;
import server.MainServer.Req;
import server.Store.Auth;
import server.Store.Fav;
import server.Store.Follow;
import server.Store.Order;
import server.Store.User;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static server.MainServer.env;
import static server.MainServer.list;
import static server.MainServer.ok;

class UserHandlers {

    static final String MID = "apptg";
    static final String SIGN_KEY = "apptg-stand-in-key";
    /** prices (yuan): membership month/year, pin month/year */
    static final String HY_MONTH = "30", HY_YEAR = "298", ZD_MONTH = "50", ZD_YEAR = "500";

    static void register(MainServer s) {
        Store st = s.store;
        // accounts
        s.route("phone/user/regAPP", r -> regApp(st, r));
        s.route("phone/user/login", r -> login(st, r));
        s.route("phone/user/loginqq", r -> loginQq(st, r));
        s.route("phone/user/updateToken", r -> updateToken(st, r));
        s.route("phone/user/updatePwd", r -> updatePwd(st, r));
        s.route("version/getVerSion", r -> version());
        // profile
        s.route("phone/user/getUserDetail", r -> userDetail(st, r));
        s.route("phone/user/updateUserTx", r -> updateTx(st, r));
        s.route("phone/user/getTodayUserSize", r -> todaySize(st));
        // follows
        s.route("phone/gz/addgz", r -> addGz(st, r));
        s.route("phone/gz/getGz", r -> followRows(st, r, true));
        s.route("phone/gz/getFensi", r -> followRows(st, r, false));
        s.route("phone/gz/cancleGz", r -> cancelGz(st, r));
        // favourites
        s.route("phone/mysave/save", r -> saveFav(st, r));
        s.route("phone/mysave/getByUid", r -> favRows(st, r));
        s.route("phone/mysave/delete", r -> deleteFav(st, r));
        // verification
        s.route("phone/auth/getbyUserId", r -> ok("ok", authJson(st.authOf(r.need("uid", "缺少用户")))));
        s.route("phone/auth/saveAuth", r -> saveAuth(st, r, false));
        s.route("phone/auth/updateAuth", r -> saveAuth(st, r, true));
        s.route("phone/auth/getAuthings", r -> authings(st, r));
        s.route("phone/auth/updateState", r -> updateState(st, r));
        // reports
        s.route("phone/jubao/add", r -> report(st, r));
        // membership and pins
        s.route("pay/getHyPrice", r -> prices());
        s.route("pay/toPay", r -> toPay(st, r));
        s.route("vippay/createOrder", r -> gateway(st, r));
        s.route("phone/user/setHuiYuan", r -> setHuiYuan(st, r));
    }

    // ---------------------------------------------------------------- helpers

    static User known(Store st, String userId, String msg) {
        User u = st.user(userId);
        if (u == null) throw new Refuse(0, msg);
        return u;
    }

    /** The caller named by the token header, or a refusal. */
    static User caller(Store st, Req r) {
        User u = st.byToken(r.token);
        if (u == null) throw new Refuse(0, "请先登录");
        return u;
    }

    static User admin(Store st, Req r) {
        User u = caller(st, r);
        if (!u.isAdmin()) throw new Refuse(0, "没有权限");
        return u;
    }

    /** The user as the User bean reads it; the secrets only on the caller's own record. */
    static Map<String, Object> userJson(Store st, User u, boolean own) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("userId", u.userId);
        m.put("username", u.username);
        m.put("nicheng", u.name());
        m.put("tx", u.tx);
        m.put("sex", u.sex);
        m.put("phone", u.phone);
        m.put("qq", u.qq);
        m.put("wx", u.wx);
        m.put("huiyuan", u.isMember() ? 1 : 0);
        m.put("hy_time", u.hyTime > 0 ? String.valueOf(u.hyTime) : null);
        m.put("isauth", u.isauth);
        m.put("userType", u.userType);
        m.put("jifen", u.jifen);
        m.put("fensi", String.valueOf(st.fensi(u.userId)));
        m.put("guanzhu", String.valueOf(st.guanzhu(u.userId)));
        m.put("lastLoginTime", u.lastLoginTime);
        m.put("registerTime", u.registerTime);
        if (own) {
            m.put("pwd", u.pwd);
            m.put("token", u.token);
            m.put("upToken", u.upToken);
        }
        return m;
    }

    // ---------------------------------------------------------------- accounts

    static Map<String, Object> regApp(Store st, Req r) {
        String username = r.need("username", "请输入账号");
        String pwd = r.need("password", "请输入密码");
        for (User u : st.users.values()) {
            if (u.username.equals(username)) throw new Refuse(0, "该账号已被注册");
        }
        String nicheng = r.p("nicheng") == null || r.p("nicheng").trim().isEmpty() ? username : r.p("nicheng").trim();
        User u = st.newUser(username, pwd, nicheng, r.p("phoneType") != null);
        return ok("注册成功", userJson(st, u, true));
    }

    static Map<String, Object> login(Store st, Req r) {
        String username = r.need("username", "请输入账号");
        String pwd = r.need("password", "请输入密码");
        for (User u : st.users.values()) {
            if (u.username.equals(username) && u.pwd.equals(pwd)) {
                u.lastLoginTime = Store.now();
                return ok("登录成功", userJson(st, u, true));
            }
        }
        throw new Refuse(0, "账号或密码错误");
    }

    /** Sign-in through a platform: finds or creates the user for the platform's id. */
    static Map<String, Object> loginQq(Store st, Req r) {
        String openId = r.need("USER_ID", "授权失败,请重试");
        for (User u : st.users.values()) {
            if (openId.equals(u.openId)) {
                u.lastLoginTime = Store.now();
                return ok("登录成功", userJson(st, u, true));
            }
        }
        String name = r.p("nicheng") == null || r.p("nicheng").trim().isEmpty() ? null : r.p("nicheng").trim();
        User u = st.newUser(name, UUID.randomUUID().toString().replace("-", "").substring(0, 12), name, r.p("phoneType") != null);
        if (u.username == null) u.username = u.nicheng = "用户" + u.userId;
        u.openId = openId;
        u.userType = 1; // administrators are named accounts (server.admins), never a platform nickname
        u.tx = r.p("TOUXIANG");
        u.sex = r.p("SEX");
        return ok("登录成功", userJson(st, u, true));
    }

    /** A fresh token for username and password; refused with 3007 so the app falls back to login. */
    static Map<String, Object> updateToken(Store st, Req r) {
        String username = r.p("username"), pwd = r.p("password");
        for (User u : st.users.values()) {
            if (u.username.equals(username) && u.pwd.equals(pwd)) return ok("ok", u.token);
        }
        throw new Refuse(3007, "登录已失效,请重新登录");
    }

    static Map<String, Object> updatePwd(Store st, Req r) {
        User u = known(st, r.p("USER_ID"), "用户不存在");
        String pwd = r.need("PASSWORD", "请输入新密码");
        if (!u.pwd.equals(r.p("OLDPASSWORD"))) throw new Refuse(0, "原密码错误");
        u.pwd = pwd;
        return env(1, "修改成功,请重新登录");
    }

    static Map<String, Object> version() {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("versionCode", Integer.parseInt(System.getProperty("server.version.code", "4").trim()));
        v.put("versionName", System.getProperty("server.version.name", "1.3"));
        v.put("url", System.getProperty("server.version.url", ""));
        v.put("content", System.getProperty("server.version.content", ""));
        return ok("ok", v);
    }

    // ---------------------------------------------------------------- profile

    static Map<String, Object> userDetail(Store st, Req r) {
        User me = st.byToken(r.token);
        String id = r.p("USER_ID");
        User u = id == null || id.isEmpty() ? me : st.user(id);
        if (u == null) throw new Refuse(0, "用户不存在");
        return ok("ok", userJson(st, u, u == me));
    }

    static Map<String, Object> updateTx(Store st, Req r) {
        User u = known(st, r.p("USER_ID"), "用户不存在");
        if (caller(st, r) != u) throw new Refuse(0, "没有权限");
        u.tx = r.need("tx", "请选择头像");
        return ok("修改成功", u.tx);
    }

    static Map<String, Object> todaySize(Store st) {
        String today = Store.today();
        int phone = 0, other = 0;
        for (User u : st.users.values()) {
            if (!u.registerTime.startsWith(today)) continue;
            if (u.phoneSignup) phone++;
            else other++;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("todayPcUsersize", String.valueOf(other));
        m.put("todayPhoneUsersize", String.valueOf(phone));
        m.put("allUserSize", String.valueOf(st.users.size()));
        return ok("ok", m);
    }

    // ---------------------------------------------------------------- follows

    static Map<String, Object> addGz(Store st, Req r) {
        User me = known(st, r.p("luid"), "请先登录");
        User to = known(st, r.p("tuid"), "用户不存在");
        if (me == to) throw new Refuse(0, "不能关注自己");
        for (Follow f : st.follows) {
            if (f.luid.equals(me.userId) && f.tuid.equals(to.userId)) throw new Refuse(0, "您已经关注过了");
        }
        Follow f = new Follow();
        f.luid = me.userId;
        f.tuid = to.userId;
        f.tname = r.p("tname") != null ? r.p("tname") : to.username;
        f.ttx = r.p("ttx");
        f.time = Store.now();
        st.follows.add(f);
        return env(1, "关注成功");
    }

    /** getGz (mine = true): whom uid follows, with their name and avatar; getFensi: who follows uid, with the fan's. */
    static Map<String, Object> followRows(Store st, Req r, boolean mine) {
        String uid = r.need("uid", "请先登录");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = st.follows.size() - 1; i >= 0; i--) {
            Follow f = st.follows.get(i);
            if (!(mine ? f.luid : f.tuid).equals(uid)) continue;
            User shown = st.user(mine ? f.tuid : f.luid);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("tuid", f.tuid);
            m.put("uid", f.luid);
            m.put("ttx", shown != null ? shown.tx : f.ttx);
            m.put("nicheng", shown != null ? shown.name() : f.tname);
            m.put("tname", f.tname);
            m.put("time", f.time);
            rows.add(m);
        }
        return list(rows, r);
    }

    static Map<String, Object> cancelGz(Store st, Req r) {
        String uid = r.need("uid", "请先登录"), toid = r.need("toid", "缺少关注对象");
        if (!st.follows.removeIf(f -> f.luid.equals(uid) && f.tuid.equals(toid))) throw new Refuse(0, "您还没有关注");
        return env(1, "已取消关注");
    }

    // ---------------------------------------------------------------- favourites

    static Map<String, Object> saveFav(Store st, Req r) {
        User me = known(st, r.p("uid"), "请先登录");
        String tid = r.need("tid", "缺少收藏内容");
        int type = r.pInt("type", 0);
        Map<String, Object> item = type == 1 ? st.products.get(tid) : type == 2 ? st.channels.get(tid) : null;
        if (item == null) throw new Refuse(0, "内容不存在或已被删除");
        for (Fav f : st.favs) {
            if (f.uid.equals(me.userId) && f.tid.equals(tid)) throw new Refuse(0, "已经收藏过了");
        }
        Fav f = new Fav();
        f.id = st.newId();
        f.uid = me.userId;
        f.tid = tid;
        f.type = type;
        f.title = r.p("title") != null ? r.p("title") : (String) item.get(type == 1 ? "CHANPIN_APPMINGZI" : "QUDAO_QDJJ");
        f.uname = r.p("uname");
        f.time = Store.now();
        st.favs.add(f);
        return env(1, "收藏成功");
    }

    static Map<String, Object> favRows(Store st, Req r) {
        String uid = r.need("uid", "请先登录");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = st.favs.size() - 1; i >= 0; i--) {
            Fav f = st.favs.get(i);
            if (!f.uid.equals(uid)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", f.id);
            m.put("tid", f.tid);
            m.put("type", f.type);
            m.put("title", f.title);
            m.put("uname", f.uname);
            m.put("time", f.time);
            rows.add(m);
        }
        return list(rows, r);
    }

    static Map<String, Object> deleteFav(Store st, Req r) {
        String id = r.need("id", "缺少收藏");
        User me = caller(st, r);
        if (!st.favs.removeIf(f -> String.valueOf(f.id).equals(id) && f.uid.equals(me.userId))) {
            throw new Refuse(0, "收藏不存在");
        }
        return env(1, "删除成功");
    }

    // ---------------------------------------------------------------- verification (0 none, 1 pending, 2 approved, 3 rejected)

    static Map<String, Object> authJson(Auth a) {
        if (a == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("uid", a.uid);
        m.put("name", a.name);
        m.put("idcard", a.idcard);
        m.put("image", a.image);
        m.put("authStatus", a.authStatus);
        m.put("reject", a.reject);
        m.put("time", a.time);
        return m;
    }

    /** saveAuth and updateAuth: one request per user, back to pending. */
    static Map<String, Object> saveAuth(Store st, Req r, boolean update) {
        User u = known(st, r.p("uid"), "请先登录");
        String name = r.need("name", "请输入姓名");
        String idcard = r.need("idcard", "请输入身份证号");
        String image = r.need("image", "请上传证件照片");
        String[] parts = image.split(",", -1);
        if (parts.length != 3 || parts[0].isEmpty() || parts[1].isEmpty() || parts[2].isEmpty()) {
            throw new Refuse(0, "请上传3张证件照片");
        }
        Auth a = st.authOf(u.userId);
        if (update) {
            String id = r.need("id", "认证记录不存在");
            if (a == null || !String.valueOf(a.id).equals(id)) throw new Refuse(0, "认证记录不存在");
        }
        if (a != null && a.authStatus == 2) throw new Refuse(0, "您已通过认证");
        if (a == null) {
            a = new Auth();
            a.id = st.newId();
            a.uid = u.userId;
            st.auths.put(a.id, a);
        }
        a.name = name;
        a.idcard = idcard;
        a.image = image;
        a.authStatus = 1;
        a.reject = null;
        a.time = Store.now();
        u.isauth = 1;
        return env(1, "提交成功,请等待审核");
    }

    static Map<String, Object> authings(Store st, Req r) {
        admin(st, r);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Auth a : st.auths.values()) if (a.authStatus == 1) rows.add(authJson(a));
        return list(rows, r);
    }

    static Map<String, Object> updateState(Store st, Req r) {
        admin(st, r);
        String id = r.need("id", "认证记录不存在");
        Auth a = null;
        for (Auth x : st.auths.values()) if (String.valueOf(x.id).equals(id)) a = x;
        if (a == null) throw new Refuse(0, "认证记录不存在");
        int status = r.pInt("status", 0);
        if (status != 2 && status != 3) throw new Refuse(0, "状态错误");
        a.authStatus = status;
        a.reject = status == 3 ? r.p("reject") : null;
        User u = st.user(a.uid);
        if (u != null) u.isauth = status;
        return env(1, "操作成功");
    }

    // ---------------------------------------------------------------- reports

    static Map<String, Object> report(Store st, Req r) {
        known(st, r.p("fuid"), "请先登录");
        String tid = r.need("tid", "缺少举报内容");
        if (st.item(tid) == null) throw new Refuse(0, "内容不存在或已被删除");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", st.newId());
        m.put("tid", tid);
        m.put("tuid", r.p("tuid"));
        m.put("fuid", r.p("fuid"));
        m.put("content", r.need("content", "请输入举报原因"));
        m.put("image1", r.p("image1"));
        m.put("image2", r.p("image2"));
        m.put("time", Store.now());
        st.reports.add(m);
        return env(1, "举报成功,我们会尽快处理");
    }

    // ---------------------------------------------------------------- membership and pins

    static Map<String, Object> prices() {
        Map<String, Object> m = env(1, "ok");
        m.put("zdMothmoney", ZD_MONTH);
        m.put("zdYearmoney", ZD_YEAR);
        m.put("mouthMoney", HY_MONTH);
        m.put("yearMoney", HY_YEAR);
        return m;
    }

    /** An order: uid, plan (month|year); a pin adds type (1 product, 2 channel) and id; payType is the gateway's pay method. */
    static Map<String, Object> toPay(Store st, Req r) {
        User u = known(st, r.p("uid"), "请先登录");
        String plan = r.need("plan", "请选择时长");
        if (!plan.equals("month") && !plan.equals("year")) throw new Refuse(0, "请选择时长");
        Order o = new Order();
        o.uid = u.userId;
        o.plan = plan;
        o.zdType = r.pInt("type", 0);
        if (o.zdType == 1 || o.zdType == 2) {
            o.listingId = r.need("id", "缺少置顶的信息");
            Map<String, Object> item = (o.zdType == 1 ? st.products : st.channels).get(o.listingId);
            if (item == null) throw new Refuse(0, "信息不存在或已被删除");
            if (!u.userId.equals(item.get(o.zdType == 1 ? "CHANPIN_APPUSERID" : "QUDAO_APPUSERID"))) {
                throw new Refuse(0, "只能置顶自己发布的信息");
            }
            o.price = plan.equals("month") ? ZD_MONTH : ZD_YEAR;
            o.param = "zd|" + o.zdType + "|" + o.listingId + "|" + plan + "|" + u.userId;
        } else if (o.zdType == 0) {
            o.price = plan.equals("month") ? HY_MONTH : HY_YEAR;
            o.param = "hy|" + plan + "|" + u.userId;
        } else {
            throw new Refuse(0, "类型错误");
        }
        o.payId = st.newPayId();
        o.type = String.valueOf(r.pInt("payType", 1));
        o.sign = sign(o);
        st.orders.put(o.payId, o);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("mid", MID);
        m.put("payId", o.payId);
        m.put("param", o.param);
        m.put("type", o.type);
        m.put("price", o.price);
        m.put("sign", o.sign);
        return ok("ok", m);
    }

    static String sign(Order o) {
        return MainServer.hex("MD5", (MID + o.payId + o.param + o.type + o.price + SIGN_KEY).getBytes(StandardCharsets.UTF_8));
    }

    /** The billing gateway stand-in: it checks the order and never pays. */
    static Map<String, Object> gateway(Store st, Req r) {
        Order o = st.orders.get(r.p("payId"));
        if (o == null) return env(0, "订单不存在");
        if (!o.sign.equals(r.p("sign"))) return env(0, "签名错误");
        return env(0, "未支付");
    }

    /** The backend's notify, routed over no HTTP path: only test code playing a paid gateway applies an order (once). */
    static Map<String, Object> notifyPaid(Store st, Req r) {
        Order o = st.orders.get(r.need("payId", "缺少订单号"));
        if (o == null) throw new Refuse(0, "订单不存在");
        if (o.paid) return env(1, "已处理");
        o.paid = true;
        if (o.zdType == 0) {
            User u = st.user(o.uid);
            long from = Math.max(System.currentTimeMillis(), u.hyTime);
            ZonedDateTime t = Instant.ofEpochMilli(from).atZone(ZoneId.systemDefault());
            u.hyTime = (o.plan.equals("year") ? t.plusYears(1) : t.plusMonths(1)).toInstant().toEpochMilli();
        } else {
            String pre = o.zdType == 1 ? "CHANPIN_" : "QUDAO_";
            Map<String, Object> item = (o.zdType == 1 ? st.products : st.channels).get(o.listingId);
            if (item != null) {
                LocalDate today = LocalDate.now();
                String end = (String) item.get(pre + "ZDJSRQ");
                LocalDate from = end != null && !end.isEmpty() && LocalDate.parse(end).isAfter(today) ? LocalDate.parse(end) : today;
                if (!from.isAfter(today)) item.put(pre + "ZDKSRQ", today.toString());
                item.put(pre + "ZDJSRQ", (o.plan.equals("year") ? from.plusYears(1) : from.plusMonths(1)).toString());
            }
        }
        return env(1, "ok");
    }

    static Map<String, Object> setHuiYuan(Store st, Req r) {
        User u = known(st, r.p("uid"), "请先登录");
        for (Order o : st.orders.values()) {
            if (o.paid && o.zdType == 0 && o.uid.equals(u.userId)) {
                return ok("开通成功", userJson(st, u, st.byToken(r.token) == u));
            }
        }
        throw new Refuse(0, "未支付");
    }

    // ---------------------------------------------------------------- pages

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    static String esc(Object s) {
        return s == null ? "" : s.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** web/contact: the administrators to write to in the app. */
    static String contactPage(Store st) {
        StringBuilder sb = new StringBuilder("<p>有问题请在应用内私信管理员:</p><ul>");
        for (User u : st.users.values()) {
            if (u.isAdmin()) sb.append("<li>").append(esc(u.name())).append(" (ID ").append(u.userId).append(")</li>");
        }
        return page("联系我们", sb.append("</ul>").toString());
    }

    /** xiaoxi_list?<userId>: the system messages page; the stand-in keeps no messages. */
    static String messagesPage() {
        return page("消息", "<p>暂无消息</p>");
    }
}

/*
 * Stand-in for the app's backend: the endpoints of products (chanpin), channels (qudao), comments
 * (huitie) and the forum (luntan). A listing is stored with the fields the app sends; answers use
 * the keys the app's beans read (ChanPingBean, QuDaoBean, LuntanBean, PingLunBean/CPlBean), with the
 * poster's name, avatar, points, verification and membership end taken from the user's record.
 * A listing is pinned while its *_ZDJSRQ day ("yyyy-MM-dd") has not begun; only a paid pin sets it.
 * Editing, refreshing and deleting take the caller from the token header: the owner, or for deleting
 * an administrator on the admin path (admin=admin).
 */
package server;

import server.MainServer.Refuse;
import server.MainServer.Req;
import server.Store.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static server.MainServer.env;
import static server.MainServer.list;
import static server.MainServer.ok;
import static server.MainServer.page;
import static server.UserHandlers.caller;
import static server.UserHandlers.known;

class ContentHandlers {

    /** free contact views a user gets a day (getCounts / addJiLu) */
    static final int FREE_VIEWS = 3;

    static final String[] CP_TEXT = {"CHANPIN_APPMINGZI", "CHANPIN_APPJIAGE", "CHANPIN_QQHM", "CHANPIN_WXHM",
            "CHANPIN_SJHM", "CHANPIN_BZ", "image"};
    static final String[] CP_DIGITS = {"CHANPIN_CZXT", "CHANPIN_JSFS", "CHANPIN_SJCK", "CHANPIN_SSLX"};
    static final String[] QD_TEXT = {"QUDAO_QDJJ", "QUDAO_QQHM", "QUDAO_WXHM", "QUDAO_SJHM", "QUDAO_BZ", "image"};
    static final String[] QD_INTS = {"QUDAO_TGLX", "QUDAO_QDLX", "QUDAO_SSLX", "paixu"};

    static void register(MainServer s) {
        Store st = s.store;
        // products
        s.route("phone/chanpin/getKindChanPings", r -> products(st, r));
        s.route("phone/chanpin/getChanPingByUser", r -> byUser(st, r, st.products.values(), "CHANPIN_"));
        s.route("phone/chanpin/getCpDetail", r -> ok("ok", cpRow(st, product(st, r.p("CHANPIN_ID")))));
        s.route("phone/chanpin/addCk", r -> addView(product(st, r.p("CHANPIN_ID"))));
        s.route("phone/chanpin/updateZan", r -> zan(st, r));
        s.route("phone/chanpin/deleteCp", r -> delete(st, r, product(st, r.p("cid"))));
        s.route("phone/chanpin/saveAppCp", r -> saveProduct(st, r, null));
        s.route("phone/chanpin/edit", r -> saveProduct(st, r, product(st, r.p("CHANPIN_ID"))));
        s.route("phone/chanpin/getCounts", r -> freeViews(st, r, false));
        s.route("phone/chanpin/addJiLu", r -> freeViews(st, r, true));
        s.route("phone/chanpin/refresh", r -> refresh(st, r, product(st, r.p("CHANPIN_ID"))));
        // channels
        s.route("phone/qudao/getKindAppQuDaos", r -> channels(st, r));
        s.route("phone/qudao/getAppQuDaosByUser", r -> byUser(st, r, st.channels.values(), "QUDAO_"));
        s.route("phone/qudao/getQDDetail", r -> ok("ok", qdRow(st, channel(st, r.p("QUDAO_ID")))));
        s.route("phone/qudao/addCk", r -> addView(channel(st, r.p("QUDAO_ID"))));
        s.route("phone/qudao/deleteQdByUser", r -> delete(st, r, channel(st, r.p("QUDAO_ID"))));
        s.route("phone/qudao/saveAppQudao", r -> saveChannel(st, r, null));
        s.route("phone/qudao/updateQudao", r -> saveChannel(st, r, channel(st, r.p("QUDAO_ID"))));
        s.route("phone/qudao/refresh", r -> refresh(st, r, channel(st, r.p("QUDAO_ID"))));
        // comments: one list for the three kinds, keyed by tid
        s.route("phone/huitie/getHuifus", r -> comments(st, r));
        s.route("phone/huitie/saveCPHuiTie", r -> comment(st, r, product(st, first(r, "CHANPIN_ID", "HUITIE_TIEZIID"))));
        s.route("phone/huitie/saveQDHuiTie", r -> comment(st, r, channel(st, first(r, "QUDAO_ID", "HUITIE_TIEZIID"))));
        s.route("phone/huitie/saveHuiTie", r -> comment(st, r, post(st, r.p("HUITIE_TIEZIID"))));
        // forum
        s.route("phone/luntan/getLunTans", r -> list(sorted(st.posts.values(), "updateTime", "LUNTAN_ID")
                .stream().map(p -> postRow(st, p)).collect(Collectors.toList()), r));
        s.route("phone/luntan/getTizeDetail", r -> postDetail(st, r));
        s.route("phone/luntan/appSaveTieZi", r -> savePost(st, r));
    }

    // ---------------------------------------------------------------- shared

    static String first(Req r, String a, String b) {
        return r.p(a) != null ? r.p(a) : r.p(b);
    }

    static String kind(Map<String, Object> item) {
        return item.containsKey("CHANPIN_ID") ? "CHANPIN_" : item.containsKey("QUDAO_ID") ? "QUDAO_" : "LUNTAN_";
    }

    static String owner(Map<String, Object> item) {
        return (String) item.get(kind(item) + "APPUSERID");
    }

    static Map<String, Object> product(Store st, String id) {
        Map<String, Object> p = id == null ? null : st.products.get(id);
        if (p == null) throw new Refuse(0, "该产品不存在或已被删除");
        return p;
    }

    static Map<String, Object> channel(Store st, String id) {
        Map<String, Object> p = id == null ? null : st.channels.get(id);
        if (p == null) throw new Refuse(0, "该渠道不存在或已被删除");
        return p;
    }

    static Map<String, Object> post(Store st, String id) {
        Map<String, Object> p = id == null ? null : st.posts.get(id);
        if (p == null) throw new Refuse(0, "该帖子不存在或已被删除");
        return p;
    }

    static boolean pinned(Map<String, Object> item) {
        String end = (String) item.get(kind(item) + "ZDJSRQ");
        return end != null && !end.isEmpty() && LocalDate.parse(end).isAfter(LocalDate.now());
    }

    /** newest first by the time key, then by id */
    static List<Map<String, Object>> sorted(Collection<Map<String, Object>> items, String timeKey, String idKey) {
        List<Map<String, Object>> l = new ArrayList<>(items);
        l.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get(timeKey))
                .thenComparing(m -> Long.parseLong((String) m.get(idKey))).reversed());
        return l;
    }

    static int num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? 0 : ((Number) v).intValue();
    }

    /** the poster's name, avatar, points, verification and membership end, from the user's record */
    static void poster(Store st, String userId, Map<String, Object> m, String nameKey) {
        User u = st.user(userId);
        m.put(nameKey, u == null ? null : u.username);
        m.put("nicheng", u == null ? null : u.name());
        m.put("TOUXIANG", u == null ? null : u.tx);
        m.put("jifen", u == null ? 0L : u.jifen);
        m.put("isauth", u == null ? 0 : u.isauth);
        m.put("hy_time", u == null ? 0L : u.hyTime);
    }

    static void digits(Map<String, Object> m, String... keys) {
        for (String k : keys) {
            Object v = m.get(k);
            if (v != null && !v.toString().isEmpty() && !v.toString().matches("\\d{1,9}")) throw new Refuse(0, "参数错误: " + k);
        }
    }

    static void required(Map<String, Object> m, String key, String msg) {
        Object v = m.get(key);
        if (v == null || v.toString().trim().isEmpty()) throw new Refuse(0, msg);
    }

    /** the owner, or an administrator on the admin path */
    static Map<String, Object> delete(Store st, Req r, Map<String, Object> item) {
        User me = caller(st, r);
        if (!me.userId.equals(owner(item)) && !("admin".equals(r.p("admin")) && me.isAdmin())) {
            throw new Refuse(0, "没有权限");
        }
        String k = kind(item), id = (String) item.get(k + "ID");
        (k.equals("CHANPIN_") ? st.products : st.channels).remove(id);
        st.comments.removeIf(c -> id.equals(c.get("HUITIE_TIEZIID")));
        return env(1, "删除成功");
    }

    static Map<String, Object> refresh(Store st, Req r, Map<String, Object> item) {
        if (!caller(st, r).userId.equals(owner(item))) throw new Refuse(0, "没有权限");
        item.put(kind(item) + "TIME", Store.now());
        return env(1, "刷新成功");
    }

    static Map<String, Object> addView(Map<String, Object> item) {
        item.put("chakan", num(item, "chakan") + 1);
        return ok("ok", num(item, "chakan"));
    }

    static Map<String, Object> byUser(Store st, Req r, Collection<Map<String, Object>> items, String k) {
        String uid = r.need("userId", "缺少用户");
        List<Map<String, Object>> mine = sorted(items, k + "TIME", k + "ID").stream()
                .filter(m -> uid.equals(m.get(k + "APPUSERID"))).collect(Collectors.toList());
        Map<String, Object> m = ok("ok", rowsOf(st, page(mine, r)));
        m.put("tj", new ArrayList<>());
        if (k.equals("CHANPIN_")) m.put("size", mine.size());
        return m;
    }

    static List<Map<String, Object>> rowsOf(Store st, List<Map<String, Object>> items) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : items) rows.add(p.containsKey("CHANPIN_ID") ? cpRow(st, p) : qdRow(st, p));
        return rows;
    }

    // ---------------------------------------------------------------- products

    static Map<String, Object> cpRow(Store st, Map<String, Object> p) {
        Map<String, Object> m = new LinkedHashMap<>(p);
        m.put("USER_ID", p.get("CHANPIN_APPUSERID"));
        poster(st, (String) p.get("CHANPIN_APPUSERID"), m, "USERNAME");
        return m;
    }

    /** by cpType (0 all) or isHot (all, most viewed, liked and commented first); keyWord on title or text */
    static Map<String, Object> products(Store st, Req r) {
        boolean hot = r.pInt("isHot", 0) == 1;
        int type = hot ? 0 : r.pInt("cpType", 0);
        String key = r.p("keyWord") == null ? "" : r.p("keyWord").trim().toLowerCase();
        Predicate<Map<String, Object>> ofKind = p -> type == 0 || num(p, "cp_type") == type;
        List<Map<String, Object>> all = sorted(st.products.values(), "CHANPIN_TIME", "CHANPIN_ID");
        if (hot) all.sort(Comparator.comparing((Map<String, Object> p) ->
                -(num(p, "chakan") + num(p, "zan") + num(p, "pl_num"))));
        List<Map<String, Object>> found = all.stream().filter(ofKind)
                .filter(p -> key.isEmpty() || String.valueOf(p.get("CHANPIN_APPMINGZI")).toLowerCase().contains(key)
                        || String.valueOf(p.get("CHANPIN_BZ")).toLowerCase().contains(key))
                .collect(Collectors.toList());
        String today = Store.today();
        Map<String, Object> m = ok("ok", rowsOf(st, page(found, r)));
        m.put("tj", rowsOf(st, all.stream().filter(ofKind).filter(ContentHandlers::pinned).collect(Collectors.toList())));
        m.put("size", all.stream().filter(ofKind).filter(p -> ((String) p.get("CHANPIN_FBSJ")).startsWith(today)).count());
        return m;
    }

    /** saveAppCp (existing == null) and edit (the owner's); times, counts, likes and pins stay the server's */
    static Map<String, Object> saveProduct(Store st, Req r, Map<String, Object> existing) {
        Map<String, Object> p = existing == null ? new LinkedHashMap<>() : new LinkedHashMap<>(existing);
        if (existing != null && !caller(st, r).userId.equals(owner(existing))) throw new Refuse(0, "没有权限");
        for (String k : CP_TEXT) if (r.p(k) != null) p.put(k, r.p(k));
        for (String k : CP_DIGITS) if (r.p(k) != null) p.put(k, r.p(k).trim());
        if (r.p("cp_type") != null) p.put("cp_type", r.pInt("cp_type", 0));
        required(p, "CHANPIN_APPMINGZI", "请输入产品名称");
        required(p, "CHANPIN_QQHM", "请输入QQ号码");
        digits(p, CP_DIGITS);
        if (existing == null) {
            User u = known(st, r.p("CHANPIN_APPUSERID"), "请先登录");
            String now = Store.now();
            p.put("CHANPIN_ID", st.newItemId());
            p.put("CHANPIN_APPUSERID", u.userId);
            p.putIfAbsent("CHANPIN_CZXT", "1");
            p.putIfAbsent("cp_type", 0);
            p.put("CHANPIN_FBSJ", now);
            p.put("CHANPIN_TIME", now);
            p.put("CHANPIN_ZDKSRQ", "");
            p.put("CHANPIN_ZDJSRQ", "");
            p.put("zanids", "");
            p.put("zan", 0L);
            p.put("chakan", 0);
            p.put("pl_num", 0);
        }
        st.products.put((String) p.get("CHANPIN_ID"), p);
        return ok(existing == null ? "发布成功" : "修改成功", cpRow(st, p));
    }

    /** like (iszan 1) or unlike (0) by the liking user's id (fuid -> User.id); zan is the number of ids */
    static Map<String, Object> zan(Store st, Req r) {
        Map<String, Object> p = product(st, r.p("CHANPIN_ID"));
        User me = known(st, r.p("fuid"), "请先登录");
        List<String> ids = new ArrayList<>();
        for (String s : ((String) p.get("zanids")).split(",")) if (!s.isEmpty()) ids.add(s);
        String myId = String.valueOf(me.id);
        boolean like = r.pInt("iszan", 1) == 1;
        if (like == ids.contains(myId)) throw new Refuse(0, like ? "您已经点过赞了" : "您还没有点赞");
        if (like) ids.add(myId);
        else ids.remove(myId);
        p.put("zanids", String.join(",", ids));
        p.put("zan", (long) ids.size());
        return env(1, like ? "点赞成功" : "已取消点赞");
    }

    /** getCounts: the user's free views left today; addJiLu: spends one on tid (once a day per listing) */
    static Map<String, Object> freeViews(Store st, Req r, boolean spend) {
        User u = known(st, r.p("uid"), "请先登录");
        String prefix = u.userId + "|", suffix = "|" + Store.today();
        if (spend) {
            String tid = r.need("tid", "缺少查看的信息");
            if (st.item(tid) == null) throw new Refuse(0, "信息不存在或已被删除");
            String key = prefix + tid + suffix;
            if (!st.views.contains(key)) {
                if (used(st, prefix, suffix) >= FREE_VIEWS) throw new Refuse(0, "免费次数已用完");
                st.views.add(key);
            }
        }
        Map<String, Object> m = env(1, "ok");
        m.put("count", Math.max(0, FREE_VIEWS - used(st, prefix, suffix)));
        return m;
    }

    private static int used(Store st, String prefix, String suffix) {
        int n = 0;
        for (String v : st.views) if (v.startsWith(prefix) && v.endsWith(suffix)) n++;
        return n;
    }

    // ---------------------------------------------------------------- channels

    static Map<String, Object> qdRow(Store st, Map<String, Object> p) {
        Map<String, Object> m = new LinkedHashMap<>(p);
        poster(st, (String) p.get("QUDAO_APPUSERID"), m, "QUDAO_USER");
        for (String k : new String[]{"chakan", "zan", "pl"}) m.put(k, String.valueOf(num(p, k)));
        m.put("istj", pinned(p) ? "1" : "0");
        return m;
    }

    /** by type (absent or 0: all); the pinned ones of that type in tj on every page */
    static Map<String, Object> channels(Store st, Req r) {
        int type = r.pInt("type", 0);
        List<Map<String, Object>> all = sorted(st.channels.values(), "QUDAO_TIME", "QUDAO_ID").stream()
                .filter(p -> type == 0 || num(p, "QUDAO_QDLX") == type).collect(Collectors.toList());
        Map<String, Object> m = ok("ok", rowsOf(st, page(all, r)));
        m.put("tj", rowsOf(st, all.stream().filter(ContentHandlers::pinned).collect(Collectors.toList())));
        return m;
    }

    static Map<String, Object> saveChannel(Store st, Req r, Map<String, Object> existing) {
        Map<String, Object> p = existing == null ? new LinkedHashMap<>() : new LinkedHashMap<>(existing);
        if (existing != null && !caller(st, r).userId.equals(owner(existing))) throw new Refuse(0, "没有权限");
        for (String k : QD_TEXT) if (r.p(k) != null) p.put(k, r.p(k));
        for (String k : QD_INTS) if (r.p(k) != null) p.put(k, r.pInt(k, 0));
        if (r.p("QUDAO_QDLJ") != null) {
            if (!r.p("QUDAO_QDLJ").trim().matches("\\d{1,18}")) throw new Refuse(0, "请输入渠道量级");
            p.put("QUDAO_QDLJ", Long.parseLong(r.p("QUDAO_QDLJ").trim()));
        }
        required(p, "QUDAO_QDJJ", "请输入渠道简介");
        required(p, "QUDAO_QQHM", "请输入QQ号码");
        if (existing == null) {
            User u = known(st, r.p("QUDAO_APPUSERID"), "请先登录");
            String now = Store.now();
            p.put("QUDAO_ID", st.newItemId());
            p.put("QUDAO_APPUSERID", u.userId);
            for (String k : QD_INTS) p.putIfAbsent(k, 0);
            p.putIfAbsent("QUDAO_QDLJ", 0L);
            p.put("QUDAO_FBSJ", now);
            p.put("QUDAO_TIME", now);
            p.put("QUDAO_ZDKSRQ", "");
            p.put("QUDAO_ZDJSRQ", "");
            p.put("zanids", "");
            p.put("zan", 0);
            p.put("chakan", 0);
            p.put("pl", 0);
        }
        st.channels.put((String) p.get("QUDAO_ID"), p);
        return ok(existing == null ? "发布成功" : "修改成功", qdRow(st, p));
    }

    // ---------------------------------------------------------------- comments

    static Map<String, Object> comments(Store st, Req r) {
        String tid = r.need("tid", "缺少帖子");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = st.comments.size() - 1; i >= 0; i--) {
            Map<String, Object> c = st.comments.get(i);
            if (!tid.equals(c.get("HUITIE_TIEZIID"))) continue;
            Map<String, Object> m = new LinkedHashMap<>(c);
            User u = st.user((String) c.get("HUITIE_APPUSERID"));
            m.put("USERNAME", u == null ? null : u.username);
            m.put("nicheng", u == null ? null : u.name());
            m.put("TOUXIANG", u == null ? null : u.tx);
            rows.add(m);
        }
        return list(rows, r);
    }

    /** a comment on a product, channel or forum post; raises its count; a forum reply adds the replier to huifu_ids */
    static Map<String, Object> comment(Store st, Req r, Map<String, Object> item) {
        User me = known(st, r.p("HUITIE_APPUSERID"), "请先登录");
        String content = r.need("HUITIE_CONTENT", "请输入评论");
        String k = kind(item), id = (String) item.get(k + "ID");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("HUITIE_ID", String.valueOf(st.newId()));
        c.put("HUITIE_TIEZIID", id);
        c.put("HUITIE_APPUSERID", me.userId);
        c.put("HUITIE_CONTENT", content);
        c.put("HUITIE_HTSJ", Store.now());
        c.put("yuantie", r.p("yuantie") == null ? "" : r.p("yuantie"));
        st.comments.add(c);
        if (k.equals("CHANPIN_")) item.put("pl_num", num(item, "pl_num") + 1);
        else if (k.equals("QUDAO_")) item.put("pl", num(item, "pl") + 1);
        else {
            item.put("LUNTAN_PLSL", num(item, "LUNTAN_PLSL") + 1);
            item.put("updateTime", c.get("HUITIE_HTSJ"));
            List<String> ids = new ArrayList<>(Arrays.asList(((String) item.get("huifu_ids")).split(",")));
            ids.removeIf(String::isEmpty);
            if (!ids.contains(me.userId)) ids.add(me.userId);
            item.put("huifu_ids", String.join(",", ids));
        }
        return env(1, "评论成功");
    }

    // ---------------------------------------------------------------- forum

    static Map<String, Object> postRow(Store st, Map<String, Object> p) {
        Map<String, Object> m = new LinkedHashMap<>(p);
        m.put("USER_ID", p.get("LUNTAN_APPUSERID"));
        poster(st, (String) p.get("LUNTAN_APPUSERID"), m, "userName");
        m.remove("hy_time");
        m.put("LUNTAN_CKSL", String.valueOf(num(p, "LUNTAN_CKSL")));
        m.put("LUNTAN_PLSL", String.valueOf(num(p, "LUNTAN_PLSL")));
        m.put("istj", 0);
        return m;
    }

    static Map<String, Object> postDetail(Store st, Req r) {
        Map<String, Object> p = post(st, r.p("LUNTAN_ID"));
        p.put("LUNTAN_CKSL", num(p, "LUNTAN_CKSL") + 1);
        return ok("ok", postRow(st, p));
    }

    static Map<String, Object> savePost(Store st, Req r) {
        User u = known(st, r.p("LUNTAN_APPUSERID"), "请先登录");
        String qq = r.p("qqhm") == null ? "" : r.p("qqhm").trim(), wx = r.p("wxhm") == null ? "" : r.p("wxhm").trim();
        if (qq.isEmpty() && wx.isEmpty()) throw new Refuse(0, "请输入QQ或微信");
        Map<String, Object> p = new LinkedHashMap<>();
        String now = Store.now();
        p.put("LUNTAN_ID", st.newItemId());
        p.put("LUNTAN_BIAOTI", r.need("LUNTAN_BIAOTI", "请输入标题"));
        p.put("LUNTAN_NEIRONG", r.need("LUNTAN_NEIRONG", "请输入内容"));
        p.put("qqhm", qq);
        p.put("wxhm", wx);
        p.put("need_huifu", r.pInt("need_huifu", 0));
        p.put("tiezi_type", r.pInt("tiezi_type", 1));
        p.put("image", r.p("image") == null ? "" : r.p("image"));
        p.put("LUNTAN_APPUSERID", u.userId);
        p.put("LUNTAN_FTSJ", now);
        p.put("updateTime", now);
        p.put("LUNTAN_CKSL", 0);
        p.put("LUNTAN_PLSL", 0);
        p.put("LUNTAN_SFZD", "0");
        p.put("LUNTAN_SFTJ", "0");
        p.put("huifu_ids", "");
        st.posts.put((String) p.get("LUNTAN_ID"), p);
        return ok("发布成功", postRow(st, p));
    }
}

// Stand-in for the app's backend API: the endpoints under /api/ and their in-memory store, seeded
// from /stubserver/seed.json. Used by the tests and by the start through StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.function.Predicate;

final class Api {
    // Tables behind the type codes: footprint 1..5, collect 1..3, redress (correct) 1..3.
    private static final String[] FOOT = {null, "herbs", "hospitals", "doctors", "methods", "news"};
    private static final String[] COLLECT = {null, "hospitals", "doctors", "methods"};
    private static final String[] REDRESS = {null, "herbs", "hospitals", "methods"};
    private static final String AVATAR = "@gray.png";

    private final StubServer srv;
    private final JsonObject seed;
    private final Map<String, List<JsonObject>> db = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    private final Map<String, Integer> taskDone = new HashMap<>();
    private final Random rnd = new Random();
    private int nextId = 5000;
    private String msg;
    private int code;

    /** A refused request: status and code 0 with a Chinese msg (footprint_del also puts it in data). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final boolean inData;

        Fail(String m, boolean inData) {
            super(m);
            this.inData = inData;
        }
    }

    Api(StubServer srv) {
        this.srv = srv;
        try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("/stubserver/seed.json"), StubServer.UTF8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement x : e.getValue().getAsJsonArray()) t(e.getKey()).add(x.getAsJsonObject().deepCopy());
        }
    }

    String call(String path, JsonObject q) {
        msg = "请求成功";
        code = 200;
        JsonObject env = new JsonObject();
        try {
            JsonElement data = route(path, q);
            env.addProperty("status", 200);
            env.addProperty("code", code);
            env.addProperty("msg", msg);
            env.add("data", data == null ? new JsonObject() : data);
        } catch (Fail f) {
            env.addProperty("status", 0);
            env.addProperty("code", 0);
            env.addProperty("msg", f.getMessage());
            env.add("data", f.inData ? new JsonPrimitive(f.getMessage()) : new JsonObject());
        }
        return env.toString();
    }

    private JsonElement route(String p, JsonObject q) {
        switch (p) {
            // accounts
            case "sendsms": return sendSms(q);
            case "registers": return register(q);
            case "login": return login(q);
            case "password": return resetPassword(q);
            case "information": return userJson(me(q));
            case "redact": return redact(q);
            case "age": return list(t("ages"), a -> a);
            case "goal": return list(t("purposes"), x -> pick(x, "id", "name"));
            // home
            case "index": return home();
            case "clinic": return o("clinic", section("hospitals", 4), "doctor", section("doctors", 4), "prescription", section("methods", 4));
            // news
            case "news_category": return list(t("newsCategories"), x -> pick(x, "id", "name"));
            case "news_list": return newsList(q);
            case "news_detail": return newsDetail(q);
            case "news_comment": return commentList(q, "2", true);
            case "comment": return comment(q);
            case "praise": return praise(q);
            // forum
            case "community/lists": return list(page(q, rows("posts", x -> true)), x -> postItem(x, s(q, "uid")));
            case "community/detail": return postItem(need(byId("posts", s(q, "id"))), s(q, "uid"));
            case "community/edit": return postEdit(q);
            case "community/delete": return delete("posts", q);
            case "community_comment": return commentList(q, "1", false);
            case "my_community": return mine("posts", q, x -> postItem(x, s(q, "uid")));
            // herbs
            case "herb/category": return list(t("herbCategories"), x -> pick(x, "id", "name", "pic"));
            case "herb/lists": return herbList(q);
            case "herb/details": return herbDetail(q);
            case "herb/edit": return herbEdit(q);
            case "herb/delete": return delete("herbs", q);
            case "my_herb": return mine("herbs", q, this::herbItem);
            case "redress": return redress(q);
            // hospitals, doctors, prescriptions
            case "clinic/lists": return hospitalList(q);
            case "clinic/city": return list(t("cities"), x -> x);
            case "clinic/details": return hospitalDetail(q);
            case "clinic/edit": return hospitalEdit(q);
            case "clinic/delete": return delete("hospitals", q);
            case "my_clinic": return mine("hospitals", q, this::hospitalItem);
            case "doctor/lists": return doctorList(q);
            case "doctor/details": return doctorDetail(q);
            case "doctor/clinic": return list(rows("hospitals", x -> true), this::hospitalItem);
            case "doctor/edit": return doctorEdit(q);
            case "doctor/delete": return delete("doctors", q);
            case "my_doctor": return mine("doctors", q, this::doctorItem);
            case "prescription/category": return list(page(q, filter(t("methodCategories"), x -> has(s(q, "keyword"), x, "name"))), x -> pick(x, "id", "name"));
            case "prescription/lists": return methodList(q);
            case "prescription/details": return methodDetail(q);
            case "prescription/edit": return methodEdit(q);
            case "prescription/delete": return delete("methods", q);
            case "my_prescription": return mine("methods", q, this::methodItem);
            // user centre
            case "collect": return collect(q);
            case "my_collect": return myCollect(q);
            case "footprint": return footprints(q);
            case "footprint_del": return footprintDelete(q);
            case "message": return mine("messages", q, m -> pick(m, "id", "title", "explains", "add_time", "is_see"));
            case "message_state": return messageState(q);
            case "message_see": return messageSee(q);
            case "message_del": return messageDelete(q);
            case "recommend": return recommend(q);
            case "my_recommend": return myRecommend(q);
            case "uploadimg": return upload(q);
            case "get_task_list": return taskList(q);
            case "do_task": return doTask(q);
            case "get_reward_list": return rewardList(q);
            case "get_bank_list": return bankList(q);
            case "add_bank": return addBank(q);
            case "bindingBank": return bindBank(q);
            case "userWithdrawal": return withdraw(q);
            case "agent_percent": return agentPercent(q);
            // ads
            case "get_ad_list": return list(t("adList"), x -> x);
            case "Ad/v1": return seed.getAsJsonObject("adConfig").deepCopy();
            default: throw fail("接口不存在：" + p);
        }
    }

    // ------------------------------------------------------------------ accounts

    private JsonElement sendSms(JsonObject q) {
        String phone = need(q, "account", "请输入手机号");
        if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        if ("2".equals(s(q, "type")) && find("users", "phone", phone) == null) throw fail("该手机号未注册");
        String c = String.format("%06d", rnd.nextInt(1000000));
        sms.put(phone, c);
        // Unlike an SMS gateway, nothing is sent here: the code is only printed to the console and
        // kept in sms, where checkCode and addBank look it up.
        System.out.println("[stubserver] SMS code for " + phone + ": " + c);
        msg = "验证码已发送";
        return null;
    }

    private void checkCode(String phone, String c) {
        if (c == null) throw fail("请输入验证码");
        if (!c.equals(sms.get(phone))) throw fail("验证码错误");
    }

    private JsonElement register(JsonObject q) {
        String phone = need(q, "account", "请输入手机号");
        if (find("users", "phone", phone) != null) throw fail("该手机号已注册");
        checkCode(phone, s(q, "code"));
        String pwd = need(q, "pwd", "请输入密码");
        String uid = newId();
        JsonObject u = o("uid", uid, "phone", phone, "pwd", pwd, "nickname", "用户" + phone.substring(phone.length() - 4),
                "avatar", AVATAR, "recommend", "BC" + uid, "integral", "0", "add_time", now(), "like", new JsonArray());
        JsonObject inviter = find("users", "recommend", s(q, "recommend"));
        if (inviter != null) {
            u.addProperty("inviter", s(inviter, "uid"));
            credit(inviter, "邀请奖励", "5");
        }
        t("users").add(u);
        message(uid, "系统通知", "欢迎加入本草，完善资料可获得更精准的推荐。");
        msg = "注册成功";
        return userJson(u);
    }

    private JsonElement login(JsonObject q) {
        String phone = need(q, "account", "请输入手机号"), pwd = need(q, "pwd", "请输入密码");
        JsonObject u = find("users", "phone", phone);
        if (u == null || !pwd.equals(s(u, "pwd"))) throw fail("手机号或密码错误");
        msg = "登录成功";
        return userJson(u);
    }

    private JsonElement resetPassword(JsonObject q) {
        String phone = need(q, "phone", "请输入手机号");
        JsonObject u = find("users", "phone", phone);
        if (u == null) throw fail("该手机号未注册");
        checkCode(phone, s(q, "code"));
        u.addProperty("pwd", need(q, "pwd", "请输入新密码"));
        msg = "密码重置成功";
        return null;
    }

    private JsonElement redact(JsonObject q) {
        JsonObject u = me(q);
        for (String k : new String[]{"avatar", "nickname", "sex", "age"}) if (s(q, k) != null) u.addProperty(k, s(q, k));
        if (q.has("like") && !q.get("like").isJsonNull()) u.add("like", strings(q.get("like")));
        msg = "修改成功";
        return null;
    }

    private JsonObject userJson(JsonObject u) {
        Set<String> mine = new HashSet<>();
        for (JsonElement e : strings(u.get("like"))) mine.add(e.getAsString());
        JsonArray like = new JsonArray();
        for (JsonObject p : t("purposes")) like.add(o("id", id(p), "name", s(p, "name"), "ok", mine.contains(id(p))));
        JsonObject r = o("uid", s(u, "uid"), "avatar", url(s(u, "avatar")), "like", like);
        for (String k : new String[]{"nickname", "phone", "sex", "age", "recommend", "integral", "bank_number", "open_name", "bank_name"})
            r.addProperty(k, nz(s(u, k)));
        return r;
    }

    // ------------------------------------------------------------------ home, news

    private JsonElement home() {
        return o("logo", url(s(seed, "logo")),
                "banner", list(t("banners"), b -> o("pic", url(s(b, "pic")), "link", url(s(b, "link")))),
                "herb", section("herbs", 6), "clinic", section("hospitals", 4), "doctor", section("doctors", 4),
                "prescription", section("methods", 4), "news", section("news", 4));
    }

    private JsonObject section(String table, int n) {
        List<JsonObject> all = rows(table, x -> true);
        return o("count", String.valueOf(all.size()), "list", list(all.subList(0, Math.min(n, all.size())), x -> item(table, x)));
    }

    private JsonElement newsList(JsonObject q) {
        String cid = s(q, "cid"), kw = s(q, "keyword");
        return list(page(q, rows("news", n -> eq(cid, n, "cid") && has(kw, n, "title"))), this::newsItem);
    }

    private JsonElement newsDetail(JsonObject q) {
        JsonObject n = need(byId("news", s(q, "id")));
        n.addProperty("visit", String.valueOf(num(n, "visit", 0) + 1));
        visit(q, 5, id(n));
        JsonObject r = newsItem(n);
        r.addProperty("content", srv.root() + "page/news/" + id(n) + ".html");
        return r;
    }

    // ------------------------------------------------------------------ comments and praise (type 1 forum post, 2 news)

    private List<JsonObject> commentRows(String type, String gid, String cid) {
        return filter(t("comments"), c -> is(c, "type", type) && is(c, "gid", gid) && nz(cid).equals(nz(s(c, "cid"))));
    }

    private JsonObject commentItem(JsonObject c, String viewer) {
        String uid = s(c, "uid");
        JsonObject u = user(uid);
        String name = nz(s(u, "nickname"));
        JsonObject r = pick(c, "id", "content", "add_time");
        r.addProperty("fid", uid);
        r.addProperty("nickname", name);
        r.addProperty("fname", name);
        r.addProperty("avatar", url(s(u, "avatar")));
        int n = 0;
        boolean mine = false;
        for (JsonObject z : t("praises")) {
            if (is(z, "type", "2") && is(z, "gid", id(c))) {
                n++;
                mine |= is(z, "uid", viewer);
            }
        }
        r.addProperty("praise", n);
        r.addProperty("is_praise", mine ? 1 : 0);
        if (s(c, "cid") == null) r.add("reply", list(commentRows(s(c, "type"), s(c, "gid"), id(c)), x -> commentItem(x, viewer)));
        else r.addProperty("sname", nick(s(c, "suid")));
        return r;
    }

    /** Top-level comments with their replies (news newest first, forum oldest first), or with cid the replies of that comment. */
    private JsonElement commentList(JsonObject q, String type, boolean newestFirst) {
        String cid = s(q, "cid");
        List<JsonObject> l = commentRows(type, s(q, "gid"), cid);
        if (newestFirst && cid == null) Collections.reverse(l);
        return list(page(q, l), c -> commentItem(c, s(q, "uid")));
    }

    private JsonElement comment(JsonObject q) {
        JsonObject me = me(q);
        String type = s(q, "type"), gid = s(q, "gid"), cid = s(q, "cid");
        JsonObject target = byId("1".equals(type) ? "posts" : "2".equals(type) ? "news" : "", gid);
        if (target == null) throw fail("评论的内容不存在");
        String content = need(q, "content", "请输入评论内容");
        JsonObject c = o("id", newId(), "type", type, "gid", gid, "uid", s(me, "uid"), "content", content, "add_time", now());
        String notify = "1".equals(type) ? s(target, "uid") : null;
        if (cid != null) {
            JsonObject parent = byId("comments", cid);
            if (parent != null && s(parent, "cid") != null) parent = byId("comments", s(parent, "cid"));
            if (parent == null || !is(parent, "gid", gid) || !is(parent, "type", type)) throw fail("回复的评论不存在");
            String sid = s(q, "sid");
            notify = user(sid) != null ? sid : s(parent, "uid");
            c.addProperty("cid", id(parent));
            c.addProperty("suid", notify);
        }
        t("comments").add(c);
        if (notify != null && !notify.equals(s(me, "uid")))
            message(notify, cid == null ? "新的评论" : "新的回复", nick(s(me, "uid")) + "：" + content);
        msg = "评论成功";
        return null;
    }

    private JsonElement praise(JsonObject q) {
        String uid = s(me(q), "uid"), type = s(q, "type"), gid = s(q, "gid");
        if (byId("1".equals(type) ? "posts" : "2".equals(type) ? "comments" : "", gid) == null) throw fail("点赞的内容不存在");
        boolean removed = t("praises").removeIf(z -> is(z, "type", type) && is(z, "gid", gid) && is(z, "uid", uid));
        if (!removed) t("praises").add(o("type", type, "gid", gid, "uid", uid));
        msg = removed ? "0" : "1";
        return null;
    }

    // ------------------------------------------------------------------ forum posts

    private JsonObject postItem(JsonObject p, String viewer) {
        String at = nz(s(p, "add_time"));
        JsonObject u = user(s(p, "uid"));
        JsonObject r = pick(p, "id", "uid", "content", "add_time", "pics");
        r.addProperty("nickname", nz(s(u, "nickname")));
        r.addProperty("avatar", url(s(u, "avatar")));
        JsonArray praise = new JsonArray();
        boolean zan = false;
        for (JsonObject z : t("praises")) {
            if (is(z, "type", "1") && is(z, "gid", id(p))) {
                praise.add(o("uid", s(z, "uid"), "nickname", nick(s(z, "uid"))));
                zan |= is(z, "uid", viewer);
            }
        }
        r.addProperty("is_zan", zan ? 1 : 0);
        r.add("praise", praise);
        r.add("comment", list(commentRows("1", id(p), null), c -> commentItem(c, viewer)));
        JsonArray md = new JsonArray();
        if (at.length() >= 10) {
            md.add(String.valueOf(Integer.parseInt(at.substring(5, 7))));
            md.add(String.valueOf(Integer.parseInt(at.substring(8, 10))));
        }
        r.add("data", md);
        r.addProperty("now", at.startsWith(today()));
        return r;
    }

    private JsonElement postEdit(JsonObject q) {
        if (s(q, "id") == null && s(q, "content") == null && s(q, "pics") == null) throw fail("请输入内容");
        return edit("posts", q, "content", "pics");
    }

    // ------------------------------------------------------------------ herbs, hospitals, doctors, prescriptions

    private JsonObject item(String table, JsonObject x) {
        switch (table) {
            case "herbs": return herbItem(x);
            case "hospitals": return hospitalItem(x);
            case "doctors": return doctorItem(x);
            case "methods": return methodItem(x);
            default: return newsItem(x);
        }
    }

    private JsonObject herbItem(JsonObject h) {
        return pick(h, "id", "cid", "name", "content", "pic", "pics", "add_time");
    }

    private JsonObject hospitalItem(JsonObject h) {
        return pick(h, "id", "name", "pic", "pics", "content", "address", "area", "add_time");
    }

    /** hid is the hospital NAME in list items. */
    private JsonObject doctorItem(JsonObject d) {
        JsonObject r = pick(d, "id", "name", "pic", "intro", "speciality", "add_time");
        r.addProperty("hid", nz(s(byId("hospitals", s(d, "hid")), "name")));
        return r;
    }

    private JsonObject methodItem(JsonObject m) {
        JsonObject r = pick(m, "id", "cid", "name", "intor", "add_time");
        r.addProperty("cname", nz(s(byId("methodCategories", s(m, "cid")), "name")));
        return r;
    }

    private JsonObject newsItem(JsonObject n) {
        return pick(n, "id", "cid", "title", "source", "visit", "add_time", "pic", "pics");
    }

    private JsonElement herbList(JsonObject q) {
        String cid = s(q, "cid"), kw = s(q, "keyword");
        List<JsonObject> all = rows("herbs", h -> eq(cid, h, "cid") && has(kw, h, "name"));
        return o("num", all.size(), "list", list(page(q, all), this::herbItem));
    }

    private JsonElement herbDetail(JsonObject q) {
        JsonObject h = need(byId("herbs", s(q, "id")));
        visit(q, 1, id(h));
        JsonObject r = herbItem(h);
        r.addProperty("cname", nz(s(byId("herbCategories", s(h, "cid")), "name")));
        return r;
    }

    private JsonElement herbEdit(JsonObject q) {
        req(q, "name", "请输入草药名称");
        ref(q, "cid", "herbCategories", "请选择草药分类");
        return edit("herbs", q, "cid", "name", "content", "pic", "pics");
    }

    private JsonElement hospitalList(JsonObject q) {
        String city = s(q, "city"), kw = s(q, "keyword");
        return list(page(q, rows("hospitals", h -> has(city, h, "area", "address") && has(kw, h, "name", "address"))), this::hospitalItem);
    }

    private JsonElement hospitalDetail(JsonObject q) {
        JsonObject h = need(byId("hospitals", s(q, "id")));
        visit(q, 2, id(h));
        JsonObject c = pick(h, "id", "name", "pic", "pics", "content", "address", "area", "phone", "longitude", "latitude");
        c.addProperty("content_link", srv.root() + "page/clinic/" + id(h) + ".html");
        c.addProperty("is_collect", collected(q, 1, id(h)));
        return o("clinic", c, "doctor", o("list", list(rows("doctors", d -> is(d, "hid", id(h))), this::doctorItem)));
    }

    private JsonElement hospitalEdit(JsonObject q) {
        req(q, "name", "请输入医馆名称");
        req(q, "address", "请输入医馆地址");
        return edit("hospitals", q, "name", "area", "address", "phone", "longitude", "latitude", "content", "pic", "pics");
    }

    private JsonElement doctorList(JsonObject q) {
        String kw = s(q, "keyword");
        List<JsonObject> all = rows("doctors", d -> has(kw, d, "name", "speciality") || has(kw, byId("hospitals", s(d, "hid")), "name"));
        return o("num", all.size(), "list", list(page(q, all), this::doctorItem));
    }

    /** hid is the hospital ID here, hname its name; address, phone and position are the hospital's. */
    private JsonElement doctorDetail(JsonObject q) {
        JsonObject d = need(byId("doctors", s(q, "id")));
        JsonObject h = byId("hospitals", s(d, "hid"));
        visit(q, 3, id(d));
        JsonObject r = pick(d, "id", "name", "pic", "intro", "speciality", "hid", "add_time");
        r.addProperty("hname", nz(s(h, "name")));
        for (String k : new String[]{"address", "phone", "longitude", "latitude"}) r.addProperty(k, nz(s(h, k)));
        r.addProperty("is_collect", collected(q, 2, id(d)));
        return o("doctor", r, "prescription", list(rows("methods", m -> is(m, "did", id(d))), this::methodItem));
    }

    private JsonElement doctorEdit(JsonObject q) {
        req(q, "name", "请输入医生姓名");
        ref(q, "hid", "hospitals", "请选择所属医馆");
        return edit("doctors", q, "hid", "name", "intro", "speciality", "pic");
    }

    private JsonElement methodList(JsonObject q) {
        String cid = s(q, "cid"), kw = s(q, "keyword");
        return list(page(q, rows("methods", m -> eq(cid, m, "cid") && has(kw, m, "name", "intor"))), this::methodItem);
    }

    private JsonElement methodDetail(JsonObject q) {
        JsonObject m = need(byId("methods", s(q, "id")));
        visit(q, 4, id(m));
        JsonObject r = methodItem(m);
        r.addProperty("is_collect", collected(q, 3, id(m)));
        List<JsonObject> rests = rows("methods", x -> is(x, "cid", s(m, "cid")) && x != m);
        return o("prescription", r, "rests", list(rests.subList(0, Math.min(5, rests.size())), this::methodItem));
    }

    private JsonElement methodEdit(JsonObject q) {
        req(q, "name", "请输入药方名称");
        ref(q, "cid", "methodCategories", "请选择药方分类");
        return edit("methods", q, "cid", "name", "intor");
    }

    private JsonElement redress(JsonObject q) {
        int type = num(q, "type", 0);
        String uid = s(me(q), "uid");
        if (type < 1 || type > 3 || byId(REDRESS[type], s(q, "gid")) == null) throw fail("纠错的内容不存在");
        String content = need(q, "content", "请输入纠错内容");
        t("redress").add(o("id", newId(), "uid", uid, "type", String.valueOf(type), "gid", s(q, "gid"),
                "content", content, "pics", strings(q.get("pics")), "add_time", now()));
        msg = "提交成功，感谢您的纠错";
        return null;
    }

    /** Create (no id) or edit one of the caller's own records; only the keys sent are changed. */
    private JsonElement edit(String table, JsonObject q, String... keys) {
        String uid = s(me(q), "uid"), id = s(q, "id");
        JsonObject r;
        if (id == null) {
            r = o("id", newId(), "uid", uid, "add_time", now(), "pics", new JsonArray());
        } else {
            r = byId(table, id);
            if (r == null || !is(r, "uid", uid)) throw fail("内容不存在或无权修改");
        }
        for (String k : keys) {
            if (k.equals("pics")) {
                if (q.has("pics") && !q.get("pics").isJsonNull()) r.add("pics", strings(q.get("pics")));
            } else if (s(q, k) != null) {
                r.addProperty(k, s(q, k));
            }
        }
        if (id == null) t(table).add(r);
        msg = id == null ? "发布成功" : "修改成功";
        return o("id", id(r));
    }

    /** Deletes the caller's records named by the comma-joined ids, or all of them when ids is missing. */
    private JsonElement delete(String table, JsonObject q) {
        String uid = s(me(q), "uid");
        Set<String> ids = idSet(s(q, "ids"));
        t(table).removeIf(r -> is(r, "uid", uid) && (ids == null || ids.contains(id(r))));
        msg = "删除成功";
        return null;
    }

    private JsonElement mine(String table, JsonObject q, Function<JsonObject, JsonElement> f) {
        String uid = s(me(q), "uid");
        return list(page(q, rows(table, r -> is(r, "uid", uid))), f);
    }

    // ------------------------------------------------------------------ collections, footprints

    private int collected(JsonObject q, int type, String gid) {
        String uid = s(q, "uid");
        for (JsonObject c : t("collects")) if (is(c, "uid", uid) && is(c, "type", String.valueOf(type)) && is(c, "gid", gid)) return 1;
        return 0;
    }

    private JsonElement collect(JsonObject q) {
        String uid = s(me(q), "uid"), gid = s(q, "gid");
        int ti = num(q, "type", 0);
        String type = String.valueOf(ti);
        if (ti < 1 || ti > 3) throw fail("收藏类型错误");
        if (byId(COLLECT[ti], gid) == null) throw fail("收藏的内容不存在");
        boolean removed = t("collects").removeIf(c -> is(c, "uid", uid) && is(c, "type", type) && is(c, "gid", gid));
        if (!removed) t("collects").add(o("uid", uid, "type", type, "gid", gid));
        msg = removed ? "已取消收藏" : "收藏成功";
        return o("is_collect", removed ? 0 : 1);
    }

    private JsonElement myCollect(JsonObject q) {
        String uid = s(me(q), "uid");
        int type = num(q, "type", 0);
        if (type < 1 || type > 3) throw fail("收藏类型错误");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : rows("collects", c -> is(c, "uid", uid) && is(c, "type", String.valueOf(type)))) {
            JsonObject x = byId(COLLECT[type], s(c, "gid"));
            if (x != null) l.add(x);
        }
        return list(page(q, l), x -> item(COLLECT[type], x));
    }

    /** Records that a logged-in caller opened a detail (footprint type 1 herb .. 5 news). */
    private void visit(JsonObject q, int type, String gid) {
        String uid = s(user(s(q, "uid")), "uid");
        if (uid == null) return;
        String ty = String.valueOf(type);
        t("footprints").removeIf(f -> is(f, "uid", uid) && is(f, "type", ty) && is(f, "gid", gid));
        t("footprints").add(o("id", newId(), "uid", uid, "type", ty, "gid", gid, "add_time", now()));
    }

    private JsonElement footprints(JsonObject q) {
        String uid = s(me(q), "uid");
        int type = num(q, "type", 0);
        if (type < 1 || type > 5) throw fail("足迹类型错误");
        List<JsonObject> l = rows("footprints", f -> is(f, "uid", uid) && is(f, "type", String.valueOf(type)) && byId(FOOT[type], s(f, "gid")) != null);
        return list(page(q, l), f -> {
            JsonObject r = item(FOOT[type], byId(FOOT[type], s(f, "gid")));
            r.addProperty("fid", id(f));
            if (type != 5) r.addProperty("add_time", s(f, "add_time"));
            return r;
        });
    }

    private JsonElement footprintDelete(JsonObject q) {
        String uid = s(user(s(q, "uid")), "uid"), type = String.valueOf(num(q, "type", 0));
        if (uid == null) throw new Fail("请先登录", true);
        Set<String> ids = idSet(s(q, "ids"));
        t("footprints").removeIf(f -> is(f, "uid", uid) && is(f, "type", type) && (ids == null || ids.contains(id(f))));
        msg = "删除成功";
        return null;
    }

    // ------------------------------------------------------------------ messages, recommend, upload

    private void message(String uid, String title, String explains) {
        t("messages").add(o("id", newId(), "uid", uid, "title", title, "explains", explains, "add_time", now(), "is_see", 0));
    }

    private JsonElement messageState(JsonObject q) {
        String uid = s(q, "uid");
        msg = filter(t("messages"), m -> is(m, "uid", uid) && num(m, "is_see", 0) != 1).isEmpty() ? "0" : "1";
        return null;
    }

    private JsonElement messageSee(JsonObject q) {
        String uid = s(me(q), "uid");
        Set<String> ids = idSet(s(q, "id"));
        for (JsonObject m : t("messages")) if (is(m, "uid", uid) && (ids == null || ids.contains(id(m)))) m.addProperty("is_see", 1);
        msg = "已读";
        return null;
    }

    private JsonElement messageDelete(JsonObject q) {
        Set<String> ids = idSet(s(q, "id"));
        if (ids == null) throw fail("请选择要删除的消息");
        String uid = s(q, "uid");
        t("messages").removeIf(m -> ids.contains(id(m)) && (uid == null || is(m, "uid", uid)));
        msg = "删除成功";
        return null;
    }

    /** The caller's recommend code and the URL of a QR code of it, which the server makes on request. */
    private JsonElement recommend(JsonObject q) {
        String code = s(me(q), "recommend");
        return o("recommend", code, "qrcode", srv.root() + "qrcode/" + code + ".png");
    }

    private JsonElement myRecommend(JsonObject q) {
        String uid = s(me(q), "uid");
        return list(page(q, rows("users", u -> is(u, "inviter", uid))),
                u -> o("nickname", s(u, "nickname"), "add_time", nz(s(u, "add_time")).substring(0, Math.min(10, nz(s(u, "add_time")).length()))));
    }

    private JsonElement upload(JsonObject q) {
        JsonArray files = q.has("__files") ? q.getAsJsonArray("__files") : new JsonArray();
        if (files.size() == 0) throw fail("请选择图片");
        msg = "上传成功";
        return files;
    }

    // ------------------------------------------------------------------ tasks, rewards, bank cards, withdrawal

    private JsonElement taskList(JsonObject q) {
        String uid = s(q, "uid");
        JsonArray a = new JsonArray();
        for (JsonObject k : t("tasks")) {
            int done = taskDone.getOrDefault(taskKey(uid, s(k, "ad_id")), 0), n = num(k, "number", 1);
            a.add(o("title", s(k, "title"), "money", s(k, "money"), "number", n, "finish_num", done, "is_finish", done >= n, "ad_id", num(k, "ad_id", 0)));
        }
        return a;
    }

    private JsonElement doTask(JsonObject q) {
        JsonObject u = me(q);
        JsonObject k = find("tasks", "ad_id", s(q, "ad_id"));
        if (k == null) throw fail("任务不存在");
        String key = taskKey(s(u, "uid"), s(k, "ad_id"));
        int done = taskDone.getOrDefault(key, 0);
        if (done >= num(k, "number", 1)) throw fail("今日该任务已完成");
        taskDone.put(key, done + 1);
        credit(u, s(k, "title"), s(k, "money"));
        msg = "任务完成，积分+" + s(k, "money");
        return o("finish_num", done + 1);
    }

    /** The key of a user's count of one task today. */
    private static String taskKey(String uid, String adId) {
        return uid + "|" + adId + "|" + today();
    }

    private void credit(JsonObject u, String remark, String amount) {
        u.addProperty("integral", dec(s(u, "integral")).add(dec(amount)).stripTrailingZeros().toPlainString());
        t("rewards").add(o("id", newId(), "uid", s(u, "uid"), "remark", remark, "true_money", amount, "add_time", System.currentTimeMillis() / 1000));
    }

    private JsonElement rewardList(JsonObject q) {
        JsonObject u = user(s(q, "uid"));
        String uid = s(u, "uid");
        JsonArray l = list(page(q, rows("rewards", r -> is(r, "uid", uid))),
                r -> o("remark", s(r, "remark"), "true_money", s(r, "true_money"), "add_time", (long) dnum(r, "add_time")));
        return o("integral", u == null ? "0" : nz(s(u, "integral")), "list", l);
    }

    private JsonElement bankList(JsonObject q) {
        String uid = s(q, "uid");
        return list(page(q, rows("banks", b -> is(b, "uid", uid))), b -> pick(b, "id", "bank_name", "open_name", "bank_number", "is_default"));
    }

    /** Answers code 1 on success (the screen tests code == 1). */
    private JsonElement addBank(JsonObject q) {
        JsonObject u = me(q);
        String name = need(q, "bank_name", "请输入开户银行"), open = need(q, "open_name", "请输入持卡人姓名");
        String number = cardNumber(q);
        String c = need(q, "code", "请输入验证码");
        if (!sms.containsValue(c)) throw fail("验证码错误");
        String uid = s(u, "uid");
        if (!filter(t("banks"), b -> is(b, "uid", uid) && is(b, "bank_number", number)).isEmpty()) throw fail("该银行卡已绑定");
        boolean def = "1".equals(s(q, "is_default")) || filter(t("banks"), b -> is(b, "uid", uid)).isEmpty();
        if (def) setDefaultCard(u, name, open, number);
        t("banks").add(o("id", newId(), "uid", uid, "bank_name", name, "open_name", open, "bank_number", number, "is_default", def ? "1" : "0"));
        code = 1;
        msg = "绑定成功";
        return null;
    }

    /** The bank_number sent, spaces taken out; it must be 12 to 19 digits. */
    private static String cardNumber(JsonObject q) {
        String number = need(q, "bank_number", "请输入银行卡号").replace(" ", "");
        if (!number.matches("\\d{12,19}")) throw fail("请输入正确的银行卡号");
        return number;
    }

    private void setDefaultCard(JsonObject u, String name, String open, String number) {
        for (JsonObject b : t("banks")) if (is(b, "uid", s(u, "uid"))) b.addProperty("is_default", "0");
        u.addProperty("bank_name", name);
        u.addProperty("open_name", open);
        u.addProperty("bank_number", number);
    }

    private JsonElement bindBank(JsonObject q) {
        JsonObject u = me(q);
        String name = need(q, "bank_name", "请输入开户银行"), open = need(q, "open_name", "请输入持卡人姓名");
        String number = cardNumber(q);
        setDefaultCard(u, name, open, number);
        JsonObject b = filter(t("banks"), x -> is(x, "uid", s(u, "uid")) && is(x, "bank_number", number)).stream().findFirst().orElse(null);
        if (b == null) t("banks").add(b = o("id", newId(), "uid", s(u, "uid"), "bank_number", number));
        b.addProperty("bank_name", name);
        b.addProperty("open_name", open);
        b.addProperty("is_default", "1");
        msg = "绑定成功";
        return null;
    }

    private JsonElement withdraw(JsonObject q) {
        JsonObject u = me(q);
        BigDecimal amount;
        try {
            amount = new BigDecimal(need(q, "integral", "请输入提现金额"));
        } catch (NumberFormatException e) {
            throw fail("请输入正确的提现金额");
        }
        if (amount.signum() <= 0) throw fail("请输入正确的提现金额");
        if (amount.compareTo(dec(s(u, "integral"))) > 0) throw fail("积分不足，无法提现");
        credit(u, "提现", amount.negate().stripTrailingZeros().toPlainString());
        msg = "提现申请已提交";
        return null;
    }

    private JsonElement agentPercent(JsonObject q) {
        JsonObject u = me(q);
        int p = num(q, "percent", -1);
        if (p < 0 || p > 20) throw fail("比例需在0到20之间");
        u.addProperty("percent", String.valueOf(p));
        msg = "设置成功";
        return null;
    }

    // ------------------------------------------------------------------ HTML pages: news/<id>.html, clinic/<id>.html

    String page(String path) {
        String[] a = path.replace(".html", "").split("/");
        if (a.length != 2) return null;
        JsonObject r = byId("news".equals(a[0]) ? "news" : "clinic".equals(a[0]) ? "hospitals" : "", a[1]);
        if (r == null) return null;
        String title = esc("news".equals(a[0]) ? s(r, "title") : s(r, "name"));
        String body = "news".equals(a[0])
                ? "<p style='color:#888'>" + esc(s(r, "source")) + " " + esc(s(r, "add_time")) + "</p>" + nz(s(r, "content"))
                : "<p style='color:#888'>" + esc(s(r, "address")) + " " + esc(s(r, "phone")) + "</p><p>" + esc(s(r, "content")).replace("\n", "</p><p>") + "</p>";
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'><title>" + title
                + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return nz(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ------------------------------------------------------------------ helpers

    private List<JsonObject> t(String table) {
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** The table's rows that match, newest first. */
    private List<JsonObject> rows(String table, Predicate<JsonObject> p) {
        List<JsonObject> l = filter(t(table), p);
        Collections.reverse(l);
        return l;
    }

    private static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> p) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject x : l) if (p.test(x)) r.add(x);
        return r;
    }

    /** 1-based page of limit rows (default 1 and 10); the whole list when neither is sent. */
    private static List<JsonObject> page(JsonObject q, List<JsonObject> all) {
        if (s(q, "page") == null && s(q, "limit") == null) return all;
        int p = Math.max(1, num(q, "page", 1)), n = Math.max(1, num(q, "limit", 10));
        long from = (long) (p - 1) * n;
        return from >= all.size() ? new ArrayList<>() : all.subList((int) from, (int) Math.min(all.size(), from + n));
    }

    private static JsonArray list(List<JsonObject> l, Function<JsonObject, ? extends JsonElement> f) {
        JsonArray a = new JsonArray();
        for (JsonObject x : l) a.add(f.apply(x));
        return a;
    }

    private JsonObject byId(String table, String id) {
        return id == null ? null : find(table, "id", id);
    }

    private JsonObject find(String table, String key, String value) {
        if (value == null) return null;
        for (JsonObject x : t(table)) if (value.equals(s(x, key))) return x;
        return null;
    }

    private JsonObject user(String uid) {
        return find("users", "uid", uid);
    }

    private JsonObject me(JsonObject q) {
        JsonObject u = user(s(q, "uid"));
        if (u == null) throw fail("请先登录");
        return u;
    }

    private String nick(String uid) {
        return nz(s(user(uid), "nickname"));
    }

    private static JsonObject need(JsonObject x) {
        if (x == null) throw fail("内容不存在或已删除");
        return x;
    }

    private static String need(JsonObject q, String k, String m) {
        if (s(q, k) == null) throw fail(m);
        return s(q, k);
    }

    /** A field required when creating (no id). */
    private static void req(JsonObject q, String k, String m) {
        if (s(q, "id") == null && s(q, k) == null) throw fail(m);
    }

    /** Like req, and a value sent must name a row of the table. */
    private void ref(JsonObject q, String k, String table, String m) {
        req(q, k, m);
        if (s(q, k) != null && byId(table, s(q, k)) == null) throw fail(m);
    }

    private static Fail fail(String m) {
        return new Fail(m, false);
    }

    /** A field as a string; absent, null and "" all give null. */
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return null;
        String v = (e.isJsonPrimitive() ? e.getAsString() : e.toString()).trim();
        return v.isEmpty() ? null : v;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String id(JsonObject x) {
        return s(x, "id");
    }

    private static boolean is(JsonObject x, String k, String v) {
        return v != null && v.equals(s(x, k));
    }

    /** No filter value, or the field equals it. */
    private static boolean eq(String v, JsonObject x, String k) {
        return v == null || v.equals(s(x, k));
    }

    /** No keyword, or one of the fields contains it. */
    private static boolean has(String kw, JsonObject x, String... keys) {
        if (kw == null) return true;
        for (String k : keys) if (nz(s(x, k)).contains(kw)) return true;
        return false;
    }

    private static double dnum(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    static int num(JsonObject o, String k, int def) {
        double d = dnum(o, k);
        return Double.isNaN(d) ? def : (int) d;
    }

    private static BigDecimal dec(String s) {
        try {
            return new BigDecimal(s);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static Set<String> idSet(String ids) {
        return ids == null ? null : new HashSet<>(Arrays.asList(ids.split("\\s*,\\s*")));
    }

    /** A JSON array of strings from an array or a comma-joined string. */
    private static JsonArray strings(JsonElement e) {
        JsonArray a = new JsonArray();
        if (e == null || e.isJsonNull()) return a;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull() && !x.getAsString().trim().isEmpty()) a.add(x.getAsString().trim());
        } else {
            for (String x : e.getAsString().split(",")) if (!x.trim().isEmpty()) a.add(x.trim());
        }
        return a;
    }

    /** Copies the keys as strings ("" when missing); pic/avatar become URLs, pics an array of URLs, is_see an int. */
    private JsonObject pick(JsonObject x, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            if (k.equals("pics")) {
                JsonArray a = new JsonArray();
                for (JsonElement e : strings(x.get(k))) a.add(url(e.getAsString()));
                r.add(k, a);
            } else if (k.equals("is_see")) {
                r.addProperty(k, num(x, k, 0));
            } else {
                r.addProperty(k, k.equals("pic") || k.equals("avatar") ? url(s(x, k)) : nz(s(x, k)));
            }
        }
        return r;
    }

    /** "@name.png" is a served picture, "/path" a path on this server; anything else is kept. */
    private String url(String v) {
        if (v == null) return "";
        if (v.startsWith("@")) return srv.root() + "files/" + v.substring(1);
        if (v.startsWith("/")) return srv.root() + v.substring(1);
        return v;
    }

    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) r.add(k, (JsonElement) v);
            else if (v instanceof Number) r.addProperty(k, (Number) v);
            else if (v instanceof Boolean) r.addProperty(k, (Boolean) v);
            else if (v != null) r.addProperty(k, v.toString());
        }
        return r;
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private static String now() {
        return fmt("yyyy-MM-dd HH:mm");
    }

    private static String today() {
        return fmt("yyyy-MM-dd");
    }

    private static String fmt(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date());
    }
}

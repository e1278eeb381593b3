package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in server's state, per user in memory, plus plans and app config from the data files,
 * and what each address computes from them.
 */
class Store {
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter D = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("MM-dd");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("H:mm");
    // 每周减重 kg：简单式、标准式、挑战式
    private static final String[] TIERS = {"simple", "normal", "challenge"};
    private static final double[] RATES = {0.5, 0.75, 1.0};

    private final JsonObject apps = load("app_config.json");
    private final JsonObject planData = load("plans.json");
    private final JsonObject plans = planData.getAsJsonObject("plans");
    private final JsonArray stages = planData.getAsJsonArray("stages");
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, Integer> weChat = new HashMap<>();
    private int seq = 1000;

    static class User {
        int uid;
        boolean signed;
        String openid;
        LocalDate created = LocalDate.now();
        String sex;
        Double height, initialWeight, weight, target;
        Run run;
        List<Done> history = new ArrayList<>(); // newest first
        int waterTotal = 2000, cup = 300;
        List<Cup> cups = new ArrayList<>();
    }

    private static class Run {
        int id;
        String planId;
        LocalDateTime start;
        long created, updated;
    }

    private record Done(int id, String title, LocalDateTime start, LocalDateTime end) {
    }

    private record Cup(int id, LocalDateTime at, int volume) {
    }

    Object config(Map<String, String> p) {
        String id = need(p, "appid");
        need(p, "channel_num");
        if (!apps.has(id)) {
            throw new Fail(404, "未知应用: " + id);
        }
        return apps.get(id);
    }

    Object activate(String uid) {
        try {
            return map("uid", user(uid).uid);
        } catch (Fail f) {
            return map("uid", newUser(false, null).uid);
        }
    }

    User user(String uid) {
        User u = null;
        try {
            u = users.get(Integer.valueOf(uid));
        } catch (NumberFormatException e) {
            // not a uid
        }
        if (u == null) {
            throw new Fail(401, uid == null || uid.isEmpty() ? "未登录" : "未知用户: " + uid);
        }
        return u;
    }

    Object userInfo(User u) {
        return map("username", (u.signed ? "微信用户" : "游客") + u.uid, "avatar", "",
                "user_create", u.created.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR), "wx_openid", u.openid,
                "vip_time", 0, "isSign", u.signed, "isVip", false);
    }

    /**
     * Any non-empty code is accepted, and the same code always returns the same user, whose openid
     * is made from the code's hash. With WeChat's OAuth, by contrast, a code is exchanged with
     * WeChat only once, and the openid comes from WeChat.
     */
    Object weChatLogin(Map<String, String> p) {
        String code = need(p, "code");
        Integer uid = weChat.get(code);
        if (uid == null) {
            uid = newUser(true, "o" + Integer.toHexString(code.hashCode())).uid;
            weChat.put(code, uid);
        }
        return map("uid", uid);
    }

    Object logout(User u) {
        return map("uid", newUser(false, null).uid);
    }

    Object order(User u, Map<String, String> p) {
        return map("order_no", "WX" + (++seq), "shop_id", need(p, "shop_id"), "uid", u.uid,
                "status", "unpaid", "created_at", now().format(DT));
    }

    Object weightRange(Map<String, String> p) {
        double h = num(p, "height") / 100, w = num(p, "weight");
        return map("bmi", f1(w / (h * h)), "min", f1(18.5 * h * h), "max", f1(23.9 * h * h));
    }

    Object targetTime(User u, Map<String, String> p) {
        double cur = num(p, "current_weight"), tgt = num(p, "target_weight");
        keepWeights(u, cur, tgt);
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < TIERS.length; i++) {
            long weeks = weeks(cur - tgt, RATES[i]);
            out.put(TIERS[i], map(TIERS[i] + "_time", String.valueOf(weeks), "content", "每周减重" + RATES[i] + "kg",
                    "end_date", LocalDate.now().plusWeeks(weeks).format(D)));
        }
        return out;
    }

    Object createWeightInfo(User u, Map<String, String> p) {
        double h = num(p, "height"), cur = num(p, "current_weight"), tgt = num(p, "target_weight");
        u.sex = need(p, "sex");
        u.height = h;
        keepWeights(u, cur, tgt);
        return map("uid", u.uid, "height", f1(h), "sex", u.sex, "weight", f1(cur), "target_weight", f1(tgt),
                "bmi", f1(cur / (h * h / 10000)), "date", LocalDate.now().format(D), "created_at", now().format(DT));
    }

    Object weightProgress(User u) {
        if (u.weight == null) {
            throw new Fail(404, "尚无体重信息");
        }
        double all = u.initialWeight - u.target, gap = u.weight - u.target;
        long pct = all == 0 ? 100 : Math.round(Math.max(0, Math.min(1, (u.initialWeight - u.weight) / all)) * 100);
        return map("type", gap > 0 ? "lose" : gap < 0 ? "gain" : "reach",
                "content", gap == 0 ? "已达到目标体重" : "距离目标体重还差" + f1(Math.abs(gap)) + "kg",
                "disparity", f1(Math.abs(gap)), "initial_weight", f1(u.initialWeight), "current_weight", f1(u.weight),
                "target_weight", f1(u.target), "percentage", pct + "%", "progressNum", String.valueOf(pct));
    }

    Object planDetail(User u, Map<String, String> p) {
        JsonObject d = plan(need(p, "id")).getAsJsonObject("detail").deepCopy();
        if (u.weight != null && d.has("goal")) {
            JsonObject g = d.getAsJsonObject("goal");
            double gap = u.weight - u.target;
            g.addProperty("goal_content", gap > 0 ? "减重" + f1(gap) + "kg" : gap < 0 ? "增重" + f1(-gap) + "kg" : "保持体重");
            g.addProperty("current_weight", f1(u.weight));
            g.addProperty("target_weight", f1(u.target));
            g.addProperty("start_date", LocalDate.now().format(D));
            g.addProperty("end_date", LocalDate.now().plusWeeks(weeks(gap, RATES[1])).format(D));
            g.addProperty("target_content", "目标体重：" + f1(u.target) + "KG");
        }
        return d;
    }

    Object addPlanning(User u, Map<String, String> p) {
        String planId = need(p, "plan_id"), act = need(p, "user_act");
        plan(planId);
        if (!act.equals("0") && !act.equals("1")) {
            throw new Fail(400, "user_act 应为 0 或 1");
        }
        if (act.equals("1") && u.run == null) {
            throw new Fail(404, "没有可修改的当前计划");
        }
        Run r = new Run();
        r.id = ++seq;
        r.planId = planId;
        r.start = now();
        r.created = r.updated = epoch(r.start);
        u.run = r;
        return userPlan(u);
    }

    Object findPlan(User u) {
        if (u.run == null) {
            throw new Fail(404, "当前没有计划");
        }
        return userPlan(u);
    }

    Object startPlanning(User u, Map<String, String> p) {
        String id = need(p, "id");
        if (u.run == null || !id.equals(String.valueOf(u.run.id))) {
            throw new Fail(404, "没有这个计划: " + id);
        }
        LocalDateTime now = now();
        u.history.add(0, new Done(++seq, plans.getAsJsonObject(u.run.planId).get("title").getAsString(), u.run.start, now));
        u.run.start = now;
        u.run.updated = epoch(now);
        return userPlan(u);
    }

    Object waterInfo(User u) {
        List<Cup> today = cupsOn(u, LocalDate.now());
        int done = today.stream().mapToInt(Cup::volume).sum(), left = Math.max(0, u.waterTotal - done);
        List<Object> list = new ArrayList<>();
        for (int i = today.size() - 1; i >= 0; i--) {
            list.add(map("id", today.get(i).id(), "created_at", today.get(i).at().format(DT), "volume", today.get(i).volume()));
        }
        return map("current_weight", u.weight == null ? null : f1(u.weight), "water_total", "" + u.waterTotal,
                "finish_num", "" + done, "need_num", "" + (left + u.cup - 1) / u.cup, "volume", "" + u.cup,
                "percentage", Math.min(100, done * 100 / u.waterTotal) + "%", "num", "" + today.size(), "history_list", list);
    }

    Object updateWater(User u, Map<String, String> p) {
        int total = count(p, "water_total"), cup = count(p, "volume");
        u.waterTotal = total;
        u.cup = cup;
        return map("water_total", "" + total, "volume", "" + cup, "number", "" + (total + cup - 1) / cup);
    }

    Object createWater(User u) {
        Cup c = new Cup(++seq, now(), u.cup);
        u.cups.add(c);
        return map("id", c.id(), "uid", u.uid, "volume", "" + c.volume(), "created_at", c.at().format(DT), "updated_at", c.at().format(DT));
    }

    Object record(User u, Map<String, String> p) {
        LocalDate day;
        try {
            day = LocalDate.parse(need(p, "date"), D);
        } catch (DateTimeParseException e) {
            throw new Fail(400, "date 应为 yyyy-MM-dd");
        }
        int done = cupsOn(u, day).stream().mapToInt(Cup::volume).sum();
        return map("water_list", map("water_total", "" + u.waterTotal, "finish_num", "" + done),
                "physical_record", List.of(), "diet_record", List.of());
    }

    Object statistics(User u, String type) {
        int days = "1".equals(type) ? 7 : "2".equals(type) ? 30 : 0;
        if (days == 0) {
            throw new Fail(400, "type 应为 1(周) 或 2(月)");
        }
        Map<LocalDate, Long> secs = new HashMap<>();
        long longest = 0;
        for (Done d : u.history) {
            longest = Math.max(longest, Duration.between(d.start(), d.end()).getSeconds());
            for (LocalDateTime t = d.start(); t.isBefore(d.end()); ) {
                LocalDateTime next = t.toLocalDate().plusDays(1).atStartOfDay();
                next = next.isAfter(d.end()) ? d.end() : next;
                secs.merge(t.toLocalDate(), Duration.between(t, next).getSeconds(), Long::sum);
                t = next;
            }
        }
        LocalDate today = LocalDate.now();
        List<Object> xs = new ArrayList<>();
        List<String> ys = new ArrayList<>();
        for (int i = days - 1; i >= 0; i--) {
            long s = secs.getOrDefault(today.minusDays(i), 0L);
            xs.add(map("dat", today.minusDays(i).format(MD), "sum", hours(s)));
            ys.add(s * 100 / 86400 + "%");
        }
        int streak = 0;
        for (LocalDate d = secs.containsKey(today) ? today : today.minusDays(1); secs.containsKey(d); d = d.minusDays(1)) {
            streak++;
        }
        return map("x_list", xs, "y_list", ys, "jejunitas_count", "" + u.history.size(),
                "jejunitas_continuous_time", "" + streak, "jejunitas_maximum_time", hours(longest));
    }

    Object history(User u) {
        List<Object> list = new ArrayList<>();
        for (Done d : u.history) {
            list.add(map("id", "" + d.id(), "type", "1", "begin_time", d.start().format(DT), "end_time", d.end().format(DT),
                    "title", d.title(), "begin_date", d.start().format(D), "end_date", d.end().format(D),
                    "total_time", hms(Duration.between(d.start(), d.end()).getSeconds())));
        }
        return list;
    }

    /**
     * The current plan as UserPlan: a fasting run (type "1") from its start for the plan's fasting
     * hours, then its eating window (type "2") for the second number of its mod, with the
     * blood-glucose stage reached so far.
     */
    private Object userPlan(User u) {
        Run r = u.run;
        JsonObject pl = plans.getAsJsonObject(r.planId);
        int hours = pl.get("fasting_hours").getAsInt();
        LocalDateTime now = now(), begin = r.start, end = r.start.plusHours(hours);
        boolean eating = !now.isBefore(end);
        if (eating) {
            begin = end;
            end = end.plusHours(Integer.parseInt(str(pl, "mod").split("-")[1]));
        }
        long el = Duration.between(r.start, now).getSeconds(), since = Duration.between(begin, now).getSeconds();
        int cur = 0;
        List<Object> dots = new ArrayList<>(), icons = new ArrayList<>();
        for (int i = 0; i < stages.size(); i++) {
            JsonObject s = stages.get(i).getAsJsonObject();
            long from = s.get("hour").getAsLong() * 3600;
            long to = i + 1 < stages.size() ? stages.get(i + 1).getAsJsonObject().get("hour").getAsLong() * 3600 : Long.MAX_VALUE;
            if (from > hours * 3600L) {
                break;
            }
            cur = el >= from ? i : cur;
            dots.add(map("time_dot", r.start.plusSeconds(from).format(HM), "icon", str(s, "icon")));
            icons.add(map("name", str(s, "name"), "content", str(s, "content"), "icon", str(s, "icon"),
                    "icon_non", str(s, "icon_non"), "duration_time", el < from ? "" : hms(Math.min(el, to) - from)));
        }
        JsonObject st = stages.get(cur).getAsJsonObject();
        return map("id", "" + r.id, "uid", "" + u.uid, "plan_id", r.planId, "type", eating ? "2" : "1",
                "status", now.isBefore(end) ? "start" : "finish", "create_at", "" + r.created, "updated_at", "" + r.updated,
                "actual_end", "", "estimated_start", begin.format(DT), "estimated_end", end.format(DT),
                "estimated_duration", Duration.between(begin, end).toHours() + "H", "title", str(pl, "title"), "button", "重开一次", "mod", str(pl, "mod"),
                "current_time", hms(since), "current_duration", since / 3600 + "H", "current_time_dot", str(st, "name"),
                "blood_glucose_dot", dots,
                "blood_glucose_status", map("icon", str(st, "icon"), "level", str(st, "level"), "duration_time", hms(el),
                        "name", str(st, "name"), "content", str(st, "content"), "icon_index", "" + cur, "icon_list", icons));
    }

    private User newUser(boolean signed, String openid) {
        User u = new User();
        u.uid = ++seq;
        u.signed = signed;
        u.openid = openid;
        users.put(u.uid, u);
        return u;
    }

    private JsonObject plan(String id) {
        if (!plans.has(id)) {
            throw new Fail(404, "没有这个计划: " + id);
        }
        return plans.getAsJsonObject(id);
    }

    private static void keepWeights(User u, double cur, double tgt) {
        if (u.initialWeight == null) {
            u.initialWeight = cur;
        }
        u.weight = cur;
        u.target = tgt;
    }

    private static List<Cup> cupsOn(User u, LocalDate day) {
        List<Cup> out = new ArrayList<>();
        for (Cup c : u.cups) {
            if (c.at().toLocalDate().equals(day)) {
                out.add(c);
            }
        }
        return out;
    }

    private static long weeks(double kg, double rate) {
        return (long) Math.ceil(Math.abs(kg) / rate - 1e-9);
    }

    private static String need(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail(400, "缺少参数 " + k);
        }
        return v.trim();
    }

    private static double num(Map<String, String> p, String k) {
        try {
            double v = Double.parseDouble(need(p, k));
            if (v > 0 && !Double.isInfinite(v)) {
                return v;
            }
        } catch (NumberFormatException e) {
            // falls through to the error below
        }
        throw new Fail(400, "参数 " + k + " 应为正数");
    }

    private static int count(Map<String, String> p, String k) {
        try {
            int v = Integer.parseInt(need(p, k));
            if (v > 0) {
                return v;
            }
        } catch (NumberFormatException e) {
            // falls through to the error below
        }
        throw new Fail(400, "参数 " + k + " 应为正整数");
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String str(JsonObject o, String k) {
        return o.get(k).getAsString();
    }

    private static String f1(double v) {
        return String.format(Locale.ROOT, "%.1f", v);
    }

    private static String hours(long secs) {
        return String.format(Locale.ROOT, "%.2f", secs / 3600.0);
    }

    private static String hms(long secs) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60);
    }

    private static LocalDateTime now() {
        return LocalDateTime.now().withNano(0);
    }

    private static long epoch(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static JsonObject load(String name) {
        InputStream in = Store.class.getResourceAsStream("/server/" + name);
        if (in == null) {
            throw new IllegalStateException("missing data file server/" + name);
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

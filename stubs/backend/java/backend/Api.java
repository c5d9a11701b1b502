package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers shared by the endpoint groups of the backend stand-in: rows, members, paging, dates,
 * money (余额 = smallChange, 零钱 = flowerCount, each move written as a trade) and notices.
 */
abstract class Api {

    static final Gson GSON = new Gson();
    static final String BALANCE = "smallChange";
    static final String CHANGE = "flowerCount";

    final Backend b;
    final Store db;

    Api(Backend b) {
        this.b = b;
        this.db = b.db;
    }

    void on(String path, boolean login, Backend.Handler handler) {
        b.on(path, login, handler);
    }

    static Backend.Fail fail(String msg) {
        return new Backend.Fail(0, msg);
    }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The empty payload of the endpoints whose data the app does not read. */
    static Map<String, Object> ok() {
        return new HashMap<>();
    }

    static String s(Map<String, Object> row, String key) {
        return Store.str(row, key);
    }

    static double n(Map<String, Object> row, String key) {
        return Store.num(row, key).doubleValue();
    }

    static List<String> csv(String text) {
        List<String> out = new ArrayList<>();
        if (text != null) {
            for (String part : text.split(",")) {
                if (!part.trim().isEmpty()) out.add(part.trim());
            }
        }
        return out;
    }

    /** Copies the given request fields (those present) into the row. */
    static void copy(Backend.Req r, Map<String, Object> row, String... keys) {
        for (String key : keys) {
            if (r.p.containsKey(key) && r.p.get(key) != null && !"null".equals(r.p.get(key))) row.put(key, r.p.get(key));
        }
    }

    Map<String, Object> page(List<?> rows, Backend.Req r) {
        return Store.page(rows, r.i("page"), r.i("pageSize") > 0 ? r.i("pageSize") : r.i("rows"));
    }

    static Map<String, Object> must(Map<String, Object> row, String what) {
        if (row == null) throw fail(what + "不存在");
        return row;
    }

    static String fmt(Object millis) {
        return millis == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(((Number) millis).longValue()));
    }

    /** "yyyy-MM-dd HH:mm[:ss]" or "yyyy-MM-dd" as epoch millis; 0 when absent or unreadable. */
    static long parseDate(String text) {
        if (text == null) return 0;
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern).parse(text).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    static boolean sameDay(Object millis, String date) {
        return date == null || fmt(millis).substring(0, 10).equals(date.substring(0, Math.min(10, date.length())));
    }

    /** Whether the row's createDate lies in [beginAt, endAt] (each bound optional). */
    static boolean within(Map<String, Object> row, Backend.Req r) {
        long at = (long) n(row, "createDate");
        long from = parseDate(r.s("beginAt"));
        long to = parseDate(r.s("endAt"));
        return (from == 0 || at >= from) && (to == 0 || at <= to);
    }

    /** A JSON list of objects as rows (whole numbers as longs); empty when unreadable. */
    static List<Map<String, Object>> jsonList(Object json) {
        List<Map<String, Object>> out = new ArrayList<>();
        try {
            List<Map<String, Object>> rows = GSON.fromJson(json instanceof JsonElement ? (JsonElement) json
                    : GSON.fromJson((String) json, JsonElement.class), new TypeToken<List<Map<String, Object>>>() {
            }.getType());
            if (rows != null) {
                for (Map<String, Object> row : rows) out.add(whole(row));
            }
        } catch (RuntimeException ignored) {
        }
        return out;
    }

    /** A JSON object as a row (whole numbers as longs); null when absent or unreadable. */
    static Map<String, Object> jsonMap(String json) {
        try {
            Map<String, Object> m = GSON.fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() {
            }.getType());
            return m == null ? null : whole(m);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, Object> whole(Map<String, Object> m) {
        for (Map.Entry<String, Object> e : m.entrySet()) {
            if (e.getValue() instanceof Double && (Double) e.getValue() == Math.rint((Double) e.getValue())) {
                e.setValue(((Double) e.getValue()).longValue());
            }
        }
        return m;
    }

    /** A list of the data file as rows. */
    List<Map<String, Object>> data(String key) {
        return jsonList(b.data.get(key));
    }

    /** The system dictionary of a type code (education, fixedType, ...); empty when unknown. */
    List<Map<String, Object>> dictionary(String typeCode) {
        JsonElement e = typeCode == null ? null : b.data.getAsJsonObject("dictionaries").get(typeCode);
        return e == null ? new ArrayList<>() : jsonList(e);
    }

    /** The value of a proportion type in the data file, as a number. */
    double proportion(int type) {
        for (Map<String, Object> p : data("proportions")) {
            if (String.valueOf(type).equals(s(p, "type"))) return Double.parseDouble(s(p, "proportion"));
        }
        return 0;
    }

    String dataString(String object, String key) {
        return b.data.getAsJsonObject(object).get(key).getAsString();
    }

    // ---- members ----

    Map<String, Object> member(Object id) {
        return db.get("members", id);
    }

    /** The member a recipient key names: an onlyId or a mobile. */
    Map<String, Object> memberByKey(String key) {
        return key == null ? null : db.first("members", m -> key.equals(m.get("onlyId")) || key.equals(m.get("mobile")));
    }

    /** The peerage a member's deposits reach, from the peerage list of the data file. */
    Map<String, Object> peerage(Map<String, Object> m) {
        Map<String, Object> best = null;
        for (Map<String, Object> p : data("peerages")) {
            if (n(m, "authMoney") > 0 && n(m, "authMoney") >= n(p, "bond")) best = p;
        }
        return best;
    }

    /** A member as the app's member beans read it (no password, token, mobile or balances). */
    Map<String, Object> memberView(Map<String, Object> m) {
        Map<String, Object> v = new LinkedHashMap<>(m);
        for (String k : new String[]{"userPwd", "memberToken", "mobile", BALANCE, CHANGE}) v.remove(k);
        Map<String, Object> p = peerage(m);
        v.put("peerageName", p == null ? null : p.get("name"));
        v.put("peerageId", p == null ? null : p.get("id"));
        return v;
    }

    /** Distance in metres from the request's lat/lng to the member's; 0 when either is unknown. */
    static double distance(Backend.Req r, Map<String, Object> m) {
        double lat1 = r.d("lat"), lng1 = r.d("lng"), lat2 = n(m, "lat"), lng2 = n(m, "lng");
        if ((lat1 == 0 && lng1 == 0) || (lat2 == 0 && lng2 == 0)) return 0;
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** Whether the viewer follows the member (a follow row: followId follows memberId). */
    boolean follows(Object viewer, Object member) {
        return viewer != null && db.first("follows", f -> Store.is(f, "followId", viewer) && Store.is(f, "memberId", member)) != null;
    }

    /**
     * The members on the other side of the follow rows the request names: with memberId, those
     * who follow that member; with followId, those that member follows.
     */
    List<Object> followed(Backend.Req r) {
        boolean byFollower = r.s("followId") != null;
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : db.find("follows", f -> byFollower ? Store.is(f, "followId", r.s("followId"))
                : Store.is(f, "memberId", r.s("memberId") == null ? r.me.get("id") : r.s("memberId")))) {
            out.add(f.get(byFollower ? "memberId" : "followId"));
        }
        return out;
    }

    boolean blocked(Map<String, Object> owner, Map<String, Object> other) {
        return db.first("blacks", k -> Store.is(k, "memberId", owner.get("id"))
                && (Store.is(k, "blackKey", other.get("onlyId")) || Store.is(k, "blackKey", other.get("mobile")))) != null;
    }

    // ---- money ----

    /** Takes the amount from the member's 余额 or 零钱, failing with -1111 / -2222 when short. */
    void pay(Map<String, Object> m, String account, double amount, String description) {
        if (amount <= 0) return;
        if (n(m, account) + 1e-9 < amount) {
            throw BALANCE.equals(account) ? new Backend.Fail(-1111, "余额不足") : new Backend.Fail(-2222, "零钱不足");
        }
        m.put(account, round(n(m, account) - amount));
        trade(m, account, 1, amount, description);
    }

    void credit(Map<String, Object> m, String account, double amount, String description) {
        if (amount <= 0 || m == null) return;
        m.put(account, round(n(m, account) + amount));
        trade(m, account, 0, amount, description);
    }

    private void trade(Map<String, Object> m, String account, int tradeType, double amount, String description) {
        db.add("trades", row("accountId", m.get("id"), "type", BALANCE.equals(account) ? 0 : 1,
                "tradeType", tradeType, "amountIn", round(amount), "description", description));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** A system message to a member (the app's message list). */
    void notice(Object memberId, String title, String content) {
        if (memberId != null) {
            db.add("messages", row("memberId", memberId, "title", title, "msgContent", content, "isRead", 0));
        }
    }

    static boolean in(Object value, String csvList) {
        return csvList == null || Arrays.asList(csvList.split(",")).contains(String.valueOf(value));
    }
}

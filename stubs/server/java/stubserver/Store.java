/*
 * Stand-in for the app's backend, which cannot be had here: its state (in memory) and its rules.
 * StubServer puts these methods on HTTP. Replies are Jackson trees whose keys are the JSON names
 * the app's models read (the @JsonProperty name where the model has one, e.g. Driver real_name,
 * User channel_id, Coupon end_time, Share image_url; else the field name). All money is integer
 * fen. Times are Unix seconds.
 *
 * Rules in short:
 * - SMS: a random 4-6 digit code per mobile, printed to stdout, valid 5 minutes, one per 60 s
 *   (smsIntervalMillis), 5 wrong tries void it. Login checks and spends it; a new user gets
 *   50000 fen balance and four coupons. Each login issues a new token and revokes the old one.
 * - Quote (fen): normal 1000 + 250/km + 50/min, business 1500 + 350/km + 70/min,
 *   deluxe 2500 + 500/km + 100/min; carpool = the normal parts x (0.5 + 0.15 x (people - 1));
 *   each part rounded up to 10 fen; plus the thanks fee. discount = the best coupon the user holds.
 * - Coupons: type 0 现金券 (carpool only, amount in fen), type 1 打车券 (whole car only, amount in
 *   jiao, i.e. 1/10 yuan, as the app's coupon card shows it); usable when unused, unexpired and the
 *   fare reaches `limit` (fen). One coupon per trip.
 * - Trip status: 0 submitted, 1 published, 2 accepted, 3 in progress, 4 awaiting payment,
 *   5 awaiting rating, 6 completed, 7 cancelled. One open trip (0-4) per user.
 * - Invoices: for paid trips not yet invoiced; under 200 yuan a postage charge (10 yuan) must have
 *   been created (/passenger/account/invoice/pay) and paid first.
 * - Driver applications: the mobile must have passed /sms/verify in the last 30 minutes, all 17
 *   fields present, the 7 photos uploaded to the OSS stand-in; 403 while one is pending or passed.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class Store {
    public static final ObjectMapper M = new ObjectMapper();
    public static final String BUCKET = "ekxing";
    static final long POSTAGE = 1000, FREE_POSTAGE_FROM = 20000, START_BALANCE = 50000;
    static final long CODE_TTL_MS = 5 * 60 * 1000L, VERIFIED_TTL_MS = 30 * 60 * 1000L;
    static final String[] TRIP_LABELS = {"接机", "送机", "接站", "送站"};

    /** A refusal: the HTTP status and the Chinese text the app shows. */
    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int status;

        ApiError(int status, String message) { super(message); this.status = status; }
    }

    static ApiError err(int status, String message) { return new ApiError(status, message); }

    /** Query and form values of one request (form first), keys trimmed. */
    public static final class Params {
        final Map<String, List<String>> m;

        Params(Map<String, List<String>> m) { this.m = m; }

        String str(String k) { List<String> v = m.get(k); return v == null || v.isEmpty() ? null : v.get(0); }
        String text(String k) { String v = str(k); return v == null ? "" : v.trim(); }
        boolean has(String k) { return !text(k).isEmpty(); }
        List<String> all(String k) { List<String> v = m.get(k); return v == null ? Collections.<String>emptyList() : v; }

        double dbl(String k, double def) {
            if (!has(k)) return def;
            try {
                double d = Double.parseDouble(text(k));
                if (!Double.isNaN(d) && !Double.isInfinite(d) && Math.abs(d) < 9e15) return d;
            } catch (NumberFormatException ignored) {
                // falls through to the refusal
            }
            throw err(422, "参数" + k + "格式不正确");
        }

        long lng(String k, long def) {
            if (!has(k)) return def;
            try {
                return Long.parseLong(text(k));
            } catch (NumberFormatException e) {
                return Math.round(dbl(k, def)); // "3000.0" is how the app sends trip_fee
            }
        }

        int integer(String k, int def) {
            long v = lng(k, def);
            if (v > Integer.MAX_VALUE || v < Integer.MIN_VALUE) throw err(422, "参数" + k + "超出范围");
            return (int) v;
        }

        long need(String k) {
            if (!has(k)) throw err(422, "缺少参数" + k);
            return lng(k, 0);
        }
    }

    /** The records (names as the app's fields where there is one). */
    static final class User { int id, sex, device; long balance; String mobile, nickname = "", avatar = "", channelId = "", token, invite; }
    static final class Coupon { int id, userId, type; long endTime, amount, limit; boolean used; String desc; }
    static final class Driver { String avatar = "", realName, carId, carBrand, carColor, mobile; }
    static final class Sms { String code; long sentAt; int tries; }
    static final class Money { int id, userId, type; long amount, createdAt; String desc; }
    static final class Pay { long init, distFee, durFee, highway, park, extra, journey, night, thanks, amount, discount;
        int couponId; double distance; }
    static final class Charge { String id, kind, channel, subject; int userId, ref, couponId; long amount, credit, reward, created;
        boolean paid, used; }
    static final class DriverApp { final Map<String, String> f = new LinkedHashMap<>(); String password; int status, dStatus, drStatus, model; }
    static final class Blob { final byte[] data; final String type; Blob(byte[] d, String t) { data = d; type = t; } }

    static final class Invoice {
        int id, userId, status;
        long time, price;
        String header, addressee, mobile, area, address, postage;
        final List<Integer> tripIds = new ArrayList<>();
    }

    static final class Trip {
        int id, userId, status, type, carpooled, cls, people, score;
        long time, created, thanks, estMinutes, fee;
        double sLat, sLng, dLat, dLng, distance;
        String startAddr, destAddr, city, contact, mobile, flightNo, requirement, msg, reason = "";
        Driver driver;
        Pay pay;
        boolean invoiced, complained;
    }

    final Places places;
    final Random rnd = new SecureRandom();
    /** Minimum time between two SMS codes for one mobile; tests may lower it. */
    public volatile long smsIntervalMillis = 60 * 1000L;
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, Long> verified = new HashMap<>();
    private final Map<String, User> usersByMobile = new LinkedHashMap<>(), usersByToken = new HashMap<>();
    private final Map<Integer, Trip> trips = new LinkedHashMap<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<Money> money = new ArrayList<>();
    private final Map<String, Charge> charges = new LinkedHashMap<>();
    private final List<Invoice> invoices = new ArrayList<>();
    private final Map<String, DriverApp> driverApps = new HashMap<>();
    private final Map<String, Blob> objects = new HashMap<>();
    private final Map<Integer, ArrayNode> pushes = new HashMap<>();
    /** What riders sent (kept for tests to read). */
    public final List<ObjectNode> feedbacks = new ArrayList<>(), complaints = new ArrayList<>();
    private int nextUser = 1, nextTrip = 1, nextCoupon = 1, nextMoney = 1, nextInvoice = 1;

    Store(Places places) { this.places = places; }

    static long now() { return System.currentTimeMillis() / 1000L; }
    static ObjectNode obj() { return M.createObjectNode(); }
    static ArrayNode arr() { return M.createArrayNode(); }
    static String yuan(long fen) { return String.format("%.2f元", fen / 100.0); }

    static ObjectNode message(int code, String text) { return obj().put("statusCode", code).put("message", text); }

    static String mobile(String phone) {
        String m = phone == null ? "" : phone.trim();
        if (!m.matches("1\\d{10}")) throw err(422, "手机号格式不正确");
        return m;
    }

    static String required(Params p, String k, String label) {
        if (!p.has(k)) throw err(422, "请填写" + label);
        return p.text(k);
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(rnd.nextInt(10));
        return b.toString();
    }

    private String hex(int bytes) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < bytes; i++) s.append(String.format("%02x", rnd.nextInt(256)));
        return s.toString();
    }

    private User userById(int id) {
        for (User u : usersByMobile.values()) if (u.id == id) return u;
        throw err(404, "用户不存在");
    }

    // ------------------------------------------------------------------ SMS, login, accounts

    public synchronized ObjectNode sendSms(String phone) {
        String m = mobile(phone);
        long t = System.currentTimeMillis();
        Sms old = sms.get(m);
        if (old != null && t - old.sentAt < smsIntervalMillis) {
            throw err(429, "验证码发送过于频繁，请" + ((smsIntervalMillis - (t - old.sentAt)) / 1000 + 1) + "秒后再试");
        }
        Sms s = new Sms();
        s.code = digits(4 + rnd.nextInt(3)); s.sentAt = t;
        sms.put(m, s);
        System.out.println("SMS code for " + m + ": " + s.code);
        return message(200, "验证码已发送");
    }

    /** The code last sent to a mobile and not yet spent, or null (for tests). */
    public synchronized String lastSmsCode(String mobile) {
        Sms s = sms.get(mobile);
        return s == null ? null : s.code;
    }

    private void spendCode(String m, String code) {
        Sms s = sms.get(m);
        if (code == null || code.trim().isEmpty()) throw err(422, "请输入验证码");
        if (s == null) throw err(422, "请先获取验证码");
        if (System.currentTimeMillis() - s.sentAt > CODE_TTL_MS) {
            sms.remove(m);
            throw err(422, "验证码已过期，请重新获取");
        }
        if (!s.code.equals(code.trim())) {
            if (++s.tries < 5) throw err(422, "验证码错误");
            sms.remove(m);
            throw err(422, "验证码错误次数过多，请重新获取");
        }
        sms.remove(m);
    }

    /** /sms/verify sends only the code: it is matched to the caller's mobile, else to the one mobile holding it. */
    ObjectNode verifySms(User u, String code) {
        String m = null;
        if (u != null && sms.containsKey(u.mobile)) {
            m = u.mobile;
        } else {
            if (code == null || code.trim().isEmpty()) throw err(422, "请输入验证码");
            for (Map.Entry<String, Sms> e : sms.entrySet()) {
                if (e.getValue().code.equals(code.trim()) && System.currentTimeMillis() - e.getValue().sentAt <= CODE_TTL_MS) {
                    if (m != null) throw err(422, "验证码无法识别，请重新获取");
                    m = e.getKey();
                }
            }
            if (m == null) throw err(422, "验证码错误或已过期");
        }
        spendCode(m, code);
        verified.put(m, System.currentTimeMillis() + VERIFIED_TTL_MS);
        return message(200, "验证成功");
    }

    ObjectNode login(String phone, String code, String channelId, int device) {
        String m = mobile(phone);
        spendCode(m, code);
        User u = usersByMobile.get(m);
        if (u == null) u = newUser(m);
        if (u.token != null) usersByToken.remove(u.token); // one session per account: the old device gets 401
        u.token = hex(16);
        usersByToken.put(u.token, u);
        if (channelId != null && !channelId.trim().isEmpty()) u.channelId = channelId.trim();
        u.device = device;
        return userJson(u);
    }

    private User newUser(String m) {
        User u = new User();
        u.id = nextUser++; u.mobile = m; u.balance = START_BALANCE; u.invite = String.format("YKX%05d", u.id);
        usersByMobile.put(m, u);
        long t = now();
        addCoupon(u, 0, 500, 0, "新人拼车现金券", t + 30 * 86400);
        addCoupon(u, 0, 1000, 5000, "拼车满50减10", t + 30 * 86400);
        addCoupon(u, 1, 100, 3000, "新人专车打车券", t + 30 * 86400);
        addCoupon(u, 1, 200, 10000, "专车满100减20", t + 60 * 86400);
        return u;
    }

    private void addCoupon(User u, int type, long amount, long limit, String desc, long end) {
        Coupon c = new Coupon();
        c.id = nextCoupon++; c.userId = u.id; c.type = type; c.amount = amount; c.limit = limit; c.desc = desc; c.endTime = end;
        coupons.add(c);
    }

    /** The user a token (raw, or "Bearer <token>") belongs to, or null. */
    synchronized User auth(String header) {
        if (header == null) return null;
        String t = header.trim();
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
        return t.isEmpty() ? null : usersByToken.get(t);
    }

    static ObjectNode userJson(User u) {
        return obj().put("mobile", u.mobile).put("nickname", u.nickname).put("sex", u.sex).put("balance", u.balance)
                .put("channel_id", u.channelId).put("avatar", u.avatar).put("token", u.token);
    }

    ObjectNode editAccount(User u, Params p) {
        String n = p.text("nickname");
        if (p.str("nickname") != null && (n.isEmpty() || n.codePointCount(0, n.length()) > 8)) throw err(422, "昵称长度应为1到8个字");
        int sex = p.integer("sex", u.sex);
        if (sex != 0 && sex != 1) throw err(422, "性别只能是男或女");
        if (p.str("avatar") != null && !objects.containsKey(p.text("avatar"))) throw err(422, "头像图片尚未上传");
        boolean any = false;
        for (String k : new String[]{"nickname", "sex", "avatar", "channel_id", "device"}) any |= p.str(k) != null;
        if (!any) throw err(422, "没有需要修改的资料");
        if (p.str("nickname") != null) u.nickname = n;
        if (p.str("avatar") != null) u.avatar = p.text("avatar");
        if (p.str("channel_id") != null) u.channelId = p.text("channel_id");
        u.sex = sex;
        u.device = p.integer("device", u.device);
        return userJson(u);
    }

    // ------------------------------------------------------------------ places and cars

    ArrayNode cities() {
        ArrayNode a = arr();
        for (JsonNode c : places.cities) a.addObject().put("name", c.path("name").asText());
        return a;
    }

    ArrayNode stations(String city, String type) {
        if (city == null || city.trim().isEmpty()) throw err(422, "请选择城市");
        ArrayNode a = arr();
        for (JsonNode p : places.places(city, type)) {
            a.addObject().put("name", p.path("name").asText()).put("lat", p.path("lat").asDouble())
                    .put("lng", p.path("lng").asDouble());
        }
        return a;
    }

    ArrayNode brands() {
        ArrayNode a = arr();
        for (JsonNode b : places.brands) a.addObject().put("id", b.path("id").asInt()).put("name", b.path("name").asText());
        return a;
    }

    ArrayNode carTypes(int brandId) {
        JsonNode b = places.brand(brandId);
        if (b == null) throw err(404, "品牌不存在");
        ArrayNode a = arr();
        int i = 0;
        for (JsonNode t : b.path("types")) a.addObject().put("id", Places.typeId(brandId, i++)).put("name", t.asText());
        return a;
    }

    // ------------------------------------------------------------------ prices and coupons

    static final String[] KINDS = {"normal", "business", "deluxe"};
    static final long[] INIT = {1000, 1500, 2500}, PER_KM = {250, 350, 500}, PER_MIN = {50, 70, 100};

    static long up10(double fen) { return (long) Math.ceil(fen / 10.0 - 1e-9) * 10; }
    static String kind(int cls) { return cls < 0 ? "carpool" : KINDS[cls]; }

    /** [start price, distance fee, duration fee]; cls -1 is carpool for `people`, 0-2 normal/business/deluxe. */
    static long[] parts(int cls, int people, double km, long minutes) {
        int c = Math.max(cls, 0);
        double share = cls < 0 ? 0.5 + 0.15 * (Math.max(1, people) - 1) : 1.0;
        return new long[]{up10(INIT[c] * share), up10(km * PER_KM[c] * share), up10(minutes * PER_MIN[c] * share)};
    }

    static long sum(long[] a) { return a[0] + a[1] + a[2]; }

    static void checkQuote(double km, long minutes, int people, long thanks) {
        if (!(km > 0) || km > 1000) throw err(422, "行程距离不合法");
        if (minutes < 0 || minutes > 24 * 60) throw err(422, "行程时长不合法");
        if (people < 1 || people > 4) throw err(422, "乘车人数应为1到4人");
        if (thanks < 0 || thanks > 100000) throw err(422, "感谢费不合法");
    }

    ObjectNode predict(User u, double km, long minutes, int people, long thanks, String base) {
        checkQuote(km, minutes, people, thanks);
        ObjectNode o = obj();
        for (int cls = -1; cls < 3; cls++) {
            long amount = sum(parts(cls, people, km, minutes)) + thanks;
            Coupon c = u == null ? null : best(u, cls < 0 ? 1 : 0, amount);
            o.putObject(kind(cls)).put("amount", amount).put("discount", c == null ? 0 : value(c, amount))
                    .put("url", base + "price/detail?kind=" + kind(cls) + "&distance=" + km + "&duration=" + minutes
                            + "&people=" + people + "&thanks_fee=" + thanks);
        }
        return o;
    }

    /** The fare-breakdown page a quote's url opens. */
    String priceHtml(Params p) {
        String k = p.text("kind");
        int cls = Arrays.asList(KINDS).indexOf(k);
        if (cls < 0 && !"carpool".equals(k)) throw err(422, "车型不正确");
        double km = p.dbl("distance", 0);
        long min = p.lng("duration", 0), thanks = p.lng("thanks_fee", 0);
        int people = p.integer("people", 1), c = Math.max(cls, 0);
        checkQuote(km, min, people, thanks);
        long[] a = parts(cls, people, km, min);
        String[] names = {"拼车", "舒适型", "商务型", "豪华型"};
        return "<html><head><meta charset='utf-8'><title>计价说明</title></head><body>"
                + "<h3>" + names[cls + 1] + "预估车费 " + yuan(sum(a) + thanks) + "</h3><table>"
                + "<tr><td>起步价</td><td>" + yuan(a[0]) + "</td></tr>"
                + "<tr><td>里程费 (" + km + "公里 × " + yuan(PER_KM[c]) + ")</td><td>" + yuan(a[1]) + "</td></tr>"
                + "<tr><td>时长费 (" + min + "分钟 × " + yuan(PER_MIN[c]) + ")</td><td>" + yuan(a[2]) + "</td></tr>"
                + "<tr><td>感谢费</td><td>" + yuan(thanks) + "</td></tr></table>"
                + (cls < 0 ? "<p>拼车按舒适型价格的 (50% + 15% × (人数-1)) 计，本单" + people + "人。</p>" : "")
                + "<p>各项向上取整到角。实际车费以行程结束时的计价为准，高速费、停车费另计。</p></body></html>";
    }

    /** What a coupon takes off a fare (type 1 amounts are in jiao). */
    static long value(Coupon c, long gross) { return Math.min(c.type == 1 ? c.amount * 10 : c.amount, gross); }

    static String unusable(Coupon c, int carpooled, long gross) {
        if (c.used) return "优惠券已使用";
        if (c.endTime < now()) return "优惠券已过期";
        if (c.type == 0 && carpooled != 1) return "现金券仅拼车使用";
        if (c.type == 1 && carpooled != 0) return "打车券仅专车使用";
        if (gross < c.limit) return "未达到优惠券使用门槛（满" + yuan(c.limit) + "可用）";
        return null;
    }

    Coupon best(User u, int carpooled, long gross) {
        Coupon best = null;
        for (Coupon c : coupons) {
            if (c.userId == u.id && unusable(c, carpooled, gross) == null
                    && (best == null || value(c, gross) > value(best, gross))) best = c;
        }
        return best;
    }

    Coupon ownCoupon(User u, int id) {
        for (Coupon c : coupons) if (c.id == id && c.userId == u.id) return c;
        throw err(404, "优惠券不存在");
    }

    /** Unused, unexpired coupons; carpooled=1 only cash coupons, 0 only car coupons, -1 all. */
    ArrayNode coupons(User u, int carpooled) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : coupons) {
            if (c.userId == u.id && !c.used && c.endTime >= now() && !(carpooled == 1 && c.type != 0)
                    && !(carpooled == 0 && c.type != 1)) list.add(c);
        }
        list.sort((a, b) -> Long.compare(a.endTime, b.endTime));
        ArrayNode a = arr();
        for (Coupon c : list) {
            a.addObject().put("id", c.id).put("desc", c.desc).put("end_time", c.endTime).put("type", c.type)
                    .put("amount", c.amount).put("limit", c.limit);
        }
        return a;
    }

    static ObjectNode couponRule() {
        return message(200, "1. 现金券仅限拼车行程使用，打车券仅限专车（舒适型、商务型、豪华型）行程使用。\n"
                + "2. 标有使用门槛的优惠券，车费达到门槛金额方可使用。\n"
                + "3. 每个行程限用一张优惠券，优惠金额超过车费时按车费抵扣，差额不退。\n"
                + "4. 优惠券须在有效期内使用，过期作废，不可兑换现金。\n"
                + "5. 行程结束后系统自动为您选择可抵扣金额最大的优惠券，支付前可更换。");
    }

    /** Payment for `amount` (the fare before any coupon) with coupon `id`, against the trip awaiting payment. */
    ObjectNode discount(User u, long amount, int id) {
        if (amount <= 0) throw err(422, "金额不合法");
        Coupon c = ownCoupon(u, id);
        Trip t = null;
        for (Trip x : trips.values()) if (x.userId == u.id && x.status == 4) t = x;
        String why = unusable(c, t != null ? t.carpooled : (c.type == 0 ? 1 : 0), amount);
        if (why != null) throw err(422, why);
        Pay p = t != null ? copy(t.pay) : new Pay();
        p.discount = value(c, amount);
        p.amount = amount - p.discount;
        p.couponId = c.id;
        return payJson(p);
    }

    // ------------------------------------------------------------------ trips

    ObjectNode order(User u, Params p) {
        if (openTrip(u) != null) throw err(403, "您有一笔未完成的订单");
        Trip t = new Trip();
        t.type = p.integer("type", -1);
        if (t.type < 0 || t.type > 3) throw err(422, "行程类型不正确");
        t.startAddr = required(p, "start_addr", "出发地");
        t.destAddr = required(p, "dest_addr", "目的地");
        t.sLat = p.dbl("start_lat", 0); t.sLng = p.dbl("start_lng", 0);
        t.dLat = p.dbl("dest_lat", 0); t.dLng = p.dbl("dest_lng", 0);
        if (!(t.sLat > 0 && t.sLat <= 90 && t.sLng > 0 && t.sLng <= 180)) throw err(422, "出发地坐标不正确");
        if (!(t.dLat > 0 && t.dLat <= 90 && t.dLng > 0 && t.dLng <= 180)) throw err(422, "目的地坐标不正确");
        t.city = required(p, "city", "城市");
        t.distance = p.dbl("distance", 0);
        if (!(t.distance > 0) || t.distance > 1000) throw err(422, "行程距离不合法");
        t.time = p.lng("bookings_time", 0);
        long n = now();
        if (t.time < n - 30 * 60) throw err(422, "出发时间不能早于当前时间");
        if (t.time > n + 8 * 86400) throw err(422, "只能预约7天内的行程");
        t.carpooled = p.integer("carpooled", 0);
        if (t.carpooled != 0 && t.carpooled != 1) throw err(422, "拼车参数不正确");
        if (t.carpooled == 1) {
            t.cls = -1;
            t.people = p.integer("peoples", 0);
            if (t.people < 1 || t.people > 4) throw err(422, "乘车人数应为1到4人");
        } else { // the class comes as `model` (A/B/C radios) and again as `models`
            int model = p.integer("model", -1), models = p.integer("models", -1);
            t.cls = model >= 0 && model <= 2 ? model : models >= 0 && models <= 2 ? models : -2;
            if (t.cls == -2) throw err(422, "请选择车型");
            t.people = 1;
        }
        t.flightNo = p.text("flight_no");
        if (t.type == 0 && t.flightNo.isEmpty()) throw err(422, "请输入航班号");
        t.thanks = p.lng("thanks_fee", 0);
        if (t.thanks < 0 || t.thanks > 100000) throw err(422, "感谢费不合法");
        t.mobile = p.has("mobile") ? p.text("mobile").replaceAll("[^0-9]", "").replaceFirst("^86(1\\d{10})$", "$1") : u.mobile;
        if (!t.mobile.matches("\\d{7,15}")) throw err(422, "联系电话不正确");
        t.contact = p.has("contact") ? p.text("contact") : u.nickname;
        t.requirement = p.text("requirement"); t.msg = p.text("msg"); t.fee = p.lng("trip_fee", 0);
        t.estMinutes = Math.round(t.distance * 90) / 60; // as the route stand-in (40 km/h) and the app count it
        t.pay = payFor(t, sum(parts(t.cls, t.people, t.distance, t.estMinutes)), t.distance, t.estMinutes, 0, 0);
        t.id = nextTrip++; t.userId = u.id; t.created = n;
        t.status = 1; // published at once: no dispatcher review here
        trips.put(t.id, t);
        return tripJson(t);
    }

    /** A payment whose start/distance/duration parts follow the formula and add up to `fare`. */
    static Pay payFor(Trip t, long fare, double km, long minutes, long highway, long park) {
        long[] a = parts(t.cls, t.people, km, minutes);
        Pay p = new Pay();
        p.init = a[0] * fare / sum(a); p.durFee = a[2] * fare / sum(a); p.distFee = fare - p.init - p.durFee;
        p.distance = km; p.highway = highway; p.park = park; p.thanks = t.thanks;
        p.amount = fare + highway + park + t.thanks;
        return p;
    }

    static Pay copy(Pay s) {
        Pay p = new Pay();
        p.init = s.init; p.distFee = s.distFee; p.durFee = s.durFee; p.highway = s.highway; p.park = s.park;
        p.extra = s.extra; p.journey = s.journey; p.night = s.night; p.thanks = s.thanks; p.amount = s.amount;
        p.discount = s.discount; p.couponId = s.couponId; p.distance = s.distance;
        return p;
    }

    Trip openTrip(User u) {
        Trip open = null;
        for (Trip t : trips.values()) if (t.userId == u.id && t.status <= 4) open = t;
        return open;
    }

    ObjectNode unfinished(User u) {
        Trip t = openTrip(u);
        if (t == null) throw err(404, "没有未完成的行程");
        return tripJson(t);
    }

    Trip trip(int id) {
        Trip t = trips.get(id);
        if (t == null) throw err(404, "行程不存在");
        return t;
    }

    Trip ownTrip(User u, int id) {
        Trip t = trips.get(id);
        if (t == null || t.userId != u.id) throw err(404, "行程不存在");
        return t;
    }

    /** Pages start at 1. */
    static <T> List<T> page(List<T> all, int page, int size) {
        size = size <= 0 ? 10 : Math.min(size, 100);
        int from = (Math.max(page, 1) - 1) * size;
        return from >= all.size() ? Collections.<T>emptyList() : all.subList(from, Math.min(all.size(), from + size));
    }

    List<Trip> tripsOf(User u) {
        List<Trip> list = new ArrayList<>();
        for (Trip t : trips.values()) if (t.userId == u.id) list.add(0, t);
        return list;
    }

    ArrayNode myTrips(User u, int page, int size) {
        ArrayNode a = arr();
        for (Trip t : page(tripsOf(u), page, size)) a.add(tripJson(t));
        return a;
    }

    ObjectNode cancel(User u, int id, String reason) {
        Trip t = ownTrip(u, id);
        if (t.status == 7) throw err(403, "行程已取消");
        if (t.status > 2) throw err(403, "行程已开始，不能取消");
        reason = reason == null ? "" : reason.trim();
        if (t.status == 2 && reason.isEmpty()) throw err(422, "司机已接单，请选择取消原因");
        t.status = 7;
        t.reason = reason;
        return message(200, "取消订单成功");
    }

    ObjectNode comment(User u, int id, int score) {
        Trip t = ownTrip(u, id);
        if (t.status == 6) throw err(403, "该行程已评价");
        if (t.status != 5) throw err(403, "行程未完成支付，暂不能评价");
        if (score < 1 || score > 5) throw err(422, "请选择1到5星评分");
        t.score = score;
        t.status = 6;
        return message(200, "评价成功");
    }

    ObjectNode complaint(User u, int id, String content) {
        Trip t = ownTrip(u, id);
        if (content == null || content.trim().isEmpty()) throw err(422, "请填写投诉内容");
        if (t.driver == null) throw err(403, "该行程没有司机接单，无法投诉");
        if (t.complained) throw err(403, "您已投诉过该行程，请耐心等待处理");
        t.complained = true;
        complaints.add(obj().put("trip", id).put("user", u.mobile).put("content", content.trim()).put("time", now()));
        return message(200, "投诉已提交，我们会尽快处理");
    }

    ObjectNode feedback(User u, String content) {
        if (content == null || content.trim().isEmpty()) throw err(422, "请填写反馈内容");
        if (content.trim().length() > 500) throw err(422, "反馈内容不能超过500字");
        feedbacks.add(obj().put("user", u.mobile).put("content", content.trim()).put("time", now()));
        return message(200, "感谢您的反馈");
    }

    static ObjectNode payJson(Pay p) {
        return obj().put("init_price", p.init).put("distance", p.distance).put("distance_fee", p.distFee)
                .put("duration_fee", p.durFee).put("coupon_id", p.couponId).put("highway_fee", p.highway)
                .put("park_fee", p.park).put("extra_fee", p.extra).put("journey_fee", p.journey)
                .put("night_fee", p.night).put("thanks_fee", p.thanks).put("amount", p.amount).put("discount", p.discount);
    }

    static ObjectNode tripJson(Trip t) {
        ObjectNode o = obj().put("id", t.id).put("time", t.time).put("start_addr", t.startAddr).put("dest_addr", t.destAddr)
                .put("start_lat", t.sLat).put("start_lng", t.sLng).put("dest_lat", t.dLat).put("dest_lng", t.dLng)
                .put("carpooled", t.carpooled).put("status", t.status).put("type", t.type).put("trip_fee", t.fee);
        if (t.driver == null) {
            o.putNull("driver");
        } else {
            o.putObject("driver").put("avatar", t.driver.avatar).put("real_name", t.driver.realName)
                    .put("car_id", t.driver.carId).put("car_brand", t.driver.carBrand)
                    .put("car_color", t.driver.carColor).put("mobile", t.driver.mobile);
        }
        o.put("cancel_reason", t.reason);
        o.set("payment", payJson(t.pay));
        return o.put("score", t.score);
    }

    // ------------------------------------------------------------------ paying, balance, charges

    private void requirePayable(Trip t) {
        if (t.status == 5 || t.status == 6) throw err(403, "该行程已支付");
        if (t.status != 4) throw err(403, "行程尚未结束，暂不能支付");
    }

    private Coupon couponFor(User u, Trip t, int couponId, long gross) {
        if (couponId <= 0) return null;
        Coupon c = ownCoupon(u, couponId);
        String why = unusable(c, t.carpooled, gross);
        if (why != null) throw err(422, why);
        return c;
    }

    private void settle(Trip t, Coupon c) {
        long gross = t.pay.amount + t.pay.discount;
        if (c != null) c.used = true;
        t.pay.couponId = c == null ? 0 : c.id;
        t.pay.discount = c == null ? 0 : value(c, gross);
        t.pay.amount = gross - t.pay.discount;
        t.status = 5;
    }

    private void addMoney(User u, int type, long amount, String desc) {
        Money m = new Money();
        m.id = nextMoney++; m.userId = u.id; m.type = type; m.amount = amount; m.desc = desc; m.createdAt = now();
        money.add(m);
    }

    ObjectNode payByBalance(User u, int id, int couponId) {
        Trip t = ownTrip(u, id);
        requirePayable(t);
        long gross = t.pay.amount + t.pay.discount;
        Coupon c = couponFor(u, t, couponId, gross);
        long due = gross - (c == null ? 0 : value(c, gross));
        if (u.balance < due) throw err(402, "余额不足：需支付" + yuan(due) + "，当前余额" + yuan(u.balance));
        u.balance -= due;
        addMoney(u, t.type, -due, TRIP_LABELS[t.type] + "支付");
        settle(t, c);
        return message(200, "支付成功");
    }

    ObjectNode payByThird(User u, int id, String channel, int couponId) {
        Trip t = ownTrip(u, id);
        requirePayable(t);
        long gross = t.pay.amount + t.pay.discount;
        Coupon c = couponFor(u, t, couponId, gross);
        Charge ch = charge(u, "trip", t.id, gross - (c == null ? 0 : value(c, gross)), channel, TRIP_LABELS[t.type] + "车费");
        ch.couponId = c == null ? 0 : c.id;
        return message(200, chargeJson(ch));
    }

    static ArrayNode rechargeRules() {
        long[][] rules = {{3000, 3000, 0}, {5000, 5000, 0}, {10000, 10000, 500}, {20000, 20000, 1500},
                {50000, 50000, 5000}, {100000, 100000, 12000}};
        ArrayNode a = arr();
        for (int i = 0; i < rules.length; i++) {
            long[] r = rules[i];
            a.addObject().put("id", i + 1).put("amount", r[0]).put("pay_amount", r[1]).put("reward", r[2])
                    .put("desc", "充" + r[0] / 100 + (r[2] > 0 ? "送" + r[2] / 100 : "") + "元");
        }
        return a;
    }

    /** A charge for `amount` fen of balance; a preset amount pays its rule's pay_amount and earns its reward. */
    ObjectNode recharge(User u, String channel, long amount) {
        if (amount <= 0) throw err(422, "请选择或者输入充值金额");
        if (amount > 5000000) throw err(422, "单次充值不能超过50000元");
        long pay = amount, reward = 0;
        for (JsonNode r : rechargeRules()) {
            if (r.path("amount").asLong() == amount) { pay = r.path("pay_amount").asLong(); reward = r.path("reward").asLong(); }
        }
        Charge ch = charge(u, "recharge", 0, pay, channel, "余额充值" + yuan(amount));
        ch.credit = amount; ch.reward = reward;
        return message(200, chargeJson(ch));
    }

    ArrayNode balanceHistory(User u, int page, int size) {
        List<Money> mine = new ArrayList<>();
        for (Money m : money) if (m.userId == u.id) mine.add(0, m);
        ArrayNode a = arr();
        for (Money m : page(mine, page, size)) {
            a.addObject().put("id", m.id).put("amount", m.amount).put("type", m.type).put("desc", m.desc)
                    .put("created_at", m.createdAt);
        }
        return a;
    }

    private Charge charge(User u, String kind, int ref, long amount, String channel, String subject) {
        if (!"wx".equals(channel) && !"alipay".equals(channel)) throw err(422, "不支持的支付方式");
        Charge c = new Charge();
        c.id = "ch_" + hex(12); c.kind = kind; c.userId = u.id; c.ref = ref; c.amount = amount;
        c.channel = channel; c.subject = subject; c.created = now();
        charges.put(c.id, c);
        return c;
    }

    /** A Ping++-style charge object, as text for Message.message. It stays unpaid until /stub/charge/{id}/pay. */
    static String chargeJson(Charge c) {
        ObjectNode o = obj().put("id", c.id).put("object", "charge").put("created", c.created).put("livemode", false)
                .put("paid", c.paid).put("refunded", false).put("app", "app_stub").put("channel", c.channel)
                .put("order_no", c.kind + "_" + c.id.substring(3, 15)).put("client_ip", "127.0.0.1")
                .put("amount", c.amount).put("amount_settle", c.amount).put("currency", "cny")
                .put("subject", c.subject).put("body", c.subject).put("time_expire", c.created + 7200);
        o.putNull("time_paid");
        o.putObject("extra");
        // The credential holds only an empty object under the channel name. A Ping++ charge
        // carries that channel's payment parameters there, so no payment SDK can complete this
        // charge; it becomes paid only through chargePaid.
        o.putObject("credential").put("object", "credential").putObject(c.channel);
        return o.toString(); // Jackson renders a tree as JSON
    }

    /** The payment service confirms a charge (stub path). */
    ObjectNode chargePaid(String id) {
        Charge c = charges.get(id);
        if (c == null) throw err(404, "支付单不存在");
        if (c.paid) throw err(409, "支付单已支付");
        User u = userById(c.userId);
        if ("trip".equals(c.kind)) {
            Trip t = trip(c.ref);
            if (t.status != 4) throw err(409, "行程不在待支付状态");
            Coupon cp = c.couponId > 0 ? ownCoupon(u, c.couponId) : null;
            if (cp != null && cp.used) throw err(409, "优惠券已被使用");
            settle(t, cp);
        } else if ("recharge".equals(c.kind)) {
            u.balance += c.credit + c.reward;
            addMoney(u, 4, c.credit, "充值");
            if (c.reward > 0) addMoney(u, 10, c.reward, "充值赠送");
        }
        c.paid = true;
        return message(200, "已支付").put("charge", c.id).put("kind", c.kind);
    }

    // ------------------------------------------------------------------ invoices

    ArrayNode invoiceTrips(User u) {
        ArrayNode a = arr();
        for (Trip t : tripsOf(u)) {
            if ((t.status == 5 || t.status == 6) && !t.invoiced && t.pay.amount > 0) {
                a.addObject().put("id", t.id).put("time", t.time).put("start_addr", t.startAddr)
                        .put("dest_addr", t.destAddr).put("status", t.status).put("type", t.type).put("amount", t.pay.amount);
            }
        }
        return a;
    }

    ObjectNode invoicePostage(User u, String channel) {
        return message(200, chargeJson(charge(u, "postage", 0, POSTAGE, channel, "发票邮费")));
    }

    ObjectNode publishInvoice(User u, Params p) {
        Invoice inv = new Invoice();
        inv.header = required(p, "header", "公司抬头");
        inv.addressee = required(p, "addressee", "收件人");
        inv.mobile = mobile(required(p, "mobile", "手机号"));
        inv.area = required(p, "area", "所在区域");
        inv.address = required(p, "address", "详细地址");
        Set<Integer> ids = new LinkedHashSet<>();
        List<String> raw = new ArrayList<>(p.all("ids[]"));
        raw.addAll(p.all("ids"));
        for (String s : raw) {
            for (String one : s.split(",")) {
                try {
                    if (!one.trim().isEmpty()) ids.add(Integer.parseInt(one.trim()));
                } catch (NumberFormatException e) {
                    throw err(422, "行程编号不正确");
                }
            }
        }
        if (ids.isEmpty()) throw err(422, "请选择你索要发票的行程");
        List<Trip> chosen = new ArrayList<>();
        for (int id : ids) {
            Trip t = ownTrip(u, id);
            if (t.status != 5 && t.status != 6) throw err(403, "行程" + id + "尚未支付，不能开票");
            if (t.invoiced) throw err(409, "行程" + id + "已开过发票");
            chosen.add(t);
            inv.price += t.pay.amount;
        }
        inv.postage = "包邮";
        if (inv.price < FREE_POSTAGE_FROM) {
            Charge postage = null;
            for (Charge c : charges.values()) if (c.userId == u.id && "postage".equals(c.kind) && c.paid && !c.used) postage = c;
            if (postage == null) throw err(402, "开票金额不足200元，请先支付邮费" + yuan(POSTAGE));
            postage.used = true;
            inv.postage = "邮费" + yuan(POSTAGE);
        }
        inv.id = nextInvoice++; inv.userId = u.id; inv.time = now();
        for (Trip t : chosen) {
            t.invoiced = true;
            inv.tripIds.add(t.id);
        }
        invoices.add(inv);
        ObjectNode o = obj().put("id", inv.id).put("address", inv.address).put("postage", inv.postage)
                .put("status", "处理中").put("time", inv.time).put("price", inv.price);
        o.set("trips", invoiceTripList(inv));
        return o.put("area", inv.area).put("mobile", inv.mobile).put("addressee", inv.addressee).put("header", inv.header);
    }

    private ArrayNode invoiceTripList(Invoice inv) {
        ArrayNode a = arr();
        for (int id : inv.tripIds) a.add(tripJson(trips.get(id)));
        return a;
    }

    ArrayNode invoiceHistory(User u, int page, int size) {
        List<Invoice> mine = new ArrayList<>();
        for (Invoice i : invoices) if (i.userId == u.id) mine.add(0, i);
        ArrayNode a = arr();
        for (Invoice i : page(mine, page, size)) {
            a.addObject().put("id", i.id).put("header", i.header).put("addressee", i.addressee).put("mobile", i.mobile)
                    .put("area", i.area).put("address", i.address).put("postage", i.postage).put("status", i.status)
                    .put("time", i.time).put("price", i.price).set("trips", invoiceTripList(i));
        }
        return a;
    }

    ObjectNode invoiceDetail(User u, int id) {
        for (Invoice i : invoices) {
            if (i.id == id && i.userId == u.id) {
                return obj().put("header", i.header).put("content", "交通出行服务").put("addressee", i.addressee)
                        .put("mobile", i.mobile).put("address", i.area + i.address).put("price", i.price)
                        .put("time", i.time).put("trip", i.tripIds.size()).put("status", i.status);
            }
        }
        throw err(404, "发票不存在");
    }

    // ------------------------------------------------------------------ share

    static ObjectNode shareInfo(User u, String base) {
        return obj().put("title", "接送机邀请有礼")
                .put("text", "我在用这个应用预约接送机和接送站，新用户注册即得50元乘车余额和优惠券，邀请码" + u.invite)
                .put("url", base + "passenger/share?code=" + u.invite).put("image_url", base + "share/logo.png");
    }

    /** The invite page: ?token= (the rider's own, with the share buttons the WebView's "stub" bridge takes) or ?code=. */
    String sharePage(Params p) {
        String code = p.text("code");
        if (p.has("token")) {
            User u = auth(p.text("token"));
            if (u == null) throw err(401, "登录已失效，请重新登录");
            code = u.invite;
        }
        if (code.isEmpty()) throw err(422, "缺少邀请码");
        StringBuilder b = new StringBuilder("<html><head><meta charset='utf-8'><title>邀请好友</title></head><body>"
                + "<h3>邀请好友一起乘车</h3><p>好友注册即得50元乘车余额和优惠券。</p><p>邀请码：<b>" + code + "</b></p>");
        String[][] targets = {{"shareToWeChat", "微信好友"}, {"shareToWechatMoments", "朋友圈"}, {"shareToQQ", "QQ"},
                {"shareToQzone", "QQ空间"}, {"shareToSinaWeibo", "新浪微博"}};
        for (String[] t : p.has("token") ? targets : new String[0][]) {
            b.append("<button onclick='window.stub && stub.").append(t[0]).append("()'>").append(t[1]).append("</button> ");
        }
        return b.append("</body></html>").toString();
    }

    /** The 合乘协议 page the driver application links to (CarpoolAgreementActivity). */
    static String carpoolAgreement() {
        return "<html><head><meta charset='utf-8'><title>合乘协议</title></head><body><h3>合乘协议</h3>"
                + "<p>一、车主自愿提供顺路合乘服务，乘客分摊出行费用，平台按行程结束时的计价结算。</p>"
                + "<p>二、车主须持有效驾驶证、行驶证及交强险、商业险，提交的资料真实有效，车辆与登记一致。</p>"
                + "<p>三、车主应按约定时间到达上车地点，按乘客确认的路线行驶，遵守交通法规，不得拒载或中途加价。</p>"
                + "<p>四、行程中请文明驾驶，保障乘客人身与财物安全；发生纠纷或事故时应及时联系平台客服。</p>"
                + "<p>五、违反本协议的，平台有权暂停或取消其接单资格。</p></body></html>";
    }

    // ------------------------------------------------------------------ drivers

    static final String[] CERT = {"mobile", "password", "real_name", "real_name2", "id_card_no", "id_card_photo",
            "dr_no", "dr_photo", "car_id", "vehicle_owner", "vehicle_brand", "registration_time", "d_photo",
            "car_photo", "policy_photo", "policy_photo_2", "id_card_photo_back"};
    static final String[] CERT_LABELS = {"手机号", "密码", "真实姓名", "驾驶证姓名", "身份证号码", "身份证正面照",
            "驾驶证号码", "驾驶证照", "车牌号", "车辆所有人", "车辆品牌", "注册日期", "行驶证照",
            "车辆照片", "交强险照片", "商业险照片", "身份证反面照"};
    static final Set<String> PHOTOS = new LinkedHashSet<>(Arrays.asList("id_card_photo", "dr_photo", "d_photo",
            "car_photo", "policy_photo", "policy_photo_2", "id_card_photo_back"));

    ObjectNode applyDriver(Params p) {
        for (int i = 0; i < CERT.length; i++) if (!p.has(CERT[i])) throw err(422, "资料不完整：缺少" + CERT_LABELS[i]);
        String m = mobile(p.text("mobile"));
        DriverApp old = driverApps.get(m);
        if (old != null && old.status != 2) throw err(403, old.status == 1 ? "您已通过司机认证" : "您的申请正在审核中，请勿重复提交");
        Long until = verified.get(m);
        if (until == null || until < System.currentTimeMillis()) throw err(422, "手机号未通过短信验证");
        if (p.text("password").length() < 6) throw err(422, "密码至少6位");
        if (!p.text("id_card_no").matches("\\d{17}[\\dXx]")) throw err(422, "身份证号码格式不正确");
        long reg = p.lng("registration_time", 0);
        if (reg <= 0 || reg > now()) throw err(422, "注册日期不正确");
        for (int i = 0; i < CERT.length; i++) {
            if (PHOTOS.contains(CERT[i]) && !objects.containsKey(p.text(CERT[i]))) throw err(422, CERT_LABELS[i] + "尚未上传成功");
        }
        DriverApp a = new DriverApp();
        for (String k : CERT) if (!"password".equals(k)) a.f.put(k, p.text(k));
        a.f.put("mobile", m);
        a.password = p.text("password");
        driverApps.put(m, a);
        verified.remove(m);
        ObjectNode o = driverJson(a);
        o.remove("model"); // DriverApprove has no model; the class is set at review
        return o;
    }

    static ObjectNode driverJson(DriverApp a) {
        ObjectNode o = obj();
        for (Map.Entry<String, String> e : a.f.entrySet()) o.put(e.getKey(), e.getValue());
        return o.put("status", a.status).put("d_status", a.dStatus).put("dr_status", a.drStatus).put("model", a.model);
    }

    /** DriverStatus: status 1 with data when the mobile has an application, else 0 and null. */
    ObjectNode driverStatus(String mobile) {
        DriverApp a = driverApps.get(mobile(mobile));
        ObjectNode o = obj().put("status", a == null ? 0 : 1);
        o.set("data", a == null ? null : driverJson(a));
        return o;
    }

    /** Review of a driver application (stub path): 1 passed, 2 failed, per identity/licence and vehicle. */
    ObjectNode review(String mobile, Params p) {
        DriverApp a = driverApps.get(mobile);
        if (a == null) throw err(404, "没有该手机号的司机申请");
        int dr = p.integer("dr_status", 1), d = p.integer("d_status", 1), model = p.integer("model", a.model);
        if (dr < 0 || dr > 2 || d < 0 || d > 2 || model < 0 || model > 3) throw err(422, "审核参数不正确");
        a.drStatus = dr; a.dStatus = d; a.model = model;
        a.status = dr == 2 || d == 2 ? 2 : dr == 1 && d == 1 ? 1 : 0;
        return driverJson(a);
    }

    // ------------------------------------------------------------------ the driver's side of a trip (stub paths)

    static final String[] DRIVER_NAMES = {"王建国", "李志强", "张伟", "刘洋", "陈军", "杨帆", "赵磊", "黄海"};

    ObjectNode accept(int id, Params p) {
        Trip t = trip(id);
        if (t.status != 0 && t.status != 1) throw err(409, "行程当前状态不能接单（状态" + t.status + "）");
        Driver d = new Driver();
        d.realName = p.has("name") ? p.text("name") : DRIVER_NAMES[rnd.nextInt(DRIVER_NAMES.length)];
        d.mobile = p.has("mobile") ? mobile(p.text("mobile")) : "139" + digits(8);
        JsonNode b = places.brands.get(rnd.nextInt(places.brands.size())), types = b.path("types");
        d.carBrand = p.has("car_brand") ? p.text("car_brand")
                : b.path("name").asText() + " " + types.path(rnd.nextInt(Math.max(1, types.size()))).asText();
        d.carColor = p.has("car_color") ? p.text("car_color") : places.colors.get(rnd.nextInt(places.colors.size()));
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ";
        d.carId = p.has("car_id") ? p.text("car_id")
                : places.plate(t.city) + "·" + letters.charAt(rnd.nextInt(letters.length())) + digits(4);
        t.driver = d;
        t.status = 2;
        push(t, 5, d.realName.substring(0, 1) + "师傅已接单，车牌" + d.carId);
        return tripJson(t);
    }

    ObjectNode arrive(int id) {
        Trip t = trip(id);
        if (t.status != 2) throw err(409, "司机尚未接单或行程已开始（状态" + t.status + "）");
        t.status = 3;
        push(t, 6, "司机已到达上车地点");
        return tripJson(t);
    }

    /** Ends a trip: the fare (fen, before highway, park and thanks fees) defaults to the formula. */
    ObjectNode finish(int id, Params p) {
        Trip t = trip(id);
        if (t.status != 3) throw err(409, "行程不在进行中，不能结束（状态" + t.status + "）");
        double km = p.dbl("distance", t.distance);
        long minutes = p.lng("duration", t.estMinutes), highway = p.lng("highway", 0), park = p.lng("park", 0);
        if (!(km > 0) || km > 1000 || minutes < 0 || highway < 0 || park < 0) throw err(422, "计价参数不正确");
        long fare = p.lng("fare", sum(parts(t.cls, t.people, km, minutes)));
        if (fare <= 0) throw err(422, "车费必须大于0");
        t.pay = payFor(t, fare, km, minutes, highway, park);
        Coupon c = best(userById(t.userId), t.carpooled, t.pay.amount); // the default coupon; the rider may change it
        if (c != null) {
            t.pay.couponId = c.id;
            t.pay.discount = value(c, t.pay.amount);
            t.pay.amount -= t.pay.discount;
        }
        t.status = 4;
        push(t, 4, "行程已结束，请支付车费" + yuan(t.pay.amount));
        return tripJson(t);
    }

    ObjectNode driverCancel(int id, String reason) {
        Trip t = trip(id);
        if (t.status > 2) throw err(409, "行程已开始，不能取消（状态" + t.status + "）");
        t.status = 7;
        t.reason = reason == null || reason.trim().isEmpty() ? "司机取消了行程" : reason.trim();
        push(t, 3, "您的行程已被取消");
        return tripJson(t);
    }

    private void push(Trip t, int type, String title) {
        ArrayNode q = pushes.get(t.userId);
        if (q == null) pushes.put(t.userId, q = arr());
        q.addObject().put("type", type).put("title", title).set("data", tripJson(t));
    }

    /** Push messages {type,title,data} queued for a user (by mobile or channel id), removed as read. */
    ArrayNode drainPush(Params p) {
        for (User u : usersByMobile.values()) {
            if (u.mobile.equals(p.text("mobile")) || p.has("channel_id") && u.channelId.equals(p.text("channel_id"))) {
                ArrayNode q = pushes.remove(u.id);
                return q == null ? arr() : q;
            }
        }
        throw err(404, "用户不存在");
    }

    ObjectNode smsPeek(String mobile) {
        String code = lastSmsCode(mobile(mobile));
        if (code == null) throw err(404, "该手机号没有未使用的验证码");
        return obj().put("mobile", mobile.trim()).put("code", code);
    }

    // ------------------------------------------------------------------ OSS objects

    synchronized void putObject(String key, byte[] data, String type) { objects.put(key, new Blob(data, type)); }
    synchronized Blob object(String key) { return objects.get(key); }

    /** For tests: every stored object key. */
    public synchronized List<String> objectKeys() { return new ArrayList<>(objects.keySet()); }
}

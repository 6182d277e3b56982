/*
 * Stand-in for the app's backend (passenger and driver-application API), which cannot be
 * had here. A small working replacement on the JDK's HttpServer and Jackson: every endpoint the
 * app's Retrofit interfaces call, with in-memory state and real rules (see Store), the place and
 * car data from /places.json (see Places), and the OSS photo uploads.
 *
 *   StubServer s = StubServer.start(8765);  ...  s.stop();      (start(0) picks a free port)
 *   java -cp <classes>:<jackson>:stubs/data stubserver.StubServer [port]   (default 8765)
 *
 * Requests carry "Authorization: Bearer <token>" (or the raw token) from /passenger/login; every
 * /passenger/... path but login and the share page answers 401 without a valid one. Errors are
 * HTTP 4xx with {"statusCode":<code>,"message":"<中文>"}.
 *
 * Not part of the real API; the driver's side and the outside services, for the README and tests:
 *   POST /stub/trip/{id}/accept[?name=&mobile=&car_id=&car_brand=&car_color=]
 *                                  a driver takes the trip: driver set, status 0/1 -> 2 (push 5)
 *   POST /stub/trip/{id}/arrive    the driver is there, trip under way: 2 -> 3 (push 6)
 *   POST /stub/trip/{id}/finish[?fare=<fen>&distance=<km>&duration=<min>&highway=<fen>&park=<fen>]
 *                                  trip over: 3 -> 4, payment set (fare defaults to the quote
 *                                  formula; best coupon pre-selected) (push 4)
 *   POST /stub/trip/{id}/cancel[?reason=]   the driver cancels: 0-2 -> 7 (push 3)
 *   POST /stub/charge/{chargeId}/pay        the payment service confirms a charge (trip fare ->
 *                                  status 5; recharge -> balance + reward; invoice postage)
 *   POST /stub/driver/{mobile}/review[?dr_status=1|2&d_status=1|2&model=0-3]  review an application
 *   GET  /stub/sms?mobile=         the unspent SMS code of a mobile (also printed to stdout)
 *   GET  /stub/push?mobile=|channel_id=     queued push messages {type,title,data}, removed as read
 * OSS: PUT/GET/HEAD /ekxing/<key> (path style) or any path with a Host starting "ekxing."
 * (virtual-host style: what the SDK sends, through this server as its proxy). PUT answers 200
 * with ETag (quoted MD5 hex), x-oss-request-id and x-oss-hash-crc64ecma. GET /<key> also serves a
 * stored object (image hosts).
 */
package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Store.err;

/**
 * Serves the app's backend API and an OSS bucket from one JDK HttpServer. handle routes each
 * exchange by its Host header or path prefix. Bucket requests go to oss, which stores and returns
 * objects through the Store. Everything else goes to api, which merges form-body and query
 * parameters into a Req and calls dispatch while holding the store's lock. dispatch resolves the
 * token into a user and runs either a /stub/ hook or a handler from the table that routes() fills.
 * It also serves stored objects on unknown GET paths, and api turns each Store.ApiError into its
 * status and a JSON message.
 */
public final class StubServer {
    public static final int DEFAULT_PORT = 8765;
    private static final Pattern TRIP = Pattern.compile("/stub/trip/(\\d{1,9})/(accept|arrive|finish|cancel)");
    private static final Pattern CHARGE = Pattern.compile("/stub/charge/([\\w-]+)/pay");
    private static final Pattern DRIVER = Pattern.compile("/stub/driver/(\\d+)/review");
    /** A 1x1 PNG for the share image. */
    private static final byte[] LOGO = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private volatile boolean log;

    interface Handler { Object call(Req r) throws Exception; }

    private static final class Route {
        final boolean auth;
        final Handler h;

        Route(boolean auth, Handler h) { this.auth = auth; this.h = h; }
    }

    /** One request: its parameters (form, then query), the caller if the token is known, the base URL. */
    static final class Req {
        final String method, path, base;
        final Store.Params p;
        final String authorization;
        Store.User user;

        Req(String method, String path, String base, Store.Params p, String authorization) {
            this.method = method; this.path = path; this.base = base; this.p = p; this.authorization = authorization;
        }

        int id() { return p.integer("id", 0); }
    }

    /** A reply that is not JSON. */
    private static final class Raw {
        final byte[] body;
        final String type;

        Raw(byte[] body, String type) { this.body = body; this.type = type; }

        static Raw html(String s) { return new Raw(s.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8"); }
    }

    private StubServer(int port) throws IOException {
        store = new Store(Places.load());
        http = HttpServer.create(new InetSocketAddress(port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        routes();
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }
    public Store store() { return store; }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        s.log = true;
        System.out.println("Stand-in backend listening on http://localhost:" + s.port() + "/");
        new CountDownLatch(1).await();
    }

    private void on(String method, String path, boolean auth, Handler h) {
        routes.put(method + " " + path, new Route(auth, h));
    }

    private void routes() {
        final Store s = store;
        on("GET", "/", false, r -> Store.message(200, "stand-in backend"));
        // sign-in and accounts (LoginApi, AuthService, EditAccountApi, ChannelIdUploadApi, BalanceApi)
        on("POST", "/sms", false, r -> s.sendSms(r.p.text("phone")));
        on("POST", "/sms/verify", false, r -> s.verifySms(r.user, r.p.text("code")));
        on("POST", "/passenger/login", false, r -> s.login(r.p.text("mobile"), r.p.text("code"),
                r.p.text("channel_id"), r.p.integer("device", 0)));
        on("GET", "/passenger/account", true, r -> Store.userJson(r.user));
        on("POST", "/passenger/account/edit", true, r -> s.editAccount(r.user, r.p));
        on("GET", "/passenger/account/balance", true, r -> s.balanceHistory(r.user, r.p.integer("page", 1), r.p.integer("size", 10)));
        // places, cars, quote (CityApi, StationApi, CarBrandsService, FormApi)
        on("GET", "/cities", false, r -> s.cities());
        on("GET", "/city/airport", false, r -> s.stations(r.p.text("city"), "airport"));
        on("GET", "/city/stations/railway", false, r -> s.stations(r.p.text("city"), "railway"));
        on("GET", "/city/stations/bus", false, r -> s.stations(r.p.text("city"), "bus"));
        on("GET", "/car/brands", false, r -> s.brands());
        on("GET", "/car/types", false, r -> s.carTypes(r.p.integer("id", 0)));
        on("GET", "/driver/trip/predict", false, r -> s.predict(r.user, r.p.dbl("distance", 0),
                r.p.lng("duration", 0), r.p.integer("people", 1), r.p.lng("thanks_fee", 0), r.base));
        on("GET", "/price/detail", false, r -> Raw.html(s.priceHtml(r.p)));
        // trips (FormApi, TripApi, CancelTripApi, PayApi, ReportApi)
        on("POST", "/passenger/taxi", true, r -> s.order(r.user, r.p));
        on("GET", "/passenger/trip/unfinished", true, r -> s.unfinished(r.user));
        on("GET", "/passenger/trip/detail", true, r -> Store.tripJson(s.ownTrip(r.user, r.id())));
        on("GET", "/passenger/trip/mine", true, r -> s.myTrips(r.user, r.p.integer("page", 1), r.p.integer("size", 10)));
        on("POST", "/passenger/trip/cancel", true, r -> s.cancel(r.user, r.id(), r.p.text("reason")));
        on("POST", "/passenger/trip/comment", true, r -> s.comment(r.user, r.id(), r.p.integer("score", 0)));
        on("POST", "/passenger/complaint", true, r -> s.complaint(r.user, r.id(), r.p.text("content")));
        // paying, coupons, wallet (PayApi, CouponApi, CouponRuleDescApi, ReChargeApi)
        on("GET", "/passenger/trip/pay/discount", true, r -> s.discount(r.user, r.p.need("amount"), r.id()));
        on("POST", "/passenger/trip/pay/balance", true, r -> s.payByBalance(r.user, r.id(), r.p.integer("coupon_id", 0)));
        on("POST", "/passenger/trip/pay", true, r -> s.payByThird(r.user, r.p.integer("trip_id", 0),
                r.p.text("channel"), r.p.integer("coupon_id", 0)));
        on("GET", "/passenger/account/coupon", true, r -> s.coupons(r.user, r.p.integer("carpooled", -1)));
        on("GET", "/passenger/coupon/rule", true, r -> Store.couponRule());
        on("GET", "/passenger/account/recharge/rule", true, r -> Store.rechargeRules());
        on("POST", "/passenger/account/recharge", true, r -> s.recharge(r.user, r.p.text("channel"), r.p.need("amount")));
        // invoices (InvoiceTripApi, TripApi, InVoiceApi, PayApi)
        on("GET", "/passenger/account/invoice/trips", true, r -> s.invoiceTrips(r.user));
        on("POST", "/passenger/account/invoice/publish", true, r -> s.publishInvoice(r.user, r.p));
        on("GET", "/passenger/account/invoice", true, r -> s.invoiceHistory(r.user, r.p.integer("page", 1), r.p.integer("size", 10)));
        on("GET", "/passenger/account/invoice/detail", true, r -> s.invoiceDetail(r.user, r.id()));
        on("GET", "/passenger/account/invoice/pay", true, r -> s.invoicePostage(r.user, r.p.text("channel")));
        // feedback, share (FeedBackApi, ShareApi; the share page the WebView opens), 合乘协议 page
        on("POST", "/passenger/feedback", true, r -> s.feedback(r.user, r.p.text("content")));
        on("GET", "/passenger/share/info", true, r -> Store.shareInfo(r.user, r.base));
        on("GET", "/passenger/share", false, r -> Raw.html(s.sharePage(r.p)));
        on("GET", "/share/logo.png", false, r -> new Raw(LOGO, "image/png"));
        on("GET", "/contract/carpool", false, r -> Raw.html(Store.carpoolAgreement()));
        // driver applications (DriverApproveService, DriverStatusApi / DriverStatusService)
        on("POST", "/driver/cert", false, r -> s.applyDriver(r.p));
        on("POST", "/driver/cert/status", false, r -> s.driverStatus(r.p.text("mobile")));
    }

    private Object stub(Req r) {
        Matcher m;
        if ((m = TRIP.matcher(r.path)).matches() && post(r)) {
            int id = Integer.parseInt(m.group(1));
            switch (m.group(2)) {
                case "accept": return store.accept(id, r.p);
                case "arrive": return store.arrive(id);
                case "finish": return store.finish(id, r.p);
                default: return store.driverCancel(id, r.p.text("reason"));
            }
        }
        if ((m = CHARGE.matcher(r.path)).matches() && post(r)) return store.chargePaid(m.group(1));
        if ((m = DRIVER.matcher(r.path)).matches() && post(r)) return store.review(m.group(1), r.p);
        if (r.path.equals("/stub/sms")) return store.smsPeek(r.p.text("mobile"));
        if (r.path.equals("/stub/push")) return store.drainPush(r.p);
        throw err(404, "接口不存在");
    }

    private static boolean post(Req r) {
        if (!"POST".equals(r.method)) throw err(405, "请使用POST");
        return true;
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void handle(HttpExchange ex) {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath();
        path = path == null ? "/" : path.replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        int code = 500;
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host != null && host.toLowerCase(Locale.ROOT).startsWith(Store.BUCKET + ".")) {
                code = oss(ex, method, path.substring(1));
            } else if (path.startsWith("/" + Store.BUCKET + "/")) {
                code = oss(ex, method, path.substring(Store.BUCKET.length() + 2));
            } else {
                code = api(ex, method, path, host);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (log) System.out.println(method + " " + ex.getRequestURI() + " -> " + code);
            ex.close();
        }
    }

    private int api(HttpExchange ex, String method, String path, String host) throws IOException {
        int code;
        Object out;
        try {
            Map<String, List<String>> params = new LinkedHashMap<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0 && (type == null || type.toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded"))) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
            parse(ex.getRequestURI().getRawQuery(), params);
            String base = "http://" + (host == null ? "localhost:" + port() : host) + "/";
            Req r = new Req(method, path, base, new Store.Params(params), ex.getRequestHeaders().getFirst("Authorization"));
            synchronized (store) {
                out = dispatch(r);
            }
            code = 200;
        } catch (Store.ApiError e) {
            code = e.status;
            out = Store.message(e.status, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = Store.message(500, "服务器内部错误");
        }
        if (out instanceof Raw) {
            send(ex, code, ((Raw) out).type, ((Raw) out).body, method.equals("HEAD"));
        } else {
            send(ex, code, "application/json; charset=utf-8", Store.M.writeValueAsBytes(out), method.equals("HEAD"));
        }
        return code;
    }

    private Object dispatch(Req r) throws Exception {
        r.user = store.auth(r.authorization);
        if (r.path.startsWith("/stub/")) return stub(r);
        Route route = routes.get(r.method + " " + r.path);
        if (route == null && r.method.equals("HEAD")) route = routes.get("GET " + r.path);
        if (route == null) {
            Store.Blob b = r.method.equals("GET") || r.method.equals("HEAD") ? store.object(r.path.substring(1)) : null;
            if (b != null) return new Raw(b.data, b.type);
            for (String k : routes.keySet()) if (k.endsWith(" " + r.path)) throw err(405, "不支持的请求方法");
            throw err(404, "接口不存在");
        }
        if (route.auth && r.user == null) throw err(401, "登录已失效，请重新登录");
        return route.h.call(r);
    }

    /** The bucket "ekxing" of the OSS stand-in. */
    private int oss(HttpExchange ex, String method, String key) throws Exception {
        Headers h = ex.getResponseHeaders();
        h.set("x-oss-request-id", String.format("%016X%08X", System.nanoTime(), key.hashCode()));
        h.set("Server", "AliyunOSS");
        byte[] body = readAll(ex.getRequestBody());
        // An empty key answers 400 InvalidObjectName for every method, so GET on the bucket root
        // lists nothing here. OSS, by contrast, lists the bucket's objects for that request.
        if (key.isEmpty()) return ossError(ex, 400, "InvalidObjectName", "The object name is empty.");
        Store.Blob b;
        // The request's Authorization header is never read here, so a PUT is stored whatever its
        // signature. OSS instead answers 403 SignatureDoesNotMatch to a wrongly signed request.
        switch (method) {
            case "PUT":
                // A Content-MD5 request header is ignored, so a body that does not match it is
                // still stored. OSS rejects such an upload with 400 InvalidDigest.
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                b = new Store.Blob(body, type == null ? "application/octet-stream" : type);
                store.putObject(key, b.data, b.type);
                etag(h, b);
                send(ex, 200, "application/xml", new byte[0], true);
                return 200;
            case "GET":
            case "HEAD":
                b = store.object(key);
                if (b == null) return ossError(ex, 404, "NoSuchKey", "The specified key does not exist.");
                etag(h, b);
                send(ex, 200, b.type, b.data, method.equals("HEAD"));
                return 200;
            // DELETE answers 405 MethodNotAllowed here, as does every other method besides PUT,
            // GET and HEAD. OSS deletes the object on DELETE and answers 204.
            default:
                return ossError(ex, 405, "MethodNotAllowed", "The specified method is not allowed.");
        }
    }

    private static void etag(Headers h, Store.Blob b) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(b.data);
        StringBuilder hex = new StringBuilder();
        for (byte x : md5) hex.append(String.format("%02X", x & 0xff));
        h.set("ETag", "\"" + hex + "\"");
        h.set("Content-MD5", Base64.getEncoder().encodeToString(md5));
        h.set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(b.data)));
    }

    /** CRC-64/ECMA-182 as OSS reports it (reflected, init and xor-out all ones). */
    static long crc64(byte[] data) {
        long c = -1L;
        for (byte x : data) {
            c ^= x & 0xff;
            for (int k = 0; k < 8; k++) c = (c & 1) != 0 ? (c >>> 1) ^ 0xC96C5795D7870F42L : c >>> 1;
        }
        return ~c;
    }

    private static int ossError(HttpExchange ex, int code, String name, String text) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + name + "</Code><Message>" + text
                + "</Message><RequestId>" + ex.getResponseHeaders().getFirst("x-oss-request-id")
                + "</RequestId><HostId>" + Store.BUCKET + ".localhost</HostId></Error>";
        send(ex, code, "application/xml", xml.getBytes(StandardCharsets.UTF_8), ex.getRequestMethod().equals("HEAD"));
        return code;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, boolean noBody) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (noBody || body.length == 0) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** a=1&b=2 into the map; keys are taken as sent. */
    private static void parse(String s, Map<String, List<String>> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : decode(pair.substring(i + 1));
            List<String> list = into.get(k);
            if (list == null) into.put(k, list = new ArrayList<>());
            list.add(v);
        }
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException e) {
            throw err(400, "请求参数编码不正确");
        }
    }
}

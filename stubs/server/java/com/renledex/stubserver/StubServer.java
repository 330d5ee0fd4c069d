/*
 * Stand-in of the app's server, for tests and local runs only: a small HTTP server on 127.0.0.1
 * (JDK HttpServer + Gson) that answers the paths the app calls (ApiStores, the AppConf URLs of
 * DasHttp and Glide, the forum paths of ServerUrls, the WebView pages and the apk downloads).
 * Every answer is computed from the data in Store, which starts from seed.json.
 */
package com.renledex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static com.renledex.stubserver.Store.*;

/**
 * Answers every HTTP request through serve(). Req first collects the path without extra slashes,
 * then the body fields (form or multipart), then any query fields not yet set, and finally the
 * cookies. serve() drops leading path segments until a route matches and records the fields and
 * headers for lastRequest. Then, under the Store lock, it applies an outage, runs the handler, or
 * serves an img/, upload/ or apk/ file. A handler returns a map, sent as JSON, or a Raw answer; a
 * Fail becomes JSON with its code, message and data, and any other exception gives code 50000.
 * api/ routes find the user by access_token; most app/v2 routes use sess(), which also accepts the
 * sid cookie, a uid field or a device guid.
 */
public final class StubServer {
    private interface Handler {
        Object run(Req r) throws Exception;
    }

    /** An error answer: the code and message the app shows, and the data its caller still reads. */
    private static final class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** A non-JSON answer (pages, pictures, apks). */
    private static final class Raw {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** One request: its path, its query and form fields (first value wins) and its uploaded files. */
    private static final class Req {
        final String method, path;
        final Headers headers;
        final Map<String, String> p = new HashMap<>();
        final List<byte[][]> files = new ArrayList<>();
        final Map<String, String> cookies = new HashMap<>();
        final List<String> setCookies = new ArrayList<>();
        boolean api;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            headers = ex.getRequestHeaders();
            URI u = ex.getRequestURI();
            path = u.getRawPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            byte[] body = readAll(ex.getRequestBody());
            String ct = String.valueOf(headers.getFirst("Content-Type"));
            if (ct.toLowerCase().startsWith("multipart/")) multipart(body, ct);
            else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8));
            form(u.getRawQuery());
            String c = headers.getFirst("Cookie");
            if (c != null) {
                for (String kv : c.split(";")) {
                    int e = kv.indexOf('=');
                    if (e > 0) cookies.put(kv.substring(0, e).trim(), kv.substring(e + 1).trim());
                }
            }
        }

        private void form(String q) {
            if (q == null) return;
            for (String kv : q.split("&")) {
                int e = kv.indexOf('=');
                if (!kv.isEmpty()) p.putIfAbsent(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
            }
        }

        /** Decodes a field; a value the client encoded once more before sending (DasHttp callers do) is decoded twice. */
        private static String dec(String s) {
            try {
                String d = URLDecoder.decode(s, "UTF-8");
                return d.matches("(?s).*%[0-9A-Fa-f]{2}.*") ? dec(d) : d;
            } catch (Exception e) {
                return s;
            }
        }

        private void multipart(byte[] b, String ct) {
            String bd = ct.substring(ct.toLowerCase().indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            byte[] sep = ("--" + bd).getBytes(StandardCharsets.ISO_8859_1);
            Pattern name = Pattern.compile("(?i)[; ]name=\"([^\"]*)\""), type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)");
            for (int pos = indexOf(b, sep, 0); pos >= 0; ) {
                int start = pos + sep.length + 2, next = indexOf(b, sep, start);
                int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headEnd < 0 || headEnd > next) break;
                String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
                Matcher n = name.matcher(head), t = type.matcher(head);
                if (head.toLowerCase().contains("filename=")) {
                    files.add(new byte[][]{(t.find() ? t.group(1).trim() : "image/jpeg").getBytes(StandardCharsets.UTF_8), data});
                } else if (n.find()) {
                    p.put(n.group(1), new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store db;
    private final String base;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private volatile int outage;
    private final Map<String, Map<String, String>> lastRequests = new HashMap<>();

    private StubServer(int port) throws IOException {
        db = Store.load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        userRoutes();
        gameRoutes();
        groupRoutes();
        postRoutes();
        otherRoutes();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The server's root URL, ending in "/". */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The text of the last captcha picture served (the test's eyes on the picture). */
    public String lastCaptcha() {
        synchronized (db) {
            return db.lastCaptcha;
        }
    }

    /** The SMS code last sent to a mobile number and not used yet (the test's phone). */
    public String smsCode(String mobile) {
        synchronized (db) {
            return db.smsCodes.get(mobile);
        }
    }

    /** Sets the open status that api/app/checkstatus reports ("2": the full app is shown). */
    public void setOpenStatus(String status) {
        synchronized (db) {
            db.app.status = status;
        }
    }

    /**
     * An outage, as a real server has them: 0 serves again; 200 answers every request with an
     * error code in JSON (down for maintenance); any other value answers with that HTTP status.
     */
    public void outage(int httpStatus) {
        outage = httpStatus;
    }

    /** Publishes a release of the app: its version code and whether the update is forced ("1"). */
    public void setUpdate(String versioncode, String ismustupdate) {
        synchronized (db) {
            db.app.versioncode = versioncode;
            db.app.ismustupdate = ismustupdate;
        }
    }

    /** The last request to the path as it reached the server: its fields, and its headers under "header:" + the lower-case name. */
    public Map<String, String> lastRequest(String path) {
        synchronized (db) {
            return lastRequests.get(path);
        }
    }

    /** Makes every access token handed out so far stale, as time would. */
    public void expireAccessTokens() {
        synchronized (db) {
            for (long[] a : db.access.values()) a[1] = 0;
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server at " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- dispatch

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    private static final Pattern FILE = Pattern.compile("(?:^|/)((?:img|upload|apk)/[^/]+)$");

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        Req r = null;
        try {
            r = new Req(ex);
            Handler h;
            // A base URL with a path in front of the app's paths is tolerated.
            for (String k = r.path; ; k = k.substring(k.indexOf('/') + 1)) {
                h = routes.get(k);
                r.api = k.startsWith("api/");
                if (h != null || k.indexOf('/') < 0) break;
            }
            Matcher f = FILE.matcher(r.path);
            synchronized (db) {
                Map<String, String> seen = new HashMap<>(r.p);
                for (String k : r.headers.keySet()) seen.put("header:" + k.toLowerCase(), r.headers.getFirst(k));
                lastRequests.put(r.path, seen);
                if (outage == 200) out = m("code", 50300, "msg", "服务器维护中");
                else if (outage != 0) out = new Raw(outage, "text/plain", "unavailable".getBytes(StandardCharsets.UTF_8));
                else if (h != null) out = h.run(r);
                else if (f.find()) out = file(r, f.group(1));
                else out = new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Fail e) {
            out = m("code", e.code, "msg", e.getMessage(), "data", e.data);
        } catch (Exception e) {
            out = m("code", 50000, "msg", String.valueOf(e));
        }
        Raw raw = out instanceof Raw ? (Raw) out
                : new Raw(200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", raw.type);
        for (Map.Entry<String, String> e : raw.headers.entrySet()) h.set(e.getKey(), e.getValue());
        if (r != null) for (String c : r.setCookies) h.add("Set-Cookie", c);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) h.set("Content-Length", String.valueOf(raw.body.length));
        ex.sendResponseHeaders(raw.status, head ? -1 : raw.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) os.write(raw.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    private static int indexOf(byte[] b, byte[] x, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) if (b[i + j] != x[j]) continue outer;
            return i;
        }
        return -1;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** Success: paths under api/ answer code 0, the others (app/v2/...) code 1. */
    private static Map<String, Object> ok(Req r, Object data) {
        return m("code", r.api ? 0 : 1, "msg", "成功", "data", data);
    }

    private static Map<String, Object> result(Object result) {
        return m("result", result);
    }

    private static <T> List<T> page(List<T> all, Req r) {
        int size = r.i("page_size") > 0 ? r.i("page_size") : 10, from = (Math.max(1, r.i("page")) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static <T> List<T> filter(Iterable<T> all, Predicate<T> keep, Comparator<T> order) {
        List<T> out = new ArrayList<>();
        for (T t : all) if (keep.test(t)) out.add(t);
        if (order != null) out.sort(order);
        return out;
    }

    private static boolean match(String keyword, String... fields) {
        if (keyword.isEmpty()) return false;
        for (String f : fields) if (f != null && f.toLowerCase().contains(keyword.toLowerCase())) return true;
        return false;
    }

    private String url(String rel) {
        return rel == null ? "" : rel.isEmpty() || rel.matches("(?i)(https?|data):.*") ? rel : base + rel;
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    // ---------------------------------------------------------------- users and sessions

    /** The user of the request's access_token; a missing, unknown or stale token is refused. */
    private User need(Req r) {
        String t = r.s("access_token");
        if (t.isEmpty() || t.equals("0") || t.equals("null")) throw new Fail(10108, "请先登录", null);
        long[] a = db.access.get(t);
        if (a == null) throw new Fail(10107, "登录信息无效，请重新登录", null);
        if (a[1] < System.currentTimeMillis()) throw new Fail(10110, "access_token 已过期", null);
        return db.users.get((int) a[0]);
    }

    /** Like need(), but a request without a valid token is a visitor (null); a stale one is refreshed. */
    private User opt(Req r) {
        long[] a = db.access.get(r.s("access_token"));
        return a == null ? null : need(r);
    }

    /** The user of a request that carries no token: by its access_token, session cookie, uid or device id. */
    private User sess(Req r) {
        long[] a = db.access.get(r.s("access_token"));
        Integer id = a != null && a[1] >= System.currentTimeMillis() ? Integer.valueOf((int) a[0]) : db.sessions.get(r.cookies.get("sid"));
        if (id == null && r.i("uid") > 0) id = r.i("uid");
        if (id == null) id = db.devices.get(r.s("guid"));
        return id == null ? null : db.users.get(id);
    }

    private User sessNeed(Req r) {
        User u = sess(r);
        if (u == null) throw new Fail(40100, "请先登录", null);
        return u;
    }

    /** Signs the user in: tokens in the answer, a session cookie, and the device remembered. */
    private Map<String, Object> signIn(Req r, User u) {
        String[] t = db.issue(u);
        String sid = db.token();
        db.sessions.put(sid, u.id);
        r.setCookies.add("sid=" + sid + "; Path=/");
        if (!r.s("guid").isEmpty()) db.devices.put(r.s("guid"), u.id);
        return ok(r, m("access_token", t[0], "refresh_token", t[1], "expires_in", TOKEN_LIFE));
    }

    private Map<String, Object> userJson(User u) {
        String id = "" + u.id;
        return m("id", id, "uuid", id, "name", u.name, "nickname", u.nickname, "avatar", url(u.avatar), "mobile", u.mobile);
    }

    private User user(int id) {
        User u = db.users.get(id);
        return u != null ? u : db.users.get(0);
    }

    private static boolean mobileOk(String m) {
        return m.matches("1\\d{10}");
    }

    /** 18 characters with the check digit of the national ID rule, or the old 15 digits. */
    static boolean idCardOk(String id) {
        if (id.matches("\\d{15}")) return true;
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private void userRoutes() {
        on("api/user/auth", r -> {
            if ("refresh_token".equals(r.s("grant_type"))) {
                Integer id = db.refresh.remove(r.s("refresh_token"));
                if (id == null) throw new Fail(10109, "refresh_token 无效，请重新登录", null);
                return signIn(r, db.users.get(id));
            }
            String name = r.s("username"), pass = r.s("password");
            if (name.isEmpty() || pass.isEmpty()) throw new Fail(40001, "用户名和密码不能为空", null);
            User u = db.userByName(name) != null ? db.userByName(name) : db.userByMobile(name);
            if (u == null && name.contains("%")) u = db.userByName(Req.dec(name));
            if (u == null) throw new Fail(40101, "用户不存在", null);
            if (u.pass == null || !u.pass.equalsIgnoreCase(pass)) throw new Fail(40102, "密码错误", null);
            return signIn(r, u);
        });
        on("api/user/onekeylogin", r -> {
            String platform = r.s("platform"), key = r.s("key");
            if (!platform.matches("facebook|google|twitter|line") || key.isEmpty()) throw new Fail(40001, "登录参数错误", null);
            for (User u : db.users.values()) if (platform.equals(u.platform) && key.equals(u.key)) return signIn(r, u);
            User u = new User();
            u.id = db.id();
            u.platform = platform;
            u.key = key;
            u.nickname = r.s("nickname").isEmpty() ? platform + u.id : r.s("nickname");
            u.avatar = r.s("avatar");
            db.users.put(u.id, u);
            return signIn(r, u);
        });
        on("api/user/register", r -> {
            String name = r.s("name");
            if (!name.matches("[0-9A-Za-z_]{6,16}") || name.matches("\\d+")) throw new Fail(40001, "用户名须为6-16位字母、数字或下划线，且不能为纯数字", null);
            if (r.s("pass").isEmpty()) throw new Fail(40001, "密码不能为空", null);
            if (!db.useCaptcha(r.s("captcha"))) throw new Fail(40003, "图片验证码错误", null);
            if (db.userByName(name) != null) throw new Fail(40005, "用户名已存在", null);
            User u = new User();
            u.id = db.id();
            u.name = name;
            u.nickname = name;
            u.pass = r.s("pass");
            db.users.put(u.id, u);
            return signIn(r, u);
        });
        on("api/user/info", r -> ok(r, userJson(need(r))));
        on("api/user/modifynickname", r -> {
            User u = need(r);
            String n = r.s("nickname");
            if (n.isEmpty() || n.codePointCount(0, n.length()) > 16) throw new Fail(40001, "昵称须为1-16个字", null);
            u.nickname = n;
            return ok(r, userJson(u));
        });
        on("api/user/modifypass", r -> {
            User u = need(r);
            if (u.pass == null || !u.pass.equalsIgnoreCase(r.s("oldpass"))) throw new Fail(40002, "原密码错误", null);
            if (r.s("newpass").isEmpty()) throw new Fail(40001, "新密码不能为空", null);
            u.pass = r.s("newpass");
            return ok(r, null);
        });
        on("api/user/avatar", r -> {
            User u = need(r);
            u.avatar = upload(r.s("avatar"));
            return ok(r, m("imgurl", u.avatar));
        });
        on("app/v2/hezi/mobilecode", r -> {
            String mobile = r.s("mobile");
            if (!mobileOk(mobile)) throw new Fail(40001, "请输入正确的手机号码", result(0));
            if (!db.useCaptcha(r.s("picCode"))) throw new Fail(40003, "图片验证码错误", result(0));
            if ("1".equals(r.s("flag")) && db.userByMobile(mobile) != null) throw new Fail(40005, "该手机号已被绑定", result(0));
            db.newSmsCode(mobile);
            Map<String, Object> a = ok(r, null);
            a.put("result", 1);
            a.put("msg", "验证码已发送");
            return a;
        });
        on("app/v2/hezi/bindmobile", r -> {
            User u = sessNeed(r);
            String mobile = r.s("mobile");
            checkNewMobile(u, mobile, r.s("code"));
            u.mobile = mobile;
            if (!r.s("password").isEmpty()) u.pass = md5(r.s("password"));
            return ok(r, m("mobile", mobile));
        });
        on("app/v2/hezi/unbindmobile", r -> {
            User u = sessNeed(r);
            if (u.mobile.isEmpty() || !u.mobile.equals(r.s("bind_mobile"))) throw new Fail(40007, "原手机号不正确", null);
            checkNewMobile(u, r.s("mobile"), r.s("code"));
            u.mobile = r.s("mobile");
            return ok(r, m("mobile", u.mobile));
        });
        on("app/v2/hezi/checkbind", r -> ok(r, m("mobile", sessNeed(r).mobile)));
        on("app/v2/hezi/checkisthirduser", r -> ok(r, m("isThridLogin", sessNeed(r).name == null ? 1 : 0)));
        on("app/v2/my/realnameinfo", r -> {
            User u = sessNeed(r);
            return ok(r, u.real_name.isEmpty() ? new ArrayList<>() : Arrays.asList(m("name", u.real_name, "idcard", u.idcard)));
        });
        on("app/v2/my/realnameauth", r -> {
            User u = sessNeed(r);
            if (r.s("name").isEmpty()) throw new Fail(40001, "请输入真实姓名", null);
            if (!idCardOk(r.s("idcard"))) throw new Fail(40001, "身份证号码不正确", null);
            u.real_name = r.s("name");
            u.idcard = r.s("idcard");
            return ok(r, m("name", u.real_name, "idcard", u.idcard));
        });
        // DasHttp: reset a password with the SMS code sent to the account's phone.
        on("app/v2/hezi/findpass", r -> {
            User u = db.userByMobile(r.s("username"));
            if (u == null) return m("success", 0, "msg", "该手机号未绑定账号");
            if (!db.useSmsCode(u.mobile, r.s("code"))) return m("success", 0, "msg", "短信验证码错误");
            if (r.s("newpassword").length() < 6) return m("success", 0, "msg", "密码至少6位");
            u.pass = md5(r.s("newpassword"));
            return m("success", 1, "msg", "密码已重置");
        });
        // The captcha as a picture (Glide, GetInternetPicture) and as JSON pointing at one (DasHttp).
        Handler captcha = r -> {
            Raw raw = new Raw(200, "image/png", captchaPng(db.newCaptcha()));
            raw.headers.put("Cache-Control", "no-store");
            return raw;
        };
        on("app/v2/hezi/captcha", captcha);
        on("api/user/captcha", captcha);
        on("app/v2/hezi/imagecode", r -> m("result", 1, "img", base + "app/v2/hezi/captcha?t=" + db.id(), "message", ""));
    }

    private void checkNewMobile(User u, String mobile, String code) {
        if (!mobileOk(mobile)) throw new Fail(40001, "请输入正确的手机号码", null);
        if (!db.useSmsCode(mobile, code)) throw new Fail(40006, "短信验证码错误", null);
        User other = db.userByMobile(mobile);
        if (other != null && other != u) throw new Fail(40005, "该手机号已被其他账号绑定", null);
    }

    // ---------------------------------------------------------------- games, collections, gifts

    private Game game(int id) {
        Game g = db.games.get(id);
        if (g == null) throw new Fail(40004, "游戏不存在", null);
        return g;
    }

    private Map<String, Object> gameRow(Game g) {
        Cat c = db.cats.get(g.type);
        String id = "" + g.id, logo = url(g.logo);
        return m("game_id", id, "game_name", g.name, "game_logo", logo, "logo", logo, "game_desc", g.summary,
                "game_type", c == null ? "" : c.name, "game_size", g.size, "download_num", "" + g.downloads,
                "star", g.star, "game_star", g.star);
    }

    private List<Map<String, Object>> gameRows(List<Game> games) {
        return games.stream().map(this::gameRow).collect(Collectors.toList());
    }

    private static final Comparator<Game> NEWEST = (a, b) -> Long.compare(b.time, a.time);
    private static final Comparator<Game> MOST_DOWNLOADED = (a, b) -> b.downloads - a.downloads;

    /** Home rows and rankings: 1 new, 2 hot, 3 featured. */
    private List<Game> gamesOfKind(int kind) {
        if (kind == 3) return filter(db.games.values(), g -> g.featured, (a, b) -> b.star.compareTo(a.star));
        return filter(db.games.values(), g -> true, kind == 1 ? NEWEST : MOST_DOWNLOADED);
    }

    private Map<String, Object> giftRow(Gift g, User v) {
        Game game = db.games.get(g.game);
        int left = g.total - g.claims.size();
        String status = v != null && g.claims.containsKey(v.id) ? "已领取" : left > 0 ? "抢礼包" : "已结束";
        String id = "" + g.id, logo = game == null ? "" : url(game.logo);
        return m("id", id, "gift_id", id, "gift_name", g.name, "gamename", game == null ? "" : game.name,
                "game_logo", logo, "gift_des", g.desc, "gift_desc", g.desc, "status", status,
                "surplus", (g.total == 0 ? 0 : left * 100 / g.total) + "%");
    }

    private void gameRoutes() {
        on("api/index/gamelist", r -> ok(r, gameRows(page(gamesOfKind(r.i("type")), r))));
        on("api/game/rankingreclist", r -> ok(r, gameRows(page(gamesOfKind(r.i("type") == 2 ? 1 : 2), r))));
        on("api/game/gametype", r -> {
            List<Object> out = new ArrayList<>();
            for (Cat c : page(new ArrayList<>(db.cats.values()), r)) {
                out.add(m("title", c.name, "type", "" + c.id, "data", gameRows(filter(db.games.values(), g -> g.type == c.id, MOST_DOWNLOADED))));
            }
            return ok(r, out);
        });
        on("api/game/gametypelist", r -> ok(r, m("game", gameRows(page(
                filter(db.games.values(), g -> r.i("type_id") == 0 || g.type == r.i("type_id"), MOST_DOWNLOADED), r)))));
        on("api/group/gametype", r -> ok(r, page(new ArrayList<>(db.cats.values()), r).stream()
                .map(c -> m("type_id", "" + c.id, "type_name", c.name)).collect(Collectors.toList())));
        on("api/game/gamesearch", r -> ok(r, gameRows(page(filter(db.games.values(),
                g -> match(r.s("keywords"), g.name, g.pinyin, g.summary), MOST_DOWNLOADED), r))));
        on("api/game/gamedetail", r -> {
            Game g = game(r.i("game_id"));
            Map<String, Object> d = gameRow(g);
            d.putAll(m("tag", g.tags, "group_sum", "" + filter(db.groups.values(), x -> x.alive && x.game == g.id, null).size(),
                    "android_bundleid", g.bundle, "download_url", base + "apk/" + g.id + ".apk",
                    "game_desc", "api/html/gamedesc?game_id=" + g.id, "game_video", url(g.video),
                    "game_video_image", url(g.video_img), "show_type", g.show_type,
                    "game_image", g.images.stream().map(this::url).collect(Collectors.toList())));
            return ok(r, d);
        });
        on("api/game/gamegrouplist", r -> ok(r, m("list", groupRows(page(filter(db.groups.values(),
                x -> x.alive && x.game == r.i("game_id"), HOT), r), null))));
        on("api/game/gamedownloadcount", r -> ok(r, result("" + game(r.i("game_id")).downloads)));
        on("api/game/gamedownloadlog", r -> ok(r, result("" + ++game(r.i("game_id")).downloads)));
        on("api/game/gamecollectstatus", r -> {
            User u = opt(r);
            return ok(r, result(u != null && collect(u, 1, r.i("game_id")) != null ? 1 : 2));
        });
        // Collect toggle: 1 collected now, 2 taken out of the collection.
        on("api/user/collect", r -> {
            User u = need(r);
            int type = r.i("type") == 0 ? 1 : r.i("type");
            if (type == 1) game(r.i("id"));
            Collect c = collect(u, type, r.i("id"));
            if (c != null) {
                db.collects.remove(c);
                return ok(r, result(2));
            }
            c = new Collect();
            c.cid = db.id();
            c.uid = u.id;
            c.type = type;
            c.item = r.i("id");
            db.collects.add(0, c);
            return ok(r, result(1));
        });
        on("api/user/collectlist", r -> {
            User u = need(r);
            List<Object> out = new ArrayList<>();
            for (Collect c : page(filter(db.collects, x -> x.uid == u.id && x.type == Math.max(1, r.i("type")) && db.games.containsKey(x.item), null), r)) {
                Map<String, Object> row = gameRow(db.games.get(c.item));
                row.put("cid", "" + c.cid);
                out.add(row);
            }
            return ok(r, out);
        });
        on("api/user/collecthandel", r -> {
            User u = need(r);
            List<String> ids = Arrays.asList(r.s("cid").split(","));
            boolean removed = db.collects.removeIf(c -> c.uid == u.id && ids.contains("" + c.cid));
            return ok(r, result(removed ? 1 : 0));
        });
        on("app/v2/appgame/gamegift", r -> {
            User v = sess(r);
            return ok(r, page(filter(db.gifts.values(), g -> g.game == r.i("game_id"), null), r).stream()
                    .map(g -> giftRow(g, v)).collect(Collectors.toList()));
        });
        on("app/v2/appgame/search", r -> {
            User v = sess(r);
            return ok(r, page(filter(db.gifts.values(), g -> match(r.s("keywords"), g.name,
                    db.games.containsKey(g.game) ? db.games.get(g.game).name : null), null), r).stream()
                    .map(g -> giftRow(g, v)).collect(Collectors.toList()));
        });
        // DasHttp gift claim: code 1 with the gift code as value, otherwise the reason as value.
        on("app/v2/appgame/receive", r -> {
            User u = sess(r);
            Gift g = db.gifts.get(r.i("gift_id"));
            if (u == null) return m("code", 0, "msg", "请先登录", "data", m("value", "请先登录"));
            if (g == null) return m("code", 0, "msg", "礼包不存在", "data", m("value", "礼包不存在"));
            String code = g.claims.get(u.id);
            if (code == null && g.claims.size() >= g.total) return m("code", 0, "msg", "礼包已领完", "data", m("value", "礼包已领完"));
            if (code == null) {
                code = "G" + g.id + "-" + md5(g.id + ":" + u.id).substring(0, 8).toUpperCase();
                g.claims.put(u.id, code);
            }
            return m("code", 1, "msg", "领取成功", "data", m("value", code));
        });
    }

    private Collect collect(User u, int type, int item) {
        for (Collect c : db.collects) if (c.uid == u.id && c.type == type && c.item == item) return c;
        return null;
    }

    // ---------------------------------------------------------------- tribes

    private static final Comparator<Group> HOT = (a, b) -> b.members.size() - a.members.size();

    private Group group(Req r) {
        Group g = db.groups.get(r.i("group_id"));
        if (g == null) throw new Fail(40004, "部落不存在", result(0));
        return g;
    }

    private int postSum(Group g) {
        return filter(db.posts.values(), p -> p.group == g.id && !p.deleted, null).size();
    }

    private Map<String, Object> groupRow(Group g, User v) {
        Game game = db.games.get(g.game);
        return m("group_id", "" + g.id, "group_name", g.name, "group_icon", url(g.icon), "group_bgimg", url(g.bgimg),
                "group_intro", g.intro, "member_sum", "" + g.members.size(), "post_sum", "" + postSum(g),
                "is_member", v != null && g.members.contains(v.id) ? "1" : "0", "status", g.alive ? "1" : "0",
                "chief_nickname", user(g.chief).nickname, "game_name", game == null ? "" : game.name,
                "createtime", date(g.time));
    }

    private List<Map<String, Object>> groupRows(List<Group> groups, User v) {
        return groups.stream().map(g -> groupRow(g, v)).collect(Collectors.toList());
    }

    private boolean ownsTribe(User u) {
        return !filter(db.groups.values(), g -> g.alive && g.chief == u.id, null).isEmpty();
    }

    /** A user leads one live tribe at a time and may create this many tribes in all. */
    private static final int CREATE_QUOTA = 2;

    private int created(User u) {
        return filter(db.groups.values(), g -> g.chief == u.id, null).size();
    }

    /** 0 may create, 1 already leads a tribe, 2 creation quota used. */
    private int createState(User u) {
        return ownsTribe(u) ? 1 : created(u) >= CREATE_QUOTA ? 2 : 0;
    }

    private String nameProblem(String name, Group self) {
        int n = name.codePointCount(0, name.length());
        if (n == 0 || n > 10 || !name.matches("[^\\p{Cntrl}<>\"'&]+")) return "部落名称须为1-10个字，且不含特殊字符";
        for (Group g : db.groups.values()) if (g != self && g.alive && g.name.equalsIgnoreCase(name)) return "taken";
        return null;
    }

    private void notice(int uid, String text) {
        db.notices.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, m("title", "系统消息", "content", text, "createtime", "" + now()));
    }

    private void groupRoutes() {
        // 1 hot tribes, 2 recommended: the ones the viewer has not joined first, newest first.
        on("api/group/grouplist", r -> {
            User v = opt(r);
            Comparator<Group> order = r.i("type") == 2 ? Comparator.<Group, Boolean>comparing(g -> v != null && g.members.contains(v.id))
                    .thenComparing((a, b) -> Long.compare(b.time, a.time)) : HOT;
            return ok(r, groupRows(page(filter(db.groups.values(), g -> g.alive, order), r), v));
        });
        on("api/group/myjoingroup", r -> {
            User u = need(r);
            List<Group> hot = filter(db.groups.values(), g -> g.alive, HOT);
            List<Object> out = new ArrayList<>();
            for (Group g : page(filter(db.groups.values(), g -> g.alive && g.members.contains(u.id),
                    Comparator.comparing((Group g) -> g.chief != u.id)), r)) {
                Map<String, Object> row = groupRow(g, u);
                row.put("group_tag", g.chief == u.id ? "1" : hot.indexOf(g) < 3 ? "2" : "3");
                out.add(row);
            }
            return ok(r, out);
        });
        on("api/group/groupsearch", r -> ok(r, groupRows(page(filter(db.groups.values(),
                g -> g.alive && match(r.s("keyword"), g.name, g.intro), HOT), r), null)));
        on("api/group/groupdetail", r -> ok(r, groupRow(group(r), opt(r))));
        on("api/group/groupdata", r -> {
            Group g = group(r);
            User v = opt(r);
            Map<String, Object> d = groupRow(g, v);
            d.put("createtime", date(g.time).substring(0, 10));
            d.put("remainder", v == null ? "0" : "" + Math.max(0, CREATE_QUOTA - created(v)));
            return ok(r, d);
        });
        on("api/group/groupmember", r -> {
            Group g = group(r);
            User v = opt(r), chief = user(g.chief);
            List<Object> list = new ArrayList<>();
            List<Integer> others = filter(g.members, x -> x != g.chief, null);
            for (Integer id : page(others, r)) {
                User u = user(id);
                list.add(m("member_list_id", "" + id, "nickname", u.nickname, "avatar", url(u.avatar), "post_sum", "" + postsBy(g, id)));
            }
            // member_sum counts the members besides the chief, who comes as admin_list; is_admin is
            // "1" for the chief, "0" for another member and "" for a visitor.
            return ok(r, m("member_list", list, "member_sum", "" + others.size(), "is_admin", v == null || !g.members.contains(v.id) ? "" : v.id == g.chief ? "1" : "0",
                    "admin_list", m("nickname", chief.nickname, "avatar", url(chief.avatar), "post_sum", "" + postsBy(g, g.chief))));
        });
        on("api/group/delgroupmember", r -> {
            User u = need(r);
            Group g = group(r);
            if (g.chief != u.id) throw new Fail(40003, "只有部落长可以移除成员", result(0));
            int n = 0;
            for (String id : r.s("member_list_id").split(",")) {
                Integer uid = id.trim().matches("\\d+") ? Integer.valueOf(id.trim()) : null;
                if (uid != null && uid != g.chief && g.members.remove(uid)) {
                    n++;
                    notice(uid, "你已被移出部落「" + g.name + "」");
                }
            }
            return ok(r, result(n));
        });
        on("api/group/entergroup", r -> {
            User u = need(r);
            Group g = group(r);
            if (!g.alive) return ok(r, result(0));
            return ok(r, result(g.members.add(u.id) ? 1 : 2));
        });
        on("api/group/quitgroup", r -> {
            User u = need(r);
            Group g = group(r);
            if (g.chief == u.id) throw new Fail(40003, "部落长不能退出部落", result(0));
            return ok(r, result(g.members.remove(u.id) ? 1 : 0));
        });
        on("api/group/dissolvegroup", r -> {
            User u = need(r);
            Group g = group(r);
            if (g.chief != u.id || !g.alive) throw new Fail(40003, "只有部落长可以解散部落", result(0));
            g.alive = false;
            for (int id : g.members) if (id != u.id) notice(id, "部落「" + g.name + "」已解散");
            return ok(r, result(1));
        });
        on("api/group/groupbindgame", r -> {
            Group g = group(r);
            Game game = game(r.i("game_id"));
            if (g.game == game.id) return ok(r, result(2));
            g.game = game.id;
            return ok(r, result(1));
        });
        // 0 may create, 1 already leads a tribe, 2 creation quota used, 3 name taken.
        on("api/group/iscancreate", r -> {
            User u = need(r);
            String problem = nameProblem(r.s("group_name"), null);
            if (problem != null && !problem.equals("taken")) throw new Fail(40001, problem, result(-1));
            return ok(r, result(createState(u) != 0 ? createState(u) : problem != null ? 3 : 0));
        });
        on("api/group/creategroup", r -> {
            User u = need(r);
            String problem = nameProblem(r.s("group_name"), null);
            if (problem != null && !problem.equals("taken")) throw new Fail(40001, problem, result(0));
            if (problem != null) return ok(r, result(2));
            if (createState(u) != 0) throw new Fail(40008, createState(u) == 1 ? "你已经有一个部落" : "创建部落的次数已用完", result(0));
            Group g = new Group();
            g.id = db.id();
            g.chief = u.id;
            g.time = now();
            g.name = r.s("group_name");
            g.icon = r.s("group_icon").isEmpty() ? "img/tribe.png" : r.s("group_icon");
            g.bgimg = r.s("group_bgimg").isEmpty() ? "img/tribe_bg.png" : r.s("group_bgimg");
            g.intro = r.s("group_intro");
            g.members.add(u.id);
            db.groups.put(g.id, g);
            return ok(r, m("result", 1, "group_id", "" + g.id));
        });
        // 0 failed, 1 saved, 2 nothing changed, 3 name taken; empty fields stay as they are.
        on("api/group/editgroup", r -> {
            User u = need(r);
            Group g = group(r);
            if (g.chief != u.id || !g.alive) return ok(r, result(0));
            String name = r.s("group_name"), icon = r.s("group_icon"), bg = r.s("group_bgimg"), intro = r.s("group_intro");
            if (!name.isEmpty() && !name.equals(g.name)) {
                String problem = nameProblem(name, g);
                if ("taken".equals(problem)) return ok(r, result(3));
                if (problem != null) throw new Fail(40001, problem, result(0));
            }
            boolean changed = false;
            if (!name.isEmpty() && !name.equals(g.name)) { g.name = name; changed = true; }
            if (!icon.isEmpty() && !icon.equals(url(g.icon))) { g.icon = icon; changed = true; }
            if (!bg.isEmpty() && !bg.equals(url(g.bgimg))) { g.bgimg = bg; changed = true; }
            if (!intro.isEmpty() && !intro.equals(g.intro)) { g.intro = intro; changed = true; }
            return ok(r, result(changed ? 1 : 2));
        });
        on("api/group/createbuttonstatus", r -> ok(r, result(createState(need(r)) == 0 ? 1 : 0)));
    }

    private int postsBy(Group g, int uid) {
        return filter(db.posts.values(), p -> p.group == g.id && p.uid == uid && !p.deleted, null).size();
    }

    // ---------------------------------------------------------------- posts and comments

    private static final Pattern IMG = Pattern.compile("(?is)<img[^>]*?src=[\"']([^\"']+)[\"'][^>]*>|\\[img\\](.*?)\\[/img\\]");

    private static List<String> images(String content) {
        List<String> out = new ArrayList<>();
        for (Matcher mt = IMG.matcher(content); mt.find(); ) out.add((mt.group(1) != null ? mt.group(1) : mt.group(2)).trim());
        return out;
    }

    /** The words of a post or comment: pictures and tags taken out. */
    private static String words(String content) {
        return IMG.matcher(content).replaceAll(" ").replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replaceAll("[ \\t]+", " ").trim();
    }

    private Post post(Req r) {
        Post p = db.posts.get(r.i("post_id"));
        if (p == null || p.deleted) throw new Fail(40004, "帖子不存在或已删除", result(0));
        return p;
    }

    private Map<String, Object> postRow(Post p, User v, boolean imgArray) {
        Group g = db.groups.get(p.group);
        Game game = db.games.get(g.game);
        List<String> imgs = images(p.content).stream().map(this::url).collect(Collectors.toList());
        boolean admin = v != null && g.chief == v.id, mine = v != null && p.uid == v.id;
        String des = words(p.content);
        Map<String, Object> row = m("post_id", "" + p.id, "group_id", "" + p.group, "group_name", g.name,
                "post_title", p.title, "post_des", des.length() > 100 ? des.substring(0, 100) : des,
                "post_img", imgArray ? imgs : imgs.isEmpty() ? "" : imgs.get(0), "avatar", url(user(p.uid).avatar),
                "nickname", user(p.uid).nickname, "posttime", "" + p.time, "fake_click", "" + p.clicks,
                "click_sum", "" + p.clicks, "comment_sum", "" + p.comments.size(), "fake_fav", "" + p.favs.size(),
                "is_fav", v != null && p.favs.contains(v.id) ? "1" : "0", "is_report", v != null && !mine && !admin ? "1" : "0",
                "is_del", admin || mine ? "1" : "0", "is_top", admin ? "1" : "0");
        if (game != null) row.put("game", m("game_id", "" + game.id, "game_name", game.name, "game_logo", url(game.logo),
                "game_desc", game.summary, "game_star", game.star));
        return row;
    }

    private List<Map<String, Object>> postRows(List<Post> posts, User v, boolean imgArray) {
        return posts.stream().map(p -> postRow(p, v, imgArray)).collect(Collectors.toList());
    }

    private Map<String, Object> commentRow(Comment c) {
        User u = user(c.uid);
        return m("content", c.text, "avatar", url(u.avatar), "nickname", u.nickname,
                "createtime", "" + c.time, "image", c.images.stream().map(this::url).collect(Collectors.toList()));
    }

    private void postRoutes() {
        on("api/index/postlist", r -> ok(r, postRows(page(filter(db.livePosts(), p -> r.i("type") != 1 || p.recommend, null), r), null, false)));
        on("api/index/postsearch", r -> ok(r, postRows(page(filter(db.livePosts(), p -> match(r.s("keyword"), p.title, words(p.content)), null), r), null, false)));
        on("api/index/search", r -> {
            String kw = r.s("keyword");
            List<Game> games = filter(db.games.values(), g -> match(kw, g.name, g.pinyin, g.summary), MOST_DOWNLOADED);
            List<Group> groups = filter(db.groups.values(), g -> g.alive && match(kw, g.name, g.intro), HOT);
            List<Post> posts = filter(db.livePosts(), p -> match(kw, p.title, words(p.content)), null);
            return ok(r, m("game", m("data", gameRows(games.subList(0, Math.min(3, games.size()))), "ismore", games.size() > 3 ? 1 : 0),
                    "group", m("data", groupRows(groups.subList(0, Math.min(3, groups.size())), null), "ismore", groups.size() > 3 ? 1 : 0),
                    "post", m("data", postRows(posts.subList(0, Math.min(3, posts.size())), null, false), "ismore", posts.size() > 3 ? 1 : 0)));
        });
        on("api/post/grouppost", r -> {
            Group g = group(r);
            return ok(r, postRows(page(filter(db.livePosts(), p -> p.group == g.id, null), r), opt(r), true));
        });
        on("api/post/grouptoppost", r -> {
            Group g = group(r);
            return ok(r, filter(db.livePosts(), p -> p.group == g.id && p.top, null).stream()
                    .map(p -> m("post_id", "" + p.id, "post_title", p.title)).collect(Collectors.toList()));
        });
        on("api/post/postdetail", r -> {
            Post p = post(r);
            User v = opt(r);
            Group g = db.groups.get(p.group);
            p.clicks++;
            Map<String, Object> d = postRow(p, v, false);
            // Here is_top is the pin state for the tribe's chief ("2": not the chief's to pin).
            d.putAll(m("is_top", v != null && v.id == g.chief ? p.top ? "1" : "0" : "2", "is_report", v != null && v.id != p.uid ? "1" : "0",
                    "content_url", "api/post/posthtml?post_id=" + p.id, "group_icon", url(g.icon), "group_bgimg", url(g.bgimg),
                    "post_sum", "" + postSum(g), "member_sum", "" + g.members.size()));
            return ok(r, d);
        });
        on("api/post/postcommentlist", r -> {
            Post p = post(r);
            List<Comment> all = new ArrayList<>(p.comments);
            all.sort((a, b) -> Long.compare(b.time, a.time) != 0 ? Long.compare(b.time, a.time) : b.id - a.id);
            int size = r.i("page_size") > 0 ? r.i("page_size") : 10;
            return ok(r, m("list", page(all, r).stream().map(this::commentRow).collect(Collectors.toList()),
                    "sum_page", (all.size() + size - 1) / size, "sum", all.size()));
        });
        on("api/post/postcomment", r -> {
            User u = need(r);
            Post p = post(r);
            String content = r.s("content");
            if (words(content).isEmpty() && images(content).isEmpty()) throw new Fail(40014, "评论内容不能为空", m("content", ""));
            Comment c = new Comment();
            c.id = db.id();
            c.post = p.id;
            c.uid = u.id;
            c.time = now();
            c.text = words(content);
            c.images = images(content);
            p.comments.add(c);
            return ok(r, commentRow(c));
        });
        on("api/post/postfav", r -> {
            User u = need(r);
            Post p = post(r);
            boolean liked = p.favs.add(u.id);
            if (!liked) p.favs.remove(u.id);
            return ok(r, m("result", 1, "type", liked ? "点赞" : "取消点赞"));
        });
        // type 1 deletes (author or chief), type 2 pins or unpins (chief).
        on("api/post/posthandel", r -> {
            User u = need(r);
            Post p = post(r);
            Group g = db.groups.get(p.group);
            int type = r.i("type");
            if (type == 1 && (u.id == p.uid || u.id == g.chief)) {
                p.deleted = true;
                if (u.id != p.uid) notice(p.uid, "你的帖子「" + p.title + "」已被部落长删除");
                return ok(r, m("result", 1, "type", "删除"));
            }
            if (type == 2 && u.id == g.chief) {
                p.top = !p.top;
                return ok(r, m("result", 1, "type", p.top ? "置顶" : "取消置顶"));
            }
            if (type != 1 && type != 2) throw new Fail(40001, "操作类型错误", m("result", 0, "type", ""));
            throw new Fail(40003, "没有权限", m("result", 0, "type", ""));
        });
        on("api/post/reporttype", r -> ok(r, db.reportTypes));
        on("api/post/postreport", r -> {
            User u = need(r);
            Post p = post(r);
            if (db.reportTypes.stream().noneMatch(t -> t.type_id.equals(r.s("type_id")))) throw new Fail(40001, "请选择举报类型", result(0));
            if (!p.reporters.add(u.id)) throw new Fail(40018, "您已经举报过该帖子", result(0));
            return ok(r, result(1));
        });
        on("api/post/createpost", r -> {
            User u = need(r);
            Group g = group(r);
            if (!g.alive || !g.members.contains(u.id)) throw new Fail(40003, "请先加入部落", result(0));
            if (r.s("post_title").isEmpty()) throw new Fail(40001, "标题不能为空", result(0));
            if (words(r.s("content")).isEmpty() && images(r.s("content")).isEmpty()) throw new Fail(40001, "内容不能为空", result(0));
            Post p = new Post();
            p.id = db.id();
            p.group = g.id;
            p.uid = u.id;
            p.time = now();
            p.title = r.s("post_title");
            p.content = r.s("content");
            db.posts.put(p.id, p);
            return ok(r, m("result", 1, "post_id", "" + p.id));
        });
        // Player messages: what others wrote under my posts, newest first.
        on("api/post/playermessage", r -> {
            User u = need(r);
            List<Object[]> all = new ArrayList<>();
            for (Post p : db.livePosts()) {
                if (p.uid != u.id) continue;
                for (Comment c : p.comments) if (c.uid != u.id) all.add(new Object[]{p, c});
            }
            all.sort((a, b) -> Long.compare(((Comment) b[1]).time, ((Comment) a[1]).time) != 0
                    ? Long.compare(((Comment) b[1]).time, ((Comment) a[1]).time) : ((Comment) b[1]).id - ((Comment) a[1]).id);
            List<Object> out = new ArrayList<>();
            for (Object[] pc : page(all, r)) {
                Post p = (Post) pc[0];
                Map<String, Object> row = commentRow((Comment) pc[1]);
                StringBuilder raw = new StringBuilder(((Comment) pc[1]).text);
                for (String img : ((Comment) pc[1]).images) raw.append("[img]").append(url(img)).append("[/img]");
                row.putAll(m("content", raw.toString(), "post_title", p.title, "group_id", "" + p.group, "post_id", "" + p.id));
                out.add(row);
            }
            return ok(r, out);
        });
    }

    // ---------------------------------------------------------------- uploads, feedback, app, pages, files

    /** Keeps an uploaded picture (a data URI) and answers the URL it is served at. */
    private String upload(String content) {
        if (content.matches("(?i)https?://.*")) return content;
        int comma = content.indexOf(',');
        if (!content.startsWith("data:") || comma < 0) throw new Fail(40001, "图片格式错误", null);
        String mime = content.substring(5, comma).split(";")[0];
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(content.substring(comma + 1).replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            throw new Fail(40001, "图片格式错误", null);
        }
        if (data.length == 0) throw new Fail(40001, "图片为空", null);
        return store(mime.isEmpty() ? "image/jpeg" : mime, data);
    }

    private String store(String mime, byte[] data) {
        String path = "upload/" + db.id() + "." + mime.replaceAll(".*/", "").replace("jpeg", "jpg").replaceAll("[^a-z0-9]", "");
        db.uploads.put(path, new byte[][]{mime.getBytes(StandardCharsets.UTF_8), data});
        return base + path;
    }

    private Feedback feedback(int uid, String content, String contact, List<String> images) {
        Feedback f = new Feedback();
        f.id = db.id();
        f.uid = uid;
        f.time = now();
        f.content = content;
        f.contact = contact;
        f.images = images;
        db.feedbacks.put(f.id, f);
        return f;
    }

    private void otherRoutes() {
        on("api/upload/image", r -> ok(r, m("imgurl", upload(r.s("image_content")))));
        on("api/upload/images", r -> {
            List<String> urls = new ArrayList<>();
            for (String part : r.s("image_content").split("#")) if (!part.trim().isEmpty()) urls.add(upload(part.trim()));
            if (urls.isEmpty()) throw new Fail(40001, "没有图片", null);
            return ok(r, m("imgurl", urls));
        });
        on("api/user/feedback", r -> {
            User u = need(r);
            String content = r.s("content");
            if (words(content).isEmpty()) throw new Fail(40001, "反馈内容不能为空", result(0));
            feedback(u.id, words(content), "", images(content));
            return ok(r, result(1));
        });
        on("api/user/feedbacklist", r -> {
            User u = need(r);
            return ok(r, page(filter(db.feedbacks.values(), f -> f.uid == u.id, (a, b) -> b.id - a.id), r).stream()
                    .map(f -> m("id", "" + f.id, "feedback", f.content, "feedback_time", date(f.time)))
                    .collect(Collectors.toList()));
        });
        on("api/user/feedbackdetail", r -> {
            Feedback f = db.feedbacks.get(r.i("feedback_id"));
            if (f == null) throw new Fail(40004, "反馈不存在", null);
            return ok(r, m("feedback", f.content, "feedback_time", date(f.time),
                    "image", f.images.stream().map(this::url).collect(Collectors.toList()), "reply", f.reply,
                    "reply_time", f.replyTime == 0 ? "" : date(f.replyTime), "admin", f.admin));
        });
        // Customer feedback (multipart with pictures) and the old feedback form of DasHttp.
        on("app/v2/hezi/feedback", r -> {
            User u = sessNeed(r);
            if (r.s("content").isEmpty()) throw new Fail(40001, "反馈内容不能为空", null);
            if (r.s("contact").isEmpty()) throw new Fail(40001, "请填写联系方式", null);
            List<String> imgs = new ArrayList<>();
            for (byte[][] f : r.files) imgs.add(store(new String(f[0], StandardCharsets.UTF_8), f[1]));
            feedback(u.id, r.s("content"), r.s("contact"), imgs);
            return ok(r, null);
        });
        on("app/v2/hezi/suggest", r -> {
            if (r.s("content").isEmpty()) return m("success", "0", "msg", "反馈内容不能为空");
            User u = sess(r);
            String contact = (r.s("qqcontact") + " " + r.s("mobilecontact")).trim();
            feedback(u == null ? 0 : u.id, r.s("content"), contact, new ArrayList<>());
            return m("success", "1", "msg", "感谢您的反馈");
        });
        on("app/v2/hezi/sysmsg", r -> ok(r, page(db.notices.getOrDefault(sessNeed(r).id, new ArrayList<>()), r)));
        on("api/app/checkstatus", r -> ok(r, m("status", db.app.status)));
        on("app/v2/hezi/startmap", r -> ok(r, m("img", url(db.app.start_img))));
        on("app/v2/hezi/update", r -> ok(r, m("versioncode", db.app.versioncode, "ismustupdate", db.app.ismustupdate,
                "downloadurl", base + "apk/app.apk", "content", db.app.content)));
        on("api/post/posthtml", r -> {
            Post p = post(r);
            Group g = db.groups.get(p.group);
            return html(p.title, "<h3>" + esc(p.title) + "</h3><p>" + esc(user(p.uid).nickname) + " · " + esc(g.name) + "</p><div>"
                    + p.content.replaceAll("(?is)\\[img\\](.*?)\\[/img\\]", "<img src=\"$1\"/>").replace("\n", "<br/>") + "</div>");
        });
        on("api/html/gamedesc", r -> {
            Game g = game(r.i("game_id"));
            StringBuilder b = new StringBuilder("<h3>" + esc(g.name) + "</h3>");
            for (String para : g.desc.split("\n")) b.append("<p>").append(esc(para)).append("</p>");
            for (String img : g.images) b.append("<img src=\"").append(url(img)).append("\"/>");
            return html(g.name, b.toString());
        });
        on("api/html/groupshare", r -> {
            Group g = group(r);
            User inviter = db.users.get(r.i("uid"));
            return html(g.name, "<img src=\"" + url(g.icon) + "\" width=\"64\"/><h3>" + esc(g.name) + "</h3><p>" + esc(g.intro) + "</p><p>"
                    + g.members.size() + " 成员 · " + postSum(g) + " 帖子</p>" + (inviter == null ? "" : "<p>" + esc(inviter.nickname) + " 邀请你加入</p>"));
        });
        on("api/html/postshare", r -> {
            Post p = post(r);
            return html(p.title, "<h3>" + esc(p.title) + "</h3><p>" + esc(db.groups.get(p.group).name) + "</p><p>" + esc(words(p.content)) + "</p>");
        });
        on("api/html/agreement", r -> html("用户协议", "<h3>用户协议</h3><p>" + esc(db.app.agreement).replace("\n", "</p><p>") + "</p>"));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Raw html(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>img{max-width:100%}</style></head><body>" + body + "</body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    /** Seed pictures, uploads, and apks (with Range, so a paused download resumes). */
    private Raw file(Req r, String path) {
        if (path.startsWith("img/")) return new Raw(200, "image/png", placeholder(path));
        if (path.startsWith("upload/")) {
            byte[][] f = db.uploads.get(path);
            return f == null ? new Raw(404, "text/plain", new byte[0]) : new Raw(200, new String(f[0], StandardCharsets.UTF_8), f[1]);
        }
        String name = path.substring(4, path.length() - (path.endsWith(".apk") ? 4 : 0));
        Game g = name.matches("\\d+") ? db.games.get(Integer.parseInt(name)) : null;
        if (g == null && !name.equals("app")) return new Raw(404, "text/plain", new byte[0]);
        byte[] apk = db.apk(g == null ? "app" : g.bundle, g == null ? db.app.apk_bytes : g.apk_bytes);
        String rh = r.headers.getFirst("Range");
        Matcher range = RANGE.matcher(rh == null ? "" : rh);
        Raw raw;
        if (range.find() && !range.group(1).isEmpty()) {
            long from = Long.parseLong(range.group(1));
            if (from >= apk.length) {
                raw = new Raw(416, "text/plain", new byte[0]);
                raw.headers.put("Content-Range", "bytes */" + apk.length);
            } else {
                int to = range.group(2).isEmpty() ? apk.length - 1 : (int) Math.min(apk.length - 1, Long.parseLong(range.group(2)));
                raw = new Raw(206, "application/vnd.android.package-archive", Arrays.copyOfRange(apk, (int) from, to + 1));
                raw.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + apk.length);
            }
        } else {
            raw = new Raw(200, "application/vnd.android.package-archive", apk);
        }
        raw.headers.put("Accept-Ranges", "bytes");
        raw.headers.put("Content-Disposition", "attachment; filename=\"" + (g == null ? "app" : g.bundle) + ".apk\"");
        return raw;
    }
}

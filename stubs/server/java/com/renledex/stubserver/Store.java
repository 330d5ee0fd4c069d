/*
 * Stand-in of the app's server: the data it keeps. It starts from seed.json and lives in memory
 * for the run only.
 */
package com.renledex.stubserver;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Keeps every record of the server in memory, in maps keyed by id, plus tables for tokens,
 * sessions, devices, captchas and SMS codes. The constructor fills these maps from the parsed
 * seed, adds user 0 with the staff nickname and avatar, and turns seed ages into epoch seconds.
 * id() returns 1001, 1002 and so on, for new records and for seed comments alike. Captchas and SMS
 * codes are removed once used. PNGs are built by hand: RGB rows each led by filter byte 0,
 * deflated into one IDAT chunk between IHDR and IEND, with each chunk closed by its CRC32. Nothing
 * here locks; StubServer synchronizes on the instance.
 */
final class Store {
    static final class App {
        String status, versioncode, ismustupdate, content, start_img, agreement;
        int apk_bytes;
    }

    static final class User {
        int id;
        String name, pass, nickname, avatar = "", mobile = "", platform = "", key = "", real_name = "", idcard = "";
    }

    static final class Cat {
        int id;
        String name;
    }

    static final class Game {
        int id, type, downloads, apk_bytes;
        long time;
        boolean featured;
        String name, pinyin = "", logo, summary, desc, size, star, bundle, video = "", video_img = "", show_type = "0";
        List<String> tags = new ArrayList<>(), images = new ArrayList<>();
    }

    static final class Group {
        int id, chief, game;
        long time;
        boolean alive = true;
        String name, icon, bgimg, intro = "";
        LinkedHashSet<Integer> members = new LinkedHashSet<>();
    }

    static final class Comment {
        int id, post, uid;
        long time;
        String text = "";
        List<String> images = new ArrayList<>();
    }

    static final class Post {
        int id, group, uid, clicks;
        long time;
        boolean top, deleted, recommend;
        String title, content = "";
        Set<Integer> favs = new LinkedHashSet<>(), reporters = new LinkedHashSet<>();
        List<Comment> comments = new ArrayList<>();
    }

    static final class Gift {
        int id, game, total;
        String name, desc;
        Map<Integer, String> claims = new HashMap<>();
    }

    static final class ReportType {
        String type_id, type_name;
    }

    static final class Feedback {
        int id, uid;
        long time;
        String content, contact = "", reply = "", admin = "";
        long replyTime;
        List<String> images = new ArrayList<>();
    }

    static final class Collect {
        int cid, uid, type, item;
    }

    static final class Seed {
        App app;
        List<User> users;
        List<Cat> categories;
        List<Game> games;
        List<Group> groups;
        List<Post> posts;
        List<Gift> gifts;
        List<ReportType> reporttypes;
    }

    /** Access and refresh tokens live this long (seconds). */
    static final int TOKEN_LIFE = 7200;

    final App app;
    final Map<Integer, User> users = new TreeMap<>();
    final Map<Integer, Cat> cats = new TreeMap<>();
    final Map<Integer, Game> games = new TreeMap<>();
    final Map<Integer, Group> groups = new TreeMap<>();
    final Map<Integer, Post> posts = new TreeMap<>();
    final Map<Integer, Gift> gifts = new TreeMap<>();
    final List<ReportType> reportTypes;
    final Map<Integer, Feedback> feedbacks = new TreeMap<>();
    final List<Collect> collects = new ArrayList<>();
    /** System messages by user, newest first. */
    final Map<Integer, List<Object>> notices = new HashMap<>();
    /** access token -> {uid, expiry millis}; refresh token -> uid; cookie session / device id -> uid. */
    final Map<String, long[]> access = new HashMap<>();
    final Map<String, Integer> refresh = new HashMap<>(), sessions = new HashMap<>(), devices = new HashMap<>();
    /** Captcha texts handed out and not used yet; SMS codes by mobile number. */
    final Set<String> captchas = new LinkedHashSet<>();
    final Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded files by path: {mime bytes, content bytes}. */
    final Map<String, byte[][]> uploads = new HashMap<>();
    final Map<String, byte[]> apks = new HashMap<>();
    String lastCaptcha;
    private int nextId = 1000;
    private final SecureRandom random = new SecureRandom();

    Store(Reader seedJson) {
        Seed s = new Gson().fromJson(seedJson, Seed.class);
        long now = now();
        app = s.app;
        reportTypes = s.reporttypes;
        User staff = new User();
        staff.nickname = "官方";
        staff.avatar = "img/official.png";
        users.put(0, staff);
        for (User u : s.users) users.put(u.id, u);
        for (Cat c : s.categories) cats.put(c.id, c);
        // Seed times are seconds before the start of the run.
        for (Game g : s.games) { g.time = now - g.time; games.put(g.id, g); }
        for (Group g : s.groups) { g.time = now - g.time; groups.put(g.id, g); }
        for (Post p : s.posts) {
            p.time = now - p.time;
            for (Comment c : p.comments) { c.id = id(); c.post = p.id; c.time = now - c.time; }
            posts.put(p.id, p);
        }
        for (Gift g : s.gifts) gifts.put(g.id, g);
    }

    static Store load() throws IOException {
        String prop = System.getProperty("stubserver.seed");
        File f = new File(prop != null ? prop : "stubs/server/seed.json");
        if (f.isFile()) {
            try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) { return new Store(r); }
        }
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IOException("seed.json not found: " + f.getAbsolutePath());
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) { return new Store(r); }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    int id() {
        return ++nextId;
    }

    String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** Issues a fresh access and refresh token pair for the user. */
    String[] issue(User u) {
        String a = token(), r = token();
        access.put(a, new long[]{u.id, System.currentTimeMillis() + TOKEN_LIFE * 1000L});
        refresh.put(r, u.id);
        return new String[]{a, r};
    }

    User userByName(String name) {
        for (User u : users.values()) {
            if (u.name != null && u.name.equalsIgnoreCase(name)) return u;
        }
        return null;
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (!mobile.isEmpty() && mobile.equals(u.mobile)) return u;
        }
        return null;
    }

    /** A captcha text of 4 digits, remembered until it is used. */
    String newCaptcha() {
        lastCaptcha = String.format("%04d", random.nextInt(10000));
        captchas.add(lastCaptcha);
        return lastCaptcha;
    }

    boolean useCaptcha(String text) {
        return captchas.remove(text.trim());
    }

    String newSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    boolean useSmsCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) return false;
        smsCodes.remove(mobile);
        return true;
    }

    List<Post> livePosts() {
        List<Post> out = new ArrayList<>();
        for (Post p : posts.values()) {
            Group g = groups.get(p.group);
            if (!p.deleted && g != null && g.alive) out.add(p);
        }
        out.sort((a, b) -> Long.compare(b.time, a.time));
        return out;
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An apk-shaped zip of the given size, the same bytes on every request for one name. */
    byte[] apk(String name, int size) {
        byte[] b = apks.get(name);
        if (b != null) return b;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("assets/" + name + ".bin"));
                byte[] fill = new byte[Math.max(size, 1024)];
                new Random(name.hashCode()).nextBytes(fill);
                zip.write(fill);
                zip.closeEntry();
            }
            b = out.toByteArray();
            apks.put(name, b);
            return b;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain one-colour picture for a seed image path; the colour follows from the name. */
    static byte[] placeholder(String name) {
        int[] px = new int[64 * 64];
        java.util.Arrays.fill(px, 0x404040 | (name.hashCode() & 0xbfbfbf));
        return png(64, 64, px);
    }

    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

    /** The captcha picture: its digits drawn as seven-segment figures, dark on light. */
    static byte[] captchaPng(String text) {
        int w = 24 * text.length() + 8, h = 40;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, 0xf0f0e0);
        for (int i = 0; i < text.length(); i++) {
            int m = SEGMENTS[text.charAt(i) - '0'], x = 6 + i * 24, y = 6;
            // a top, b upper right, c lower right, d bottom, e lower left, f upper left, g middle
            int[][] seg = {{x, y, 14, 3}, {x + 12, y, 3, 14}, {x + 12, y + 13, 3, 15}, {x, y + 25, 14, 3},
                    {x, y + 13, 3, 15}, {x, y, 3, 14}, {x, y + 12, 14, 3}};
            for (int k = 0; k < 7; k++) {
                if ((m >> k & 1) == 0) continue;
                for (int yy = seg[k][1]; yy < seg[k][1] + seg[k][3]; yy++) {
                    for (int xx = seg[k][0]; xx < seg[k][0] + seg[k][2]; xx++) px[yy * w + xx] = 0x203060;
                }
            }
        }
        return png(w, h, px);
    }

    static byte[] png(int w, int h, int[] rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = rgb[y * w + x];
                raw.write(c >> 16 & 255);
                raw.write(c >> 8 & 255);
                raw.write(c & 255);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10}, 0, 8);
        chunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }
}

/*
 * Keeps HTTP cookies in a tab-separated text file among the app's files, so they persist across
 * restarts. put() and getList() each read the whole file under one static lock. put() merges the
 * new cookies into that list and writes all of it back, while getList() only filters it. get()
 * joins getList()'s result into one Cookie header value. Because the lock is static, every
 * instance is serialized against the others.
 */
package com.renledex.game.game7724.base.http;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's cookie store, kept in the private file "Cookies" so it outlives the process.
 * put() takes the Set-Cookie headers of an answer; get() and getList() give the cookies that go
 * with a request to a URI (domain, path and expiry checked).
 */
public class DasCookieHandler {

    static final String FILE_NAME = "Cookies";
    /**
     * Static, so all instances share it, matching the one file name they all use.
     */
    private static final Object LOCK = new Object();

    private final File file;

    public DasCookieHandler(Context context) {
        this.file = context.getFileStreamPath(FILE_NAME);
    }

    /** One stored cookie: where it came from and when it ends (-1: never). */
    private static class Entry {
        /**
         * Host of the answer's URI; it stands in for the domain when the cookie sets none.
         */
        String host;
        HttpCookie cookie;
        /**
         * Absolute time in milliseconds; -1 for a cookie without Max-Age, which is then kept until
         * replaced.
         */
        long expiresAt;
    }

    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        // Nothing is read or written when either argument is null.
        if (uri == null || responseHeaders == null) {
            return;
        }
        synchronized (LOCK) {
            List<Entry> entries = read();
            long now = System.currentTimeMillis();
            for (Map.Entry<String, List<String>> header : responseHeaders.entrySet()) {
                // Header names are compared ignoring case, and only Set-Cookie and Set-Cookie2 are
                // used; a null key, such as HttpURLConnection's status line entry, is skipped.
                if (header.getKey() == null || header.getValue() == null
                        || !(header.getKey().equalsIgnoreCase("Set-Cookie") || header.getKey().equalsIgnoreCase("Set-Cookie2"))) {
                    continue;
                }
                for (String value : header.getValue()) {
                    List<HttpCookie> parsed;
                    try {
                        // HttpCookie.parse expects the header name in front and uses it to tell
                        // the cookie version; a value it rejects is skipped without stopping the
                        // others.
                        parsed = HttpCookie.parse(header.getKey() + ":" + value);
                    } catch (IllegalArgumentException e) {
                        continue;
                    }
                    for (HttpCookie cookie : parsed) {
                        if (cookie.getPath() == null) {
                            // Without a Path attribute the cookie gets the directory of the
                            // request path (see defaultPath).
                            cookie.setPath(defaultPath(uri));
                        }
                        Entry entry = new Entry();
                        entry.host = uri.getHost();
                        entry.cookie = cookie;
                        // Max-Age is in seconds; e.g. 3600 at now = 1,000,000 gives 4,600,000. A
                        // cookie without Max-Age gives -1.
                        entry.expiresAt = cookie.getMaxAge() < 0 ? -1 : now + cookie.getMaxAge() * 1000;
                        // An earlier cookie with the same name, domain (or host when none) and
                        // path is dropped first, so the new one replaces it.
                        remove(entries, entry);
                        // A Max-Age of 0 makes expiresAt equal now, so the old cookie is removed
                        // and nothing is added, which deletes it.
                        if (entry.expiresAt < 0 || entry.expiresAt > now) {
                            entries.add(entry);
                        }
                    }
                }
            }
            // The file is rewritten with the full list once per call, even if no header matched.
            write(entries);
        }
    }

    /** The "name=value; name2=value2" Cookie header for the URI, "" when none matches. */
    public String get(URI uri) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (HttpCookie cookie : getList(uri).values()) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(cookie.getName()).append('=').append(cookie.getValue());
        }
        return sb.toString();
    }

    /** The cookies for the URI by name. */
    public Map<String, HttpCookie> getList(URI uri) throws IOException {
        Map<String, HttpCookie> result = new LinkedHashMap<>();
        // A URI without a host matches no cookie.
        if (uri == null || uri.getHost() == null) {
            return result;
        }
        synchronized (LOCK) {
            long now = System.currentTimeMillis();
            // An empty path is treated as the root, so only cookies whose path is / match it.
            String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
            boolean secure = "https".equalsIgnoreCase(uri.getScheme());
            for (Entry entry : read()) {
                HttpCookie cookie = entry.cookie;
                // Expired entries are skipped here but left in the file.
                if (entry.expiresAt >= 0 && entry.expiresAt <= now) {
                    continue;
                }
                boolean hostMatches = cookie.getDomain() == null
                        ? uri.getHost().equalsIgnoreCase(entry.host)
                        : HttpCookie.domainMatches(cookie.getDomain(), uri.getHost());
                // Path matching is a plain prefix test, e.g. cookie path /api matches /api/user; a
                // Secure cookie is only sent over https.
                if (hostMatches && path.startsWith(cookie.getPath()) && (secure || !cookie.getSecure())) {
                    // When two matching cookies share a name, the one later in the file wins,
                    // keeping the first one's place in the map order.
                    result.put(cookie.getName(), cookie);
                }
            }
        }
        return result;
    }

    private static String defaultPath(URI uri) {
        String path = uri.getPath();
        // e.g. /app/v2/login gives /app/v2, while /login, an empty path or a relative path gives
        // /.
        if (path == null || !path.startsWith("/") || path.lastIndexOf('/') == 0) {
            return "/";
        }
        return path.substring(0, path.lastIndexOf('/'));
    }

    private static void remove(List<Entry> entries, Entry newEntry) {
        for (Iterator<Entry> it = entries.iterator(); it.hasNext(); ) {
            Entry old = it.next();
            // Same identity as in put: name compared exactly, domain (or host) and path compared
            // ignoring case.
            if (old.cookie.getName().equals(newEntry.cookie.getName())
                    && same(old.cookie.getDomain() == null ? old.host : old.cookie.getDomain(),
                    newEntry.cookie.getDomain() == null ? newEntry.host : newEntry.cookie.getDomain())
                    && same(old.cookie.getPath(), newEntry.cookie.getPath())) {
                it.remove();
            }
        }
    }

    private static boolean same(String a, String b) {
        // Null equals only null; otherwise letter case is ignored.
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    // One cookie a line, tab-separated: host, domain, path, secure, expiresAt, name, value.
    private List<Entry> read() throws IOException {
        List<Entry> entries = new ArrayList<>();
        if (!file.exists()) {
            return entries;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // The limit -1 keeps trailing empty fields, so a cookie with an empty value still
                // yields seven fields.
                String[] f = line.split("\t", -1);
                // Lines with any other field count are skipped; reading goes on.
                if (f.length != 7) {
                    continue;
                }
                Entry entry = new Entry();
                entry.host = f[0];
                entry.cookie = new HttpCookie(f[5], f[6]);
                // An empty domain field stands for a cookie that had no Domain attribute.
                entry.cookie.setDomain(f[1].isEmpty() ? null : f[1]);
                entry.cookie.setPath(f[2]);
                entry.cookie.setSecure(Boolean.parseBoolean(f[3]));
                entry.expiresAt = Long.parseLong(f[4]);
                entries.add(entry);
            }
        } catch (RuntimeException e) {
            // A damaged line ends the reading; the cookies read so far are kept.
        } finally {
            reader.close();
        }
        return entries;
    }

    private void write(List<Entry> entries) throws IOException {
        // FileOutputStream truncates the file, so the list passed in becomes the whole store.
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            for (Entry entry : entries) {
                HttpCookie c = entry.cookie;
                writer.write(entry.host + "\t" + (c.getDomain() == null ? "" : c.getDomain()) + "\t" + c.getPath()
                        + "\t" + c.getSecure() + "\t" + entry.expiresAt + "\t" + c.getName() + "\t" + c.getValue() + "\n");
            }
        } finally {
            writer.close();
        }
    }
}

// Stand-in for the app's own backend (not the real server): an in-memory HTTP server on 127.0.0.1, reached through the JVM http proxy properties;
// https requests reach the same routes through a CONNECT tunnel (the https proxy properties) to a TLS server whose self-made certificate the JVM trusts.
package backend;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
    static HttpServer server;
    static int port, tunnelPort;
    static File keyStore;
    static final String PASS = "backend";

    static class User { String nm = ""; int usim; List<String> us = new ArrayList<>(), adm = new ArrayList<>(); }
    static class Marker { int id, tp, sp, im; double lt, ln; String uid, ct; long dt; }
    static class Msg { int id, is; double lt, ln; String uid, ms, vip; long dt; boolean deleted; }
    static class Cmt { int id, target; String uid, ct, answer; long dt; boolean deleted; }

    static int seq;
    static Map<String, User> users = new LinkedHashMap<>();
    static List<Marker> markers = new ArrayList<>();
    static List<Msg> msgs = new ArrayList<>();
    static List<Cmt> markerComments = new ArrayList<>(), comments = new ArrayList<>();
    static List<String[]> votes = new ArrayList<>();   // {user, markerId, "1" confirm / "0" not there, marker author}
    static List<String[]> likes = new ArrayList<>();   // {user, "m"+messageId or "c"+commentId, author}
    static List<String[]> events = new ArrayList<>();  // {kind, key, user, detail}: reposts, reports, tokens, ad opens, pay errors, tech metadata
    static Map<String, byte[]> images = new HashMap<>();
    public static Set<String> securePaths = new HashSet<>(); // paths asked over https
    public static volatile boolean unavailable; // while set, every path answers 503, as a server that is down
    static List<String[]> cities = loadCities();       // {gid, name, lat, lon}

    public static synchronized int start() {
        if (server == null) {
            // the server's dispatcher thread takes the daemon flag of the thread that starts it, so a test JVM can exit
            Thread t = new Thread(() -> open(0));
            t.setDaemon(true);
            t.start();
            try { t.join(); } catch (InterruptedException e) { throw new RuntimeException(e); }
            if (server == null) throw new IllegalStateException("backend did not start");
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnelPort));
        // Once the JVM builds its default SSL context from these properties, it trusts only the
        // certificate in this keystore and not the JDK's default certificate authorities. Setting
        // them has no effect if that default context already exists.
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return port;
    }

    public static void main(String[] args) {
        open(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend on 127.0.0.1:" + port + " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + tunnelPort + " -Djavax.net.ssl.trustStore=" + keyStore
                + " -Djavax.net.ssl.trustStorePassword=" + PASS + ")");
    }

    /** Forgets everything stored (cities stay). */
    public static synchronized void reset() {
        seq = 0;
        users.clear(); markers.clear(); msgs.clear(); markerComments.clear(); comments.clear();
        votes.clear(); likes.clear(); events.clear(); images.clear(); securePaths.clear();
        unavailable = false;
    }

    /** Adds an admin reply to a user's tech-support thread (there is no admin path). */
    public static synchronized void adminReply(String userId, String text) { user(userId).adm.add(text); }

    /** The details of the stored events of one kind, e.g. "pay_error" (no path reads them back). */
    public static synchronized List<String> events(String kind) {
        List<String> out = new ArrayList<>();
        for (String[] e : events) if (e[0].equals(kind)) out.add(e[3]);
        return out;
    }

    static void open(int p) {
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", p), 0);
            HttpHandler handler = ex -> {
                byte[] out;
                int code = 200;
                // Only the path chooses the answer, and the Host header is ignored. Every host
                // reached through the proxy properties therefore shares this one store, unlike
                // real servers that each answer for their own host.
                String path = ex.getRequestURI().getPath();
                path = path == null ? "" : path.replaceFirst("^/+", "");
                try {
                    byte[] body = ex.getRequestBody().readAllBytes();
                    synchronized (BackendServer.class) {
                        if (ex instanceof HttpsExchange) securePaths.add(path);
                        if (unavailable) {
                            code = 503; out = new byte[0];
                        } else if (path.startsWith("images/")) {
                            out = images.get(path);
                            if (out == null) { code = 404; out = new byte[0]; }
                        } else {
                            byte[][] img = new byte[1][];
                            Map<String, String> f = form(ex.getRequestHeaders().getFirst("Content-Type"), body, img);
                            StringBuilder b = new StringBuilder();
                            json(b, route(path, f, img[0]));
                            out = b.toString().getBytes(StandardCharsets.UTF_8);
                        }
                    }
                } catch (Exception e) {
                    out = "[]".getBytes(StandardCharsets.UTF_8);
                }
                ex.getResponseHeaders().set("Content-Type", path.startsWith("images/") ? "image/jpeg" : "application/json; charset=utf-8");
                ex.sendResponseHeaders(code, code != 200 ? -1 : out.length);
                ex.getResponseBody().write(out);
                ex.close();
            };
            s.createContext("/", handler);
            s.start();
            HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            tls.createContext("/", handler);
            tls.start();
            ServerSocket tunnel = new ServerSocket(p == 0 ? 0 : p + 1, 50, InetAddress.getLoopbackAddress());
            Thread t = new Thread(() -> {
                while (true) {
                    try {
                        Socket c = tunnel.accept();
                        new Thread(() -> tunnel(c, tls.getAddress().getPort())).start();
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            t.setDaemon(true);
            t.start();
            tunnelPort = tunnel.getLocalPort();
            port = s.getAddress().getPort();
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A key and self-signed certificate for the app's server names, made by the JDK's keytool. */
    static SSLContext sslContext() throws Exception {
        keyStore = File.createTempFile("backend", ".p12");
        keyStore.delete();
        keyStore.deleteOnExit();
        Process k = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
                "-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", PASS, "-alias", "backend",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "30", "-dname", "CN=seer-api.example",
                "-ext", "SAN=dns:seer-api.example,ip:203.0.113.1,ip:203.0.113.2,ip:203.0.113.3").inheritIO().start();
        if (k.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) { ks.load(in, PASS.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(kmf.getKeyManagers(), null, null);
        return c;
    }

    /** Answers a proxy CONNECT and passes the bytes both ways between the client and the TLS server. */
    static void tunnel(Socket client, int tlsPort) {
        try (client; Socket server = new Socket(InetAddress.getLoopbackAddress(), tlsPort)) {
            InputStream in = client.getInputStream();
            // The loop reads and drops the CONNECT request head up to the blank line that ends it.
            // n counts the bytes of "\r\n\r\n" in order and returns to 0 on any other byte, so
            // "... HTTP/1.1\r\n\r\n" ends the loop at n = 4. The host and port named in the
            // request are never read, so every tunnel leads to this TLS server. A real proxy
            // instead connects to the host the client names.
            for (int n = 0, b; n < 4 && (b = in.read()) >= 0; ) n = (b == (n % 2 == 0 ? '\r' : '\n')) ? n + 1 : 0;
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread up = new Thread(() -> {
                try { in.transferTo(server.getOutputStream()); server.shutdownOutput(); } catch (IOException ignored) { }
            });
            up.start();
            server.getInputStream().transferTo(client.getOutputStream());
        } catch (Exception ignored) {
        }
    }

    static Object route(String path, Map<String, String> f, byte[] img) {
        String uid = f.getOrDefault("user_id", "");
        List<Object> a = new ArrayList<>();
        switch (path) {
            // ---- markers (Main_Activity)
            case "markers/load_markers.php":
                for (Marker m : markers) if (km(m.lt, m.ln, num(f.get("lat")), num(f.get("lon"))) <= 30) a.add(marker(m));
                return a;
            case "markers/send_marker.php": {
                Marker m;
                if ((int) num(f.get("flag")) == 0) {
                    user(uid);
                    m = new Marker();
                    m.id = ++seq; m.tp = (int) num(f.get("type")); m.lt = num(f.get("lat")); m.ln = num(f.get("lon"));
                    m.uid = uid; m.ct = f.getOrDefault("comment_text", ""); m.dt = now();
                    markers.add(m);
                } else {
                    if ((m = find(markers, f.get("marker_id"))) == null) return a;
                    user(uid);
                    String id = String.valueOf(m.id);
                    votes.removeIf(v -> v[0].equals(uid) && v[1].equals(id)); // one vote per user and marker, the last one counts
                    votes.add(new String[]{uid, id, num(f.get("type")) == 0 ? "0" : "1", m.uid});
                }
                a.add(marker(m));
                return a;
            }
            case "markers/set_speed.php": {
                Marker m = find(markers, f.get("marker_id"));
                if (m != null) { m.sp = (int) num(f.get("speed")); a.add(marker(m)); }
                return a;
            }
            case "markers/upload_small_image_marker.php":
            case "markers/upload_large_image_marker.php": {
                String name = f.getOrDefault("image", "");
                Marker m = find(markers, f.getOrDefault("marker_id", name.replaceFirst("\\..*", "")));
                if (m != null && img != null) {
                    images.put("images/marker/" + (path.contains("small") ? "small/" : "large/") + m.id + ".jpg", img);
                    m.im = 1;
                    a.add(marker(m));
                }
                return a;
            }
            case "markers/comments/load_comment.php": {
                int mid = (int) num(f.get("marker_id"));
                for (int i = markerComments.size() - 1; i >= 0 && a.size() < 10; i--) {
                    Cmt c = markerComments.get(i);
                    if (c.target == mid && !c.deleted) a.add(markerComment(c));
                }
                return a;
            }
            case "markers/comments/create_comment.php": {
                Marker m = find(markers, f.get("marker_id"));
                if (m != null) a.add(markerComment(comment(markerComments, m.id, uid, f.getOrDefault("comment_text", ""), "")));
                return a;
            }
            case "markers/comments/delete_comment.php": {
                Cmt c = find(markerComments, f.get("comment_id"));
                if (c != null && c.uid.equals(uid)) { c.deleted = true; a.add(markerComment(c)); }
                return a;
            }
            // ---- users
            case "users/register_user.php":
                user(uid);
                a.add(o("uc", users.size(), "nm", nm(uid)));
                return a;
            case "users/user_token.php":
                user(uid);
                return ok(a, "token", uid, f.get("token"));
            case "users/ad_open.php":
                return ok(a, "ad_open", uid, "");
            case "users/pay_error.php":
                return ok(a, "pay_error", uid, f.get("error_tag") + " " + f.get("price_text"));
            case "users/user_report.php":
                return ok(a, "report_user", uid, "");
            case "users/load_user_tech.php": {
                User u = users.get(uid);
                Map<String, Object> t = new LinkedHashMap<>();
                for (int i = 1; i <= 10; i++) t.put("us" + i, line(u == null ? null : u.us, i));
                for (int i = 1; i <= 10; i++) t.put("adm" + i, line(u == null ? null : u.adm, i));
                a.add(t);
                return a;
            }
            case "users/create_user_tech.php":
                user(uid).us.add(f.getOrDefault("string_text", ""));
                return ok(a, "tech", uid, f.toString());
            // ---- chat messages
            case "communities/messages/load_messages.php": {
                List<Msg> l = new ArrayList<>();
                double lat = num(f.get("lat")), lon = num(f.get("lon")), r = num(f.get("radius"));
                String vip = "1".equals(f.get("vip_status")) ? "1" : "0";
                boolean next = (int) num(f.get("up_or_down")) == 2;
                int end = (int) num(f.get("end_message_id"));
                for (int i = msgs.size() - 1; i >= 0; i--) {
                    Msg m = msgs.get(i);
                    if (!m.deleted && m.vip.equals(vip) && km(m.lt, m.ln, lat, lon) <= r && (!next || m.id < end)) l.add(m);
                }
                for (int i = 0; i < l.size() && i < 30; i++) a.add(message(l.get(i), uid, l.size() - Math.min(l.size(), 30)));
                return a;
            }
            case "communities/messages/create_message.php": {
                user(uid);
                Msg m = new Msg();
                m.id = ++seq; m.uid = uid; m.ms = f.getOrDefault("message_text", ""); m.dt = now();
                m.lt = num(f.get("lat")); m.ln = num(f.get("lon")); m.vip = "1".equals(f.get("vip_status")) ? "1" : "0";
                if (img != null) {
                    m.is = 1;
                    images.put("images/message/small/" + m.id + ".jpg", img);
                    images.put("images/message/large/" + m.id + ".jpg", img);
                }
                msgs.add(m);
                a.add(message(m, uid, 0));
                return a;
            }
            case "communities/messages/load_one_message.php":
            case "communities/messages/like_message.php":
            case "communities/messages/unlike_message.php":
            case "communities/messages/repost_message.php":
            case "communities/messages/delete_message.php":
            case "communities/messages/report_message.php": {
                Msg m = find(msgs, f.get("message_id"));
                if (m == null || m.deleted) return a;
                String key = "m" + m.id;
                if (path.endsWith("/like_message.php")) like(uid, key, m.uid);
                if (path.endsWith("unlike_message.php")) likes.removeIf(l -> l[0].equals(uid) && l[1].equals(key));
                if (path.endsWith("repost_message.php")) events.add(new String[]{"repost", key, uid, ""});
                if (path.endsWith("report_message.php")) return ok(a, "report_message", uid, key + " " + f.get("st_or_vip"));
                if (path.endsWith("delete_message.php")) {
                    if (!m.uid.equals(uid)) return a;
                    m.deleted = true;
                }
                a.add(message(m, uid, 0));
                return a;
            }
            // ---- message comments
            case "communities/comments/load_comment.php": {
                int mid = (int) num(f.get("message_id")), end = (int) num(f.get("end_comment_id"));
                boolean older = (int) num(f.get("up_or_down")) == 1;
                List<Cmt> l = new ArrayList<>();
                for (Cmt c : comments) if (c.target == mid && !c.deleted && (!older || c.id < end)) l.add(c);
                int from = Math.max(0, l.size() - 30);
                // the page oldest first: the client inserts each item at the top and pages on from item 0
                for (Cmt c : l.subList(from, l.size())) a.add(comment(c, uid, from));
                return a;
            }
            case "communities/comments/create_comment.php": {
                Msg m = find(msgs, f.get("message_id"));
                if (m != null && !m.deleted) a.add(comment(comment(comments, m.id, uid, f.getOrDefault("comment_text", ""), f.getOrDefault("answer_id", "")), uid, 0));
                return a;
            }
            case "communities/comments/like_comment.php":
            case "communities/comments/unlike_comment.php":
            case "communities/comments/delete_comment.php":
            case "communities/comments/report_comment.php": {
                Cmt c = find(comments, f.get("comment_id"));
                if (c == null || c.deleted) return a;
                String key = "c" + c.id;
                if (path.endsWith("/like_comment.php")) like(uid, key, c.uid);
                if (path.endsWith("unlike_comment.php")) likes.removeIf(l -> l[0].equals(uid) && l[1].equals(key));
                if (path.endsWith("report_comment.php")) return ok(a, "report_comment", uid, key);
                if (path.endsWith("delete_comment.php")) {
                    if (!c.uid.equals(uid)) return a;
                    c.deleted = true;
                }
                a.add(comment(c, uid, 0));
                return a;
            }
            // ---- cities
            case "communities/groups/city_name.php": {
                double lat = num(f.get("lat")), lon = num(f.get("lon")), up = num(f.get("dist_up"));
                boolean next = (int) num(f.get("up_or_down")) == 1;
                String q = f.getOrDefault("search", "").toLowerCase(Locale.ROOT);
                List<Object[]> l = new ArrayList<>();
                for (String[] c : cities) {
                    double d = km(num(c[2]), num(c[3]), lat, lon);
                    if (c[1].toLowerCase(Locale.ROOT).contains(q) && (!next || d > up)) l.add(new Object[]{d, c});
                }
                l.sort(Comparator.comparingDouble(x -> (Double) x[0]));
                for (Object[] x : l.subList(0, Math.min(30, l.size()))) {
                    String[] c = (String[]) x[1];
                    a.add(o("gid", c[0], "lt", c[2], "ln", c[3], "nn", c[1], "dn", String.valueOf(x[0])));
                }
                return a;
            }
            // ---- profiles
            case "communities/profiles/change_my_name.php":
                user(uid).nm = f.getOrDefault("user_name", ""); // then answers like my_profile
            case "communities/profiles/my_profile.php":
            case "communities/profiles/other_profile.php":
                a.add(profile(uid));
                return a;
            case "communities/profiles/upload_small_image_profile.php":
            case "communities/profiles/upload_large_image_profile.php": {
                String id = f.getOrDefault("image", "").replaceFirst("\\..*", "");
                if (img == null || id.isEmpty()) return a;
                images.put("images/profile/" + (path.contains("small") ? "small/" : "large/") + id + ".jpg", img);
                user(id).usim = 1;
                return ok(a, "avatar", id, "");
            }
            case "communities/profiles/delete_profile_image.php":
                images.remove("images/profile/small/" + uid + ".jpg");
                images.remove("images/profile/large/" + uid + ".jpg");
                user(uid).usim = 0;
                return ok(a, "avatar_deleted", uid, "");
        }
        return a;
    }

    // ---- items

    static Map<String, Object> marker(Marker m) {
        return o("id", m.id, "tp", m.tp, "lt", m.lt, "ln", m.ln, "adm", "0".equals(m.uid) ? 1 : 0, "im", m.im, "sp", m.sp,
                "yes", count(votes, 1, String.valueOf(m.id), 2, "1"), "no", count(votes, 1, String.valueOf(m.id), 2, "0"),
                "uid", m.uid, "ct", m.ct, "dt", m.dt, "ns", now());
    }

    static Map<String, Object> markerComment(Cmt c) {
        return o("mid", c.id, "uid", c.uid, "nm", nm(c.uid), "ct", c.ct, "dt", c.dt, "ns", now());
    }

    static Map<String, Object> message(Msg m, String caller, int rm) {
        int cc = 0;
        for (Cmt c : comments) if (c.target == m.id && !c.deleted) cc++;
        return o("mid", m.id, "ms", m.ms, "ns", now(), "dt", m.dt, "uid", m.uid, "nm", nm(m.uid),
                "lc", count(likes, 1, "m" + m.id, 1, "m" + m.id), "rc", count(events, 0, "repost", 1, "m" + m.id),
                "is", m.is, "mynm", nm(caller), "cc", cc, "rm", rm);
    }

    static Map<String, Object> comment(Cmt c, String caller, int rm) {
        return o("mid", String.valueOf(c.id), "uid", c.uid, "nm", nm(c.uid), "ct", c.ct, "dt", c.dt, "ns", now(),
                "lc", count(likes, 1, "c" + c.id, 1, "c" + c.id), "mynm", nm(caller), "answer_id", c.answer, "rm", rm);
    }

    static Map<String, Object> profile(String id) {
        User u = users.get(id);
        int mc = 0, pc = count(votes, 0, id, 2, "1"), pcmm = count(votes, 3, id, 2, "1"), pl = count(likes, 0, id, 0, id), plmm = count(likes, 2, id, 2, id);
        for (Marker m : markers) if (m.uid.equals(id)) mc++;
        String lmui = "0";
        for (String[] l : likes) if (l[2].equals(id)) lmui = l[0];
        return o("nm", nm(id), "us", "1", "usim", String.valueOf(u == null ? 0 : u.usim), "mc", "" + mc, "pc", "" + pc, "pcmm", "" + pcmm,
                "pl", "" + pl, "plmm", "" + plmm, "mr", "" + (mc + pc + pcmm + pl + plmm), "lmui", lmui, "lmun", "0".equals(lmui) ? "" : nm(lmui));
    }

    // ---- store helpers

    static User user(String id) {
        return users.computeIfAbsent(id, k -> new User());
    }

    static String nm(String id) {
        User u = users.get(id);
        return u == null ? "" : u.nm;
    }

    static String line(List<String> l, int i) {
        if (l == null) return "";
        int k = l.size() - Math.min(10, l.size()) + i - 1;
        return k < l.size() ? l.get(k) : "";
    }

    static Cmt comment(List<Cmt> l, int target, String uid, String text, String answer) {
        user(uid);
        Cmt c = new Cmt();
        c.id = ++seq; c.target = target; c.uid = uid; c.ct = text; c.answer = answer; c.dt = now();
        l.add(c);
        return c;
    }

    static void like(String uid, String key, String author) {
        user(uid);
        if (count(likes, 0, uid, 1, key) == 0) likes.add(new String[]{uid, key, author});
    }

    static List<Object> ok(List<Object> a, String kind, String uid, String detail) {
        events.add(new String[]{kind, uid, uid, String.valueOf(detail)});
        a.add(o("ok", 1));
        return a;
    }

    static int count(List<String[]> l, int i, String v, int j, String w) {
        int n = 0;
        for (String[] r : l) if (r[i].equals(v) && r[j].equals(w)) n++;
        return n;
    }

    static <T> T find(List<T> l, String id) {
        int n = (int) num(id);
        for (T t : l) {
            int k = t instanceof Marker ? ((Marker) t).id : t instanceof Msg ? ((Msg) t).id : ((Cmt) t).id;
            if (k == n) return t;
        }
        return null;
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    static double num(String s) {
        try { return Double.parseDouble(s.trim()); } catch (Exception e) { return 0; }
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double p = Math.toRadians(lat2 - lat1), q = Math.toRadians(lon2 - lon1);
        double h = Math.sin(p / 2) * Math.sin(p / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(q / 2) * Math.sin(q / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    static List<String[]> loadCities() {
        List<String[]> l = new ArrayList<>();
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/cities.csv") != null
                ? BackendServer.class.getResourceAsStream("/backend/cities.csv") : new FileInputStream("stubs/backend/cities.csv");
             BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            r.readLine();
            for (String s; (s = r.readLine()) != null; ) if (!s.isBlank()) l.add(s.split(",", 4));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return l;
    }

    // ---- request bodies and JSON

    static Map<String, String> form(String type, byte[] b, byte[][] img) {
        Map<String, String> f = new HashMap<>();
        if (type != null && type.startsWith("multipart/")) {
            byte[] bd = ("--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
            for (int p = indexOf(b, bd, 0), q; p >= 0 && (q = indexOf(b, bd, p + bd.length)) >= 0; p = q) {
                int s = p + bd.length + 2, h = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), s);
                String head = new String(b, s, h - s, StandardCharsets.ISO_8859_1), name = attr(head, "name"), file = attr(head, "filename");
                byte[] data = Arrays.copyOfRange(b, h + 4, q - 2);
                if (file != null) { f.put(name, file); img[0] = data; } else f.put(name, new String(data, StandardCharsets.UTF_8));
            }
        } else {
            for (String kv : new String(b, StandardCharsets.UTF_8).split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) f.put(URLDecoder.decode(kv.substring(0, e), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
            }
        }
        return f;
    }

    static String attr(String head, String a) {
        Matcher m = Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] b, byte[] n, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (b[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static void json(StringBuilder b, Object v) {
        if (v instanceof Map) {
            b.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (b.charAt(b.length() - 1) != '{') b.append(',');
                json(b, e.getKey());
                b.append(':');
                json(b, e.getValue());
            }
            b.append('}');
        } else if (v instanceof List) {
            b.append('[');
            for (Object x : (List<?>) v) {
                if (b.charAt(b.length() - 1) != '[') b.append(',');
                json(b, x);
            }
            b.append(']');
        } else if (v instanceof String) {
            b.append('"');
            for (char c : ((String) v).toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        } else {
            b.append(v);
        }
    }
}

// Stand-in for the app's backend (its real server can't be had here): a small HTTP server on
// 127.0.0.1 that answers every endpoint of http/ApiService from the in-memory Store, and serves
// the pages the app opens in its WebViews and placeholder images for the paths that the data names.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StandInServer {
    public static final int DEFAULT_PORT = 18080;
    static final String API = "/index.php/app/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One endpoint: answers a request with the object that is sent back as JSON. */
    interface Route {
        Object handle(Req r) throws Exception;
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> placeholders = new HashMap<>();
    private volatile Store store;

    private StandInServer(int port) throws IOException {
        store = Store.load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4, job -> {
            Thread t = new Thread(job, "stand-in-backend");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        new UserApi(this).register(routes);
        new ContentApi(this).register(routes);
        new GoldenApi(this).register(routes);
        http.start();
    }

    /** Binds 127.0.0.1:port (0 picks a free port) and loads seed.json fresh. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    /** Starts on DEFAULT_PORT (or args[0]) and blocks. */
    public static void main(String[] args) {
        try {
            StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
            System.out.println("Stand-in backend listening on " + s.domain() + " (API at " + s.domain() + "index.php/app/)");
            Thread.currentThread().join();
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1);
        }
    }

    public String domain() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** The last code sent to that mobile, or null. */
    public synchronized String smsCode(String mobile) {
        return store.smsCodes.get(mobile);
    }

    /** Reloads the whole state from seed.json. */
    public synchronized void reset() {
        store = Store.load();
    }

    /** The live state; tests may read and change it (hold the server's lock for changes made while requests run). */
    public Store store() {
        return store;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Req r = new Req(ex);
            if (path.startsWith(API)) {
                Route route = routes.get(path.substring(API.length()));
                if (route == null) {
                    send(ex, 404, "application/json", GSON.toJson(fail("no such endpoint")).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Object answer;
                synchronized (this) {
                    answer = route.handle(r);
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/page/")) {
                String html;
                synchronized (this) {
                    html = Pages.page(this, path.substring(6), r);
                }
                if (html == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
                byte[] img;
                synchronized (this) {
                    img = image(path.substring(1));
                }
                boolean png = img.length > 1 && (img[1] & 0xff) == 'P';
                send(ex, 200, png ? "image/png" : "image/jpeg", img);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    /** Form fields (POST body) and query parameters of one request, decoded as UTF-8. */
    public static final class Req {
        final Map<String, String> p = new LinkedHashMap<>();
        final boolean post;

        Req(HttpExchange ex) throws IOException {
            parse(ex.getRequestURI().getRawQuery());
            post = "POST".equalsIgnoreCase(ex.getRequestMethod());
            if (post) {
                InputStream in = ex.getRequestBody();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                parse(new String(buf.toByteArray(), StandardCharsets.UTF_8));
            }
        }

        private void parse(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        boolean has(String k) {
            return p.containsKey(k);
        }

        /** The value, "" when absent. */
        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    // ---------------------------------------------------------------- answers

    static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("arrCode", "200");
        m.put("arrMsg", msg);
        if (data != null) m.put("arrData", data);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return ok("请求成功", data);
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("arrCode", "201");
        m.put("arrMsg", msg);
        return m;
    }

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, page) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String str(long n) {
        return String.valueOf(n);
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    /** A path the data names, made absolute on this server; absolute URLs and empty values stay. */
    String abs(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path;
        return domain() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** The signed-in user named by that parameter, or null for a guest ("-1") or an unknown uid. */
    Store.User user(Req r, String key) {
        return store.users.get(r.s(key));
    }

    /** The avatar shown for a user: the own one, else that of the way logged in with (any bound one for ""), else "". */
    String userHead(Store.User u, String way) {
        if (u.avatar != null) return abs(u.avatar);
        String h = "qq".equals(way) ? u.qqHead : "wechat".equals(way) ? u.wxHead : null;
        if (h == null && !"pass".equals(way)) h = u.wxHead != null ? u.wxHead : u.qqHead;
        return h == null ? "" : abs(h);
    }

    // ---------------------------------------------------------------- images

    /** A stored avatar (avatar/UID.png) or a small placeholder PNG for any other path. */
    private byte[] image(String path) {
        if (path.startsWith("avatar/")) {
            String uid = path.substring(7).replaceAll("\\..*$", "");
            byte[] b = store.avatars.get(uid);
            if (b != null) return b;
        }
        byte[] b = placeholders.get(path);
        if (b == null) {
            int h = path.hashCode();
            b = png(160, 120, 0x40 + ((h >> 16) & 0x7f), 0x40 + ((h >> 8) & 0x7f), 0x40 + (h & 0x7f));
            placeholders.put(path, b);
        }
        return b;
    }

    /** Encodes a w x h RGB PNG: a solid colour with a lighter diagonal band. */
    static byte[] png(int w, int h, int r, int g, int b) {
        byte[] raw = new byte[h * (1 + w * 3)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                boolean band = Math.abs(x - y * w / h) < w / 8;
                raw[i++] = (byte) (band ? 255 - (255 - r) / 3 : r);
                raw[i++] = (byte) (band ? 255 - (255 - g) / 3 : g);
                raw[i++] = (byte) (band ? 255 - (255 - b) / 3 : b);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10}, 0, 8);
        byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c}, 0, 4);
    }

    static <T> List<T> reversed(List<T> l) {
        List<T> c = new ArrayList<>(l);
        Collections.reverse(c);
        return c;
    }
}

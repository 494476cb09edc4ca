// Stand-in for the app's backend API server and its version file (neither can be had); own code.
// URL layout (port 8080 unless given, bound to 127.0.0.1):
//   apiUrl     = http://127.0.0.1:8080/api/
//   versionUrl = http://127.0.0.1:8080/version.json   (data/version.json re-read per request, "{base}" = http://127.0.0.1:PORT)
//   noticeUrl  = http://127.0.0.1:8080/notice/        (+ notice idx: HTML page)
//   terms      = /term/1, /term/2 (HTML); dye images = /img/RRGGBB[-RRGGBB...].png (generated)
// result codes (app.model.ErrorCode names): SUCCESS, NOT_REGISTERED, ALREADY_REGISTERED, INVALID_TOKEN,
//   INVALID_PARAMETER, NOT_FOUND
// System properties: server.port, server.data (default stubs/server/data, else classpath server-data/),
//   server.store (dir for accounts.json and inquiries/; both stay in memory only when unset)
package hairfit.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class ReplacementServer {
    static final String JSON = "application/json; charset=utf-8";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Gson STORE_GSON = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create();

    static final class Account {
        String idx, email, join_type, name, profile_img, push_yn, vote_yn, token, user_type;
        transient String os, push_id, vote;
    }

    public static final class Inquiry {
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public String accountIdx;
    }

    public static final class Handle {
        final HttpServer http;
        final ExecutorService pool;
        final ReplacementServer server;

        Handle(HttpServer http, ExecutorService pool, ReplacementServer server) {
            this.http = http;
            this.pool = pool;
            this.server = server;
        }

        public String url() { return server.base + "/"; }
        public String apiUrl() { return server.base + "/api/"; }
        public String versionUrl() { return server.base + "/version.json"; }
        public String noticeUrl() { return server.base + "/notice/"; }

        public List<Inquiry> inquiries() {
            synchronized (server) { return new ArrayList<>(server.inquiries); }
        }

        public void stop() {
            http.stop(0);
            pool.shutdownNow();
        }
    }

    record Res(int code, String type, byte[] body) { }

    final Path data;
    final Path store;
    final List<Account> accounts = new ArrayList<>();
    final List<Inquiry> inquiries = new ArrayList<>();
    int nextIdx = 1;
    String base;

    ReplacementServer(Path data, Path store) throws IOException {
        this.data = Files.isDirectory(data) ? data : null;
        this.store = store;
        if (store != null && Files.exists(store.resolve("accounts.json"))) {
            List<Account> saved = STORE_GSON.fromJson(Files.readString(store.resolve("accounts.json")),
                    new TypeToken<List<Account>>() { }.getType());
            for (Account a : saved) nextIdx = Math.max(nextIdx, Integer.parseInt(a.idx) + 1);
            accounts.addAll(saved);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 8080);
        Handle h = start(port);
        System.out.println("apiUrl=" + h.apiUrl() + " versionUrl=" + h.versionUrl() + " noticeUrl=" + h.noticeUrl());
    }

    /** Port 0 picks a free port; see Handle.url(). */
    public static Handle start(int port) throws IOException {
        String store = System.getProperty("server.store");
        ReplacementServer s = new ReplacementServer(Paths.get(System.getProperty("server.data", "stubs/server/data")),
                store == null ? null : Paths.get(store));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", s::handle);
        s.base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.start();
        return new Handle(http, pool, s);
    }

    void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/api/")) {
                res = api(method + " " + path.substring(5), q, ex);
            } else if (!method.equals("GET")) {
                res = html(405, "허용되지 않은 요청", "GET 요청만 받습니다.");
            } else if (path.equals("/version.json")) {
                res = new Res(200, JSON, read("version.json").replace("{base}", base).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/notice/")) {
                JsonElement n = null;
                for (JsonElement e : JsonParser.parseString(read("notices.json")).getAsJsonArray())
                    if (path.substring(8).equals(str(e.getAsJsonObject(), "idx"))) n = e;
                res = page(n);
            } else if (path.startsWith("/term/")) {
                res = page(JsonParser.parseString(read("terms.json")).getAsJsonObject().get(path.substring(6)));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                res = image(path.substring(5, path.length() - 4));
            } else {
                res = html(404, "페이지를 찾을 수 없습니다", path);
            }
        } catch (Exception e) {
            res = html(500, "서버 오류", String.valueOf(e));
            e.printStackTrace();
        }
        ex.getResponseHeaders().set("Content-Type", res.type());
        ex.sendResponseHeaders(res.code(), res.body().length == 0 ? -1 : res.body().length);
        if (res.body().length > 0) ex.getResponseBody().write(res.body());
        ex.close();
    }

    synchronized Res api(String route, Map<String, String> q, HttpExchange ex) throws IOException {
        Account me = null;
        String token = ex.getRequestHeaders().getFirst("token");
        for (Account a : accounts) if (token != null && token.equals(a.token)) me = a;
        switch (route) {
            case "POST color/user/login":
            case "POST color/user/join": {
                JsonObject b = body(ex);
                String email = str(b, "email"), type = str(b, "join_type");
                if (email == null || type == null) return ok(null, "INVALID_PARAMETER");
                Account a = null;
                for (Account x : accounts) if (email.equals(x.email) && type.equals(x.join_type)) a = x;
                if (route.endsWith("login")) {
                    if (a == null) return ok(null, "NOT_REGISTERED");
                } else {
                    if (a != null) return ok(null, "ALREADY_REGISTERED");
                    a = new Account();
                    a.idx = String.valueOf(nextIdx++);
                    a.email = email;
                    a.join_type = type;
                    a.name = str(b, "name");
                    a.profile_img = str(b, "profile_img");
                    a.push_yn = "Y";
                    a.vote_yn = "N";
                    a.user_type = "1";
                    a.token = UUID.randomUUID().toString().replace("-", "");
                    accounts.add(a);
                }
                device(a, b);
                save();
                return ok(a, "SUCCESS");
            }
            case "POST color/user/login/token": {
                if (me == null) return ok(null, "INVALID_TOKEN");
                device(me, body(ex));
                save();
                return ok(me, "SUCCESS");
            }
            case "POST color/user/withdraw":
                if (me == null) return ok(null, "INVALID_TOKEN");
                accounts.remove(me);
                save();
                return ok(null, "SUCCESS");
            case "POST color/user/alarm/update": {
                if (me == null) return ok(null, "INVALID_TOKEN");
                JsonObject b = body(ex);
                String yn = str(b, "push_yn");
                if (!"Y".equals(yn) && !"N".equals(yn)) return ok(null, "INVALID_PARAMETER");
                me.push_yn = yn;
                device(me, b);
                save();
                JsonObject d = new JsonObject();
                d.addProperty("os", me.os);
                d.addProperty("push_id", me.push_id);
                d.addProperty("push_yn", me.push_yn);
                return ok(d, "SUCCESS");
            }
            case "GET color/user/vote/update": {
                if (me == null) return ok(null, "INVALID_TOKEN");
                String menu = q.get("menu");
                if (menu == null || menu.isEmpty()) return ok(null, "INVALID_PARAMETER");
                me.vote = menu;
                me.vote_yn = "Y";
                save();
                return ok(menu, "SUCCESS");
            }
            case "POST color/style/hair/dyeing/menu":
            case "POST color/style/hair/dyeing/list": {
                boolean menus = route.endsWith("menu");
                JsonArray out = new JsonArray();
                for (JsonElement e : JsonParser.parseString(read("dyes.json")).getAsJsonObject().getAsJsonArray(menus ? "menus" : "dyes")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    if (menus) {
                        o.addProperty("hex_color", base + "/img/" + str(o, "hex_color") + ".png");
                    } else {
                        List<String> colors = new ArrayList<>();
                        if (o.has("hex_color_list")) o.getAsJsonArray("hex_color_list").forEach(c -> colors.add(c.getAsString()));
                        else colors.add(str(o, "hex_color"));
                        if (!o.has("hex_color")) o.addProperty("hex_color", String.join(",", colors));
                        o.addProperty("img", base + "/img/" + String.join("-", colors) + ".png");
                    }
                    out.add(o);
                }
                return ok(out, "SUCCESS");
            }
            case "GET color/util/notice/list": {
                int page = num(q.get("pageNumber"), 1), rows = num(q.get("row_count"), 20);
                if (page < 1 || rows < 1) return ok(null, "INVALID_PARAMETER");
                JsonArray all = JsonParser.parseString(read("notices.json")).getAsJsonArray(), list = new JsonArray();
                for (int i = (page - 1) * rows; i < Math.min(all.size(), page * rows); i++) list.add(all.get(i));
                return ok(paged(list, page, (all.size() + rows - 1) / rows), "SUCCESS");
            }
            case "GET color/util/fqa/list":
                return ok(paged(JsonParser.parseString(read("faq.json")).getAsJsonArray(), 1, 1), "SUCCESS");
            case "POST color/util/inquiry/add": {
                Inquiry inq = multipart(ex);
                if (inq == null || inq.fields.get("type") == null || inq.fields.get("content") == null)
                    return ok(null, "INVALID_PARAMETER");
                inq.accountIdx = me == null ? null : me.idx;
                inquiries.add(inq);
                save(inq);
                return ok(null, "SUCCESS");
            }
            default:
                return new Res(404, JSON, env(null, "NOT_FOUND"));
        }
    }

    static void device(Account a, JsonObject b) {
        if (str(b, "os") != null) a.os = str(b, "os");
        if (str(b, "push_id") != null) a.push_id = str(b, "push_id");
    }

    static JsonObject paged(JsonArray list, int page, int end) {
        JsonObject paging = new JsonObject(), o = new JsonObject();
        paging.addProperty("pageNumber", page);
        paging.addProperty("endPageNumber", end);
        o.add("paging", paging);
        o.add("list", list);
        return o;
    }

    static Res ok(Object data, String result) {
        return new Res(200, JSON, env(data, result));
    }

    static byte[] env(Object data, String result) {
        JsonObject o = new JsonObject();
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        o.addProperty("result", result);
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    void save() throws IOException {
        if (store == null) return;
        Files.createDirectories(store);
        Files.writeString(store.resolve("accounts.json"), STORE_GSON.toJson(accounts));
    }

    /** With a store: inquiries/N/inquiry.json (its fields, the sender's account idx, the files' names) and each
     *  attached file there under its name. */
    void save(Inquiry inq) throws IOException {
        if (store == null) return;
        Path dir = Files.createDirectories(store.resolve("inquiries"));
        try (var old = Files.list(dir)) {
            dir = Files.createDirectories(dir.resolve(String.valueOf(old.count() + 1)));
        }
        JsonObject o = new JsonObject();
        o.add("fields", GSON.toJsonTree(inq.fields));
        o.addProperty("account_idx", inq.accountIdx);
        o.add("files", GSON.toJsonTree(inq.fileNames));
        Files.writeString(dir.resolve("inquiry.json"), STORE_GSON.toJson(o));
        for (Map.Entry<String, String> f : inq.fileNames.entrySet())
            Files.write(dir.resolve(Paths.get(f.getValue()).getFileName()), inq.files.get(f.getKey()));
    }

    /** From the data dir, or from the classpath (server-data/) when that dir is missing. */
    String read(String name) throws IOException {
        if (data != null) return Files.readString(data.resolve(name));
        try (InputStream in = ReplacementServer.class.getResourceAsStream("/server-data/" + name)) {
            if (in == null) throw new IOException("no server data: " + name);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static JsonObject body(HttpExchange ex) throws IOException {
        String s = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    static int num(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static Res page(JsonElement e) {
        if (e == null) return html(404, "페이지를 찾을 수 없습니다", "요청한 글이 없습니다.");
        return html(200, str(e.getAsJsonObject(), "title"), str(e.getAsJsonObject(), "content"));
    }

    static Res html(int code, String title, String text) {
        String t = esc(title);
        String s = "<!DOCTYPE html><html lang=\"ko\"><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + t + "</title></head><body><h2>" + t + "</h2><p>"
                + esc(text).replace("\n", "<br>") + "</p></body></html>";
        return new Res(code, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A 64x64 PNG: one colour, or a top-to-bottom blend of several. */
    static Res image(String spec) throws IOException {
        if (!spec.matches("[0-9A-Fa-f]{6}(-[0-9A-Fa-f]{6})*")) return html(404, "이미지를 찾을 수 없습니다", spec);
        int[] c = Arrays.stream(spec.split("-")).mapToInt(h -> Integer.parseInt(h, 16)).toArray();
        int size = 64;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            float t = y * (c.length - 1f) / (size - 1);
            int k = Math.min((int) t, c.length - 1), k2 = Math.min(k + 1, c.length - 1), rgb = 0;
            float f = t - k;
            for (int sh = 16; sh >= 0; sh -= 8)
                rgb |= Math.round(((c[k] >> sh) & 255) * (1 - f) + ((c[k2] >> sh) & 255) * f) << sh;
            for (int x = 0; x < size; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Res(200, "image/png", out.toByteArray());
    }

    static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");

    /** Text parts go to fields, parts with a filename to files; null when the body is not multipart. */
    static Inquiry multipart(HttpExchange ex) throws IOException {
        String boundary = null;
        for (String ct : ex.getRequestHeaders().getOrDefault("Content-Type", List.of())) {
            Matcher m = BOUNDARY.matcher(ct);
            if (m.find()) boundary = m.group(1);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        if (boundary == null) return null;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), crlf2 = {13, 10, 13, 10};
        Inquiry inq = new Inquiry();
        for (int i = indexOf(body, delim, 0); i >= 0; ) {
            int start = i + delim.length + 2, next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, crlf2, start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name != null && file != null) {
                inq.fileNames.put(name, file);
                inq.files.put(name, value);
            } else if (name != null) {
                inq.fields.put(name, new String(value, StandardCharsets.UTF_8));
            }
            i = next;
        }
        return inq;
    }

    static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}

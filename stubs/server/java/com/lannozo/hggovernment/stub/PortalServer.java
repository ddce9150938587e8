/*
 * PortalServer: a small stand-in for the 黄冈 government portal's HTTP server.
 * The tests and the start command use it in place of the real server. Every answer is computed
 * from the seed data in <portal.data>/seed.json (default stubs/server). New users, comments and
 * feedback live in memory only. Files under /hgzw/upload/ and /portal/upload/ come from
 * <portal.data>/upload/.
 * The app's literal URL http://203.0.113.10:8080/hgzw/api/... reaches this server via the JVM
 * proxy settings (see useAsProxy), so both proxy-form and plain request targets are accepted.
 */
package com.lannozo.hggovernment.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public final class PortalServer {

    private static final String API = "/hgzw/api/";
    private static final String[] UPLOAD_PREFIXES = {"/hgzw/upload/", "/portal/upload/"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Path dataDir;
    private final HttpServer server;
    private final ExecutorService executor;

    private final List<JsonObject> news;
    private final List<JsonObject> proclamations;
    private final List<JsonObject> infos;
    private final List<JsonObject> tels;
    private final List<JsonObject> solicits;
    private final List<JsonObject> comments;
    private final List<JsonObject> users;
    private final List<JsonObject> feedback = new ArrayList<>();
    private int versionCode;
    private String versionName;
    private final String versionContent;

    private PortalServer(int port) throws IOException {
        dataDir = Paths.get(System.getProperty("portal.data", "stubs/server"));
        JsonObject seed;
        try (Reader r = Files.newBufferedReader(dataDir.resolve("seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        news = objects(seed, "news");
        proclamations = objects(seed, "proclamations");
        infos = objects(seed, "infos");
        tels = objects(seed, "tels");
        solicits = objects(seed, "solicits");
        comments = objects(seed, "comments");
        users = objects(seed, "users");
        JsonObject version = seed.getAsJsonObject("version");
        versionCode = version.get("versionCode").getAsInt();
        versionName = version.get("versionName").getAsString();
        versionContent = version.get("content").getAsString();

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "portal-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static PortalServer start(int port) throws IOException {
        PortalServer s = new PortalServer(port);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        System.setProperty("http.nonProxyHosts", "");
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public synchronized void setCurrentVersion(int versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        PortalServer s = start(port);
        System.out.println("Portal stub serving on http://127.0.0.1:" + s.getPort() + "/");
        // The HttpServer dispatcher thread is not a daemon, so the JVM keeps running.
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path == null) path = "";
            for (String prefix : UPLOAD_PREFIXES) {
                if (path.startsWith(prefix)) {
                    serveFile(ex, path.substring(prefix.length()));
                    return;
                }
            }
            if (path.startsWith(API)) {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                Object answer;
                synchronized (this) {
                    answer = api(path.substring(API.length()), q, ex);
                }
                if (answer != null) {
                    send(ex, 200, "application/json; charset=utf-8",
                            gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            notFound(ex);
        } finally {
            ex.close();
        }
    }

    /** Returns the JSON answer for an API route, or null when the route is unknown. */
    private Object api(String route, Map<String, String> q, HttpExchange ex) {
        String id = q.getOrDefault("id", "");
        switch (route) {
            case "news/getImportantNews":
                return list(where(news, n -> kind(n, "important") && !n.has("place"), true));
            case "news/getPolicyNews":
                return list(where(news, n -> kind(n, "policy"), true));
            case "news/getInterpretNews":
                return list(where(news, n -> kind(n, "interpret"), true));
            case "news/getImportantTop":
                return list(where(news, n -> kind(n, "important") && isTop(n), true));
            case "news/getPolicyTop":
                return list(where(news, n -> kind(n, "policy") && isTop(n), true));
            case "news/getInterpretTop":
                return list(where(news, n -> kind(n, "interpret") && isTop(n), true));
            case "news/getImportantNewsByPlace": {
                String place = q.getOrDefault("place", "");
                return list(where(news, n -> kind(n, "important") && place.equals(str(n, "place")), true));
            }
            case "news/getByTitle": {
                String title = q.getOrDefault("title", "");
                return list(where(news, n -> str(n, "title").contains(title), true));
            }
            case "news/getById":
                return list(where(news, n -> id.equals(str(n, "id")), true));
            case "news/getproclamation":
                return list(where(proclamations, p -> true, true));
            case "news/getProclamationById":
                return list(where(proclamations, p -> id.equals(str(p, "id")), true));
            case "help/getInfo":
                return list(where(infos, i -> true, true));
            case "help/getById":
                return list(where(infos, i -> id.equals(str(i, "id")), true));
            case "help/getTel":
                return telList(q.getOrDefault("telType", ""));
            case "solicit/get":
                return list(where(solicits, s -> true, true));
            case "solicit/getById":
                return list(where(solicits, s -> id.equals(str(s, "id")), true));
            case "solicit/getComment": {
                String solicitId = q.getOrDefault("solicitId", "");
                return list(where(comments, c -> solicitId.equals(str(c, "solicitId")), false));
            }
            case "solicit/addComment":
                return addComment(q);
            case "user/login":
                return login(q);
            case "user/regist":
                return regist(q);
            case "user/resetPassword":
                return resetPassword(q);
            case "feedback/add":
                return addFeedback(q);
            case "code/get":
                return updateApp(ex);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- answers

    private JsonObject telList(String telType) {
        JsonArray arr = new JsonArray();
        for (JsonObject t : tels) {
            if (telType.equals(str(t, "telType"))) arr.add(t);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("count", arr.size());
        o.addProperty("pageNo", 1);
        o.addProperty("pageSize", arr.size());
        o.add("list", arr);
        return o;
    }

    private JsonObject addComment(Map<String, String> q) {
        String solicitId = q.getOrDefault("solicitId", "");
        // The app encodes content twice; the query parsing has undone one layer only.
        String content = decode(q.getOrDefault("content", ""));
        JsonObject solicit = find(solicits, "id", solicitId);
        if (solicit == null) return result("1", "该征集不存在", null);
        JsonObject user = find(users, "id", q.getOrDefault("registrantId", ""));
        if (user == null) return result("1", "请先登录", null);
        if (content.isBlank()) return result("1", "评论内容不能为空", null);
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId(comments));
        c.add("solicitId", solicit.get("id"));
        c.addProperty("content", content);
        c.addProperty("publishTime", System.currentTimeMillis());
        c.addProperty("tel", str(user, "tel"));
        comments.add(c);
        return result("0", "评论成功", str(c, "id"));
    }

    private JsonObject login(Map<String, String> q) {
        JsonObject user = find(users, "tel", q.getOrDefault("tel", ""));
        if (user == null) return result("1", "该手机号未注册", null);
        if (!str(user, "password").equals(q.getOrDefault("password", ""))) return result("2", "密码错误", null);
        return result("0", "登录成功", str(user, "id"));
    }

    private JsonObject regist(Map<String, String> q) {
        String tel = q.getOrDefault("tel", "");
        String password = q.getOrDefault("password", "");
        if (tel.isEmpty() || password.isEmpty()) return result("1", "手机号和密码不能为空", null);
        if (find(users, "tel", tel) != null) return result("3", "该手机号已注册", null);
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(nextId(users)));
        user.addProperty("tel", tel);
        user.addProperty("password", password);
        users.add(user);
        return result("0", "注册成功", str(user, "id"));
    }

    private JsonObject resetPassword(Map<String, String> q) {
        JsonObject user = find(users, "tel", q.getOrDefault("tel", ""));
        if (user == null) return result("1", "该手机号未注册", null);
        String password = q.getOrDefault("password", "");
        if (password.isEmpty()) return result("1", "密码不能为空", null);
        user.addProperty("password", password);
        return result("0", "修改成功", str(user, "id"));
    }

    private JsonObject addFeedback(Map<String, String> q) {
        String content = q.getOrDefault("content", "");
        if (content.isBlank()) return result("1", "反馈内容不能为空", null);
        JsonObject f = new JsonObject();
        f.addProperty("id", feedback.size() + 1);
        f.addProperty("content", content);
        f.addProperty("userId", q.get("userId"));
        f.addProperty("publishTime", System.currentTimeMillis());
        feedback.add(f);
        return result("0", "提交成功", str(f, "id"));
    }

    private JsonObject updateApp(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) host = "127.0.0.1:" + getPort();
        JsonObject o = new JsonObject();
        o.addProperty("versionCode", versionCode);
        o.addProperty("versionName", versionName);
        o.addProperty("url", "http://" + host + "/hgzw/upload/hggovernment.apk");
        o.addProperty("content", versionContent);
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject list(List<JsonObject> items) {
        JsonArray arr = new JsonArray();
        items.forEach(arr::add);
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("msg", items.isEmpty() ? "暂无数据" : "获取成功");
        o.add("list", arr);
        return o;
    }

    private static JsonObject result(String code, String msg, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (id != null) o.addProperty("id", id);
        return o;
    }

    /** Items matching the filter, newest first (or oldest first when newestFirst is false). */
    private static List<JsonObject> where(List<JsonObject> src, Predicate<JsonObject> filter, boolean newestFirst) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : src) {
            if (filter.test(o)) out.add(o);
        }
        Comparator<JsonObject> byTime = Comparator.comparingLong(o -> o.get("publishTime").getAsLong());
        out.sort(newestFirst ? byTime.reversed() : byTime);
        return out;
    }

    private static JsonObject find(List<JsonObject> src, String field, String value) {
        for (JsonObject o : src) {
            if (value.equals(str(o, field))) return o;
        }
        return null;
    }

    private static int nextId(List<JsonObject> src) {
        int max = 0;
        for (JsonObject o : src) {
            try {
                max = Math.max(max, Integer.parseInt(str(o, "id")));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not take part in numbering
            }
        }
        return max + 1;
    }

    private static boolean kind(JsonObject o, String kind) {
        return kind.equals(str(o, "kind"));
    }

    private static boolean isTop(JsonObject o) {
        JsonElement e = o.get("top");
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** A field's value as a string, or "" when absent or null. */
    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static List<JsonObject> objects(JsonObject seed, String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray arr = seed.getAsJsonArray(name);
        if (arr != null) arr.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            q.putIfAbsent(name, value);
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s; // malformed escapes are kept as they are
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path dir = dataDir.resolve("upload").toAbsolutePath().normalize();
        if (name.isEmpty() || name.contains("..") || name.contains("/") || name.contains("\\")) {
            notFound(ex);
            return;
        }
        Path file = dir.resolve(name).normalize();
        if (!file.startsWith(dir) || !Files.isRegularFile(file)) {
            notFound(ex);
            return;
        }
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }
}

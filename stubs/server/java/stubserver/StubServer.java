/*
 * Stand-in for the app's servers (api.example, question-api.example, quiz.example and the policy
 * pages), which can't be reached here. A small HTTP server on 127.0.0.1 that answers the paths the
 * app calls from the JSON, HTML and PNG files in stubserver/ on the test class path
 * (stubs/server/data/stubserver/). Test scope only: the start command and the tests run it, and the
 * app reaches it through the api.host system property.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    private static final String DATA = "/stubserver/";
    /** Page size when a request names none (getPictureList may leave it out). */
    private static final int DEFAULT_PAGE_SIZE = 20;
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final String HTML_TYPE = "text/html; charset=utf-8";

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final JsonObject questions = json("questions.json").getAsJsonObject();
    private final JsonObject pictures = json("pictures.json").getAsJsonObject();
    private final JsonArray members = json("members.json").getAsJsonArray();
    private final JsonArray ads = json("ads.json").getAsJsonArray();
    private final JsonObject promote = json("promote.json").getAsJsonObject();
    private final JsonArray releases = json("releases.json").getAsJsonArray();
    private final HttpServer server;
    private final ExecutorService executor;

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1 on a free port and starts answering. */
    public static StubServer start() {
        try {
            StubServer stub = new StubServer();
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT", the value for api.host. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** "path?query" (raw, as sent) of every request received so far, oldest first. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String query = uri.getRawQuery();
            requests.add(uri.getRawPath() + (query == null ? "" : "?" + query));
            route(exchange, uri.getPath(), parse(query));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        JsonObject answer;
        switch (path) {
            case "/yg-api/advertising/configuration/list":
                answer = ok(promote);
                break;
            case "/yg-api/app/common/getAdvert":
                answer = ok(ads);
                break;
            case "/yg-api/app/driving/getQuestions":
                answer = questions(params);
                break;
            case "/yg-api/app/driving/getPictureList":
                answer = pictures(params);
                break;
            case "/yg-api/base/team/memberList":
                answer = members();
                break;
            case "/yg-api/app/package/getPromote":
                answer = update(params);
                break;
            case "/yg-api/yg-api/wechatApp/getAccessToken":
                answer = reply(200, "登录成功", JsonNull.INSTANCE);
                break;
            case "/prod-api/privacy/index/0024":
                file(exchange, "pages/privacy-0024.html", HTML_TYPE);
                return;
            case "/prod-api/privacy/index/0025":
                file(exchange, "pages/privacy-0025.html", HTML_TYPE);
                return;
            default:
                String name = path.substring(path.lastIndexOf('/') + 1);
                if (path.startsWith("/img/")) {
                    file(exchange, "img/" + name, "image/png");
                } else if (path.startsWith("/page/")) {
                    file(exchange, "pages/" + name, HTML_TYPE);
                } else {
                    notFound(exchange, path);
                }
                return;
        }
        send(exchange, 200, JSON_TYPE, answer);
    }

    /** The questions of bank `type` (type_6, type_5, ...), paged; an unknown bank has none. */
    private JsonObject questions(Map<String, String> params) {
        JsonElement bank = questions.get(params.get("type"));
        return ok(page(bank == null ? new JsonArray() : bank.getAsJsonArray(), params));
    }

    /** The pictures of category `subject` (0 禁令标志, 1 标志标线, 2 交警手势, 3 警告标志), paged. */
    private JsonObject pictures(Map<String, String> params) {
        JsonElement category = pictures.get(params.get("subject"));
        return ok(page(category == null ? new JsonArray() : category.getAsJsonArray(), params));
    }

    /** Every member, best memberGrade first (equal grades keep the file's order). */
    private JsonObject members() {
        List<JsonElement> list = new ArrayList<>();
        members.forEach(list::add);
        list.sort(Comparator.comparingInt((JsonElement m) -> m.getAsJsonObject().get("memberGrade").getAsInt()).reversed());
        JsonArray sorted = new JsonArray();
        list.forEach(sorted::add);
        return ok(sorted);
    }

    /** The newest release when its versionCode is above appVersion, else no data. */
    private JsonObject update(Map<String, String> params) {
        int appVersion = Integer.parseInt(params.get("appVersion"));
        JsonObject newest = null;
        for (JsonElement release : releases) {
            JsonObject r = release.getAsJsonObject();
            if (newest == null || r.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) {
                newest = r;
            }
        }
        if (newest != null && newest.get("versionCode").getAsInt() > appVersion) {
            return reply(200, "发现新版本", newest);
        }
        return reply(200, "已是最新版本", JsonNull.INSTANCE);
    }

    /** Page `pageNum` (1-based, default 1) of `pageSize` items (default {@link #DEFAULT_PAGE_SIZE}). */
    private static JsonArray page(JsonArray all, Map<String, String> params) {
        String num = params.get("pageNum");
        String size = params.get("pageSize");
        int pageNum = num == null ? 1 : Integer.parseInt(num);
        int pageSize = size == null ? DEFAULT_PAGE_SIZE : Integer.parseInt(size);
        JsonArray page = new JsonArray();
        long from = (long) (pageNum - 1) * pageSize;
        for (long i = from; i < all.size() && i < from + pageSize; i++) {
            page.add(all.get((int) i));
        }
        return page;
    }

    private static JsonObject ok(JsonElement data) {
        return reply(200, "操作成功", data);
    }

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", data);
        return body;
    }

    private void file(HttpExchange exchange, String name, String type) throws IOException {
        byte[] bytes = resource(name);
        if (bytes == null) {
            notFound(exchange, exchange.getRequestURI().getPath());
        } else {
            send(exchange, 200, type, bytes);
        }
    }

    private void notFound(HttpExchange exchange, String path) throws IOException {
        send(exchange, 404, JSON_TYPE, reply(404, "未找到 " + path, JsonNull.INSTANCE));
    }

    private void send(HttpExchange exchange, int status, String type, JsonObject body) throws IOException {
        send(exchange, status, type, gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.putIfAbsent(key, value);
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** A data file's JSON. The files open with a // comment, which Gson's lenient parser skips. */
    private static JsonElement json(String name) {
        byte[] bytes;
        try {
            bytes = resource(name);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (bytes == null) {
            throw new IllegalStateException("stub server data missing from the class path: " + DATA + name);
        }
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(DATA + name)) {
            return in == null ? null : readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

// Stand-in HTTP server for services not reachable here: the store service (ads config, more apps),
// the promo server (getad, getadexit, click and install counts) and the news API (top headlines).
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = 8089;
    public static final String BASE = "http://" + HOST + ":" + PORT;
    static final String IMG = BASE + "/img/";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, AtomicInteger> CLICKS = new ConcurrentHashMap<>();
    private static final Map<String, AtomicInteger> INSTALLS = new ConcurrentHashMap<>();
    private static final Map<String, AtomicInteger> REQUESTS = new ConcurrentHashMap<>();

    private static HttpServer server;
    private static JsonObject data;
    private static Path imgDir;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        Path dataFile = Paths.get(System.getProperty("standin.data", "stubs/server/data.json"));
        data = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        imgDir = dataFile.toAbsolutePath().normalize().getParent().resolve("img");
        HttpServer s = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
        s.createContext("/", StandInServer::handle);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        server = s;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static int clicks(String packageName) {
        return count(CLICKS, packageName);
    }

    public static int installs(String packageName) {
        return count(INSTALLS, packageName);
    }

    public static int requests(String path) {
        return count(REQUESTS, path);
    }

    public static void reset() {
        CLICKS.clear();
        INSTALLS.clear();
        REQUESTS.clear();
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Stand-in server listening on " + BASE);
    }

    private static int count(Map<String, AtomicInteger> counts, String key) {
        AtomicInteger n = counts.get(key);
        return n == null ? 0 : n.get();
    }

    private static void bump(Map<String, AtomicInteger> counts, String key) {
        if (key != null) {
            counts.computeIfAbsent(key, k -> new AtomicInteger()).incrementAndGet();
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            bump(REQUESTS, path);
            String method = ex.getRequestMethod();
            if (method.equals("GET")) {
                if (path.equals("/v2/top-headlines")) {
                    topHeadlines(ex, parseForm(ex.getRequestURI().getRawQuery()));
                } else if (path.startsWith("/img/")) {
                    image(ex, path.substring("/img/".length()));
                } else {
                    notFound(ex);
                }
                return;
            }
            if (!method.equals("POST")) {
                notFound(ex);
                return;
            }
            Map<String, String> form = parseForm(readBody(ex));
            switch (path) {
                case "/static_store/service/ads_config" -> adsConfig(ex, form.get("package_name"));
                case "/static_store/service/more_app_by_id" -> moreApps(ex, form.get("app_id"));
                case "/getad.php" -> promoList(ex, "getad", form.get("packagename"));
                case "/getadexit.php" -> promoList(ex, "getadexit", form.get("packagename"));
                case "/updatecount.php" -> {
                    bump(CLICKS, form.get("clickedpackagename"));
                    sendJson(ex, 200, success(1));
                }
                case "/updatedownloadcount.php" -> {
                    bump(INSTALLS, form.get("packagename"));
                    sendJson(ex, 200, success(1));
                }
                default -> notFound(ex);
            }
        } finally {
            ex.close();
        }
    }

    private static void adsConfig(HttpExchange ex, String packageName) throws IOException {
        JsonArray list = new JsonArray();
        JsonObject config = child(data.getAsJsonObject("ads_config"), packageName);
        if (config != null) {
            list.add(config.deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("data", list);
        sendJson(ex, 200, out);
    }

    private static void moreApps(HttpExchange ex, String appId) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("APP_IMAGE", IMG);
        out.add("data", copyArray(data.getAsJsonObject("more_apps"), appId));
        sendJson(ex, 200, out);
    }

    private static void promoList(HttpExchange ex, String key, String packageName) throws IOException {
        JsonObject lists = data.getAsJsonObject(key);
        JsonArray list = new JsonArray();
        boolean known = packageName != null && lists.has(packageName);
        if (known) {
            for (JsonElement e : lists.getAsJsonArray(packageName)) {
                JsonObject app = e.getAsJsonObject().deepCopy();
                app.addProperty("app_icon", IMG + app.get("app_icon").getAsString());
                list.add(app);
            }
        }
        JsonObject out = success(known ? 1 : 0);
        out.add("data", list);
        sendJson(ex, 200, out);
    }

    private static void topHeadlines(HttpExchange ex, Map<String, String> query) throws IOException {
        // The key is read only from the query string. The News API also accepts it in an X-Api-Key
        // or Authorization header, which here would still get apiKeyMissing.
        String apiKey = query.get("apiKey");
        // Any non-empty key passes, whereas the News API answers 401 with apiKeyInvalid for a key
        // it does not know.
        if (apiKey == null || apiKey.isEmpty()) {
            JsonObject err = new JsonObject();
            err.addProperty("status", "error");
            err.addProperty("code", "apiKeyMissing");
            err.addProperty("message", "Your API key is missing.");
            sendJson(ex, 401, err);
            return;
        }
        String sourceId = query.get("sources");
        JsonArray articles = new JsonArray();
        JsonObject source = child(data.getAsJsonObject("news"), sourceId);
        if (source != null) {
            for (JsonElement e : source.getAsJsonArray("articles")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject src = new JsonObject();
                src.addProperty("id", sourceId);
                src.addProperty("name", source.get("name").getAsString());
                JsonObject article = new JsonObject();
                article.add("source", src);
                article.add("title", a.get("title"));
                article.add("description", a.get("description"));
                article.add("url", a.get("url"));
                article.addProperty("urlToImage", IMG + a.get("image").getAsString());
                article.add("publishedAt", a.get("publishedAt"));
                articles.add(article);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", "ok");
        // Paging parameters are ignored: every article of the source is returned and totalResults
        // equals that count, whereas the News API returns pages of 20 by default.
        out.addProperty("totalResults", articles.size());
        out.add("articles", articles);
        sendJson(ex, 200, out);
    }

    private static void image(HttpExchange ex, String name) throws IOException {
        Path file = imgDir.resolve(name).normalize();
        if (name.isEmpty() || !file.getParent().equals(imgDir) || !Files.isRegularFile(file)) {
            notFound(ex);
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static JsonObject child(JsonObject parent, String key) {
        if (key == null || !parent.has(key)) {
            return null;
        }
        return parent.getAsJsonObject(key);
    }

    private static JsonArray copyArray(JsonObject parent, String key) {
        if (key == null || !parent.has(key)) {
            return new JsonArray();
        }
        return parent.getAsJsonArray(key).deepCopy();
    }

    private static JsonObject success(int value) {
        JsonObject o = new JsonObject();
        o.addProperty("success", value);
        return o;
    }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void notFound(HttpExchange ex) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("error", "not found");
        sendJson(ex, 404, o);
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}

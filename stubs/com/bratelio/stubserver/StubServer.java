/*
 * Stand-in for the app's outside services, which none can be had here: the sticker backend
 * (HttpApiHelper and the data/api helpers: /{version}/r/p packs, /r/s stickers, /r/u users,
 * /r/t tags, /r/b bookmarks, /r/g groups, /r/search), the Tenor v2 GIF API (/v2/search,
 * /v2/featured, /v2/categories, /v2/autocomplete, /v2/search_suggestions, /v2/trending_terms)
 * and the links API of socialize/dynamiclink (/api/url, /api/code/{code}), plus the images their
 * answers point at (/img/{name}.png, plain solid placeholders, and /files/{id}, what the app
 * uploaded).
 *
 * One JDK HttpServer on 127.0.0.1. It starts from stubs/stubserver-data/data.json (or the file
 * named by -Dstubserver.data) and keeps, in memory, what the app sends: uploads, publishes,
 * edits, deletions, operations (likes, downloads, reports...), follows, bookmarks, comments,
 * search logs and link requests, so later answers hold them. Lists are paged ("limit", "after"
 * = last id of the previous page, else "page" from 1), searched ("keyword", "q", "input") and
 * filtered ("tag", "anim") from what it holds.
 *
 * Backend and links requests must carry "Authorization: Bearer <id token>" as issued by the
 * Firebase Auth stand-in (stubs/com/google/firebase/auth/AuthStore.java: HS256 JWT under the key
 * "stand-in-firebase-auth-key"); a missing, badly signed or expired token gets 401. Tenor needs
 * only its "key" query parameter.
 *
 * Run alone:  java -cp target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar \
 *               com.bratelio.stubserver.StubServer [port]
 * From code:  StubServer server = StubServer.start(0); server.baseUrl(); server.stop();
 */
package com.bratelio.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class StubServer {
    public static final String DEFAULT_DATA = "stubs/stubserver-data/data.json";
    static final String TOKEN_KEY = "stand-in-firebase-auth-key";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final List<Route> routes = new ArrayList<>();

    // What the server holds. Every list is guarded by the server's monitor.
    private final JsonArray stickers, packs, users, tags, bookmarks, gifs, categories, texts, templates;
    private final JsonArray groups;                         // WhatsApp groups the app's users join
    private final JsonArray cards;                          // curated cards: the packs, stickers or users each names
    private final JsonObject comments = new JsonObject();   // stickerId -> [comment]
    private final JsonObject links = new JsonObject();      // code -> dest_url
    private final JsonArray operations = new JsonArray();   // every operation, report and log the app sent
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    /** The uid of the request being answered (answers are made one at a time). */
    private String caller;
    /** The last time handed out by now(). */
    private long lastTime;

    private StubServer(int port, JsonObject data) throws IOException {
        stickers = arr(data, "stickers");
        packs = arr(data, "packs");
        users = arr(data, "users");
        tags = arr(data, "tags");
        bookmarks = arr(data, "bookmarks");
        gifs = arr(data, "gifs");
        categories = arr(data, "categories");
        texts = arr(data, "texts");
        templates = arr(data, "templates");
        groups = arr(data, "groups");
        cards = arr(data, "cards");
        // A pack without an uploaded zip is downloaded as the zip the server builds from what it holds.
        for (JsonElement e : packs) {
            JsonObject p = e.getAsJsonObject();
            if (!has(p, "downloadUrl")) p.addProperty("downloadUrl", "/files/" + str(p, "identifier") + ".zip");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        routes();
        server.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with the data file. */
    public static StubServer start(int port) throws IOException {
        // The path is taken from the working directory, the project root for the build and the start command.
        File file = new File(System.getProperty("stubserver.data", DEFAULT_DATA));
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return new StubServer(port, JsonParser.parseString(json).getAsJsonObject());
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stub server listening at " + server.baseUrl());
        System.out.println("Point the app at it with -Dsticker.api.host=" + server.baseUrl()
                + " (the backend host of HttpApisConf); it also answers the Tenor and links APIs there.");
    }

    /** http://127.0.0.1:port, without a trailing slash: the backend host, the Tenor and the links base URL. */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** A copy of the operations, reports and logs received so far, oldest first. */
    public synchronized JsonArray operations() {
        return operations.deepCopy();
    }

    // ---------------------------------------------------------------- routing

    private interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            pattern = Pattern.compile(regex.toString());
        }
    }

    private static final class HttpError extends Exception {
        final int code;

        HttpError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final class Req {
        String method, path, uid;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> vars = new HashMap<>();
        byte[] body;
        String contentType;
        JsonElement json;
        Map<String, Part> parts;

        String q(String name) {
            return query.get(name);
        }

        String v(String name) {
            return vars.get(name);
        }

        int intQ(String name, int def) {
            try {
                return Integer.parseInt(query.get(name));
            } catch (Exception e) {
                return def;
            }
        }

        JsonObject obj() {
            if (json == null) json = parseBody(body);
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        JsonArray array() {
            if (json == null) json = parseBody(body);
            return json.isJsonArray() ? json.getAsJsonArray() : new JsonArray();
        }

        Map<String, Part> parts() {
            if (parts == null) parts = parseMultipart(contentType, body);
            return parts;
        }

        String field(String name) {
            Part p = parts().get(name);
            return p == null ? null : new String(p.data, StandardCharsets.UTF_8);
        }
    }

    private static final class Part {
        String filename, type;
        byte[] data;
    }

    private void on(String method, String template, Handler handler) {
        routes.add(new Route(method, template, handler));
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            String rawPath = ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                    // A repeated parameter ("tags=a&tags=b") is kept as one comma-separated value.
                    r.query.merge(k, v, (a, b) -> a + "," + b);
                }
            }
            try (InputStream in = ex.getRequestBody()) {
                r.body = in.readAllBytes();
            }
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            String path = decode(rawPath);
            // The backend is called as host + "/" + version + "/r/...": the version is dropped.
            Matcher backend = Pattern.compile("^/[^/]+(/r/.*)$").matcher(path);
            boolean needsAuth = false;
            if (backend.matches()) {
                path = backend.group(1);
                needsAuth = true;
            } else if (path.startsWith("/api/")) {
                needsAuth = true;
            }
            r.path = path;
            if (needsAuth) {
                r.uid = verifyToken(ex.getRequestHeaders().getFirst("Authorization"));
                if (r.uid == null) throw new HttpError(401, "unauthorized");
            }
            Object result = null;
            boolean found = false;
            for (Route route : routes) {
                if (!route.method.equals(r.method) && !route.method.equals("*")) continue;
                Matcher m = route.pattern.matcher(path);
                if (!m.matches()) continue;
                for (int i = 0; i < route.names.size(); i++) r.vars.put(route.names.get(i), m.group(i + 1));
                synchronized (this) {
                    caller = r.uid;
                    result = route.handler.handle(r);
                    // Copied under the lock: the handlers return the server's live objects.
                    if (result instanceof JsonElement) result = withUrls((JsonElement) result);
                    // Read under the lock too: an upload on another thread puts into fileTypes.
                    if (result instanceof byte[]) type = fileType(path);
                }
                found = true;
                break;
            }
            if (!found) throw new HttpError(404, "no route " + r.method + " " + path);
            if (result instanceof byte[]) {
                out = (byte[]) result;
            } else if (result instanceof String) {
                out = ((String) result).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            } else {
                out = GSON.toJson(result == null ? new JsonObject() : (JsonElement) result)
                        .getBytes(StandardCharsets.UTF_8);
            }
        } catch (HttpError e) {
            status = e.code;
            out = GSON.toJson(errorBody(e.code, e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = GSON.toJson(errorBody(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private static JsonObject errorBody(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_msg", msg);
        return o;
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // Images and uploaded files.
        on("GET", "/img/{name}", r -> placeholderPng(r.v("name")));
        on("GET", "/files/{id}", r -> file(r.v("id")));
        on("GET", "/files/{id}/{entry}", r -> file(r.v("id") + "/" + r.v("entry")));

        // Sticker lists: a JSON array of stickers.
        on("GET", "/r/s/tabs/news", r -> page(r, stickers(r, s -> true), byLong("updateTime")));
        on("GET", "/r/s/tabs/tops", r -> page(r, stickers(r, s -> true), byLong("dCount")));
        on("GET", "/r/s/tabs/trendings", r -> page(r, stickers(r, s -> true), byLong("lCount")));
        on("GET", "/r/s/tabs/hds", r -> page(r, stickers(r, s -> num(s, "isHD") == 1), byLong("updateTime")));
        on("GET", "/r/s/tabs/hds/custom", r -> page(r, stickers(r, s -> num(s, "isHD") == 1), byLong("dCount")));
        on("GET", "/r/s/tabs/diys", r -> page(r, stickers(r, s -> num(s, "diyFlag") == 1), byLong("updateTime")));
        on("GET", "/r/s/tabs/shows", r -> page(r, stickers(r, s -> num(s, "isFeature") == 1), byLong("updateTime")));
        on("GET", "/r/s/tabs/random", r -> {
            JsonArray list = stickers(r, s -> true);
            List<JsonElement> shuffled = new ArrayList<>();
            list.forEach(shuffled::add);
            Collections.shuffle(shuffled);
            JsonArray out = new JsonArray();
            shuffled.forEach(out::add);
            return page(r, out, null);
        });
        on("GET", "/r/s/tabs/templates", r -> page(r, stickers(r, s -> num(s, "isTemplate") > 0), byLong("dCount")));
        on("GET", "/r/s/tabs/aiTags/template", r -> page(r, stickers(r, s -> num(s, "isTemplate") > 0), byLong("dCount")));
        on("GET", "/r/s/stickerStyles/tabs/templates", r -> {
            // Text styles as MakerStyleTypeAdapter reads them: id, thumb and the style JSON as "content".
            JsonArray out = new JsonArray();
            for (JsonElement e : templates) {
                JsonObject t = e.getAsJsonObject(), o = new JsonObject();
                o.addProperty("id", str(t, "id"));
                o.addProperty("thumb", str(t, "thumb"));
                o.addProperty("content", str(t, "content"));
                out.add(o);
            }
            return page(r, out, null);
        });
        on("GET", "/r/s/stickerStyles/tabs/templateStickers", r -> page(r, stickers(r, s -> num(s, "isTemplate") > 0 || has(s, "styleId")), byLong("dCount")));
        on("GET", "/r/s/stickerStyles/tabs/aiTemplates", r -> page(r, stickers(r, s -> num(s, "isTemplate") > 0), byLong("dCount")));
        on("GET", "/r/t/tabs/stickers", r -> page(r, stickers(r, s -> true), orderOf(r)));
        on("GET", "/r/s/stickers/list/search", r -> page(r, stickers(r, s -> true), byLong("dCount")));
        on("GET", "/r/s/stickers/list/aiTagSearch", r -> page(r, stickers(r, s -> true), byLong("dCount")));
        on("GET", "/r/s/stickers/list/tags/tab", r -> page(r, stickers(r, s -> true), byLong("dCount")));
        on("GET", "/r/s/stickers/list/memes", r -> page(r, stickers(r, s -> hasTag(s, "meme")), byLong("updateTime")));
        on("GET", "/r/s/stickers/list/multiAITag", r -> {
            List<String> wanted = splitList(r.q("tags"));
            return page(r, stickers(r, s -> wanted.isEmpty() || wanted.stream().anyMatch(t -> hasTag(s, t))), byLong("dCount"));
        });
        on("GET", "/r/s/stickers/list/tags", this::tagSections);
        on("GET", "/r/s/stickers/list/emmotionText", r -> texts.deepCopy());
        on("GET", "/r/s/stickers/{stickerId}/relateds", r -> {
            JsonObject s = need(find(stickers, "id", r.v("stickerId")), "sticker");
            return page(r, stickers(r, o -> o != s && sharesTag(o, s)), byLong("dCount"));
        });
        on("GET", "/r/s/templates/{stickerId}/diys", r -> page(r, stickers(r, s -> r.v("stickerId").equals(str(s, "templateId"))), byLong("updateTime")));
        on("GET", "/r/u/users/{userId}/stickers", r -> page(r, filter(stickers, s -> r.v("userId").equals(str(s, "authorId")) && !deleted(s)), byLong("updateTime")));
        on("GET", "/r/u/users/{userId}/published/stickers", r -> page(r, filter(stickers, s -> r.v("userId").equals(str(s, "authorId")) && num(s, "allowSearch") == 1 && !deleted(s)), byLong("updateTime")));
        on("GET", "/r/u/users/{userId}/downloaded/stickers", r -> page(r, operated(stickers, "id", r.v("userId"), "/r/s/"), null));
        on("GET", "/r/u/users/{userId}/following/stickers", r -> {
            List<String> followed = following(r.v("userId"));
            return page(r, stickers(r, s -> followed.contains(str(s, "authorId"))), byLong("updateTime"));
        });
        on("GET", "/r/u/users/{userId}/tagStickers", r -> page(r, stickers(r, s -> true), byLong("dCount")));
        on("GET", "/r/g/groups/{groupsId}/stickers", r -> page(r, stickers(r, s -> r.v("groupsId").equals(str(s, "groupId"))), byLong("updateTime")));

        // Stickers: publish, read, edit, delete, upload, operations, comments.
        on("POST", "/r/s/stickers/create/fromFile", r -> {
            Part p = r.parts().get("photoFile");
            String id = nonEmpty(r.field("id"), newId("s"));
            if (p == null) throw new HttpError(400, "photoFile missing");
            putFile(id, p);
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("original", "/files/" + id);
            return o;
        });
        on("POST", "/r/s/stickers/create/background", r -> {
            Part p = r.parts().get("photoFile");
            String id = newId("bg");
            if (p != null) putFile(id, p);
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("url", p != null ? "/files/" + id : nonEmpty(r.field("url"), ""));
            return o;
        });
        on("POST", "/r/s/stickers", this::publishSticker);
        on("GET", "/r/s/stickers/{stickerId}", r -> {
            JsonObject s = need(find(stickers, "id", r.v("stickerId")), "sticker");
            if (deleted(s)) throw new HttpError(404, "sticker deleted");
            return s;
        });
        on("PUT", "/r/s/stickers/{stickerId}", r -> {
            JsonObject s = need(find(stickers, "id", r.v("stickerId")), "sticker");
            owner(r, str(s, "authorId"));
            merge(s, r.obj(), "id", "authorId");
            s.addProperty("updateTime", now());
            return s;
        });
        on("DELETE", "/r/s/stickers/{stickerId}", r -> {
            JsonObject s = need(find(stickers, "id", r.v("stickerId")), "sticker");
            owner(r, str(s, "authorId"));
            s.addProperty("isDelete", 1);
            return s;
        });
        on("POST", "/r/s/stickers/{stickerId}/operation", r -> operate(r, stickers, "id", r.v("stickerId")));
        on("GET", "/r/s/stickers/{stickerId}/comments", r -> {
            JsonArray list = comments.has(r.v("stickerId")) ? comments.getAsJsonArray(r.v("stickerId")) : new JsonArray();
            long before = r.query.containsKey("time") ? Long.parseLong(r.q("time")) : Long.MAX_VALUE;
            JsonArray out = filter(list, c -> num(c, "createTime") < before);
            return limit(sorted(out, byLong("createTime")), r.intQ("limit", 15));
        });
        on("POST", "/r/s/stickers/{stickerId}/comment", r -> {
            need(find(stickers, "id", r.v("stickerId")), "sticker");
            JsonObject body = r.obj();
            JsonObject c = new JsonObject();
            c.addProperty("id", newId("c"));
            c.addProperty("postId", r.v("stickerId"));
            c.addProperty("stickerId", str(body, "stickerId"));
            c.addProperty("userId", nonEmpty(str(body, "userId"), r.uid));
            if (body.has("text")) c.addProperty("text", str(body, "text"));
            c.addProperty("createTime", now());
            if (!comments.has(r.v("stickerId"))) comments.add(r.v("stickerId"), new JsonArray());
            comments.getAsJsonArray(r.v("stickerId")).add(c);
            JsonObject s = find(stickers, "id", r.v("stickerId"));
            s.addProperty("cCount", num(s, "cCount") + 1);
            return c;
        });
        on("GET", "/r/s/stickers/{stickerId}/topBelongPack", r -> {
            String id = r.v("stickerId");
            return limit(sorted(filter(packs, p -> visible(p) && containsSticker(p, id)), byLong("dCount")), 1);
        });
        on("GET", "/r/s/stickers/{stickerId}/chatNotes", r -> {
            JsonObject s = need(find(stickers, "id", r.v("stickerId")), "sticker");
            JsonArray out = new JsonArray();
            for (JsonElement c : comments.has(str(s, "id")) ? comments.getAsJsonArray(str(s, "id")) : new JsonArray()) {
                if (c.getAsJsonObject().has("text")) out.add(str(c.getAsJsonObject(), "text"));
            }
            return out;
        });
        on("POST", "/r/s/stickers/{stickerId}/topSearch/{tagId}", r -> log(r, null));
        on("POST", "/r/s/stickers/{stickerId}/{operate}", r -> {
            // "/r/s/stickers/{stickerId}/{operate}s": likes, favors, shares, reports...
            JsonObject body = r.obj();
            body.addProperty("operation", r.v("operate").replaceAll("s$", ""));
            r.json = body;
            return operate(r, stickers, "id", r.v("stickerId"));
        });
        on("GET", "/r/s/stickers/{stickerId}/{operate}", r -> page(r, operators("/r/s/", r.v("stickerId"), r.v("operate")), null));

        // Sticker styles.
        on("GET", "/r/s/stickerStyles/tabs/aiExpandWords", r -> {
            // Words related to the keyword: the other tags of the stickers it finds.
            String kw = lower(r.q("keyword"));
            List<String> words = new ArrayList<>();
            for (JsonElement e : stickers(r, s -> true)) words.addAll(strings(e.getAsJsonObject(), "tags"));
            JsonArray out = new JsonArray();
            for (String w : words) if (!lower(w).equals(kw) && !lowerWords(out).contains(lower(w))) out.add(w);
            return limit(out, r.intQ("limit", 8));
        });
        on("GET", "/r/s/stickerStyles/{styleId}/editor", r -> {
            JsonObject s = need(find(stickers, "id", r.v("styleId")), "sticker");
            return styleOut(need(find(templates, "id", str(s, "styleId")), "style"));
        });
        on("GET", "/r/s/stickerStyles/{styleId}", r -> styleOut(need(find(templates, "id", r.v("styleId")), "style")));

        // Pack lists: a JSON array of packs.
        on("GET", "/r/p/tabs/news", r -> page(r, packs(r, p -> true), byLong("updateTime")));
        on("GET", "/r/p/tabs/tops", r -> page(r, packs(r, p -> true), byLong("dCount")));
        on("GET", "/r/p/tabs/top/shares", r -> page(r, packs(r, p -> true), byLong("sCount")));
        on("GET", "/r/p/tabs/trendings", r -> page(r, packs(r, p -> true), byLong("lCount")));
        on("GET", "/r/p/tabs/hds", r -> page(r, packs(r, p -> num(p, "isHD") == 1), byLong("updateTime")));
        on("GET", "/r/p/tabs/hds/custom", r -> page(r, packs(r, p -> num(p, "isHD") == 1), byLong("dCount")));
        on("GET", "/r/p/tabs/hds/signal", r -> page(r, packs(r, p -> num(p, "isHD") == 1 && !str(p, "signalUrl").isEmpty()), byLong("dCount")));
        on("GET", "/r/p/tabs/hds/best", r -> page(r, packs(r, p -> num(p, "isHD") == 1), byLong("score")));
        on("GET", "/r/p/tabs/telegram", r -> page(r, packs(r, p -> !str(p, "telegramName").isEmpty()), byLong("dCount")));
        on("GET", "/r/p/tabs/topic/multiTag", r -> {
            List<String> wanted = splitList(r.q("tags"));
            return page(r, packs(r, p -> wanted.isEmpty() || wanted.stream().anyMatch(t -> hasTag(p, t))), byLong("dCount"));
        });
        on("GET", "/r/t/tabs/packs", r -> page(r, packs(r, p -> true), byLong("dCount")));
        on("GET", "/r/p/packs/list/search", r -> page(r, packs(r, p -> true), byLong("dCount")));
        on("GET", "/r/p/packs/{packId}/relateds", r -> {
            JsonObject p = need(find(packs, "identifier", r.v("packId")), "pack");
            return page(r, packs(r, o -> o != p && sharesTag(o, p)), byLong("dCount"));
        });
        on("GET", "/r/u/users/{userId}/following/packs", r -> {
            List<String> followed = following(r.v("userId"));
            return page(r, packs(r, p -> followed.contains(authorId(p))), byLong("updateTime"));
        });
        on("GET", "/r/u/users/{userId}/published/packs", r -> page(r, filter(packs, p -> r.v("userId").equals(authorId(p)) && num(p, "allowSearch") == 1 && !deleted(p)), byLong("updateTime")));
        on("GET", "/r/u/users/{userId}/packs", r -> page(r, filter(packs, p -> r.v("userId").equals(authorId(p)) && !deleted(p)), byLong("updateTime")));
        on("GET", "/r/u/users/{userId}/downloaded/packs", r -> page(r, operated(packs, "identifier", r.v("userId"), "/r/p/"), null));

        // Packs: upload, publish, read, edit, delete, operations, private links.
        on("POST", "/r/p/packs/create/fromFile", r -> {
            String id = nonEmpty(r.field("id"), newId("p"));
            storeZip(id, r.parts().get("zipFile"));
            JsonObject o = new JsonObject();
            o.addProperty("downloadUrl", "/files/" + id + ".zip");
            return o;
        });
        on("PUT", "/r/p/packs/{resourceId}/resource", r -> {
            JsonObject p = need(find(packs, "identifier", r.v("resourceId")), "pack");
            owner(r, authorId(p));
            storeZip(r.v("resourceId"), r.parts().get("zipFile"));
            p.add("stickers", zipStickers(r.v("resourceId"), str(p, "trayImageFile")));
            p.addProperty("downloadUrl", "/files/" + r.v("resourceId") + ".zip");
            p.addProperty("updateTime", now());
            return p;
        });
        on("POST", "/r/p/packs", this::publishPack);
        on("GET", "/r/p/packs/{packId}", r -> {
            JsonObject p = need(find(packs, "identifier", r.v("packId")), "pack");
            if (deleted(p)) throw new HttpError(404, "pack deleted");
            return p;
        });
        on("PUT", "/r/p/packs/{packId}", r -> {
            JsonObject p = need(find(packs, "identifier", r.v("packId")), "pack");
            owner(r, authorId(p));
            JsonObject body = r.obj();
            if (body.has("fbName") || body.has("insName")) {
                JsonObject a = p.getAsJsonObject("authorInfo");
                if (body.has("fbName")) a.add("fbName", body.get("fbName"));
                if (body.has("insName")) a.add("insName", body.get("insName"));
            }
            merge(p, body, "identifier", "userId", "fbName", "insName");
            p.addProperty("updateTime", now());
            return p;
        });
        on("DELETE", "/r/p/packs/{packId}", r -> {
            JsonObject p = need(find(packs, "identifier", r.v("packId")), "pack");
            owner(r, authorId(p));
            p.addProperty("isDelete", 1);
            return p;
        });
        on("POST", "/r/p/packs/{resourceId}/operation", r -> operate(r, packs, "identifier", r.v("resourceId")));
        on("POST", "/r/p/packs/{packId}/privateLink", r -> {
            JsonObject p = need(find(packs, "identifier", r.v("packId")), "pack");
            owner(r, authorId(p));
            if (!p.has("privatePassword")) p.addProperty("privatePassword", String.valueOf(1000 + Math.abs(UUID.randomUUID().hashCode()) % 9000));
            JsonObject o = new JsonObject();
            o.addProperty("url", baseUrl + "/l/" + createLink(baseUrl + "/pack/" + str(p, "identifier")));
            o.addProperty("password", str(p, "privatePassword"));
            o.addProperty("type", "pack");
            return o;
        });
        on("GET", "/r/p/packs/{resId}/privateAccess", r -> {
            JsonObject p = need(find(packs, "identifier", r.v("resId")), "pack");
            if (!p.has("privatePassword") || !str(p, "privatePassword").equals(r.q("password"))) throw new HttpError(403, "wrong password");
            return p;
        });
        on("GET", "/r/p/packs/{packId}/{operate}", r -> page(r, operators("/r/p/", r.v("packId"), r.v("operate")), null));

        // Users.
        on("POST", "/r/u/users", r -> {
            JsonObject body = r.obj();
            String id = nonEmpty(str(body, "id"), r.uid);
            JsonObject u = find(users, "id", id);
            if (u == null) {
                u = new JsonObject();
                u.addProperty("id", id);
                u.addProperty("createTime", now());
                users.add(u);
            }
            mergeUser(u, body);
            return userOut(u, true);
        });
        on("GET", "/r/u/users/messages", this::messages);
        on("GET", "/r/u/users/suggest/vusers", r -> page(r, artists(u -> bool(u, "pgc")), null));
        on("GET", "/r/u/users/following/users", r -> {
            List<String> followed = following(r.uid);
            return page(r, artists(u -> followed.contains(str(u, "id"))), null);
        });
        on("GET", "/r/u/users/suggest/fakePush", r -> {
            JsonObject s = first(sorted(filter(stickers, this::visible), byLong("updateTime")));
            JsonObject o = new JsonObject();
            o.addProperty("title", s == null ? "New stickers" : "New: " + str(s, "name"));
            o.addProperty("body", s == null ? "" : str(s, "authorName"));
            o.addProperty("deeplink", s == null ? "" : baseUrl + "/s/" + str(s, "id"));
            o.addProperty("thumb", s == null ? "" : str(s, "thumbnail"));
            return o;
        });
        on("GET", "/r/u/users/suggest/push", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : limit(sorted(filter(packs, this::visible), byLong("updateTime")), r.intQ("limit", 3))) {
                JsonObject p = e.getAsJsonObject(), o = new JsonObject();
                o.addProperty("title", str(p, "name"));
                o.addProperty("subTitle", str(p.getAsJsonObject("authorInfo"), "name"));
                o.addProperty("cover", str(p, "trayImageFile"));
                o.addProperty("shortLink", nonEmpty(str(p, "shareLink"), baseUrl + "/p/" + str(p, "identifier")));
                out.add(o);
            }
            return out;
        });
        on("GET", "/r/u/users/suggest/wapush", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : limit(sorted(filter(stickers, this::visible), byLong("dCount")), r.intQ("limit", 3))) {
                JsonObject s = e.getAsJsonObject(), o = new JsonObject();
                o.addProperty("style", 0);
                o.addProperty("title", str(s, "name"));
                o.addProperty("body", str(s, "authorName"));
                o.addProperty("deeplink", baseUrl + "/s/" + str(s, "id"));
                o.addProperty("label", strings(s, "tags").isEmpty() ? "" : strings(s, "tags").get(0));
                o.addProperty("thumb", str(s, "thumbnail"));
                JsonArray buttons = new JsonArray();
                buttons.add("Open");
                o.add("buttonText", buttons);
                out.add(o);
            }
            return out;
        });
        for (String log : new String[]{"/r/u/users/viewLogs", "/r/u/users/openLogs", "/r/u/users/downloadLogs", "/r/u/users/device"}) {
            on("POST", log, r -> log(r, null));
        }
        on("POST", "/r/u/users/{userId}/token", r -> log(r, null));
        on("PUT", "/r/u/users/{userId}/token", r -> log(r, null));
        on("POST", "/r/u/users/{userId}/behaviour", r -> log(r, null));
        on("GET", "/r/u/users/{userId}/public", r -> userOut(need(find(users, "id", r.v("userId")), "user"), false));
        on("GET", "/r/u/users/{userId}", r -> userOut(need(find(users, "id", r.v("userId")), "user"), true));
        on("PUT", "/r/u/users/{userId}", r -> {
            owner(r, r.v("userId"));
            JsonObject u = need(find(users, "id", r.v("userId")), "user");
            mergeUser(u, r.obj());
            return userOut(u, true);
        });
        on("DELETE", "/r/u/users/{userId}", r -> {
            owner(r, r.v("userId"));
            JsonObject u = need(find(users, "id", r.v("userId")), "user");
            users.remove(u);
            return log(r, null);
        });
        on("PUT", "/r/u/users/{userId}/designer", r -> {
            owner(r, r.v("userId"));
            JsonObject u = self(r);
            JsonObject sns = u.has("snsInfo") ? u.getAsJsonObject("snsInfo") : new JsonObject();
            JsonObject body = r.obj();
            if (body.has("fbName")) sns.add("fbName", body.get("fbName"));
            if (body.has("insName")) sns.add("insName", body.get("insName"));
            u.add("snsInfo", sns);
            return userOut(u, true);
        });
        on("PUT", "/r/u/users/{userId}/follow/{followId}", r -> follow(r, true));
        on("DELETE", "/r/u/users/{userId}/follow/{followId}", r -> follow(r, false));
        on("GET", "/r/u/users/{userId}/followers", r -> page(r, userFollows(filter(users, u -> strings(u, "following").contains(r.v("userId")))), null));
        on("GET", "/r/u/users/{userId}/following", r -> {
            List<String> followed = following(r.v("userId"));
            return page(r, userFollows(filter(users, u -> followed.contains(str(u, "id")))), null);
        });
        on("POST", "/r/u/users/{userId}/uploadAvatar", r -> userImage(r, "photoUrl"));
        on("POST", "/r/u/users/{userId}/uploadBackground", r -> userImage(r, "pgcBackground"));

        // Cards: a card's entries, in the card's order.
        on("GET", "/r/c/cards/{cardId}/datas", r -> page(r, cardDatas(need(find(cards, "id", r.v("cardId")), "card")), null));

        // Tags and search words.
        on("GET", "/r/t/tags", r -> page(r, tagList(r), null));
        on("GET", "/r/t/tags/searchSuggest", r -> limit(sorted(tagList(r), byLong("searchCount")), r.intQ("limit", 12)));
        on("GET", "/r/t/tags/recommends", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : limit(sorted(tags.deepCopy(), byLong("searchCount")), r.intQ("limit", 10))) {
                JsonObject t = e.getAsJsonObject(), o = new JsonObject();
                o.addProperty("tag", str(t, "name"));
                o.addProperty("cover", nonEmpty(str(t, "imageUrl"), str(t, "icon")));
                out.add(o);
            }
            return out;
        });
        on("GET", "/r/search/hotTagList", r -> names(limit(sorted(tags.deepCopy(), byLong("searchCount")), r.intQ("limit", 10))));
        on("GET", "/r/search/trendsList", r -> names(limit(sorted(tags.deepCopy(), byLong("trendCount")), r.intQ("limit", 10))));
        on("GET", "/r/search/inputSuggest", r -> {
            String in = lower(r.q("input"));
            JsonArray out = new JsonArray();
            for (JsonElement e : sorted(tags.deepCopy(), byLong("searchCount"))) {
                String name = str(e.getAsJsonObject(), "name");
                if (!in.isEmpty() && lower(name).startsWith(in)) out.add(name);
            }
            for (JsonElement e : stickers) {
                String name = str(e.getAsJsonObject(), "name");
                if (!in.isEmpty() && lower(name).contains(in) && !lowerWords(out).contains(lower(name)) && visible(e.getAsJsonObject())) out.add(name);
            }
            return limit(out, r.intQ("limit", 10));
        });
        on("POST", "/r/t/tag/{id}/searchLog", r -> {
            JsonObject body = r.obj();
            String name = nonEmpty(str(body, "name"), r.v("id"));
            JsonObject t = find(tags, "name", name);
            if (t == null) {
                t = new JsonObject();
                t.addProperty("name", name);
                tags.add(t);
            }
            t.addProperty("searchCount", num(t, "searchCount") + 1);
            t.addProperty("trendCount", num(t, "trendCount") + 1);
            return log(r, name);
        });
        on("POST", "/r/t/tag/{tagId}/topResult/{stickerId}", r -> log(r, null));

        // Bookmarks (collections).
        on("GET", "/r/b/tabs/list", r -> page(r, bookmarkList(filter(bookmarks, b -> num(b, "allowSearch") == 1)), byLong("subscribeCount")));
        on("GET", "/r/b/tabs/user/{userId}", r -> page(r, bookmarkList(filter(bookmarks, b -> r.v("userId").equals(str(b.getAsJsonObject("authorInfo"), "id")))), byLong("updateTime")));
        on("GET", "/r/b/bookmarks/{bookmarkId}", r -> bookmarkOut(need(find(bookmarks, "id", r.v("bookmarkId")), "bookmark")));
        on("POST", "/r/b/bookmarks/{bookmarkId}", r -> {
            JsonObject body = r.obj();
            String id = nonEmpty(str(body, "id"), r.v("bookmarkId"));
            JsonObject b = find(bookmarks, "id", id);
            if (b == null) {
                b = new JsonObject();
                b.addProperty("id", id);
                b.addProperty("createTime", now());
                b.addProperty("shortId", id.length() > 8 ? id.substring(0, 8) : id);
                b.add("stickerIds", new JsonArray());
                b.add("subscribers", new JsonArray());
                bookmarks.add(b);
            }
            merge(b, body, "id");
            b.addProperty("updateTime", now());
            return bookmarkOut(b);
        });
        on("POST", "/r/b/bookmarks/{bookmarkId}/subscribe", r -> {
            JsonObject b = need(find(bookmarks, "id", r.v("bookmarkId")), "bookmark");
            JsonArray subs = b.getAsJsonArray("subscribers");
            if (!subs.contains(new JsonPrimitive(r.uid))) subs.add(r.uid);
            return bookmarkOut(b);
        });
        on("GET", "/r/b/bookmarks/{bookmarkId}/stickers", r -> {
            JsonObject b = need(find(bookmarks, "id", r.v("bookmarkId")), "bookmark");
            List<String> ids = strings(b, "stickerIds");
            JsonArray out = new JsonArray();
            for (int i = ids.size() - 1; i >= 0; i--) {
                JsonObject s = find(stickers, "id", ids.get(i));
                if (s != null && !deleted(s)) out.add(s);
            }
            return page(r, out, null);
        });
        on("POST", "/r/b/bookmarks/{bookmarkId}/stickers", r -> {
            JsonObject b = need(find(bookmarks, "id", r.v("bookmarkId")), "bookmark");
            owner(r, str(b.getAsJsonObject("authorInfo"), "id"));
            JsonArray ids = b.getAsJsonArray("stickerIds");
            for (JsonElement e : r.array()) if (!ids.contains(e)) ids.add(e);
            b.addProperty("updateTime", now());
            return bookmarkOut(b);
        });
        on("DELETE", "/r/b/bookmarks/{bookmarkId}/stickers", r -> {
            JsonObject b = need(find(bookmarks, "id", r.v("bookmarkId")), "bookmark");
            owner(r, str(b.getAsJsonObject("authorInfo"), "id"));
            for (JsonElement e : r.array()) b.getAsJsonArray("stickerIds").remove(e);
            b.addProperty("updateTime", now());
            return bookmarkOut(b);
        });

        // Groups.
        on("POST", "/r/g/groups/waGroup/join", r -> {
            log(r, "waGroupJoin");
            for (JsonElement e : groups) if (has(e.getAsJsonObject(), "waLink")) return e.getAsJsonObject().deepCopy();
            return new JsonObject();
        });

        // Tenor v2.
        on("GET", "/v2/featured", r -> tenorPage(r, filter(gifs, g -> true)));
        on("GET", "/v2/search", r -> {
            String q = lower(r.q("q"));
            return tenorPage(r, filter(gifs, g -> q.isEmpty() || lower(str(g, "title")).contains(q) || hasTag(g, q)));
        });
        on("GET", "/v2/categories", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("locale", nonEmpty(r.q("locale"), "en"));
            o.add("tags", categories.deepCopy());
            return o;
        });
        on("GET", "/v2/autocomplete", r -> tenorWords(r.q("q"), true, r.intQ("limit", 10)));
        on("GET", "/v2/search_suggestions", r -> tenorWords(r.q("q"), false, r.intQ("limit", 10)));
        on("GET", "/v2/trending_terms", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement c : categories) out.add(str(c.getAsJsonObject(), "searchterm"));
            JsonObject o = new JsonObject();
            o.add("results", limit(out, r.intQ("limit", 20)));
            return o;
        });

        // Links API.
        on("POST", "/api/url", r -> {
            String dest = str(r.obj(), "dest_url");
            if (dest.isEmpty()) throw new HttpError(400, "dest_url missing");
            JsonObject result = new JsonObject();
            // A short link lives on the domain of the link it shortens, as the app's links do (DynamicLinkUtils).
            URI target = URI.create(dest);
            result.addProperty("short_url", target.getScheme() + "://" + target.getAuthority() + "/l/" + createLink(dest));
            return linkAnswer(result);
        });
        on("GET", "/api/code/{code}", r -> {
            if (!links.has(r.v("code"))) throw new HttpError(404, "unknown code");
            JsonObject result = new JsonObject();
            result.addProperty("url", links.get(r.v("code")).getAsString());
            return linkAnswer(result);
        });
    }

    // ---------------------------------------------------------------- stickers and packs

    private Object publishSticker(Req r) throws HttpError {
        JsonObject body = r.obj();
        String id = nonEmpty(str(body, "id"), newId("s"));
        JsonObject s = find(stickers, "id", id);
        if (s != null) owner(r, str(s, "authorId"));
        if (s == null) {
            s = new JsonObject();
            s.addProperty("id", id);
            s.addProperty("shortId", newShortId());
            stickers.add(s);
        }
        merge(s, body, "md5", "clientVer", "bucket", "styleTemplate");
        s.addProperty("authorId", nonEmpty(str(body, "authorId"), r.uid));
        String image = files.containsKey(id) ? "/files/" + id : "/img/" + id + ".png";
        if (!s.has("original")) s.addProperty("original", image);
        if (!s.has("thumbnail")) s.addProperty("thumbnail", image);
        if (!s.has("name")) s.addProperty("name", nonEmpty(str(body, "textField"), str(body, "classification")));
        if (body.has("classification") && !s.has("tags")) {
            JsonArray t = new JsonArray();
            t.add(str(body, "classification"));
            s.add("tags", t);
        }
        if (body.has("templateId")) s.addProperty("templateId", str(body, "templateId"));
        // The text style the sticker was made with, as template lists hand it out (OnlineSticker.styleContent).
        if (body.has("styleTemplate")) s.addProperty("styleContent", str(body, "styleTemplate"));
        s.addProperty("updateTime", now());
        s.addProperty("valid", true);
        return s;
    }

    private Object publishPack(Req r) throws HttpError {
        JsonObject body = r.obj();
        long time = now();
        String id = nonEmpty(str(body, "identifier"), newId("p"));
        JsonObject p = find(packs, "identifier", id);
        if (p != null) owner(r, authorId(p));
        if (p == null) {
            p = new JsonObject();
            p.addProperty("identifier", id);
            p.addProperty("shortId", newShortId());
            p.addProperty("timestamp", time);
            packs.add(p);
        }
        merge(p, body, "preview", "clientVer", "bucket", "zipMd5", "groupId");
        JsonObject preview = body.has("preview") && body.get("preview").isJsonObject() ? body.getAsJsonObject("preview") : new JsonObject();
        JsonObject author = new JsonObject();
        author.addProperty("id", nonEmpty(str(preview, "authorId"), r.uid));
        author.addProperty("name", str(preview, "author"));
        author.addProperty("avartar", str(preview, "authorAvartar"));
        author.addProperty("artist", 0);
        p.add("authorInfo", author);
        String zipId = zipIdOf(str(body, "downloadUrl"));
        // The tray comes as the app's storage URL (its path URL-encoded, a query after it): its name is the path's last part.
        String tray = decode(str(body, "trayImageFile").replaceAll("\\?.*$", ""));
        String trayName = tray.substring(tray.lastIndexOf('/') + 1);
        if (zipId != null) {
            p.add("stickers", zipStickers(zipId, trayName));
            if (files.containsKey(zipId + "/" + trayName)) p.addProperty("trayImageFile", "/files/" + zipId + "/" + trayName);
        }
        if (!p.has("stickers")) p.add("stickers", new JsonArray());
        if (!str(p, "trayImageFile").startsWith("/") && !str(p, "trayImageFile").startsWith(baseUrl)) {
            // A tray outside this server (the app's storage URL) is not served: a placeholder stands in.
            p.addProperty("trayImageFile", "/img/" + id + ".png");
        }
        p.addProperty("updateTime", time);
        p.addProperty("valid", true);
        return p;
    }

    private void storeZip(String id, Part zip) throws IOException, HttpError {
        if (zip == null) throw new HttpError(400, "zipFile missing");
        files.put(id + ".zip", zip.data);
        fileTypes.put(id + ".zip", "application/zip");
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.data))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                String name = e.getName().substring(e.getName().lastIndexOf('/') + 1);
                files.put(id + "/" + name, in.readAllBytes());
            }
        }
    }

    /** The stickers of an uploaded pack: the images of its zip other than the tray icon. */
    private JsonArray zipStickers(String zipId, String trayName) {
        JsonArray out = new JsonArray();
        List<String> names = new ArrayList<>();
        for (String key : files.keySet()) {
            if (key.startsWith(zipId + "/")) names.add(key.substring(zipId.length() + 1));
        }
        Collections.sort(names);
        for (String name : names) {
            String l = lower(name);
            if (name.equals(trayName) || !(l.endsWith(".webp") || l.endsWith(".png") || l.endsWith(".gif") || l.endsWith(".jpg"))) continue;
            JsonObject s = new JsonObject();
            s.addProperty("id", zipId + "_" + name.replaceAll("\\.[^.]*$", ""));
            s.addProperty("original", "/files/" + zipId + "/" + name);
            s.addProperty("thumbnail", "/files/" + zipId + "/" + name);
            out.add(s);
        }
        return out;
    }

    private String zipIdOf(String downloadUrl) {
        Matcher m = Pattern.compile("/files/([^/]+)\\.zip$").matcher(downloadUrl);
        return m.find() && files.containsKey(m.group(1) + ".zip") ? m.group(1) : null;
    }

    /** Records an operation (like, download, share, report, star...) and counts it on the item. */
    private Object operate(Req r, JsonArray items, String key, String id) throws HttpError {
        JsonObject item = need(find(items, key, id), items == packs ? "pack" : "sticker");
        JsonObject body = r.obj();
        String op = lower(str(body, "operation"));
        JsonObject rec = log(r, op);
        rec.addProperty("resourceId", id);
        String counter = op.startsWith("download") || op.equals("add") ? "dCount"
                : op.startsWith("like") || op.startsWith("thumb") ? "lCount"
                : op.startsWith("share") ? "sCount"
                : op.startsWith("report") ? "rCount"
                : op.startsWith("favor") || op.startsWith("bookmark") ? "bCount" : null;
        if (counter != null) item.addProperty(counter, num(item, counter) + 1);
        if (op.startsWith("like") || op.startsWith("thumb")) item.addProperty("thumbup", num(item, "thumbup") + 1);
        if (op.startsWith("favor")) item.addProperty("favor", num(item, "favor") + 1);
        if (op.startsWith("unlike")) item.addProperty("lCount", Math.max(0, num(item, "lCount") - 2));
        if (op.equals("star") && body.has("score")) {
            JsonObject rating = item.has("rating") ? item.getAsJsonObject("rating") : new JsonObject();
            long n = num(rating, "numRatings");
            double avg = rating.has("averageScore") ? rating.get("averageScore").getAsDouble() : 0;
            double score = body.get("score").getAsDouble();
            rating.addProperty("numRatings", n + 1);
            rating.addProperty("averageScore", (avg * n + score) / (n + 1));
            item.add("rating", rating);
            item.addProperty("score", (avg * n + score) / (n + 1));
        }
        return item;
    }

    /** Items (stickers or packs) the user downloaded, latest first, from the operations kept. */
    private JsonArray operated(JsonArray items, String key, String userId, String prefix) {
        JsonArray out = new JsonArray();
        for (int i = operations.size() - 1; i >= 0; i--) {
            JsonObject op = operations.get(i).getAsJsonObject();
            if (!userId.equals(str(op, "uid")) || !str(op, "path").startsWith(prefix) || !str(op, "operation").startsWith("download")) continue;
            JsonObject item = find(items, key, str(op, "resourceId"));
            if (item != null && !deleted(item) && !out.contains(item)) out.add(item);
        }
        return out;
    }

    /** The users who did an operation ("likes", "downloads"...) on a sticker or pack, latest first, as {"id"}. */
    private JsonArray operators(String prefix, String id, String operate) {
        String what = operate.replaceAll("s$", "");
        JsonArray out = new JsonArray();
        for (int i = operations.size() - 1; i >= 0; i--) {
            JsonObject op = operations.get(i).getAsJsonObject();
            if (!str(op, "path").startsWith(prefix) || !id.equals(str(op, "resourceId")) || !str(op, "operation").startsWith(what)) continue;
            JsonObject u = new JsonObject();
            u.addProperty("id", str(op, "uid"));
            if (!out.contains(u)) out.add(u);
        }
        return out;
    }

    private JsonObject log(Req r, String operation) {
        JsonObject rec = new JsonObject();
        rec.addProperty("method", r.method);
        rec.addProperty("path", r.path);
        rec.addProperty("uid", r.uid);
        rec.addProperty("operation", operation == null ? "" : operation);
        rec.addProperty("time", now());
        String ct = lower(r.contentType);
        JsonElement body = r.body.length == 0 || ct.startsWith("multipart/") ? JsonNull.INSTANCE
                : ct.startsWith("application/x-www-form-urlencoded") ? new JsonPrimitive(new String(r.body, StandardCharsets.UTF_8))
                : parseBody(r.body);
        rec.add("body", body);
        operations.add(rec);
        return rec;
    }

    /** Stickers visible in public lists, filtered by the request's keyword, tag and anim. */
    private JsonArray stickers(Req r, Predicate<JsonObject> extra) {
        return filter(stickers, s -> visible(s) && matches(r, s) && extra.test(s));
    }

    private JsonArray packs(Req r, Predicate<JsonObject> extra) {
        return filter(packs, p -> visible(p) && matches(r, p) && extra.test(p));
    }

    private boolean visible(JsonObject o) {
        return !deleted(o) && num(o, "allowSearch") == 1;
    }

    private static boolean deleted(JsonObject o) {
        return num(o, "isDelete") == 1;
    }

    private static boolean matches(Req r, JsonObject o) {
        String kw = lower(nonEmpty(r.q("keyword"), nonEmpty(r.q("q"), "")));
        if (!kw.isEmpty()) {
            boolean hit = lower(str(o, "name")).contains(kw) || lower(str(o, "textField")).contains(kw)
                    || lower(str(o, "classification")).contains(kw) || lower(str(o, "authorName")).contains(kw);
            for (String t : strings(o, "tags")) hit |= lower(t).contains(kw);
            for (String t : strings(o, "aiTags")) hit |= lower(t).contains(kw);
            if (!hit) return false;
        }
        String tag = r.q("tag");
        if (tag != null && !tag.isEmpty() && !hasTag(o, tag)) return false;
        String anim = lower(r.q("anim"));
        if (anim.isEmpty()) return true;
        return num(o, "anim") == (anim.equals("1") || anim.equals("true") ? 1 : 0);
    }

    private static boolean hasTag(JsonObject o, String tag) {
        String t = lower(tag);
        if (lower(str(o, "classification")).equals(t)) return true;
        for (String s : strings(o, "tags")) if (lower(s).equals(t)) return true;
        for (String s : strings(o, "aiTags")) if (lower(s).equals(t)) return true;
        return false;
    }

    private static boolean sharesTag(JsonObject a, JsonObject b) {
        for (String t : strings(b, "tags")) if (hasTag(a, t)) return true;
        return false;
    }

    private static boolean containsSticker(JsonObject pack, String stickerId) {
        if (!pack.has("stickers")) return false;
        for (JsonElement e : pack.getAsJsonArray("stickers")) {
            if (stickerId.equals(str(e.getAsJsonObject(), "id"))) return true;
        }
        return false;
    }

    private static String authorId(JsonObject pack) {
        return pack.has("authorInfo") ? str(pack.getAsJsonObject("authorInfo"), "id") : "";
    }

    private Object tagSections(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : sorted(tags.deepCopy(), byLong("searchCount"))) {
            String name = str(e.getAsJsonObject(), "name");
            JsonArray list = limit(sorted(filter(stickers, s -> visible(s) && hasTag(s, name)), byLong("dCount")), 6);
            if (list.size() == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("tag", name);
            o.add("stickers", list);
            out.add(o);
        }
        return page(r, out, null);
    }

    private JsonArray tagList(Req r) {
        String kw = lower(nonEmpty(r.q("keyword"), ""));
        JsonArray out = new JsonArray();
        for (JsonElement e : tags) {
            JsonObject t = e.getAsJsonObject();
            if (!kw.isEmpty() && !lower(str(t, "name")).contains(kw)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("name", str(t, "name"));
            o.addProperty("icon", str(t, "icon"));
            o.addProperty("imageUrl", str(t, "imageUrl"));
            o.addProperty("searchCount", num(t, "searchCount"));
            out.add(o);
        }
        return out;
    }

    private static JsonArray names(JsonArray tagList) {
        JsonArray out = new JsonArray();
        for (JsonElement e : tagList) out.add(str(e.getAsJsonObject(), "name"));
        return out;
    }

    /** The strings of a JSON array, lower-cased, to compare words without case. */
    private static List<String> lowerWords(JsonArray words) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : words) out.add(lower(e.getAsString()));
        return out;
    }

    /** A style as OnlineStickerTemplate reads it. */
    private static JsonObject styleOut(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("styleId", str(t, "id"));
        o.addProperty("content", str(t, "content"));
        o.addProperty("url", str(t, "thumb"));
        o.addProperty("bgId", str(t, "bgId"));
        return o;
    }

    // ---------------------------------------------------------------- users and bookmarks

    private void mergeUser(JsonObject u, JsonObject body) {
        for (String k : new String[]{"name", "photoUrl", "providerId", "proType", "proId", "proInfo", "groupId",
                "pgcBackground", "website", "bio", "desc", "country", "lang", "token", "app"}) {
            if (body.has(k) && body.get(k).isJsonPrimitive()) u.addProperty(k, body.get(k).getAsString());
        }
        for (String k : new String[]{"clientVer", "contentLang", "fixLang", "sex", "age", "installLang", "push_permission"}) {
            if (body.has(k) && body.get(k).isJsonPrimitive()) u.addProperty(k, body.get(k).getAsNumber());
        }
        if (body.has("favorTag") && body.get("favorTag").isJsonArray()) u.add("favorTag", body.get("favorTag"));
        if (body.has("fbName") || body.has("insName")) {
            JsonObject sns = u.has("snsInfo") ? u.getAsJsonObject("snsInfo") : new JsonObject();
            if (body.has("fbName")) sns.add("fbName", body.get("fbName"));
            if (body.has("insName")) sns.add("insName", body.get("insName"));
            u.add("snsInfo", sns);
        }
        u.addProperty("updateTime", now());
    }

    /** The user as User reads it; the public view leaves out the private fields. */
    private JsonObject userOut(JsonObject u, boolean full) {
        JsonObject o = new JsonObject();
        String id = str(u, "id");
        for (String k : new String[]{"id", "name", "photoUrl", "pgcBackground", "website", "bio", "desc", "groupId"}) {
            if (u.has(k)) o.add(k, u.get(k));
        }
        if (u.has("snsInfo")) o.add("snsInfo", u.get("snsInfo"));
        o.addProperty("pgc", bool(u, "pgc"));
        o.addProperty("role", num(u, "role"));
        o.addProperty("followers", filter(users, x -> strings(x, "following").contains(id)).size());
        o.addProperty("followings", following(id).size());
        o.addProperty("uploadPackCount", filter(packs, p -> id.equals(authorId(p)) && !deleted(p)).size());
        o.addProperty("downloadStickerCount", operated(stickers, "id", id, "/r/s/").size());
        if (full) {
            for (String k : new String[]{"providerId", "proType", "proId", "proInfo", "country", "lang"}) {
                if (u.has(k)) o.add(k, u.get(k));
            }
            for (String k : new String[]{"clientVer", "contentLang", "fixLang", "installLang"}) o.addProperty(k, num(u, k));
            if (u.has("sex")) o.add("sex", u.get("sex"));
            if (u.has("age")) o.add("age", u.get("age"));
            if (u.has("favorTag")) o.add("favorTag", u.get("favorTag"));
        }
        return o;
    }

    private Object follow(Req r, boolean on) throws HttpError {
        owner(r, r.v("userId"));
        JsonObject u = self(r);
        need(find(users, "id", r.v("followId")), "user");
        if (!u.has("following")) u.add("following", new JsonArray());
        JsonArray list = u.getAsJsonArray("following");
        JsonPrimitive other = new JsonPrimitive(r.v("followId"));
        if (on && !list.contains(other)) list.add(other);
        if (!on) list.remove(other);
        log(r, on ? "follow" : "unfollow");
        return userOut(u, false);
    }

    /**
     * The caller's messages, newest first, made from what the server holds: others' likes, downloads
     * and comments on the caller's stickers and packs and their follows of the caller. type / 100 is
     * 1 for a sticker, 2 for a pack, 3 for a user; "after" continues after that msgId.
     */
    private Object messages(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < operations.size(); i++) {
            JsonObject op = operations.get(i).getAsJsonObject();
            String by = str(op, "uid"), what = str(op, "operation");
            if (r.uid.equals(by)) continue;
            JsonObject m = null;
            if (what.equals("follow") && str(op, "path").endsWith("/follow/" + r.uid)) {
                JsonObject u = find(users, "id", by);
                m = message("op" + i, 301, by, u == null ? by : nonEmpty(str(u, "name"), by), "started following you",
                        u == null ? "" : str(u, "photoUrl"), num(op, "time"));
            } else if (what.startsWith("like") || what.startsWith("thumb") || what.startsWith("download")) {
                boolean pack = str(op, "path").startsWith("/r/p/");
                JsonObject item = pack ? find(packs, "identifier", str(op, "resourceId")) : find(stickers, "id", str(op, "resourceId"));
                if (item == null || !r.uid.equals(pack ? authorId(item) : str(item, "authorId"))) continue;
                String verb = what.startsWith("download") ? "downloaded" : "liked";
                m = message("op" + i, pack ? 201 : 101, str(op, "resourceId"), str(item, "name"),
                        "Someone " + verb + " your " + (pack ? "pack" : "sticker"),
                        str(item, pack ? "trayImageFile" : "thumbnail"), num(op, "time"));
            }
            if (m != null) out.add(m);
        }
        for (String stickerId : comments.keySet()) {
            JsonObject s = find(stickers, "id", stickerId);
            if (s == null || !r.uid.equals(str(s, "authorId"))) continue;
            for (JsonElement e : comments.getAsJsonArray(stickerId)) {
                JsonObject c = e.getAsJsonObject();
                if (r.uid.equals(str(c, "userId"))) continue;
                out.add(message(str(c, "id"), 102, stickerId, str(s, "name"), nonEmpty(str(c, "text"), "New comment"),
                        str(s, "thumbnail"), num(c, "createTime")));
            }
        }
        out.sort((a, b) -> Long.compare(num(b, "createTime"), num(a, "createTime")));
        int start = 0;
        String after = r.q("after");
        if (after != null && !after.isEmpty()) {
            start = out.size();
            for (int i = 0; i < out.size(); i++) {
                if (after.equals(str(out.get(i), "msgId"))) start = i + 1;
            }
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < out.size() && page.size() < r.intQ("limit", 20); i++) page.add(out.get(i));
        return page;
    }

    private static JsonObject message(String id, int type, String targetId, String title, String content, String icon, long time) {
        JsonObject m = new JsonObject();
        m.addProperty("msgId", id);
        m.addProperty("type", type);
        m.addProperty("targetId", targetId);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("iconUrl", icon);
        m.addProperty("createTime", time);
        return m;
    }

    /** The signed-in user's record, made on first use when the app has not synced the user yet. */
    private JsonObject self(Req r) {
        JsonObject u = find(users, "id", r.uid);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("id", r.uid);
            u.addProperty("createTime", now());
            users.add(u);
        }
        return u;
    }

    private List<String> following(String userId) {
        JsonObject u = userId == null ? null : find(users, "id", userId);
        return u == null ? Collections.emptyList() : strings(u, "following");
    }

    private JsonArray userFollows(JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject u = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("id", str(u, "id"));
            o.addProperty("name", str(u, "name"));
            o.addProperty("desc", str(u, "desc"));
            o.addProperty("photoUrl", str(u, "photoUrl"));
            out.add(o);
        }
        return out;
    }

    /** Artists as SearchArtistEntity reads them, with a preview of their packs. */
    /**
     * A card's entries (OnlineCardItem) from what it names in "datas": packs for styles 1xx, stickers for 2xx,
     * users for 3xx (their count: packs downloaded for 301, published for 302). Deleted or hidden ones are left out.
     */
    private JsonArray cardDatas(JsonObject card) {
        long style = num(card, "style");
        JsonArray out = new JsonArray();
        for (String id : strings(card, "datas")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            if (style / 100 == 1) {
                JsonObject p = find(packs, "identifier", id);
                if (p == null || !visible(p)) continue;
                JsonArray imgs = new JsonArray();
                for (JsonElement e : limit(p.getAsJsonArray("stickers"), 4)) imgs.add(str(e.getAsJsonObject(), "thumbnail"));
                o.addProperty("title", str(p, "name"));
                o.addProperty("subtitle", str(p.getAsJsonObject("authorInfo"), "name"));
                o.addProperty("icon", str(p.getAsJsonObject("authorInfo"), "avartar"));
                o.add("imgs", imgs);
                o.addProperty("count", num(p, "dCount"));
                o.addProperty("action", baseUrl + "/p/" + id);
                o.addProperty("updateTime", num(p, "updateTime"));
            } else if (style / 100 == 2) {
                JsonObject s = find(stickers, "id", id);
                if (s == null || !visible(s)) continue;
                o.addProperty("title", str(s, "name"));
                o.addProperty("subtitle", str(s, "authorName"));
                o.addProperty("icon", str(s, "thumbnail"));
                JsonArray imgs = new JsonArray();
                imgs.add(str(s, "original"));
                o.add("imgs", imgs);
                o.addProperty("count", num(s, "dCount"));
                o.addProperty("action", baseUrl + "/s/" + id);
                o.addProperty("updateTime", num(s, "updateTime"));
            } else if (style / 100 == 3) {
                JsonObject u = find(users, "id", id);
                if (u == null) continue;
                o.addProperty("title", str(u, "name"));
                o.addProperty("icon", str(u, "photoUrl"));
                o.addProperty("count", style == 301 ? operated(packs, "identifier", id, "/r/p/").size()
                        : filter(packs, p -> visible(p) && id.equals(authorId(p))).size());
                o.addProperty("action", baseUrl + "/u/" + id);
                o.addProperty("updateTime", num(u, "createTime"));
            } else {
                continue;
            }
            out.add(o);
        }
        return out;
    }

    private JsonArray artists(Predicate<JsonObject> which) {
        JsonArray out = new JsonArray();
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (!which.test(u)) continue;
            String id = str(u, "id");
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", str(u, "name"));
            o.addProperty("avatar", str(u, "photoUrl"));
            o.addProperty("background", str(u, "pgcBackground"));
            o.addProperty("desc", str(u, "desc"));
            o.addProperty("followers", filter(users, x -> strings(x, "following").contains(id)).size());
            JsonArray ps = new JsonArray();
            for (JsonElement pe : limit(filter(packs, p -> visible(p) && id.equals(authorId(p))), 3)) {
                JsonObject p = pe.getAsJsonObject(), po = new JsonObject();
                po.addProperty("identifier", str(p, "identifier"));
                po.addProperty("name", str(p, "name"));
                JsonArray ss = new JsonArray();
                for (JsonElement se : limit(p.getAsJsonArray("stickers"), 4)) {
                    JsonObject s = se.getAsJsonObject(), so = new JsonObject();
                    so.addProperty("thumb", str(s, "thumbnail"));
                    so.addProperty("original", str(s, "original"));
                    ss.add(so);
                }
                po.add("stickers", ss);
                ps.add(po);
            }
            o.add("packs", ps);
            out.add(o);
        }
        return out;
    }

    private Object userImage(Req r, String field) throws HttpError {
        owner(r, r.v("userId"));
        JsonObject u = self(r);
        Part p = null;
        for (Part part : r.parts().values()) if (part.filename != null) p = part;
        if (p == null) throw new HttpError(400, "file missing");
        String id = newId(field);
        putFile(id, p);
        u.addProperty(field, "/files/" + id);
        // The answer is the bare URL: EditUserInfoDialogFragment takes the whole content as the image URL.
        return baseUrl + "/files/" + id;
    }

    private JsonArray bookmarkList(JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) out.add(bookmarkOut(e.getAsJsonObject()));
        return out;
    }

    private JsonObject bookmarkOut(JsonObject b) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "state", "authorInfo", "allowSearch", "createTime", "updateTime", "shortId"}) {
            if (b.has(k)) o.add(k, b.get(k));
        }
        List<String> ids = strings(b, "stickerIds");
        JsonArray previews = new JsonArray();
        long count = 0;
        for (int i = ids.size() - 1; i >= 0; i--) {
            JsonObject s = find(stickers, "id", ids.get(i));
            if (s == null || deleted(s)) continue;
            count++;
            if (previews.size() < 4) {
                JsonObject p = new JsonObject();
                p.addProperty("id", str(s, "id"));
                p.addProperty("original", str(s, "original"));
                p.addProperty("thumb", str(s, "thumbnail"));
                previews.add(p);
            }
        }
        o.addProperty("stickerCount", count);
        o.addProperty("subscribeCount", b.has("subscribers") ? b.getAsJsonArray("subscribers").size() : 0);
        o.addProperty("subscribeStatus", caller != null && strings(b, "subscribers").contains(caller) ? 1 : 0);
        o.add("previews", previews);
        return o;
    }

    // ---------------------------------------------------------------- Tenor and links

    private JsonObject tenorPage(Req r, JsonArray list) {
        int limit = r.intQ("limit", 20);
        int pos = r.intQ("pos", 0);
        JsonArray results = new JsonArray();
        for (int i = pos; i < list.size() && results.size() < limit; i++) {
            JsonObject g = list.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", str(g, "id"));
            o.addProperty("title", str(g, "title"));
            o.addProperty("h1_title", str(g, "title"));
            o.addProperty("created", num(g, "created"));
            o.addProperty("itemurl", str(g, "image"));
            o.addProperty("url", str(g, "image"));
            o.add("tags", g.has("tags") ? g.get("tags") : new JsonArray());
            o.add("flags", new JsonArray());
            o.addProperty("shares", num(g, "shares"));
            o.addProperty("hasaudio", false);
            o.addProperty("hascaption", false);
            o.addProperty("bg_color", "");
            o.addProperty("source_id", "");
            o.addProperty("composite", (String) null);
            JsonObject media = new JsonObject();
            media.add("gif", tenorMedia(str(g, "image"), 240));
            media.add("nanogif", tenorMedia(str(g, "image"), 90));
            o.add("media_formats", media);
            results.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("results", results);
        out.addProperty("next", pos + results.size() < list.size() ? String.valueOf(pos + results.size()) : "");
        return out;
    }

    private static JsonObject tenorMedia(String image, int size) {
        JsonObject m = new JsonObject();
        m.addProperty("url", image);
        m.addProperty("preview", image);
        JsonArray dims = new JsonArray();
        dims.add(size);
        dims.add(size);
        m.add("dims", dims);
        m.addProperty("size", size * size / 8);
        return m;
    }

    private JsonObject tenorWords(String q, boolean prefix, int limit) {
        String query = lower(q);
        JsonArray out = new JsonArray();
        List<String> words = new ArrayList<>();
        for (JsonElement c : categories) words.add(str(c.getAsJsonObject(), "searchterm"));
        List<String> related = new ArrayList<>();
        for (JsonElement g : gifs) {
            JsonObject gif = g.getAsJsonObject();
            words.addAll(strings(gif, "tags"));
            if (lower(str(gif, "title")).contains(query) || hasTag(gif, query)) related.addAll(strings(gif, "tags"));
        }
        // Autocomplete completes the typed word; suggestions are the other tags of the GIFs it finds.
        for (String w : prefix ? words : related) {
            String l = lower(w);
            boolean hit = !prefix || l.startsWith(query);
            if (hit && !l.equals(query) && !lowerWords(out).contains(l) && out.size() < limit) out.add(w);
        }
        JsonObject o = new JsonObject();
        o.add("results", out);
        return o;
    }

    private String createLink(String dest) {
        for (Map.Entry<String, JsonElement> e : links.entrySet()) {
            if (e.getValue().getAsString().equals(dest)) return e.getKey();
        }
        String code = Integer.toString(links.size() + 1, 36) + Long.toString(Math.abs(dest.hashCode()) % 1296, 36);
        links.addProperty(code, dest);
        return code;
    }

    private static JsonObject linkAnswer(JsonObject result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.add("result", result);
        return o;
    }

    // ---------------------------------------------------------------- files and images

    private void putFile(String id, Part p) {
        files.put(id, p.data);
        fileTypes.put(id, p.type == null ? "application/octet-stream" : p.type);
    }

    private byte[] file(String id) throws HttpError {
        byte[] data = files.get(id);
        JsonObject pack = data == null && id.endsWith(".zip") ? find(packs, "identifier", id.substring(0, id.length() - 4)) : null;
        if (pack != null) return packZip(pack);
        if (data == null) throw new HttpError(404, "no file " + id);
        return data;
    }

    private String fileType(String path) {
        String l = lower(path);
        if (l.endsWith(".png")) return "image/png";
        if (l.endsWith(".webp")) return "image/webp";
        if (l.endsWith(".gif")) return "image/gif";
        if (l.endsWith(".zip")) return "application/zip";
        String id = path.startsWith("/files/") ? path.substring(7) : "";
        return fileTypes.getOrDefault(id, "application/octet-stream");
    }

    /**
     * A pack as the app's own export zips it (UGCPackHelper): under the folder "identifier/", each
     * sticker's image as "id.webp" (the placeholder image's bytes), the tray image and contents.json,
     * a one-element array with the pack in StickerPack's JSON form.
     */
    private byte[] packZip(JsonObject pack) throws HttpError {
        String dir = str(pack, "identifier") + "/";
        String tray = "tray_" + str(pack, "identifier") + ".png";
        JsonArray list = new JsonArray();
        JsonObject contents = new JsonObject();
        contents.addProperty("identifier", str(pack, "identifier"));
        contents.addProperty("name", str(pack, "name"));
        contents.addProperty("publisher", str(pack.getAsJsonObject("authorInfo"), "name"));
        contents.addProperty("tray_image_file", tray);
        contents.addProperty("image_data_version", "1");
        contents.addProperty("animated_sticker_pack", num(pack, "anim") == 1);
        JsonArray stickerList = new JsonArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (JsonElement e : pack.has("stickers") ? pack.getAsJsonArray("stickers") : new JsonArray()) {
                JsonObject s = e.getAsJsonObject();
                String name = str(s, "id") + ".webp";
                zip.putNextEntry(new ZipEntry(dir + name));
                zip.write(imageBytes(str(s, "original"), str(s, "id")));
                zip.closeEntry();
                JsonObject entry = new JsonObject();
                entry.addProperty("image_file", name);
                entry.add("emojis", new JsonArray());
                stickerList.add(entry);
            }
            contents.add("stickers", stickerList);
            list.add(contents);
            zip.putNextEntry(new ZipEntry(dir + tray));
            zip.write(imageBytes(str(pack, "trayImageFile"), "tray_" + str(pack, "identifier")));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry(dir + "contents.json"));
            zip.write(GSON.toJson(list).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new HttpError(500, String.valueOf(e));
        }
        return out.toByteArray();
    }

    /** The bytes an image path of the server points at: an uploaded file, else a placeholder. */
    private byte[] imageBytes(String path, String fallbackName) throws IOException {
        String p = path.startsWith(baseUrl) ? path.substring(baseUrl.length()) : path;
        if (p.startsWith("/files/") && files.containsKey(p.substring(7))) return files.get(p.substring(7));
        return placeholderPng(p.startsWith("/img/") ? p.substring(5) : fallbackName + ".png");
    }

    /** A 128x128 PNG of one plain colour, taken from the name, so each image looks the same every time. */
    private static byte[] placeholderPng(String name) throws IOException {
        int hash;
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(name.getBytes(StandardCharsets.UTF_8));
            hash = ((d[0] & 0xff) << 16) | ((d[1] & 0xff) << 8) | (d[2] & 0xff);
        } catch (Exception e) {
            hash = name.hashCode();
        }
        float hue = (hash & 0xffff) / 65536f;
        Color color = Color.getHSBColor(hue, 0.55f, 0.9f);
        BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB);
        int rgb = color.getRGB();
        for (int y = 0; y < 128; y++) {
            for (int x = 0; x < 128; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Image and file paths are kept relative ("/img/...", "/files/...") and sent as full URLs. */
    private JsonElement withUrls(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (INTERNAL.contains(en.getKey())) continue;
                o.add(en.getKey(), withUrls(en.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(withUrls(x));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/img/") || s.startsWith("/files/")) return new JsonPrimitive(baseUrl + s);
        }
        return e;
    }

    /** Kept by the server, never sent: private-link passwords, follow lists, bookmark members. */
    private static final List<String> INTERNAL = List.of("privatePassword", "following", "stickerIds", "subscribers");

    // ---------------------------------------------------------------- paging and JSON helpers

    /**
     * One page: items after the "after" item when it is found (by id, identifier or name, or, as keyword searches
     * send it, by "score,dCount"), else page "page" (from 1), "limit" long.
     */
    private static JsonArray page(Req r, JsonArray list, Comparator<JsonElement> order) {
        JsonArray sortedList = order == null ? list : sorted(list, order);
        int limit = Math.max(1, r.intQ("limit", 12));
        int start = 0;
        String after = r.q("after");
        int found = -1;
        if (after != null && !after.isEmpty()) {
            for (int i = 0; i < sortedList.size(); i++) {
                JsonElement e = sortedList.get(i);
                if (e.isJsonObject() && (after.equals(str(e.getAsJsonObject(), "id"))
                        || after.equals(str(e.getAsJsonObject(), "identifier")) || after.equals(str(e.getAsJsonObject(), "name")))) {
                    found = i;
                    break;
                }
            }
        }
        for (int i = 0; found < 0 && after != null && i < sortedList.size(); i++) {
            JsonElement e = sortedList.get(sortedList.size() - 1 - i);   // the last one of that score and count
            if (e.isJsonObject() && scoreCursor(after, e.getAsJsonObject())) found = sortedList.size() - 1 - i;
        }
        if (found >= 0) {
            start = found + 1;
        } else if (after == null || after.isEmpty()) {
            start = Math.max(0, r.intQ("page", 1) - 1) * limit;
        } else {
            start = sortedList.size(); // an unknown cursor: nothing more
        }
        JsonArray out = new JsonArray();
        String include = r.q("include");
        if (start == 0 && include != null && !include.isEmpty()) {
            for (JsonElement e : sortedList) {
                if (e.isJsonObject() && include.equals(str(e.getAsJsonObject(), "id"))) out.add(e);
            }
        }
        for (int i = start; i < sortedList.size() && out.size() < limit; i++) {
            if (!out.contains(sortedList.get(i))) out.add(sortedList.get(i));
        }
        return out;
    }

    private static boolean scoreCursor(String after, JsonObject o) {
        String[] parts = after.split(",");
        try {
            return parts.length == 2 && Math.abs(Double.parseDouble(parts[0]) - dbl(o, "score")) < 1e-3
                    && Double.parseDouble(parts[1]) == dbl(o, "dCount");
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private Comparator<JsonElement> orderOf(Req r) {
        String order = lower(r.q("order"));
        if (order.equals("2") || order.contains("new")) return byLong("updateTime");
        if (order.equals("3") || order.contains("like")) return byLong("lCount");
        return byLong("dCount");
    }

    private static Comparator<JsonElement> byLong(String key) {
        return (a, b) -> Double.compare(dbl(b.getAsJsonObject(), key), dbl(a.getAsJsonObject(), key));
    }

    private static JsonArray sorted(JsonArray list, Comparator<JsonElement> order) {
        List<JsonElement> items = new ArrayList<>();
        list.forEach(items::add);
        items.sort(order);
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    private static JsonArray filter(JsonArray list, Predicate<JsonObject> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) if (e.isJsonObject() && p.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    private static JsonArray limit(JsonArray list, int n) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size() && i < n; i++) out.add(list.get(i));
        return out;
    }

    private static JsonObject first(JsonArray list) {
        return list == null || list.size() == 0 || !list.get(0).isJsonObject() ? null : list.get(0).getAsJsonObject();
    }

    /** The item whose key is value, else the one whose shortId is value (the app's shared links carry short ids). */
    private static JsonObject find(JsonArray list, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : list) {
            if (e.isJsonObject() && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        for (JsonElement e : list) {
            if (e.isJsonObject() && value.equals(str(e.getAsJsonObject(), "shortId"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject need(JsonObject o, String what) throws HttpError {
        if (o == null) throw new HttpError(404, what + " not found");
        return o;
    }

    /** Only the signed-in owner may change a thing; an item without owner may be changed by anyone. */
    private static void owner(Req r, String ownerId) throws HttpError {
        if (ownerId != null && !ownerId.isEmpty() && !ownerId.equals(r.uid)) throw new HttpError(403, "not the owner");
    }

    private static void merge(JsonObject target, JsonObject body, String... skip) {
        List<String> skipped = List.of(skip);
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!skipped.contains(e.getKey()) && !e.getValue().isJsonNull()) target.add(e.getKey(), e.getValue());
        }
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long num(JsonObject o, String key) {
        return (long) dbl(o, key);
    }

    private static double dbl(JsonObject o, String key) {
        try {
            return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsDouble() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() && (o.get(key).getAsJsonPrimitive().isBoolean()
                ? o.get(key).getAsBoolean() : dbl(o, key) != 0);
    }

    private static boolean has(JsonObject o, String key) {
        return !str(o, key).isEmpty();
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) if (e.isJsonPrimitive()) out.add(e.getAsString());
        }
        return out;
    }

    private static List<String> splitList(String value) {
        List<String> out = new ArrayList<>();
        if (value == null) return out;
        for (String s : value.replaceAll("[\\[\\]\"]", "").split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    private static String nonEmpty(String s, String def) {
        return s == null || s.isEmpty() ? def : s;
    }

    /**
     * The time of a change, in ms, later than any handed out before (the handlers run one at a time): two
     * changes in the same millisecond would tie, and the newest-first lists and the comments' "time" cursor
     * would then depend on how fast the requests came.
     */
    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private static String newId(String prefix) {
        return prefix + "_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    /** The short code of a sticker or pack made here, as the app shows and shares it. */
    private static String newShortId() {
        return UUID.randomUUID().toString().substring(0, 8);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static JsonElement parseBody(byte[] body) {
        try {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            return text.isEmpty() || text.equals("null") ? new JsonObject() : JsonParser.parseString(text);
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    private static Map<String, Part> parseMultipart(String contentType, byte[] body) {
        Map<String, Part> parts = new LinkedHashMap<>();
        Matcher m = contentType == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (m == null || !m.find()) return parts;
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            int dataEnd = next - 2; // CRLF before the next delimiter
            part.data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
            if (file.find()) part.filename = file.group(1);
            if (type.find()) part.type = type.group(1);
            if (name.find()) parts.put(name.group(1), part);
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- id tokens

    /** The uid ("sub") of a valid stand-in id token, or null when it is missing, badly signed or expired. */
    static String verifyToken(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        String[] parts = authorization.substring(7).trim().split("\\.");
        if (parts.length != 3) return null;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(TOKEN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] expected = mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8));
            if (!MessageDigest.isEqual(expected, Base64.getUrlDecoder().decode(parts[2]))) return null;
            JsonObject header = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[0]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!"HS256".equals(str(header, "alg"))) return null;
            JsonObject payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (num(payload, "exp") < System.currentTimeMillis() / 1000) return null;
            String sub = str(payload, "sub");
            return sub.isEmpty() ? null : sub;
        } catch (Exception e) {
            return null;
        }
    }
}

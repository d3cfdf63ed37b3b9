// Replacement for the app's REST backend, which cannot be had: a small HTTP server on the JDK's
// com.sun.net.httpserver that answers every apiRest method. Data is kept in memory, seeded from a
// JSON file; uploaded files are kept in a folder and served back under /files/, as are the seed's
// media files (the "media" folder beside the seed file).
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class Backend {
    public static final int PAGE_SIZE = 10;

    public static class Category { public Integer id; public String title; public String image; }

    public static class Language { public Integer id; public String language; public String image; }

    public static class Slide { public Integer id; public String title; public String image; }

    public static class User {
        public Integer id;
        public String name;
        public String image = "";
        public String token;
        public boolean trusted;
        public String email = "", facebook = "", twitter = "", instagram = "";
        public List<Integer> following = new ArrayList<>();
    }

    // Field names are the app's Status model's; user, userimage and comments are filled on output.
    public static class Status {
        public Integer id;
        public String title, description = "", kind, type, extension, thumbnail, original, created, tags = "";
        public String color, font, user, userimage;
        public int userid, downloads, views, love, like, woow, haha, sad, angry, comments;
        public boolean review, comment = true;
        public List<Integer> languages = new ArrayList<>();
        public List<Integer> categories = new ArrayList<>();
    }

    // content is Base64, as the app sends and reads it
    public static class Comment { public Integer id; public int status, userid; public String content, created; public boolean enabled = true; }

    public static class Message { public String email, name, message; }

    public static class Seed {
        public List<Category> categories = new ArrayList<>();
        public List<Language> languages = new ArrayList<>();
        public List<Slide> slides = new ArrayList<>();
        public List<User> users = new ArrayList<>();
        public List<Status> statuses = new ArrayList<>();
        public List<Comment> comments = new ArrayList<>();
    }

    private final Gson gson = new Gson();
    private final Seed data;
    private final List<Message> messages = new ArrayList<>();
    private final File filesDir;
    private final File mediaDir;
    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;

    public static void main(String[] args) throws IOException {
        if (args.length != 3) {
            System.err.println("usage: backend.Backend SEED.json PORT FILES_FOLDER");
            System.exit(2);
        }
        Backend backend = start(new File(args[0]), Integer.parseInt(args[1]), new File(args[2]));
        System.out.println("Backend listening on " + backend.baseUrl());
    }

    /** Starts a server on the loopback address; port 0 takes a free port. */
    public static Backend start(File seedFile, int port, File filesDir) throws IOException {
        try (Reader reader = Files.newBufferedReader(seedFile.toPath(), StandardCharsets.UTF_8)) {
            Seed seed = new Gson().fromJson(reader, Seed.class);
            return new Backend(seed, new File(seedFile.getAbsoluteFile().getParentFile(), "media"), port, filesDir);
        }
    }

    public Backend(Seed seed, File mediaDir, int port, File filesDir) throws IOException {
        this.data = seed;
        this.mediaDir = mediaDir;
        this.filesDir = filesDir;
        filesDir.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        // seed media names (no scheme) become URLs of this server
        for (Category c : data.categories) c.image = url(c.image);
        for (Language l : data.languages) l.image = url(l.image);
        for (Slide s : data.slides) s.image = url(s.image);
        for (User u : data.users) u.image = url(u.image);
        for (Status s : data.statuses) {
            s.thumbnail = url(s.thumbnail);
            s.original = url(s.original);
        }
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- store, reachable from tests ----

    public synchronized Status status(int id) {
        for (Status s : data.statuses) if (s.id == id) return s;
        return null;
    }

    public synchronized User user(int id) {
        for (User u : data.users) if (u.id == id) return u;
        return null;
    }

    public synchronized List<Comment> comments(int statusId) {
        return data.comments.stream().filter(c -> c.status == statusId)
                .sorted(Comparator.comparing((Comment c) -> c.id)).collect(Collectors.toList());
    }

    public synchronized List<Message> supportMessages() {
        return new ArrayList<>(messages);
    }

    private String url(String path) {
        return path == null || path.isEmpty() || path.contains("://") ? path : baseUrl + "files/" + path;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private boolean tokenOk(int userId, String key) {
        User u = user(userId);
        return u != null && u.token != null && u.token.equals(key);
    }

    // "0" or "" means every language, else comma-separated ids
    private static boolean inLanguage(Status s, String language) {
        if (language == null || language.isEmpty() || language.equals("0")) return true;
        for (String id : language.split(",")) {
            if (!id.trim().isEmpty() && s.languages.contains(Integer.parseInt(id.trim()))) return true;
        }
        return false;
    }

    private static List<Integer> ids(String joined) {
        List<Integer> ids = new ArrayList<>();
        for (String id : joined == null ? new String[0] : joined.split("_")) if (!id.isEmpty()) ids.add(Integer.parseInt(id));
        return ids;
    }

    private List<Status> page(List<Status> list, String order, int page) {
        Comparator<Status> byCreated = Comparator.comparing((Status s) -> s.created).thenComparing(s -> s.id).reversed();
        list.sort("downloads".equals(order) ? Comparator.comparing((Status s) -> s.downloads).reversed().thenComparing(byCreated) : byCreated);
        int from = Math.min(page * PAGE_SIZE, list.size());
        return filled(list.subList(from, Math.min(from + PAGE_SIZE, list.size())));
    }

    private List<Status> filled(List<Status> list) {
        for (Status s : list) {
            User u = user(s.userid);
            s.user = u == null ? "" : u.name;
            s.userimage = u == null ? "" : u.image;
            s.comments = comments(s.id).size();
        }
        return new ArrayList<>(list);
    }

    // published statuses (not under review), filtered by language, category and users
    private List<Status> published(String language, Integer category, Set<Integer> users) {
        return data.statuses.stream().filter(s -> !s.review && inLanguage(s, language)
                && (category == null || s.categories.contains(category))
                && (users == null || users.contains(s.userid))).collect(Collectors.toList());
    }

    private Set<Integer> followers(int userId) {
        return data.users.stream().filter(u -> u.following.contains(userId)).map(u -> u.id).collect(Collectors.toSet());
    }

    private List<Map<String, Object>> userRows(List<User> users) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User u : users) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", u.id);
            row.put("name", u.name);
            row.put("image", u.image == null ? "" : u.image);
            List<Status> latest = page(published(null, null, Collections.singleton(u.id)), "created", 0);
            row.put("thum", latest.isEmpty() ? "" : latest.get(0).thumbnail);
            row.put("label", u.name);
            rows.add(row);
        }
        return rows;
    }

    private static Map<String, Object> reply(int code, String message, String... values) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i + 1 < values.length; i += 2) {
            Map<String, String> value = new LinkedHashMap<>();
            value.put("name", values[i]);
            value.put("value", values[i + 1]);
            list.add(value);
        }
        reply.put("values", list);
        return reply;
    }

    private static class Answer {
        final int http;
        final Object body;

        Answer(int http, Object body) {
            this.http = http;
            this.body = body;
        }
    }

    private static Answer ok(Object body) {
        return new Answer(200, body);
    }

    private static final Answer BAD_TOKEN = new Answer(401, reply(401, "Invalid user or token"));
    private static final Answer NOT_FOUND = new Answer(404, reply(404, "Not found"));

    private synchronized Answer answer(String path, Map<String, String> p, Map<String, Part> parts) throws IOException {
        switch (path) {
            case "/status/all":
                return ok(page(published(p.get("language"), p.containsKey("category") ? num(p, "category") : null, null), p.get("order"), num(p, "page")));
            case "/status/follow":
                User me = user(num(p, "user"));
                return me == null ? NOT_FOUND : ok(page(published(p.get("language"), null, new HashSet<>(me.following)), "created", num(p, "page")));
            case "/status/me": {
                int userId = num(p, "user");
                return ok(page(data.statuses.stream().filter(s -> s.userid == userId).collect(Collectors.toList()), "created", num(p, "page")));
            }
            case "/status/user":
                return ok(page(published(p.get("language"), null, Collections.singleton(num(p, "user"))), p.get("order"), num(p, "page")));
            case "/status/random": {
                List<Status> list = published(p.get("language"), null, null);
                Collections.shuffle(list);
                return ok(filled(list.subList(0, Math.min(PAGE_SIZE, list.size()))));
            }
            case "/status/share":
            case "/status/view": {
                Status s = status(num(p, "status"));
                int userId = num(p, "user");
                if (s == null) return NOT_FOUND;
                if (userId != 0 && !tokenOk(userId, p.get("key"))) return BAD_TOKEN;
                return ok(path.endsWith("share") ? ++s.downloads : ++s.views);
            }
            case "/status/love/add":
            case "/status/love/delete": {
                Status s = status(num(p, "status"));
                if (s == null) return NOT_FOUND;
                s.love = path.endsWith("add") ? s.love + 1 : Math.max(0, s.love - 1);
                return ok(s.love);
            }
            case "/status/upload": {
                int userId = Integer.parseInt(parts.get("user").text);
                if (!tokenOk(userId, parts.get("key").text)) return BAD_TOKEN;
                Status s = upload(userId, "image", parts.get("title").text, parts.get("description").text,
                        parts.get("language").text, parts.get("categories").text);
                String stored = store(s.id, "", parts.get("uploaded_file"));
                s.extension = stored.substring(stored.lastIndexOf('.') + 1);
                s.type = "image/" + s.extension;
                s.thumbnail = s.original = url(stored);
                data.statuses.add(s);
                return ok(reply(200, "Your status has been uploaded", "id", "" + s.id));
            }
            case "/comment/list": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Comment c : comments(num(p, "status"))) {
                    User u = user(c.userid);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", c.id);
                    row.put("user", u == null ? "" : u.name);
                    row.put("content", c.content);
                    row.put("image", u == null ? "" : u.image);
                    row.put("enabled", c.enabled);
                    row.put("trusted", "" + (u != null && u.trusted));
                    row.put("created", c.created);
                    rows.add(row);
                }
                return ok(rows);
            }
            case "/comment/add": {
                User u = user(num(p, "user"));
                if (u == null) return ok(reply(500, "Unknown user"));
                if (status(num(p, "status")) == null) return NOT_FOUND;
                Comment c = new Comment();
                c.id = data.comments.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                c.status = num(p, "status");
                c.userid = u.id;
                c.content = p.get("comment");
                c.created = now();
                data.comments.add(c);
                return ok(reply(200, "Your comment has been added", "id", "" + c.id, "content", c.content,
                        "user", u.name, "trusted", "" + u.trusted, "image", u.image));
            }
            case "/user/get": {
                User u = user(num(p, "user"));
                if (u == null) return NOT_FOUND;
                User viewer = user(num(p, "viewer"));
                return ok(reply(200, "", "id", "" + u.id, "name", u.name, "image", u.image,
                        "trusted", "" + u.trusted, "follow", "" + (viewer != null && viewer.following.contains(u.id)),
                        "followers", "" + followers(u.id).size(), "following", "" + u.following.size(),
                        "count", "" + data.statuses.stream().filter(s -> s.userid == u.id).count(),
                        "facebook", u.facebook, "twitter", u.twitter, "instagram", u.instagram, "email", u.email));
            }
            case "/user/edit": {
                int userId = num(p, "user");
                if (!tokenOk(userId, p.get("key"))) return BAD_TOKEN;
                User u = user(userId);
                u.name = p.get("name");
                u.email = p.get("email");
                u.facebook = p.get("facebook");
                u.twitter = p.get("twitter");
                u.instagram = p.get("instagram");
                return ok(reply(200, "Your profile has been updated"));
            }
            case "/user/follow": {
                int followerId = num(p, "follower");
                Integer followed = num(p, "user");
                if (!tokenOk(followerId, p.get("key"))) return BAD_TOKEN;
                if (user(followed) == null) return NOT_FOUND;
                List<Integer> following = user(followerId).following;
                if (following.remove(followed)) return ok(reply(202, "Unfollowed"));
                following.add(followed);
                return ok(reply(200, "Followed"));
            }
            case "/user/following": {
                User u = user(num(p, "user"));
                return u == null ? NOT_FOUND : ok(userRows(data.users.stream().filter(x -> u.following.contains(x.id)).collect(Collectors.toList())));
            }
            case "/user/followers": {
                Set<Integer> ids = followers(num(p, "user"));
                return ok(userRows(data.users.stream().filter(x -> ids.contains(x.id)).collect(Collectors.toList())));
            }
            case "/user/following/top": {
                // followed users whose latest status is newest first
                User u = user(num(p, "user"));
                if (u == null) return NOT_FOUND;
                List<User> users = data.users.stream().filter(x -> u.following.contains(x.id)).collect(Collectors.toList());
                Map<Integer, String> latest = new HashMap<>();
                for (User x : users) latest.put(x.id, data.statuses.stream().filter(s -> s.userid == x.id).map(s -> s.created).max(String::compareTo).orElse(""));
                users.sort(Comparator.comparing((User x) -> latest.get(x.id)).reversed());
                return ok(userRows(users.subList(0, Math.min(PAGE_SIZE, users.size()))));
            }
            case "/category/all":
                return ok(data.categories);
            case "/category/popular": {
                // most downloaded categories first, all of them: the app keeps 10 and adds the "all" tile
                Map<Integer, Integer> downloads = new HashMap<>();
                for (Category c : data.categories) {
                    downloads.put(c.id, published(null, c.id, null).stream().mapToInt(s -> s.downloads).sum());
                }
                List<Category> list = new ArrayList<>(data.categories);
                list.sort(Comparator.comparing((Category c) -> downloads.get(c.id)).reversed());
                return ok(list);
            }
            case "/language/all":
                return ok(data.languages);
            case "/slide/all":
                return ok(data.slides);
            case "/support/add": {
                Message m = new Message();
                m.email = p.get("email");
                m.name = p.get("name");
                m.message = p.get("message");
                messages.add(m);
                return ok(reply(200, "Your message has been sent"));
            }

            case "/status/related": {
                // published statuses of the same kind as the given one, without it, in random order
                Status shown = status(num(p, "status"));
                if (shown == null) return NOT_FOUND;
                List<Status> list = published(p.get("language"), null, null).stream()
                        .filter(s -> !s.id.equals(shown.id) && shown.kind.equals(s.kind)).collect(Collectors.toList());
                Collections.shuffle(list);
                return ok(filled(list.subList(0, Math.min(PAGE_SIZE, list.size()))));
            }

            case "/status/search": {
                // title, tags or description holds the query, case aside; newest first
                String query = p.getOrDefault("query", "").toLowerCase();
                return ok(page(published(p.get("language"), null, null).stream().filter(s -> has(s.title, query)
                        || has(s.tags, query) || has(s.description, query)).collect(Collectors.toList()), "created", num(p, "page")));
            }
            case "/user/search": {
                String query = p.getOrDefault("query", "").toLowerCase();
                return ok(userRows(data.users.stream().filter(u -> has(u.name, query)).collect(Collectors.toList())));
            }

            case "/user/register": {
                // the Google account id finds the user; the first sign-in creates one
                String google = p.get("id");
                User u = null;
                for (Map.Entry<Integer, Account> e : accounts.entrySet()) if (google.equals(e.getValue().google)) u = user(e.getKey());
                if (u == null) {
                    u = new User();
                    u.id = data.users.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                    u.name = p.getOrDefault("name", "");
                    u.email = p.getOrDefault("email", "");
                    u.image = p.getOrDefault("image", "");
                    u.token = java.util.UUID.randomUUID().toString();
                    data.users.add(u);
                    Account a = account(u.id);
                    a.google = google;
                    a.type = p.getOrDefault("type", "");
                }
                Account a = account(u.id);
                return ok(reply(200, "", "id", "" + u.id, "salt", a.salt, "token", u.token, "name", u.name, "type", a.type,
                        "username", a.google, "url", u.image, "enabled", "" + a.enabled, "registered", "true"));
            }
            case "/user/token": {
                int userId = num(p, "user");
                if (!tokenOk(userId, p.get("key"))) return BAD_TOKEN;
                account(userId).device = p.get("token");
                return ok(reply(200, "Token updated"));
            }

            case "/status/upload/video":
            case "/status/upload/gif": {
                int userId = Integer.parseInt(parts.get("user").text);
                if (!tokenOk(userId, parts.get("key").text)) return BAD_TOKEN;
                boolean video = path.endsWith("video");
                Status s = upload(userId, video ? "video" : "gif", parts.get("title").text, parts.get("description").text,
                        parts.get("language").text, parts.get("categories").text);
                String stored = store(s.id, "", parts.get("uploaded_file"));
                s.extension = stored.substring(stored.lastIndexOf('.') + 1);
                s.type = (video ? "video/" : "image/") + s.extension;
                s.original = url(stored);
                // a GIF is its own thumbnail; a video has one only when the app sends it
                s.thumbnail = !video ? s.original : parts.containsKey("thumbnail") ? url(store(s.id, "-thumbnail", parts.get("thumbnail"))) : null;
                data.statuses.add(s);
                return ok(reply(200, "Your status has been uploaded", "id", "" + s.id));
            }
            case "/status/upload/quote": {
                int userId = num(p, "user");
                if (!tokenOk(userId, p.get("key"))) return BAD_TOKEN;
                Status s = upload(userId, "quote", p.get("quote"), p.get("quote"), p.get("language"), p.get("categories"));
                s.color = p.get("color");
                s.font = p.get("font");
                data.statuses.add(s);
                return ok(reply(200, "Your status has been uploaded", "id", "" + s.id));
            }

            default:
                return NOT_FOUND;
        }
    }

    // text holds the lower-case query
    private static boolean has(String text, String query) {
        return text != null && text.toLowerCase().contains(query);
    }

    private static int num(Map<String, String> p, String name) {
        return Integer.parseInt(p.get(name));
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            if (path.startsWith("/files/")) {
                String name = new File(path).getName();
                File file = new File(filesDir, name).isFile() ? new File(filesDir, name) : new File(mediaDir, name);
                if (!file.isFile()) {
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = URLConnection.guessContentTypeFromName(name);
                    send(ex, 200, type != null ? type : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream", Files.readAllBytes(file.toPath()));
                }
                return;
            }
            if (path.equals("/privacy.html")) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>Privacy policy</title></head><body><h1>Privacy policy</h1>"
                        + "<p>The app keeps your profile name, image, social links and email, the statuses and comments you post "
                        + "and the users you follow. Nothing is shared with third parties.</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new HashMap<>();
            query(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, Part> parts = new HashMap<>();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                query(new String(body, StandardCharsets.UTF_8), params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parts = multipart(body, type.substring(type.indexOf("boundary=") + 9));
            }
            Answer answer = answer(path, params, parts);
            send(ex, answer.http, "application/json; charset=utf-8", gson.toJson(answer.body).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 400, "application/json; charset=utf-8", gson.toJson(reply(400, "Bad request: " + e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void query(String raw, Map<String, String> params) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(name, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static class Part {
        String filename, text;
        byte[] data;
    }

    // multipart/form-data; Retrofit sends String parts as JSON strings through the Gson converter
    private Map<String, Part> multipart(byte[] content, String boundary) {
        Map<String, Part> parts = new HashMap<>();
        byte[] body = new byte[content.length + 2];
        body[0] = '\r';
        body[1] = '\n';
        System.arraycopy(content, 0, body, 2, content.length);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0 && pos + delimiter.length + 2 <= body.length && body[pos + delimiter.length] != '-') {
            int start = pos + delimiter.length + 2;
            int end = indexOf(body, delimiter, start);
            int dataStart = indexOf(body, headerEnd, start) + 4;
            String headers = new String(body, start, dataStart - 4 - start, StandardCharsets.UTF_8);
            Part part = new Part();
            part.data = Arrays.copyOfRange(body, dataStart, end);
            part.filename = headerValue(headers, "; filename=\"");
            part.text = new String(part.data, StandardCharsets.UTF_8);
            if (headers.toLowerCase().contains("content-type: application/json")) part.text = gson.fromJson(part.text, String.class);
            parts.put(headerValue(headers, "; name=\""), part);
            pos = end;
        }
        return parts;
    }

    private static String headerValue(String headers, String key) {
        int at = headers.indexOf(key);
        return at < 0 ? null : headers.substring(at + key.length(), headers.indexOf('"', at + key.length()));
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) if (data[i + j] != target[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- sign-in record and device token of a user ----

    public static class Account {
        public String google, type = "";
        public final String salt = java.util.UUID.randomUUID().toString();
        public boolean enabled = true;
        public String device;
    }

    private final Map<Integer, Account> accounts = new HashMap<>();

    /** The user's account (made when first asked for), reachable from tests. */
    public synchronized Account account(int userId) {
        return accounts.computeIfAbsent(userId, id -> new Account());
    }

    // a new status of the uploader's, published at once; the caller adds it
    private Status upload(int userId, String kind, String title, String description, String language, String categories) {
        Status s = new Status();
        s.id = data.statuses.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        s.kind = kind;
        s.title = title;
        s.description = description;
        s.languages = ids(language);
        s.categories = ids(categories);
        s.userid = userId;
        s.created = now();
        return s;
    }

    // keeps an uploaded file in the files folder; returns its stored name
    private String store(int statusId, String suffix, Part file) throws IOException {
        String name = file.filename == null ? "" : file.filename;
        String stored = "upload-" + statusId + suffix + "." + (name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "bin");
        Files.write(new File(filesDir, stored).toPath(), file.data);
        return stored;
    }
}

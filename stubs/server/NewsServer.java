/*
 * NewsServer: a stand-in for the news app's own HTTP API, which is not in this repository.
 *
 * It answers the endpoints declared in com.dalrinia.news.http.dao.HttpService
 * (data/user_api/*.php and data/content_api/*.php) in the JSON shapes the app's beans read, and
 * serves what the answers point at: article and video pages (plain HTML), placeholder PNG
 * images, a placeholder video and uploaded avatars. The catalogue (categories, articles, videos,
 * seeded reads) comes from catalogue.tsv beside this file; users, SMS codes, tokens, follows,
 * shares and reads live in memory only. JDK only; run from the repository root:
 *
 *     java stubs/server/NewsServer.java [port] [catalogue file]
 *
 * It listens on localhost, port 80 by default, so that page links carry no digits but the
 * item's id (NewsDetailActivity.getNum takes every digit of a link as the article id).
 * Verification codes ("SMS") are printed on stdout. URLs in answers are absolute, built from the
 * request's Host header.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.*;
import javax.imageio.ImageIO;

public class NewsServer {

    record Category(String id, int type, String name) {}
    record Article(int id, String cat, int images, String date, String author, String title, String text) {}
    record Video(int id, String cat, String length, String author, String title) {}
    record Read(int type, int id, LocalDateTime at) {}
    record Upload(String filename, String contentType, byte[] bytes) {}
    static class User { String account, pwd, nickname, birthday = "", head = "/img/avatar"; int gender; }

    // catalogue, read once
    static final List<Category> categories = new ArrayList<>();
    static final Map<Integer, Article> articles = new LinkedHashMap<>();
    static final Map<Integer, Video> videos = new LinkedHashMap<>();
    // state, guarded by LOCK
    static final Object LOCK = new Object();
    static final Map<String, User> users = new HashMap<>();          // by account (phone)
    static final Map<String, String> tokens = new HashMap<>();       // token -> account
    static final Map<String, Integer> codes = new HashMap<>();       // account/type -> SMS code
    static final Set<String> follows = new HashSet<>();             // account/type/id
    static final List<String> shares = new ArrayList<>();
    static final List<Read> reads = new ArrayList<>();
    static final Map<String, Upload> avatars = new HashMap<>();      // path -> upload
    static final SecureRandom rnd = new SecureRandom();
    static final String[] SHARE_TO = {"", "QQ friends", "WeChat friends", "QQ Zone", "WeChat Moments"};

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        Path file = args.length > 1 ? Path.of(args[1]) : besideThisFile("catalogue.tsv");
        load(file);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", NewsServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("NewsServer: " + categories.size() + " categories, " + articles.size() + " articles, "
                + videos.size() + " videos from " + file + "; listening on http://localhost"
                + (port == 80 ? "" : ":" + port) + "/");
    }

    static Path besideThisFile(String name) {
        try {
            Path src = Path.of(NewsServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            Path p = (Files.isDirectory(src) ? src : src.getParent()).resolve(name);
            if (Files.exists(p)) return p;
        } catch (Exception ignored) { }
        return Path.of("stubs", "server", name);
    }

    // ---------------------------------------------------------------- catalogue

    static void load(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t", -1);
            try {
                switch (f[0]) {
                    case "category" -> categories.add(new Category(f[1], Integer.parseInt(f[2]), f[3]));
                    case "article" -> {
                        int images = Integer.parseInt(f[3]);
                        if (images != 1 && images != 3) throw new IllegalArgumentException("images must be 1 or 3");
                        LocalDate.parse(f[4]);
                        articles.put(Integer.parseInt(f[1]), new Article(Integer.parseInt(f[1]), f[2], images, f[4], f[5], f[6], f[7]));
                    }
                    case "video" -> videos.put(Integer.parseInt(f[1]), new Video(Integer.parseInt(f[1]), f[2], f[3], f[4], f[5]));
                    case "read" -> {
                        LocalDate day = f[2].equals("today") ? LocalDate.now() : LocalDate.now().minusDays(1);
                        for (int n = Integer.parseInt(f[4]); n > 0; n--)
                            reads.add(new Read(1, Integer.parseInt(f[1]), day.atTime(LocalTime.parse(f[3]))));
                    }
                    default -> throw new IllegalArgumentException("unknown kind " + f[0]);
                }
            } catch (RuntimeException e) {
                throw new IllegalArgumentException(file + ":" + (i + 1) + ": " + e.getMessage(), e);
            }
        }
    }

    static Category category(String id, int type) {
        for (Category c : categories) if (c.id.equals(id) && c.type == type) return c;
        return null;
    }

    static List<Article> articlesOf(String cat) {
        return articles.values().stream().filter(a -> a.cat.equals(cat))
                .sorted(Comparator.comparing(Article::date).thenComparing(Article::id).reversed()).toList();
    }

    static List<Video> videosOf(String cat) {
        return videos.values().stream().filter(v -> v.cat.equals(cat)).toList();
    }

    // ---------------------------------------------------------------- HTTP

    static void handle(HttpExchange ex) {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            Map<String, Upload> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                byte[] body = ex.getRequestBody().readAllBytes();
                String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (ct.toLowerCase().startsWith("multipart/")) parseMultipart(body, ct, p, files);
                else parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isBlank() ? "localhost:" + ex.getLocalAddress().getPort() : host);
            Matcher api = Pattern.compile("/data/(user_api|content_api)/(\\w+)\\.php").matcher(path);
            if (api.matches()) {
                Map<String, Object> answer;
                synchronized (LOCK) {
                    answer = api.group(1).equals("user_api") ? userApi(api.group(2), p, files, base)
                            : contentApi(api.group(2), p, base);
                }
                if (answer == null) { send(ex, 404, "text/plain", "no such API: " + path); return; }
                String json = json(answer);
                System.out.println(ex.getRequestMethod() + " " + path + " " + p.keySet() + " -> " + json.substring(0, Math.min(json.length(), 160)));
                send(ex, 200, "application/json", json);
                return;
            }
            int id = toInt(p.get("id"), -1);
            switch (path) {
                case "/page/article" -> {
                    Article a = articles.get(id);
                    if (a == null) send(ex, 404, "text/plain", "no such article");
                    else send(ex, 200, "text/html", articlePage(a, base));
                }
                case "/page/video" -> {
                    Video v = videos.get(id);
                    if (v == null) send(ex, 404, "text/plain", "no such video");
                    else send(ex, 200, "text/html", videoPage(v, base));
                }
                case "/img/article" -> sendPng(ex, hue(id * 7 + toInt(p.get("n"), 1) * 3), 480, 320);
                case "/img/video" -> sendPng(ex, hue(id * 5 + 2), 640, 360);
                case "/img/avatar" -> sendPng(ex, new Color(0xB0B4BA), 200, 200);
                case "/media/video" -> send(ex, 200, "video/mp4", ("placeholder video " + id).getBytes(StandardCharsets.UTF_8));
                default -> {
                    Upload up;
                    synchronized (LOCK) { up = avatars.get(path); }
                    if (up != null) send(ex, 200, up.contentType, up.bytes);
                    else send(ex, 404, "text/plain", "not found: " + path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try { send(ex, 500, "text/plain", "server error: " + e); } catch (IOException ignored) { }
        }
    }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    static void sendPng(HttpExchange ex, Color color, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    static Color hue(int n) {
        return Color.getHSBColor((Math.floorMod(n, 36)) / 36f, 0.45f, 0.85f);
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts into params, parts with a filename into files. */
    static void parseMultipart(byte[] body, String contentType, Map<String, String> params, Map<String, Upload> files) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) return;
        String all = new String(body, StandardCharsets.ISO_8859_1); // 1 char per byte
        for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
            int end = part.indexOf("\r\n\r\n");
            if (part.startsWith("--") || end < 0) continue;
            String head = part.substring(0, end), content = part.substring(end + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = find(head, "(?i)\\bname=\"([^\"]*)\""), filename = find(head, "(?i)filename=\"([^\"]*)\"");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (name == null) continue;
            if (filename != null) {
                String ct = find(head, "(?i)Content-Type:\\s*([^\\r\\n;]+)");
                files.put(name, new Upload(filename, ct == null ? "application/octet-stream" : ct.trim(), bytes));
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    static String find(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    // ---------------------------------------------------------------- user_api (status a string: "1" ok)

    /** {status, message[, data]}: status is a String for user_api ("1" ok), an int for content_api (1 ok). */
    static Map<String, Object> answer(Object status, String message, Object data) {
        Map<String, Object> m = obj("status", status, "message", message);
        if (data != null) m.put("data", data);
        return m;
    }

    static Map<String, Object> userJson(User u, String token, String base) {
        return obj("token", token, "nickname", u.nickname, "gender", u.gender, "birthday", u.birthday,
                "head_img", base + u.head);
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String newToken(User u) {
        String token = hex(16);
        tokens.put(token, u.account);
        return token;
    }

    static User byToken(String token) {
        String account = token == null ? null : tokens.get(token);
        return account == null ? null : users.get(account);
    }

    /** True when verify is the code last sent to account for type; the code is used up then. */
    static boolean codeMatches(String account, String type, String verify) {
        Integer code = codes.get(account + "/" + type);
        if (code == null || !code.toString().equals(verify.trim())) return false;
        codes.remove(account + "/" + type);
        return true;
    }

    static Map<String, Object> userApi(String name, Map<String, String> p, Map<String, Upload> files, String base) {
        String account = p.getOrDefault("account", "").trim(), pwd = p.getOrDefault("pwd", "");
        String verify = p.getOrDefault("verify", "");
        switch (name) {
            case "ApiLogin": {
                User u = users.get(account);
                if (u == null || !u.pwd.equals(pwd)) return answer("2", "Wrong account or password", null);
                return answer("1", "Logged in", userJson(u, newToken(u), base));
            }
            case "ApiGetVerifyCode": {
                String type = p.getOrDefault("type", "");
                if (account.isEmpty()) return answer("0", "Please enter the phone number", null);
                if (type.equals("1") && users.containsKey(account)) return answer("4", "This account is already registered", null);
                if (type.equals("2") && !users.containsKey(account)) return answer("5", "This account is not registered", null);
                if (!type.equals("1") && !type.equals("2")) return answer("0", "type must be 1 (register) or 2 (retrieve)", null);
                int code = 100000 + rnd.nextInt(900000);
                codes.put(account + "/" + type, code);
                System.out.println("SMS to " + account + " (" + (type.equals("1") ? "register" : "retrieve password")
                        + "): verification code " + code);
                return answer("1", "Verification code sent", code);
            }
            case "ApiRegister": {
                if (account.isEmpty() || pwd.isEmpty()) return answer("0", "Phone number and password are required", null);
                if (users.containsKey(account)) return answer("4", "This account is already registered", null);
                if (!codeMatches(account, "1", verify)) return answer("3", "Wrong verification code", null);
                User u = new User();
                u.account = account;
                u.pwd = pwd;
                u.nickname = "User" + account.substring(Math.max(0, account.length() - 4));
                users.put(account, u);
                return answer("1", "Registered", userJson(u, newToken(u), base));
            }
            case "ApiRetrievePwd": {
                User u = users.get(account);
                if (u == null) return answer("5", "This account is not registered", null);
                if (pwd.isEmpty()) return answer("0", "Please enter the new password", null);
                if (!codeMatches(account, "2", verify)) return answer("3", "Wrong verification code", null);
                u.pwd = pwd;
                return answer("1", "Password reset, please log in", null);
            }
            case "ApiGetUserInfo": {
                User u = byToken(p.get("token"));
                if (u == null) return answer("-1", "Login expired, please log in again", null);
                return answer("1", "ok", userJson(u, p.get("token"), base));
            }
            case "ApiModifyUserInfo":
                return modifyUser(p, files, base);
            default:
                return null;
        }
    }

    static Map<String, Object> modifyUser(Map<String, String> p, Map<String, Upload> files, String base) {
        String token = p.get("token");
        User u = byToken(token);
        if (u == null) return answer("-1", "Login expired, please log in again", null);
        Upload head = files.get("head_img");
        if (head != null) {
            if (head.bytes.length == 0) return answer("0", "The image is empty", null);
            String ext = head.contentType.contains("png") ? ".png" : head.contentType.contains("jpeg") ? ".jpg" : "";
            String path = "/avatar/" + hex(8) + ext;
            avatars.put(path, head);
            u.head = path;
            return answer("1", "Avatar changed", userJson(u, token, base));
        }
        if (p.containsKey("old_pwd") || p.containsKey("new_pwd")) {
            if (!u.pwd.equals(p.getOrDefault("old_pwd", ""))) return answer("2", "The old password is wrong", null);
            if (p.getOrDefault("new_pwd", "").isEmpty()) return answer("0", "Please enter the new password", null);
            u.pwd = p.get("new_pwd");
            return answer("1", "Password changed", userJson(u, token, base));
        }
        if (!p.containsKey("nickname") && !p.containsKey("gender") && !p.containsKey("birthday"))
            return answer("0", "Nothing to change", null);
        String nickname = p.getOrDefault("nickname", u.nickname).trim(), birthday = p.getOrDefault("birthday", u.birthday);
        int gender = toInt(p.getOrDefault("gender", "" + u.gender), -1);
        if (nickname.isEmpty()) return answer("0", "The nickname is empty", null);
        if (gender < 0 || gender > 2) return answer("0", "gender must be 0, 1 or 2", null);
        u.nickname = nickname;
        u.gender = gender;
        u.birthday = birthday;
        return answer("1", "Saved", userJson(u, token, base));
    }

    // ---------------------------------------------------------------- content_api (status a number: 1 ok)

    static int clicks(int type, int id) {
        int n = 0;
        for (Read r : reads) if (r.type == type && r.id == id) n++;
        return n;
    }

    static List<String> images(Article a, String base) {
        List<String> l = new ArrayList<>();
        for (int n = 1; n <= a.images; n++) l.add(base + "/img/article?id=" + a.id + "&n=" + n);
        return l;
    }

    static Map<String, Object> articleJson(Article a, String base) {
        return obj("id", "" + a.id, "title", a.title, "author", a.author, "click", "" + clicks(1, a.id),
                "add_date", a.date, "img_url", images(a, base));
    }

    static Map<String, Object> videoJson(Video v, String base) {
        return obj("id", "" + v.id, "title", v.title, "author", v.author, "click", "" + clicks(2, v.id),
                "time_length", v.length, "pic_url", List.of(base + "/img/video?id=" + v.id));
    }

    /** One page of items; page 0 always has data (maybe empty), a later page past the end has none. */
    static <T> List<Object> page(List<T> items, Map<String, String> p, Function<T, Object> toJson) {
        int page = Math.max(0, toInt(p.get("page"), 0)), size = Math.max(1, toInt(p.get("article_num"), 10));
        long from = (long) page * size;
        if (page > 0 && from >= items.size()) return null;
        List<Object> out = new ArrayList<>();
        for (int i = (int) Math.min(from, items.size()); i < items.size() && i < from + size; i++) out.add(toJson.apply(items.get(i)));
        return out;
    }

    static Map<String, Object> contentApi(String name, Map<String, String> p, String base) {
        User user = byToken(p.get("token"));
        switch (name) {
            case "ApiGetCategory": {
                int type = toInt(p.get("category_type"), 0);
                if (type != 1 && type != 2) return answer(0, "category_type must be 1 (news) or 2 (video)", null);
                List<Object> list = new ArrayList<>();
                for (Category c : categories) if (c.type == type) list.add(obj("category_id", c.id, "category_name", c.name));
                return answer(1, "ok", obj("data", list));
            }
            case "ApiGetArticleList": {
                if (category(p.get("category_id"), 1) == null) return answer(0, "No such news category", null);
                List<Object> list = page(articlesOf(p.get("category_id")), p, a -> articleJson(a, base));
                return list == null ? answer(1, "No more articles", null) : answer(1, "ok", obj("data", list));
            }
            case "ApiGetVideoList": {
                if (category(p.get("category_id"), 2) == null) return answer(0, "No such video category", null);
                List<Object> list = page(videosOf(p.get("category_id")), p, v -> videoJson(v, base));
                return list == null ? answer(1, "No more videos", null) : answer(1, "ok", obj("data", list));
            }
            case "ApiGetSearchList": {
                String q = p.getOrDefault("search", "").trim().toLowerCase();
                if (q.isEmpty()) return answer(0, "Please enter a search word", null);
                List<Map<String, Object>> hits = new ArrayList<>();   // articles by category, then videos
                for (Category c : categories)
                    for (Article a : c.type == 1 ? articlesOf(c.id) : List.<Article>of())
                        if (a.title.toLowerCase().contains(q)) {
                            Map<String, Object> h = with(obj("type", 1, "time_length", ""), articleJson(a, base));
                            h.put("pic_url", h.remove("img_url"));
                            hits.add(h);
                        }
                for (Video v : videos.values())
                    if (v.title.toLowerCase().contains(q)) hits.add(with(obj("type", 2, "add_date", ""), videoJson(v, base)));
                List<Object> list = page(hits, p, h -> h);
                return list == null ? answer(1, "No more results", null) : answer(1, list.isEmpty() ? "Nothing found" : "ok", list);
            }
            case "ApiGetArticle": {
                Article a = articles.get(toInt(p.get("id"), -1));
                if (a == null) return answer(0, "No such article", null);
                reads.add(new Read(1, a.id, LocalDateTime.now()));
                return answer(1, "ok", obj("content", base + "/page/article?id=" + a.id,
                        "is_follow", user != null && follows.contains(user.account + "/1/" + a.id) ? 1 : 0,
                        "img_url", images(a, base), "video_url", ""));
            }
            case "ApiGetVideo": {
                Video v = videos.get(toInt(p.get("id"), -1));
                if (v == null) return answer(0, "No such video", null);
                reads.add(new Read(2, v.id, LocalDateTime.now()));
                return answer(1, "ok", obj("content", base + "/page/video?id=" + v.id,
                        "is_follow", user != null && follows.contains(user.account + "/2/" + v.id) ? 1 : 0,
                        "img_url", List.of(base + "/img/video?id=" + v.id), "video_url", base + "/media/video?id=" + v.id));
            }
            case "ApiSetFollow":
            case "ApiSetShare": {
                boolean follow = name.equals("ApiSetFollow");
                if (user == null) return answer(-1, follow ? "Please log in to follow" : "Please log in to share", null);
                String type = p.getOrDefault("type", "");
                int id = toInt(p.get(type.equals("2") ? "video_id" : "article_id"), -1);
                if (!(type.equals("1") && articles.containsKey(id)) && !(type.equals("2") && videos.containsKey(id)))
                    return answer(0, "No such " + (type.equals("2") ? "video" : type.equals("1") ? "article" : "item (type must be 1 or 2)"), null);
                if (!follow) {
                    int to = toInt(p.get("share_type"), 0);
                    if (to < 1 || to > 4) return answer(0, "share_type must be 1 to 4", null);
                    shares.add(user.account + "/" + type + "/" + id + "/" + to + "/" + LocalDateTime.now());
                    return answer(1, "ok", obj("msg", "Shared to " + SHARE_TO[to], "type", "" + to));
                }
                String key = user.account + "/" + type + "/" + id;
                boolean now = !follows.remove(key) && follows.add(key);
                return answer(1, "ok", obj("msg", now ? "Followed" : "Unfollowed", "type", now ? "1" : "0"));
            }
            case "ApiGetArticleHot":
                return answer(1, "ok", obj("now_data", hot(LocalDate.now(), 1), "yet_data", hot(LocalDate.now().minusDays(1), 0)));
            default:
                return null;
        }
    }

    /** Articles read on day, most-read first, each with its latest read time that day. */
    static List<Object> hot(LocalDate day, int isToday) {
        Map<Integer, Integer> count = new HashMap<>();
        Map<Integer, LocalDateTime> last = new HashMap<>();
        for (Read r : reads) {
            if (r.type != 1 || !r.at.toLocalDate().equals(day)) continue;
            count.merge(r.id, 1, Integer::sum);
            last.merge(r.id, r.at, (x, y) -> x.isAfter(y) ? x : y);
        }
        List<Object> out = new ArrayList<>();
        count.keySet().stream().sorted(Comparator.comparing((Integer id) -> -count.get(id)).thenComparing(id -> last.get(id),
                Comparator.reverseOrder())).forEach(id -> out.add(obj("aid", "" + id, "title", articles.get(id).title,
                "read_time", last.get(id).format(DateTimeFormatter.ofPattern("HH:mm")), "is_today", isToday)));
        return out;
    }

    // ---------------------------------------------------------------- pages

    static String articlePage(Article a, String base) {
        StringBuilder body = new StringBuilder();
        for (String img : images(a, base)) body.append("<img src=\"").append(esc(img)).append("\" alt=\"\">\n");
        body.append("<p>").append(esc(a.text)).append("</p>\n<h2>More in this section</h2>\n<ul>\n");
        for (Article o : articlesOf(a.cat)) if (o.id != a.id) body.append(link("article", o.id, o.title));
        return html(a.title, a.author + " \u00b7 " + a.date, body);
    }

    static String videoPage(Video v, String base) {
        StringBuilder body = new StringBuilder("<p>A short film by " + esc(v.author) + ".</p>\n<h2>More videos</h2>\n<ul>\n");
        for (Video o : videosOf(v.cat)) if (o.id != v.id) body.append(link("video", o.id, o.title));
        return html(v.title, v.author + " \u00b7 " + v.length, body);
    }

    /** A link whose only digits are the item's id: the detail screens take every digit of a link as the id. */
    static String link(String kind, int id, String title) {
        return "<li><a href=\"/page/" + kind + "?id=" + id + "\">" + esc(title) + "</a></li>\n";
    }

    static String html(String title, String byline, CharSequence body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title>\n<style>body{font-family:sans-serif;margin:1em}"
                + "img{max-width:100%;display:block;margin:.5em 0}.by{color:#777}</style></head><body>\n<h1>" + esc(title)
                + "</h1>\n<p class=by>" + esc(byline) + "</p>\n" + body + "</ul>\n</body></html>\n";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- JSON and small helpers

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> with(Map<String, Object> m, Map<String, Object> more) {
        m.putAll(more);
        return m;
    }

    static String json(Object o) {
        if (o == null) return "null";
        if (o instanceof Number || o instanceof Boolean) return o.toString();
        if (o instanceof Map<?, ?> m) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : m.entrySet())
                sb.append(sb.length() > 1 ? "," : "").append(json(e.getKey().toString())).append(':').append(json(e.getValue()));
            return sb.append('}').toString();
        }
        if (o instanceof Collection<?> c) {
            StringBuilder sb = new StringBuilder("[");
            for (Object x : c) sb.append(sb.length() > 1 ? "," : "").append(json(x));
            return sb.append(']').toString();
        }
        String s = o.toString();
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20 || ch == '\u2028' || ch == '\u2029') sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }

    static int toInt(String s, int dflt) {
        try { return s == null ? dflt : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return dflt; }
    }
}

// Stand-in for the NAS (a host that can't be had here): a small working server on a loopback
// port that answers the system CGI calls (authLogin.cgi, authLogout.cgi, sysinfoReq.cgi, the app
// status check) and the photo API that the app's jobs call, from a folder of real image and video
// files and its own in-memory state; it also answers the LAN discovery (LanFinder). Start it from a
// test with start(folder, port) or on its own:
//     java -cp target/classes nasstub.NasServer DIR [PORT [USER [PASSWORD [TWO_STEP_CODE]]]]
// PORT 0 takes a free port; the port in use is printed. User, password and the two-step code can
// also be set with -Dnas.user, -Dnas.password and -Dnas.twoStepCode (default admin / admin, no
// two-step verification).
package nasstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NasServer {

    static final String FIRMWARE = "5.1.0";
    static final String APP_VERSION = "2.9.1";
    /** The media library's version and Qsirch's, which the app checks before OCR and folder work. */
    static final String MEDIALIB_VERSION = "2.9.0";
    static final String QSIRCH_VERSION = "5.5.0";
    static final String MODEL = "STANDIN-NAS";
    static final String DISPLAY_MODEL = "Stand-in NAS";

    private final HttpServer http;
    private final ExecutorService pool;
    final Library library;
    final String user;
    private final String password;
    private final String twoStepCode;
    final String cuid;
    /** The NAS's name: its folder's. */
    final String hostName;
    /** Logged-in sessions: sid to the sid it came from (itself for a system login). */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Boolean> qtokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final PhotoApi photoApi;
    private final LanFinder finder;

    private NasServer(File folder, int port, String user, String password, String twoStepCode) throws IOException {
        File root = folder.getCanonicalFile();
        if (!root.isDirectory()) throw new IOException("not a folder: " + folder);
        this.library = new Library(root);
        this.hostName = root.getName();
        this.user = user;
        this.password = password;
        this.twoStepCode = twoStepCode == null ? "" : twoStepCode;
        this.cuid = UUID.nameUUIDFromBytes(root.getPath().getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 20);
        this.photoApi = new PhotoApi(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        finder = new LanFinder(this);
    }

    /** Starts on the folder and port (0 = a free one) with the user settings of the system properties. */
    public static NasServer start(File folder, int port) throws IOException {
        return start(folder, port, System.getProperty("nas.user", "admin"),
                System.getProperty("nas.password", "admin"), System.getProperty("nas.twoStepCode", ""));
    }

    /** Starts with the given user and password; a non-empty twoStepCode turns on two-step verification. */
    public static NasServer start(File folder, int port, String user, String password, String twoStepCode) throws IOException {
        return new NasServer(folder, port, user, password, twoStepCode);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The address the stand-in serves on, which its LAN discovery answers come from. */
    InetAddress address() {
        return http.getAddress().getAddress();
    }

    /**
     * The stored album of that name, for a test to read: id, name, type, config, shared, opened, expiration,
     * password, cover, items (file names, comma separated), upload_max_size and upload_quota; null when there is none.
     */
    public Map<String, String> album(String name) {
        synchronized (library) {
            for (Library.Album a : library.albums.values()) {
                if (!a.name.equals(name)) continue;
                List<String> items = new ArrayList<>();
                for (String id : a.items) {
                    Library.Media m = library.byId(id);
                    if (m != null) items.add(m.file.getName());
                }
                Library.Media cover = library.byId(a.cover);
                Map<String, String> e = new java.util.HashMap<>(Map.of("id", a.id, "name", a.name, "type", a.type, "config", a.config, "shared", a.shared, "opened", a.opened,
                        "expiration", a.expiration, "password", a.password,
                        "cover", cover == null ? "" : cover.file.getName(), "items", String.join(",", items)));
                e.put("upload_max_size", a.uploadMax);
                e.put("upload_quota", a.uploadQuota);
                return e;
            }
            return null;
        }
    }

    /**
     * The people shown, for a test to read: each person's name (its id while unnamed) to the file
     * names of its photos (comma separated, in name order).
     */
    public Map<String, String> people() {
        synchronized (library) {
            Map<String, java.util.TreeSet<String>> photos = new java.util.TreeMap<>();
            for (Library.Face f : library.faces().values()) {
                Library.Media m = library.byId(f.mediaId);
                if (f.ignored || m == null) continue;
                photos.computeIfAbsent(library.personNames.getOrDefault(f.person, f.person), k -> new java.util.TreeSet<>()).add(m.file.getName());
            }
            Map<String, String> out = new java.util.TreeMap<>();
            photos.forEach((person, names) -> out.put(person, String.join(",", names)));
            return out;
        }
    }

    public void stop() {
        finder.stop();
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * The stored record of the photo or video of that file name (its path in the folder), as the
     * app reads it (rating, comment, favorite, ...), for a test to read; null when there is none.
     */
    public Map<String, Object> media(String rel) {
        Library.Media m = byRel(rel);
        return m == null ? null : library.entry(m);
    }

    /** Whether the photo or video of that file name (its path in the folder) is in the trash can, for a test to read. */
    public boolean trashed(String rel) {
        synchronized (library) {
            Library.Media m = byRel(rel);
            return m != null && library.trashed.contains(m.id);
        }
    }

    /** The file name of the cover of the folder at that path, for a test to read; null when it has none. */
    public String folderCover(String rel) {
        Library.Media m = library.folderCover(library.folder(rel));
        return m == null ? null : m.file.getName();
    }

    /** The photo or video of that file name (its path in the folder), or null. */
    private Library.Media byRel(String rel) {
        for (Library.Media m : library.all()) {
            if (m.rel.equals("/" + rel)) return m;
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: nasstub.NasServer DIR [PORT [USER [PASSWORD [TWO_STEP_CODE]]]]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        NasServer nas = args.length > 2
                ? start(new File(args[0]), port, args[2], args.length > 3 ? args[3] : "admin", args.length > 4 ? args[4] : "")
                : start(new File(args[0]), port);
        System.out.println("NAS stand-in serving " + nas.library.root + " on http://127.0.0.1:" + nas.getPort()
                + " (user " + nas.user + (nas.twoStepCode.isEmpty() ? "" : ", two-step verification on") + ")");
    }

    // ---- requests ----

    /** One uploaded file of a multipart body. */
    static final class Part {
        final String name;
        final String fileName;
        final byte[] data;

        Part(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** A request with its query, form, JSON and multipart fields merged into one multimap. */
    static final class Request {
        final String method;
        final String path;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();
        byte[] body = new byte[0];
        String cookie = "";
        String range = "";

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        String param(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? "" : v.get(0);
        }

        List<String> all(String name) {
            List<String> v = params.get(name);
            return v == null ? new ArrayList<>() : v;
        }

        void add(String name, String value) {
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }

        /** The session id from the sid parameter or the NAS_SID cookie. */
        String sid() {
            String sid = param("sid");
            if (!sid.isEmpty()) return sid;
            for (String c : cookie.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equalsIgnoreCase("NAS_SID")) return kv[1];
            }
            return "";
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Request r = read(ex);
            String p = r.path;
            if (p.startsWith("/qumagie/api/")) {
                photoApi.handle(p.substring("/qumagie/api/".length()), r, ex);
            } else if (p.startsWith("/apps/qumagie/api/")) {
                photoApi.handle(p.substring("/apps/qumagie/api/".length()), r, ex);
            } else if (p.equals("/cgi-bin/authLogin.cgi")) {
                authLogin(r, ex);
            } else if (p.equals("/cgi-bin/authLogout.cgi")) {
                String sid = r.sid();
                boolean known = sessions.containsKey(sid);
                logout(sid);
                sendXml(ex, "<authLogout><![CDATA[" + (known ? 1 : 0) + "]]></authLogout>");
            } else if (p.equals("/cgi-bin/sysinfoReq.cgi")) {
                sysinfo(r, ex);
            } else if (p.equals("/cgi-bin/application/appRequest.cgi")) {
                appStatus(r, ex);
            } else if (p.equals("/cgi-bin/filemanager/qsyncPrepare.cgi") || p.equals("/cgi-bin/qsync/qsyncsrvPrepare.cgi")) {
                sendXml(ex, nasInfo());
            } else {
                send(ex, 404, "text/plain", ("no such page: " + p).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | IOException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Request read(HttpExchange ex) throws IOException {
        Request r = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath());
        parseForm(ex.getRequestURI().getRawQuery(), r);
        r.cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
        String range = ex.getRequestHeaders().getFirst("Range");
        r.range = range == null ? "" : range;
        try (InputStream in = ex.getRequestBody()) {
            r.body = in.readAllBytes();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        if (r.body.length == 0) return r;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(r.body, StandardCharsets.UTF_8), r);
        } else if (type.startsWith("application/json")) {
            try {
                Object json = Json.parse(new String(r.body, StandardCharsets.UTF_8));
                if (json instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet()) {
                        if (e.getValue() instanceof List) {
                            for (Object o : (List<?>) e.getValue()) r.add(String.valueOf(e.getKey()), String.valueOf(o));
                        } else if (e.getValue() != null) {
                            r.add(String.valueOf(e.getKey()), e.getValue() instanceof Map ? Json.write(e.getValue()) : String.valueOf(e.getValue()));
                        }
                    }
                }
            } catch (IllegalArgumentException e) {
                // not JSON after all: the body stays available as bytes
            }
        } else if (type.startsWith("multipart/")) {
            parseMultipart(type, r);
        }
        return r;
    }

    private static void parseForm(String text, Request r) {
        if (text == null) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            r.add(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Splits a multipart body: fields become parameters, parts with a file name become files. */
    private static void parseMultipart(String type, Request r) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) break;
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersEnd + 4);
            int end = next < 0 ? body.length : next;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headersEnd + 4, end);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            String partType = headers.toLowerCase(Locale.ROOT).contains("content-type:")
                    && !headers.toLowerCase(Locale.ROOT).contains("text/plain") ? "binary" : "";
            if (fileName == null && partType.isEmpty()) {
                r.add(name == null ? "" : name, new String(data, StandardCharsets.UTF_8));
            } else {
                r.files.add(new Part(name, fileName == null ? "" : fileName, data));
            }
            pos = next < 0 ? -1 : next + 2;
        }
    }

    private static String headerValue(String headers, String key) {
        for (String piece : headers.split("[;\r\n]")) {
            String t = piece.trim();
            if (t.startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- answers ----

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static void sendJson(HttpExchange ex, Object json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", Json.write(json).getBytes(StandardCharsets.UTF_8));
    }

    static void sendXml(HttpExchange ex, String inner) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><QDocRoot version=\"1.0\">" + inner + "</QDocRoot>";
        send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    static String tag(String name, Object value) {
        return "<" + name + "><![CDATA[" + value + "]]></" + name + ">";
    }

    // ---- sessions ----

    private String newToken() {
        byte[] b = new byte[12];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    String newSession(String parent) {
        String sid = newToken();
        sessions.put(sid, parent == null ? sid : parent);
        return sid;
    }

    /** The sessions open now (logged in, not yet logged out), as a test reads the NAS's state. */
    public int openSessions() {
        return sessions.size();
    }

    boolean validSession(String sid) {
        return sid != null && !sid.isEmpty() && sessions.containsKey(sid);
    }

    /** Ends a session and every session that was opened from it. */
    void logout(String sid) {
        if (sid == null || sid.isEmpty()) return;
        sessions.remove(sid);
        sessions.values().removeIf(parent -> parent.equals(sid));
    }

    boolean userMatches(String name) {
        return name.equalsIgnoreCase(user);
    }

    /** The password arrives Base64-encoded (the clients' encoding); plain text is taken too. */
    boolean passwordMatches(String pwd) {
        if (pwd.isEmpty()) return password.isEmpty();
        if (pwd.equals(password)) return true;
        try {
            return new String(Base64.getDecoder().decode(pwd.trim()), StandardCharsets.UTF_8).equals(password);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    boolean qtokenMatches(String token) {
        return !token.isEmpty() && qtokens.containsKey(token);
    }

    String newQtoken() {
        String t = newToken();
        qtokens.put(t, Boolean.TRUE);
        return t;
    }

    boolean twoStepOn() {
        return !twoStepCode.isEmpty();
    }

    boolean twoStepCodeMatches(String code) {
        return twoStepOn() && code.trim().equals(twoStepCode);
    }

    // ---- system CGI ----

    /** The NAS facts every authLogin answer carries, logged in or not. */
    String nasInfo() {
        int port = getPort();
        return tag("hostname", hostName)
                + tag("cuid", cuid)
                + "<model>" + tag("modelName", MODEL) + tag("internalModelName", MODEL)
                + tag("displayModelName", DISPLAY_MODEL) + tag("platform", "stand-in") + "</model>"
                + "<firmware>" + tag("version", FIRMWARE) + tag("number", "2600") + tag("build", "20240101")
                + tag("buildTime", "2024/01/01") + tag("name", "stand-in") + "</firmware>"
                + tag("DeviceModelName", MODEL)
                + tag("QWebPort", port) + tag("QWebSSLPort", 0) + tag("webAccessPort", port)
                + tag("WFM2", 1) + tag("wfmPort", port) + tag("wfmSSLPort", 0)
                + tag("storage_v2", 0) + tag("is_zfs", 0);
    }

    /**
     * authLogin.cgi: user + pwd (Base64) or user + qtoken logs in; with two-step verification on,
     * security_code must carry the code, else the answer asks for it (need_2sv 1). sid alone
     * checks a session. remme=1 hands out a qtoken for later logins.
     */
    private void authLogin(Request r, HttpExchange ex) throws IOException {
        String name = r.param("user");
        String sid = r.sid();
        boolean passed = false;
        boolean need2sv = false;
        String error = "";
        String qtoken = "";
        if (name.isEmpty() && !sid.isEmpty()) {
            passed = validSession(sid);
            if (!passed) error = "-1";
        } else if (!name.isEmpty()) {
            boolean byToken = userMatches(name) && qtokenMatches(r.param("qtoken"));
            boolean byPassword = userMatches(name) && !r.params.containsKey("qtoken") && passwordMatches(r.param("pwd"));
            if (!byToken && !byPassword) {
                error = "-1";
            } else if (byPassword && twoStepOn() && !twoStepCodeMatches(r.param("security_code"))) {
                need2sv = true;
                error = r.param("security_code").isEmpty() ? "" : "-2";
            } else {
                passed = true;
                sid = newSession(null);
                if (r.param("remme").equals("1") || byToken) qtoken = newQtoken();
            }
        }
        StringBuilder xml = new StringBuilder();
        xml.append(tag("authPassed", passed ? 1 : 0));
        if (passed) {
            xml.append(tag("authSid", sid)).append(tag("isAdmin", 1)).append(tag("username", user))
                    .append(tag("groupname", "administrators"));
            if (!qtoken.isEmpty()) xml.append(tag("qtoken", qtoken));
        }
        xml.append(tag("need_2sv", need2sv ? 1 : 0));
        if (need2sv) {
            xml.append(tag("lost_phone", 0)).append(tag("emergency_try_count", 0)).append(tag("emergency_try_limit", 5));
        }
        if (!error.isEmpty()) xml.append(tag("errorValue", error));
        xml.append(tag("ts", System.currentTimeMillis() / 1000)).append(nasInfo());
        sendXml(ex, xml.toString());
    }

    /** sysinfoReq.cgi: the app list (appsjson=1) for a logged-in session, else the NAS facts. */
    private void sysinfo(Request r, HttpExchange ex) throws IOException {
        if (!r.param("appsjson").equals("1")) {
            sendXml(ex, nasInfo());
            return;
        }
        if (!validSession(r.sid())) {
            sendJson(ex, Json.obj("status", "98", "apps", new ArrayList<>()));
            return;
        }
        List<Object> apps = new ArrayList<>();
        apps.add(Json.obj("name", "webFileManager", "displayName", "File Station", "enabled", "1"));
        apps.add(Json.obj("name", "qumagie", "displayName", "Photos", "enabled", "1", "version", APP_VERSION));
        sendJson(ex, Json.obj("status", "0", "apps", apps));
    }

    /** appRequest.cgi (subfunc=qpkg): the install state of the photo app on the NAS. */
    private void appStatus(Request r, HttpExchange ex) throws IOException {
        if (!validSession(r.sid())) {
            sendXml(ex, tag("authPassed", 0));
            return;
        }
        sendXml(ex, tag("authPassed", 1) + "<func><ownContent><qItem>" + tag("name", "qumagie")
                + tag("displayName", "Photos") + tag("version", APP_VERSION) + tag("installPath", "/share/apps/qumagie")
                + tag("enable", "TRUE") + tag("installed", 1) + tag("status", 0) + "</qItem></ownContent></func>");
    }
}

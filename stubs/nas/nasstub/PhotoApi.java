// Stand-in for the NAS (a host that can't be had here): the photo API of the stand-in server
// (the paths below /qumagie/api/ and /apps/qumagie/api/). Every answer is computed from the
// folder's files and the in-memory state of Library; every call but the login needs the sid that
// the login handed out, else it answers status 98 (session expired), as the app expects.
package nasstub;

import com.sun.net.httpserver.HttpExchange;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import nasstub.Library.Album;
import nasstub.Library.Media;
import nasstub.NasServer.Part;
import nasstub.NasServer.Request;

final class PhotoApi {

    static final String DEFAULT_UPLOAD = "/Upload";
    /** The object category the app asks for as its documents. */
    private static final String DOCUMENTS = "Glq4A3";
    private static final Pattern MONTH_OR_DAY = Pattern.compile("\\d{4}-\\d{2}(-\\d{2})?");

    private final NasServer nas;
    private final Library lib;
    /** The searches saved (newest first): each its type and its tip item (val, id, thumb). */
    private final List<Map<String, Object>> recentSearches = new ArrayList<>();

    PhotoApi(NasServer nas) {
        this.nas = nas;
        this.lib = nas.library;
    }

    void handle(String api, Request r, HttpExchange ex) throws IOException {
        String a = r.param("a");
        if (api.equals("user.php") && a.equals("login")) {
            login(r, ex);
            return;
        }
        if (!nas.validSession(r.sid())) {
            if (api.equals("thumb.php") || api.equals("photo.php") || api.equals("video.php")) {
                if (a.isEmpty() || a.equals("download") || a.equals("display")) {
                    NasServer.send(ex, 401, "text/plain", "session expired".getBytes());
                    return;
                }
            }
            NasServer.sendJson(ex, Json.obj("status", "98", "msg", "session expired"));
            return;
        }
        // files and thumbnails are sent outside the state lock
        if (api.equals("thumb.php")) {
            thumb(r, ex);
            return;
        }
        boolean media = api.equals("photo.php") || api.equals("video.php");
        if (media && (a.equals("download") || a.equals("display") || (a.isEmpty() && !r.param("f").isEmpty()))) {
            Media m = lib.byId(r.param("f"));
            if (m == null) {
                NasServer.send(ex, 404, "text/plain", "no such file".getBytes());
            } else {
                stream(r, ex, m.file, Library.mime(m.ext(), m.video), a.equals("download"));
            }
            return;
        }
        Object answer;
        synchronized (lib) {
            answer = route(api, a, r);
        }
        if (answer == null) {
            NasServer.send(ex, 404, "application/json", Json.write(Json.obj("status", "-1", "msg", "unknown api " + api)).getBytes());
        } else if (r.param("json").equals("0") && answer instanceof Map) {
            // json=0 asks for the XML form (the session check): each field a tag
            StringBuilder xml = new StringBuilder();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) answer).entrySet()) xml.append(NasServer.tag(String.valueOf(e.getKey()), e.getValue()));
            NasServer.sendXml(ex, xml.toString());
        } else {
            NasServer.sendJson(ex, answer);
        }
    }

    private Object route(String api, String a, Request r) throws IOException {
        if (api.equals("user.php")) return user(a, r);
        if (api.equals("v1/features/list")) {
            return Json.obj("status", "0", "features", Json.obj("address_alias", "0", "country_list", "0",
                    "video_face", "0", "mobile_face_data", "0", "qsirch_similar", "0"));
        }
        if (api.equals("utility.php")) return utility(a, r);
        if (api.equals("list.php") || api.equals("v1/list") || api.equals("v1/list/")) return list(r.param("t"), r);
        if (api.startsWith("v1/list/")) return list(api.substring("v1/list/".length()), r);
        if ((api.equals("photo.php") || api.equals("album.php")) && a.matches("renameFace|removeFace|setFaceName|ignoreFace|getFaceSuggestions|migrateFace")) {
            return face(api, a, r);
        }
        if (api.equals("photo.php") || api.equals("video.php")) return edit(a, r, api.startsWith("video"));
        if (api.startsWith("v1/photo") || api.startsWith("v1/video")) {
            String action = api.length() > 9 ? api.substring(9) : "";
            return mediaV1(action.isEmpty() ? a : action, r, api.startsWith("v1/video"));
        }
        if (api.equals("album.php")) return album(a, r);
        if (api.startsWith("v1/album/")) return album(api.substring("v1/album/".length()), r);
        if (api.equals("upload.php")) return upload(r);
        if (api.startsWith("v1/utility/")) return searches(api.substring("v1/utility/".length()), r);
        if (api.startsWith("v1/medialib/")) return medialib(api.substring("v1/medialib/".length()), r);
        if (api.equals("medialib.php")) return medialib(a, r);
        return null;
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static Map<String, Object> ok(Object output) {
        return Json.obj("status", "0", "output", output, "timestamp", now());
    }

    private static Map<String, Object> fail(String status, String msg) {
        return Json.obj("status", status, "error", status, "msg", msg, "timestamp", now());
    }

    // ---- login and user ----

    /** user.php?a=login by system session (ssid), by qtoken or by user and Base64 password. */
    private void login(Request r, HttpExchange ex) throws IOException {
        String ssid = r.param("ssid");
        String u = r.param("u");
        String parent = null;
        boolean passed;
        if (!ssid.isEmpty()) {
            passed = nas.validSession(ssid);
            parent = ssid;
        } else if (r.params.containsKey("qtoken")) {
            passed = nas.userMatches(u) && nas.qtokenMatches(r.param("qtoken"));
        } else {
            passed = nas.userMatches(u) && nas.passwordMatches(r.param("p"));
            if (passed && nas.twoStepOn()) {
                NasServer.sendJson(ex, Json.obj("status", "0", "msg", "need 2-step verification",
                        "emergency_try_count", "0", "emergency_try_limit", "5", "secondary_method", ""));
                return;
            }
        }
        if (!passed) {
            NasServer.sendJson(ex, Json.obj("status", "0", "msg", "authentication failed"));
            return;
        }
        String sid = nas.newSession(parent);
        Map<String, Object> info = userInfo(sid, "1");
        info.put("builtinFirmwareVersion", NasServer.FIRMWARE);
        info.put("appVersion", NasServer.APP_VERSION);
        info.put("appBuildNum", "20240101");
        info.put("readonly", "");
        info.put("photoShares", "/");
        info.put("systemModelName", NasServer.MODEL);
        info.put("displayModelName", NasServer.DISPLAY_MODEL);
        info.put("cuid", nas.cuid);
        info.put("photoExt", String.join(",", new java.util.TreeSet<>(Library.PHOTO_EXT)));
        info.put("videoExt", String.join(",", new java.util.TreeSet<>(Library.VIDEO_EXT)));
        info.put("medialib", "1");
        info.put("medialib_avail", "1");
        info.put("medialib_version", NasServer.MEDIALIB_VERSION);
        info.put("cmv", "0");
        info.put("qsirch", "1");
        info.put("qsirch_version", NasServer.QSIRCH_VERSION);
        info.put("func_bits", "0");
        NasServer.sendJson(ex, info);
    }

    private Map<String, Object> userInfo(String sid, String status) {
        return Json.obj("status", status, "sid", sid, "is_admin", "1", "usr_id", "1000", "usr_name", nas.user,
                "usr_ip", "127.0.0.1", "usr_email", "", "usr_home", "true", "usr_home_path", "/home",
                "qsync", "false", "acl", "1", "writable", writableFolders(), "usr_recycle", "1", "rt_transcode", "0",
                // face recognition is on where the folder has its recognizer's side file (faces.txt)
                "qfacerecog", lib.faces().isEmpty() ? "0" : "1", "qfaceversion", lib.faces().isEmpty() ? "" : "1.0", "enableFaceScan", "0", "defaultUpload", DEFAULT_UPLOAD,
                "startMode", "", "defaultNode", "", "msp", "0", "msp_license", "0", "video_station", "0",
                "HLS_Enable", "0");
    }

    /** The top folders the user may write to (those whose owner may write), in the NAS's form /^(a|b)/. */
    private String writableFolders() {
        List<String> names = new ArrayList<>();
        File[] dirs = lib.root.listFiles(File::isDirectory);
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File d : dirs) {
                try {
                    if (!d.getName().startsWith(".") && Files.getPosixFilePermissions(d.toPath()).contains(PosixFilePermission.OWNER_WRITE)) {
                        names.add(d.getName());
                    }
                } catch (IOException e) {
                    // an unreadable folder is not writable
                }
            }
        }
        return "/^(" + String.join("|", names) + ")/";
    }

    private Object user(String a, Request r) {
        switch (a) {
            case "getUserList":
                return Json.obj("status", "0", "timestamp", now(), "users", List.of(
                        Json.obj("user", Json.obj("name", nas.user, "uid", "1000", "desc", ""))));
            case "getGroupList":
                return Json.obj("status", "0", "timestamp", now(), "groups", List.of(
                        Json.obj("group", Json.obj("group_name", "administrators", "group_id", "0", "desc", ""))));
            case "getDomainUserList":
                return Json.obj("status", "0", "timestamp", now(), "users", new ArrayList<>());
            case "getFolderSettings":
                List<Object> folders = new ArrayList<>();
                File[] dirs = lib.root.listFiles(File::isDirectory);
                if (dirs != null) {
                    Arrays.sort(dirs);
                    for (File d : dirs) {
                        if (d.getName().startsWith(".")) continue;
                        folders.add(Json.obj("name", lib.relOf(d), "displayName", d.getName(), "mediaType", "all",
                                "rights", "rw", "faceDetection", 0, "hide", 0));
                    }
                }
                return Json.obj("status", "0", "timestamp", now(), "folders", folders);
            default:
                Map<String, Object> info = userInfo(r.sid(), "0");
                // what a new album gets: scope 0 (private), no users or groups granted
                info.put("defaultPermission", Json.obj("scope", "0",
                        "customPermission", Json.obj("users", new ArrayList<>(), "groups", new ArrayList<>())));
                return info;
        }
    }

    private Object utility(String a, Request r) throws IOException {
        if (a.equals("lastUpdate")) {
            long last = 0;
            for (Media m : lib.all()) last = Math.max(last, m.file.lastModified());
            return Json.obj("status", "0", "lastUpdate", String.valueOf(last / 1000), "timestamp", now());
        }
        if (a.equals("get_volume_info")) {
            // one volume: the stand-in's folder; its share folders are the folders at its top
            return Json.obj("status", "0", "ShareNum", shareNum(), "volume_info", List.of(Json.obj("volume", Json.obj(
                    "volumeLabel", "Volume 1", "volumeValue", "1", "is_default_volume", "1",
                    "FolderCounter", String.valueOf(shareFolders().length),
                    "freeSize", String.valueOf(lib.root.getUsableSpace() >> 30)))));
        }
        if (a.equals("create_share_folder")) {
            String name = r.param("nsfn");
            if (name.trim().isEmpty() || name.contains("/") || name.startsWith(".") || !r.param("volumeValue").equals("1")) {
                return Json.obj("status", "4", "error", "invalid share folder", "ShareNum", shareNum());
            }
            File dir = new File(lib.root, name);
            if (dir.exists()) return Json.obj("status", "5", "error", "share folder exists", "ShareNum", shareNum());
            if (!dir.mkdir()) return Json.obj("status", "4", "error", "can't create the share folder", "ShareNum", shareNum());
            return Json.obj("status", "0", "ShareNum", shareNum());
        }
        if (a.equals("getAccessList")) {
            // the LAN entry is the address and port the stand-in serves on (no SSL port); no remote access
            return Json.obj("status", "0", "info", Json.obj("LANIP", nas.address().getHostAddress(),
                    "INNERPORT", String.valueOf(nas.getPort()), "INNERPORT_SSL", "", "EXTIP", "", "EXTPORT", "",
                    "EXTPORT_SSL", "", "DDNS", "", "MyCloudNAS", "", "CloudLink", ""), "timestamp", now());
        }
        return fail("-1", "not supported by the stand-in: " + a);
    }

    // ---- lists ----

    private Object list(String name, Request r) {
        if (lib.noSource()) return Json.obj("status", "-999", "msg", "no content source set", "timestamp", now());
        String scope = r.param("t");
        switch (name) {
            case "timeline":
            case "timeline-import":
                return timeline(select(r, scope), r.param("g"));
            case "mediaCount":
                return counts(select(r, scope));
            case "allMedia":
            case "folderFiles":
            case "trash":
            case "timelineMedia":
                return photoList(select(r, name), r);
            case "folders":
                return folders(r);
            case "albums":
            case "allAlbums":
            case "allAlbumTree":
            case "albumTree":
                return albums(r, false);
            case "sharedLinks":
            case "linkTree":
                return albums(r, true);
            case "keywordAlbums":
                if (r.param("o").equals("1")) return tagAlbums(r);
                return tags(r, false, "FileItem");
            case "keywords":
                // the search's tag list (a smart album's tag condition) holds each tag under "item"
                return tags(r, false, "item");
            case "keywordsCount":
                return tags(r, true, "FileItem");
            case "getSearchTips":
                return searchTips(r.param("term").toLowerCase(Locale.ROOT));
            case "faces":
            case "faceTree":
            case "facesCount":
                List<Object> people = people(name.equals("faceTree"));
                return Json.obj("status", "0", "DataCount", String.valueOf(people.size()),
                        "DataList", name.equals("facesCount") ? new ArrayList<>() : page(people, r), "timestamp", now());
            case "objects":
            case "objectsCount":
            case "locations":
            case "locationsCount":
                // things, documents (the things of the documents category) and places, from the side files
                List<Object> found = groupAlbums(recognized(name.startsWith("objects")
                        ? r.param("category").equals(DOCUMENTS) ? "documents.txt" : "things.txt" : "places.txt"));
                return Json.obj("status", "0", "DataCount", String.valueOf(found.size()),
                        "DataList", name.endsWith("Count") ? new ArrayList<>() : page(found, r), "timestamp", now());
            default:
                // events, stacks: the stand-in indexes none of these
                return Json.obj("status", "0", "DataCount", "0", "count", "0", "DataList", new ArrayList<>(), "timestamp", now());
        }
    }

    /** The media a list call asks for: its filters, then its sort order. */
    private List<Media> select(Request r, String scope) {
        List<Media> out = new ArrayList<>();
        for (String unknown : new String[]{"geohash", "qsirch_similar", "category", "stack_id"}) {
            if (!r.param(unknown).isEmpty()) return out;
        }
        boolean live = r.param("live_photo").equals("1");
        boolean panorama = r.param("360").equals("1");
        boolean trash = "trash".equals(scope) || "trash".equals(r.param("t"));
        String type = r.param("videos_only").equals("1") ? "video" : r.param("type");
        String albumId = r.param("album");
        if (albumId.isEmpty() && r.param("a").matches("\\d+")) albumId = r.param("a");
        Album album = albumId.isEmpty() ? null : lib.albums.get(albumId);
        if (!albumId.isEmpty() && album == null) return out;
        String tag = !r.param("keyword_id").isEmpty() ? r.param("keyword_id") : r.param("keyword");
        String search = "";
        for (String k : new String[]{"omniterm", "q", "name", "filename"}) {
            if (!r.param(k).isEmpty()) {
                search = r.param(k).toLowerCase(Locale.ROOT);
                break;
            }
        }
        String text = search;
        String fileName = r.param("fn").toLowerCase(Locale.ROOT);
        // a conditional search's keywords: any tag (//tagged), none (//untagged), or the tags named, any or all (km)
        String keywords = r.param("k");
        List<String> wanted = keywords.isEmpty() || keywords.startsWith("//") ? List.of() : Arrays.asList(keywords.split(";"));
        File dir = null;
        if (!r.param("dir").isEmpty() || "folderFiles".equals(scope)) {
            dir = lib.folder(r.param("dir"));
            if (dir == null) return out;
        }
        List<String> days = new ArrayList<>();
        Matcher mm = MONTH_OR_DAY.matcher(r.param("i"));
        while (mm.find()) days.add(mm.group());
        boolean favorites = r.param("favorites").equals("1");
        // the media of the thing or document (object) or the place (location) asked for
        List<String> found = !r.param("object").isEmpty() ? lib.found("things.txt", "documents.txt").getOrDefault(r.param("object"), List.of())
                : !r.param("location").isEmpty() ? lib.found("places.txt").getOrDefault(r.param("location"), List.of()) : null;
        for (Media m : lib.all()) {
            if (lib.trashed.contains(m.id) != trash) continue;
            if (type.equals("photo") && m.video || type.equals("video") && !m.video) continue;
            if (favorites && !lib.favorites.contains(m.id)) continue;
            if (live && !lib.livePhoto(m) || panorama && !lib.panorama(m)) continue;
            if (album != null && !(album.type.equals("smart") ? smartMatch(album, m) : album.items.contains(m.id))) continue;
            if (found != null && !found.contains(m.id)) continue;
            if (!r.param("face").isEmpty() && lib.faces().values().stream()
                    .noneMatch(f -> !f.ignored && f.mediaId.equals(m.id) && f.person.equals(r.param("face")))) continue;
            LinkedHashSet<String> mediaTags = lib.tags.getOrDefault(m.id, new LinkedHashSet<>());
            if (!tag.isEmpty() && !mediaTags.contains(tag)) continue;
            if (!fileName.isEmpty() && !m.file.getName().toLowerCase(Locale.ROOT).contains(fileName)) continue;
            if (keywords.equals("//tagged") && mediaTags.isEmpty() || keywords.equals("//untagged") && !mediaTags.isEmpty()) continue;
            if (!wanted.isEmpty() && (r.param("km").equals("AND") ? !mediaTags.containsAll(wanted) : wanted.stream().noneMatch(mediaTags::contains))) continue;
            if (dir != null && !m.file.getParentFile().equals(dir)) continue;
            if (!text.isEmpty() && !m.file.getName().toLowerCase(Locale.ROOT).contains(text)
                    && !lib.comments.getOrDefault(m.id, "").toLowerCase(Locale.ROOT).contains(text)
                    && mediaTags.stream().noneMatch(t -> t.toLowerCase(Locale.ROOT).contains(text))) continue;
            if (!days.isEmpty()) {
                String day = (String) lib.entry(m).get("YearMonthDay");
                if (days.stream().noneMatch(day::startsWith)) continue;
            }
            out.add(m);
        }
        String s = r.param("s").toLowerCase(Locale.ROOT);
        Comparator<Media> order;
        switch (s) {
            case "name":
                order = Comparator.comparing(m -> m.file.getName().toLowerCase(Locale.ROOT));
                break;
            case "dbtime":
                order = Comparator.comparing(m -> lib.addedAt.getOrDefault(m.id, 0L));
                break;
            case "size":
                order = Comparator.comparing(m -> m.file.length());
                break;
            case "most_view":
                order = Comparator.comparing(m -> lib.views.getOrDefault(m.id, 0));
                break;
            default:
                order = Comparator.comparing(m -> m.file.lastModified());
        }
        boolean asc = r.param("sd").equalsIgnoreCase("asc") || (s.equals("name") && r.param("sd").isEmpty());
        out.sort(asc ? order : order.reversed());
        return out;
    }

    /** One page: p counts from 1, c is the page size (none = everything). */
    private static <T> List<T> page(List<T> all, Request r) {
        int c = toInt(r.param("c"), 0);
        if (c <= 0) return all;
        int p = Math.max(1, toInt(r.param("p"), 1));
        int from = Math.min(all.size(), (p - 1) * c);
        return all.subList(from, Math.min(all.size(), from + c));
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private Map<String, Object> counts(List<Media> sel) {
        int videos = (int) sel.stream().filter(m -> m.video).count();
        return Json.obj("status", "0", "photoCount", String.valueOf(sel.size() - videos), "videoCount", String.valueOf(videos),
                "DataCount", String.valueOf(sel.size()), "count", String.valueOf(sel.size()), "DataList", new ArrayList<>(),
                "timestamp", now());
    }

    private Map<String, Object> photoList(List<Media> sel, Request r) {
        Map<String, Object> out = counts(sel);
        List<Object> items = new ArrayList<>();
        for (Media m : page(sel, r)) items.add(Json.obj("FileItem", lib.entry(m)));
        out.put("page", r.param("p").isEmpty() ? "1" : r.param("p"));
        out.put("DataList", items);
        return out;
    }

    /**
     * Media grouped by month (by year when g=year), each with its days (months): the counts the
     * timeline headers show, in the order of the selection.
     */
    private Map<String, Object> timeline(List<Media> sel, String group) {
        boolean byYear = "year".equals(group);
        Map<String, int[]> groups = new LinkedHashMap<>();
        Map<String, Map<String, int[]>> subs = new LinkedHashMap<>();
        for (Media m : sel) {
            LocalDateTime t = m.time();
            String month = String.format("%04d-%02d", t.getYear(), t.getMonthValue());
            String key = byYear ? String.format("%04d", t.getYear()) : month;
            String sub = byYear ? month : String.format("%s-%02d", month, t.getDayOfMonth());
            int kind = m.video ? 1 : 0;
            groups.computeIfAbsent(key, k -> new int[2])[kind]++;
            subs.computeIfAbsent(key, k -> new LinkedHashMap<>()).computeIfAbsent(sub, k -> new int[2])[kind]++;
        }
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, int[]> g : groups.entrySet()) {
            List<Object> zero = new ArrayList<>();
            for (Map.Entry<String, int[]> d : subs.get(g.getKey()).entrySet()) {
                int[] c = d.getValue();
                zero.add(Json.obj("date", Json.obj("date", d.getKey(), "pictureCount", String.valueOf(c[0]),
                        "videoCount", String.valueOf(c[1]), "count", String.valueOf(c[0] + c[1]))));
            }
            int[] c = g.getValue();
            String key = g.getKey();
            data.add(Json.obj("Timeline", Json.obj("yearMonth", key, "YearMonth", key, "Year", key.substring(0, 4),
                    "Month", byYear ? "" : key.substring(5), "photoCount", String.valueOf(c[0]),
                    "videoCount", String.valueOf(c[1]), "count", String.valueOf(c[0] + c[1]),
                    "Count", String.valueOf(c[0] + c[1]), "timeLineZero", zero)));
        }
        Map<String, Object> out = counts(sel);
        out.put("DataList", data);
        return out;
    }

    private Object folders(Request r) {
        File dir = lib.folder(r.param("dir"));
        if (dir == null || !dir.isDirectory()) return fail("4", "no such folder");
        File[] dirs = dir.listFiles(f -> f.isDirectory() && !f.getName().startsWith("."));
        List<File> list = new ArrayList<>(dirs == null ? List.of() : Arrays.asList(dirs));
        list.sort(Comparator.comparing(f -> f.getName().toLowerCase(Locale.ROOT)));
        if (r.param("sd").equalsIgnoreCase("desc")) java.util.Collections.reverse(list);
        List<Object> items = new ArrayList<>();
        for (File f : page(list, r)) items.add(Json.obj("FileItem", lib.folderEntry(f)));
        return Json.obj("status", "0", "folderCount", list.size(), "DataList", items, "timestamp", now());
    }

    /** Whether the media meets the smart album's conditions: its config's filters (a part of the file name). */
    private boolean smartMatch(Album album, Media m) {
        Object config = album.config.isEmpty() ? null : Json.parse(album.config);
        Object filters = config instanceof Map ? ((Map<?, ?>) config).get("filters") : null;
        if (!(filters instanceof Map)) return false;
        Object name = ((Map<?, ?>) filters).get("filename");
        return name == null || m.file.getName().toLowerCase(Locale.ROOT).contains(String.valueOf(name).toLowerCase(Locale.ROOT));
    }

    /**
     * The search page's tips, by kind: the recent searches (general ones under "general", the others
     * under their kind's list) whose text holds the term, and the tags that hold a term typed.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> searchTips(String term) {
        Map<String, Object> lists = new LinkedHashMap<>();
        Map<String, String> kinds = Map.of("general", "general", "person", "people", "object", "objects", "tag", "tags",
                "location", "locations", "albums", "albums");
        int count = 0;
        for (Map<String, Object> saved : recentSearches) {
            if (!String.valueOf(((Map<String, Object>) saved.get("item")).get("val")).toLowerCase(Locale.ROOT).contains(term)) continue;
            String kind = kinds.getOrDefault(String.valueOf(saved.get("type")), "general");
            ((List<Object>) lists.computeIfAbsent(kind, k -> new ArrayList<>())).add(Json.obj("item", saved.get("item")));
            count++;
        }
        for (String tag : term.isEmpty() ? List.<String>of() : tagCounts().keySet()) {
            if (!tag.toLowerCase(Locale.ROOT).contains(term)) continue;
            ((List<Object>) lists.computeIfAbsent("tags", k -> new ArrayList<>())).add(Json.obj("item", Json.obj("id", tag, "val", tag, "thumb", "")));
            count++;
        }
        return Json.obj("status", "0", "DataCount", count, "DataList", lists, "timestamp", now());
    }

    private Object albums(Request r, boolean links) {
        List<Album> list = new ArrayList<>();
        for (Album a : lib.albums.values()) {
            if (links ? (a.link || a.shared.equals("1")) : !a.link) list.add(a);
        }
        list.sort(Comparator.comparing(a -> a.name.toLowerCase(Locale.ROOT)));
        if (r.param("sd").equalsIgnoreCase("desc")) java.util.Collections.reverse(list);
        List<Object> items = new ArrayList<>();
        for (Album a : page(list, r)) items.add(Json.obj("FileItem", lib.albumEntry(a)));
        return Json.obj("status", "0", "DataCount", String.valueOf(list.size()), "DataList", items, "timestamp", now());
    }

    private Map<String, Integer> tagCounts() {
        Map<String, Integer> counts = new TreeMap<>();
        for (Media m : lib.all()) {
            if (lib.trashed.contains(m.id)) continue;
            for (String t : lib.tags.getOrDefault(m.id, new LinkedHashSet<>())) counts.merge(t, 1, Integer::sum);
        }
        return counts;
    }

    private Object tags(Request r, boolean countOnly, String wrap) {
        String q = r.param("q").toLowerCase(Locale.ROOT);
        List<Object> items = new ArrayList<>();
        for (Map.Entry<String, Integer> e : tagCounts().entrySet()) {
            if (!q.isEmpty() && !e.getKey().toLowerCase(Locale.ROOT).contains(q)) continue;
            items.add(Json.obj(wrap, Json.obj("id", e.getKey(), "keyword", e.getKey(), "name", e.getKey(),
                    "count", String.valueOf(e.getValue()))));
        }
        return Json.obj("status", "0", "DataCount", String.valueOf(items.size()), "count", String.valueOf(items.size()),
                "DataList", countOnly ? new ArrayList<>() : page(items, r), "timestamp", now());
    }

    /** The tag albums page: an album a tag, named and identified by the tag, with its counts and cover. */
    private Object tagAlbums(Request r) {
        Map<String, List<Media>> byTag = new TreeMap<>();
        for (Media m : lib.all()) {
            if (lib.trashed.contains(m.id)) continue;
            for (String t : lib.tags.getOrDefault(m.id, new LinkedHashSet<>())) byTag.computeIfAbsent(t, k -> new ArrayList<>()).add(m);
        }
        return Json.obj("status", "0", "DataCount", String.valueOf(byTag.size()), "DataList", page(groupAlbums(byTag), r), "timestamp", now());
    }

    /** The media of each name that a side file lists, those not trashed. */
    private Map<String, List<Media>> recognized(String file) {
        Map<String, List<Media>> groups = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : lib.found(file).entrySet()) {
            for (String id : e.getValue()) {
                Media m = lib.byId(id);
                if (m != null && !lib.trashed.contains(id)) groups.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(m);
            }
        }
        return groups;
    }

    /** An album a group, named and identified by its name, with its counts and cover. */
    private List<Object> groupAlbums(Map<String, List<Media>> byTag) {
        List<Object> items = new ArrayList<>();
        for (Map.Entry<String, List<Media>> e : byTag.entrySet()) {
            int videos = (int) e.getValue().stream().filter(m -> m.video).count();
            Media cover = e.getValue().get(0);
            items.add(Json.obj("item", Json.obj("iPhotoAlbumId", e.getKey(), "cAlbumTitle", e.getKey(),
                    "PhotoCount", String.valueOf(e.getValue().size() - videos), "VideoCount", String.valueOf(videos),
                    "iAlbumCover", cover.id, "coverType", cover.video ? "video" : "photo")));
        }
        return items;
    }

    // ---- people (faces) ----

    /** The people: a person for each group of faces not ignored, its title the name given to it; named ones alone when asked. */
    private List<Object> people(boolean namedOnly) {
        Map<String, List<Library.Face>> byPerson = new LinkedHashMap<>();
        for (Library.Face f : lib.faces().values()) {
            if (!f.ignored && !lib.trashed.contains(f.mediaId) && lib.byId(f.mediaId) != null) {
                byPerson.computeIfAbsent(f.person, k -> new ArrayList<>()).add(f);
            }
        }
        List<Object> items = new ArrayList<>();
        for (Map.Entry<String, List<Library.Face>> e : byPerson.entrySet()) {
            String name = lib.personNames.getOrDefault(e.getKey(), "");
            if (namedOnly && name.isEmpty()) continue;
            Library.Face cover = e.getValue().get(0);
            long photos = e.getValue().stream().map(f -> f.mediaId).distinct().count();
            items.add(Json.obj("FileItem", Json.obj("iPhotoAlbumId", e.getKey(), "FaceId", e.getKey(), "cAlbumTitle", name,
                    "Name", name, "iAlbumCover", cover.mediaId, "iFaceCover", cover.id, "PhotoCount", String.valueOf(photos),
                    "VideoCount", 0)));
        }
        return items;
    }

    /** Naming, merging, hiding and reassigning people and their faces. */
    private Object face(String api, String a, Request r) {
        Map<String, Library.Face> faces = lib.faces();
        switch (a) {
            case "renameFace":
            case "setFaceName": {
                // a person named anew, or (merge) the person of a face joined to another person
                Library.Face face = faces.get(r.param("face"));
                String person = a.equals("renameFace") ? r.param("f") : face == null ? "" : face.person;
                if (faces.values().stream().noneMatch(f -> f.person.equals(person))) return fail("4", "no such face");
                if (r.param("policy").equals("merge")) {
                    for (Library.Face f : faces.values()) if (f.person.equals(person)) f.person = r.param("merge_id");
                    return ok(r.param("merge_id"));
                }
                String name = a.equals("renameFace") ? r.param("n") : r.param("name");
                if (name.trim().isEmpty()) return fail("1", "name missing");
                lib.personNames.put(person, name.trim());
                return ok(person);
            }
            case "removeFace":
            case "ignoreFace": {
                // a person hidden (album.php, or by the person's cover face), or the person's faces in some photos
                List<String> media = api.equals("photo.php") && a.equals("removeFace") ? ids(r) : null;
                Library.Face cover = faces.get(r.param("face"));
                int n = 0;
                for (Library.Face f : faces.values()) {
                    boolean hit = a.equals("ignoreFace") ? cover != null && f.person.equals(cover.person)
                            : media == null ? f.person.equals(r.param("f")) : f.person.equals(r.param("source_group")) && media.contains(f.mediaId);
                    if (hit && !f.ignored) {
                        f.ignored = true;
                        n++;
                    }
                }
                return n == 0 ? fail("4", "no such face") : ok(String.valueOf(n));
            }
            case "migrateFace": {
                // the person's faces in some photos moved to another person, to a new one of that
                // name, or (neither given) to an unknown one of their own
                String target = r.param("target_group");
                if (!target.isEmpty() && faces.values().stream().noneMatch(f -> f.person.equals(r.param("target_group")))) return fail("4", "no such person");
                for (int g = 1; target.isEmpty(); g++) {
                    String id = "g" + g;
                    if (faces.values().stream().noneMatch(f -> f.person.equals(id))) target = id;
                }
                List<String> media = ids(r);
                int n = 0;
                for (Library.Face f : faces.values()) {
                    if (!f.ignored && f.person.equals(r.param("source_group")) && media.contains(f.mediaId)) {
                        f.person = target;
                        n++;
                    }
                }
                if (n == 0) return fail("4", "no such face");
                if (!r.param("name").trim().isEmpty()) lib.personNames.put(target, r.param("name").trim());
                return ok(target);
            }
            default: {
                // the named people the asked faces may also be (the recognizer's likeness is not kept: each named other person)
                List<String> asked = new ArrayList<>();
                for (String id : r.param("face").split(",")) if (faces.containsKey(id)) asked.add(faces.get(id).person);
                List<Object> info = new ArrayList<>();
                for (Object p : people(true)) {
                    Map<?, ?> person = (Map<?, ?>) ((Map<?, ?>) p).get("FileItem");
                    if (asked.contains(person.get("iPhotoAlbumId"))) continue;
                    info.add(Json.obj("face", Json.obj("FaceId", person.get("iFaceCover"), "iPhotoAlbumId", person.get("iPhotoAlbumId"), "cAlbumTitle", person.get("cAlbumTitle"))));
                }
                return Json.obj("status", "0", "Queries", r.param("face"), "info", info);
            }
        }
    }

    // ---- files ----

    private void thumb(Request r, HttpExchange ex) throws IOException {
        String t = r.param("t");
        Media m = null;
        if (t.equals("folder")) {
            File dir = lib.folderById(r.param("f"));
            if (dir != null) m = lib.folderCover(dir);
        } else if (t.isEmpty() || t.equals("photo") || t.equals("video")) {
            m = lib.byId(r.param("f"));
        } else if (t.equals("face") && lib.faces().containsKey(r.param("f"))) {
            NasServer.send(ex, 200, "image/jpeg", lib.faceThumbnail(lib.faces().get(r.param("f"))));
            return;
        }
        if (m == null) {
            NasServer.send(ex, 404, "text/plain", "no thumbnail".getBytes());
            return;
        }
        int side;
        switch (r.param("s")) {
            case "0": side = 200; break;
            case "1": side = 400; break;
            case "2": side = 800; break;
            default: side = 1920;
        }
        NasServer.send(ex, 200, "image/jpeg", lib.thumbnail(m, side));
    }

    /** Sends a file whole or the byte range the Range header asks for. */
    private static void stream(Request r, HttpExchange ex, File f, String mime, boolean attachment) throws IOException {
        long length = f.length();
        long start = 0;
        long end = length - 1;
        int status = 200;
        Matcher range = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(r.range);
        if (range.find() && !(range.group(1).isEmpty() && range.group(2).isEmpty())) {
            if (range.group(1).isEmpty()) {
                start = Math.max(0, length - Long.parseLong(range.group(2)));
            } else {
                start = Long.parseLong(range.group(1));
                if (!range.group(2).isEmpty()) end = Math.min(end, Long.parseLong(range.group(2)));
            }
            if (start >= length || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                NasServer.send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        ex.getResponseHeaders().set("Content-Type", mime);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Disposition",
                (attachment ? "attachment" : "inline") + "; filename=\"" + f.getName().replace("\"", "") + "\"");
        long count = end - start + 1;
        if (r.method.equalsIgnoreCase("HEAD") || count <= 0) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, count);
        try (RandomAccessFile in = new RandomAccessFile(f, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(start);
            byte[] buf = new byte[64 * 1024];
            while (count > 0) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, count));
                if (n < 0) break;
                out.write(buf, 0, n);
                count -= n;
            }
        }
    }

    // ---- editing ----

    /** The file ids of a call: "f" (comma separated) and every "f[]". */
    private List<String> ids(Request r) {
        List<String> ids = new ArrayList<>();
        for (String key : new String[]{"f", "f[]"}) {
            for (String v : r.all(key)) {
                for (String id : v.split(",")) {
                    if (!id.trim().isEmpty() && lib.byId(id.trim()) != null) ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    private Object edit(String a, Request r, boolean video) throws IOException {
        if (a.equals("getInfo")) {
            Media m = lib.byId(r.param("f"));
            if (m == null) return fail("4", "no such file");
            lib.views.merge(m.id, 1, Integer::sum);
            return Json.obj("status", "0", "info", lib.entry(m), "timestamp", now());
        }
        List<String> ids = ids(r);
        if (ids.isEmpty()) return fail("4", "no such file");
        switch (a) {
            case "setRatings":
                for (String id : ids) lib.ratings.put(id, r.param("rating"));
                return ok(r.param("rating"));
            case "setColorLabel":
                for (String id : ids) lib.colors.put(id, r.param("color"));
                return ok(r.param("color"));
            case "setComment":
                for (String id : ids) lib.comments.put(id, r.param("comment"));
                return ok(r.param("comment"));
            case "setKeyword":
            case "removeKeyword":
                for (String id : ids) {
                    LinkedHashSet<String> set = lib.tags.computeIfAbsent(id, k -> new LinkedHashSet<>());
                    for (String t : r.param("keyword").split("[;,]")) {
                        if (t.trim().isEmpty()) continue;
                        if (a.equals("setKeyword")) set.add(t.trim());
                        else set.remove(t.trim());
                    }
                }
                return ok(String.join(";", lib.tags.get(ids.get(0))));
            case "trash":
                lib.trashed.addAll(ids);
                return ok(String.valueOf(ids.size()));
            case "recover":
                lib.trashed.removeAll(ids);
                return ok(String.valueOf(ids.size()));
            case "cleanFile":
                lib.trashed.removeAll(ids);
                lib.removed.addAll(ids);
                for (Album al : lib.albums.values()) al.items.removeAll(ids);
                return ok(String.valueOf(ids.size()));
            case "addToAlbum":
            case "removeFromAlbum":
                Album al = lib.albums.get(r.param("album"));
                if (al == null) return fail("4", "no such album");
                if (a.equals("addToAlbum")) al.items.addAll(ids);
                else al.items.removeAll(ids);
                al.modified = System.currentTimeMillis();
                return Json.obj("status", "0", "album_id", al.id, "output", String.valueOf(al.items.size()), "timestamp", now());
            case "setFavorite":
                if (r.param("fav").equals("0")) lib.favorites.removeAll(ids);
                else lib.favorites.addAll(ids);
                return ok(r.param("fav"));
            case "ocr_detect":
                return ocr(lib.byId(ids.get(0)));
            case "setTime":
                // the new date (yyyy/MM/dd HH:mm:ss) becomes the photo's date, its file's time
                long at = LocalDateTime.parse(r.param("time"), DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"))
                        .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                for (String id : ids) lib.byId(id).file.setLastModified(at);
                return ok(r.param("time"));
            default:
                return fail("-1", "not supported by the stand-in: " + a);
        }
    }

    /**
     * ocr_detect: the texts that the NAS's recognizer reads in the photo come from the side file
     * NAME.ocr.txt beside it, one text a line as "LEFT TOP RIGHT BOTTOM TEXT" (its box in the photo's
     * pixels), answered as the text and the box's four corners; no side file, no text.
     */
    private Object ocr(Media m) throws IOException {
        List<Object> info = new ArrayList<>();
        File side = new File(m.file.getPath() + ".ocr.txt");
        for (String line : side.isFile() ? Files.readAllLines(side.toPath()) : new ArrayList<String>()) {
            String[] p = line.trim().split("\\s+", 5);
            if (p.length < 5) continue;
            int left = Integer.parseInt(p[0]), top = Integer.parseInt(p[1]);
            int right = Integer.parseInt(p[2]), bottom = Integer.parseInt(p[3]);
            info.add(Json.obj("text", p[4], "vertices", List.of(List.of(left, top), List.of(right, top),
                    List.of(right, bottom), List.of(left, bottom))));
        }
        return Json.obj("status", "0", "info", info, "timestamp", now());
    }

    /** v1/photo/... and v1/video/...: favourites, trash and albums for one media type. */
    private Object mediaV1(String action, Request r, boolean video) throws IOException {
        if (action.equals("cleanAll") || action.equals("restoreAll")) {
            List<String> done = new ArrayList<>();
            for (String id : new ArrayList<>(lib.trashed)) {
                Media m = lib.byId(id);
                if (m == null || m.video != video) continue;
                lib.trashed.remove(id);
                if (action.equals("cleanAll")) lib.removed.add(id);
                done.add(id);
            }
            return ok(String.valueOf(done.size()));
        }
        if (action.equals("setFaceName")) return face("photo.php", action, r);
        if (action.equals("getFaceInfo")) {
            // the photo's faces, as its entry lists them
            Media m = lib.byId(r.param("f"));
            return m == null ? fail("4", "no such file") : Json.obj("status", "0", "info", lib.entry(m).get("faces"), "timestamp", now());
        }
        return edit(action, r, video);
    }

    // ---- albums ----

    private Object album(String a, Request r) {
        if (a.equals("createAlbum") || a.equals("createLink")) {
            String name = r.param("name");
            if (name.isEmpty()) return fail("1", "album name missing");
            Album al = lib.newAlbum(name);
            al.type = r.param("type").isEmpty() ? "default" : r.param("type");
            al.config = r.param("config");
            al.shared = r.param("shared").isEmpty() ? "0" : r.param("shared");
            al.opened = r.param("opened").isEmpty() ? "0" : r.param("opened");
            if (a.equals("createLink")) {
                al.link = true;
                al.shared = "1";
                al.expiration = r.param("expire").isEmpty() ? "0" : r.param("expire");
                // the link's password comes as its config, {"password":"..."} (or the password alone)
                Object config = al.config.startsWith("{") ? Json.parse(al.config) : al.config;
                al.password = java.util.Objects.toString(config instanceof Map ? ((Map<?, ?>) config).get("password") : config, "");
            }
            al.items.addAll(ids(r));
            return Json.obj("status", "0", "output", al.id, "album_id", al.id, "id", al.id, "timestamp", now());
        }
        if (a.equals("removeAlbum")) {
            int n = 0;
            for (String key : new String[]{"f", "f[]"}) {
                for (String v : r.all(key)) {
                    for (String id : v.split(",")) if (lib.albums.remove(id.trim()) != null) n++;
                }
            }
            return n == 0 ? fail("4", "no such album") : ok(String.valueOf(n));
        }
        Album al = lib.albums.get(r.param("f"));
        if (al == null) return fail("4", "no such album");
        al.modified = System.currentTimeMillis();
        switch (a) {
            case "getInfo":
                return Json.obj("status", "0", "info", lib.albumEntry(al), "timestamp", now());
            case "setAlbumName":
                if (r.param("name").isEmpty()) return fail("1", "album name missing");
                al.name = r.param("name");
                return ok(al.name);
            case "setAlbumConfig":
                al.config = r.param("config");
                return ok(al.id);
            case "setExpiration":
                al.expiration = r.param("expire");
                return ok(al.expiration);
            case "setAlbumPassword":
                al.password = r.param("pwd");
                return ok(al.id);
            case "setAlbumType":
                if (!r.param("type").isEmpty()) al.type = r.param("type");
                if (!r.param("shared").isEmpty()) al.shared = r.param("shared");
                if (!r.param("opened").isEmpty()) al.opened = r.param("opened");
                return ok(al.id);
            case "setAlbumCover":
                String cover = !r.param("photo").isEmpty() ? r.param("photo") : r.param("video");
                if (lib.byId(cover) == null) return fail("4", "no such file");
                al.cover = cover;
                return ok(cover);
            case "setAlbumUpload":
                al.upload = r.param("toggle").equals("1") ? "true" : "false";
                al.uploadDir = r.param("dir");
                // a limit left out of the call is none
                al.uploadMax = r.param("max").isEmpty() ? "0" : r.param("max");
                al.uploadQuota = r.param("quota").isEmpty() ? "0" : r.param("quota");
                return ok(al.upload);
            case "copy":
                Album copy = lib.newAlbum(r.param("name").isEmpty() ? al.name : r.param("name"));
                copy.items.addAll(al.items);
                copy.config = al.config;
                return Json.obj("status", "0", "output", copy.id, "album_id", copy.id, "timestamp", now());
            case "getPermission":
                return Json.obj("status", "0", "users", new ArrayList<>(), "groups", new ArrayList<>(), "timestamp", now());
            default:
                return fail("-1", "not supported by the stand-in: " + a);
        }
    }

    // ---- uploads ----

    private Object upload(Request r) throws IOException {
        String t = r.param("t");
        if (t.equals("chunk-upload-start")) {
            String dest = r.param("d").isEmpty() ? DEFAULT_UPLOAD : r.param("d");
            if (lib.folder(dest) == null) return fail("4", "invalid destination");
            Library.Upload u = lib.startUpload(dest);
            return Json.obj("status", "0", "id", u.id, "size", 0);
        }
        Library.Upload u = lib.uploads.get(r.param("chunk_id"));
        if (t.equals("chunk-upload-status")) {
            return u == null ? fail("1", "no such upload") : Json.obj("status", "0", "id", u.id, "size", u.temp.length());
        }
        if (t.equals("chunk-upload-stop")) {
            if (u == null) return fail("1", "no such upload");
            lib.uploads.remove(u.id);
            Files.deleteIfExists(u.temp.toPath());
            return Json.obj("status", "0", "id", u.id);
        }
        String policy = r.param("policy").isEmpty() ? "rename" : r.param("policy");
        long mtime = parseTime(r.param("mtime"));
        List<Object> files = new ArrayList<>();
        if (t.equals("chunk-upload")) {
            if (u == null) return fail("1", "no such upload");
            byte[] chunk = !r.files.isEmpty() ? r.files.get(0).data : r.body;
            long offset = r.param("offset").isEmpty() ? u.temp.length() : toLong(r.param("offset"));
            try (RandomAccessFile out = new RandomAccessFile(u.temp, "rw")) {
                out.setLength(Math.min(out.length(), offset));
                out.seek(offset);
                out.write(chunk);
            }
            long size = u.temp.length();
            String name = r.param("name");
            if (size < toLong(r.param("filesize"))) {
                files.add(Json.obj("status", 0, "name", name, "size", size));
            } else {
                lib.uploads.remove(u.id);
                files.add(stored(lib.finishUpload(u.temp, u.destination, name, policy, mtime), r, size));
            }
        } else {
            String dest = r.param("d").isEmpty() ? DEFAULT_UPLOAD : r.param("d");
            for (Part p : r.files) {
                File temp = File.createTempFile("nas-upload-", ".part");
                try (FileOutputStream out = new FileOutputStream(temp)) {
                    out.write(p.data);
                }
                String name = p.fileName.isEmpty() ? r.param("name") : p.fileName;
                files.add(stored(lib.finishUpload(temp, dest, name, policy, mtime), r, p.data.length));
            }
            if (files.isEmpty()) return fail("1", "no file in the request");
        }
        return Json.obj("status", "0", "files", files);
    }

    private Map<String, Object> stored(Media m, Request r, long size) {
        Album al = lib.albums.get(r.param("album"));
        if (al != null && m != null) al.items.add(m.id);
        if (m == null) return Json.obj("status", 0, "name", r.param("name"), "size", size);
        return Json.obj("status", 0, "name", m.file.getName(), "type", Library.mime(m.ext(), m.video), "size", size,
                "fullPath", m.rel, "id", m.id, "thumb", false, "albumSync", al == null ? 0 : 1);
    }

    private static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** mtime as milliseconds, seconds or an HTTP date ("EEE, dd MMM yyyy HH:mm:ss z"). */
    static long parseTime(String value) {
        if (value.isEmpty()) return 0;
        long v = toLong(value);
        if (v > 0) return v < 100_000_000_000L ? v * 1000 : v;
        try {
            return new java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US).parse(value).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    // ---- search history and folders ----

    private Object searches(String action, Request r) {
        switch (action) {
            case "saveRecentSearches":
                if (r.param("value").isEmpty()) return fail("-1", "no value");
                Map<String, Object> saved = Json.obj("type", r.param("type"),
                        "item", Json.obj("val", r.param("value"), "id", r.param("id"), "thumb", r.param("thumb")));
                recentSearches.removeIf(s -> s.get("type").equals(saved.get("type")) && s.get("item").equals(saved.get("item")));
                recentSearches.add(0, saved);
                return ok(String.valueOf(recentSearches.size()));
            case "clearRecentSearches":
                recentSearches.clear();
                return ok("0");
            case "getIndexProgress":
                return Json.obj("status", "0", "progress", "100", "total", String.valueOf(lib.all().size()), "timestamp", now());
            default:
                return fail("-1", "not supported by the stand-in: " + action);
        }
    }

    /** The share folders: the folders at the top of the stand-in's folder. */
    private File[] shareFolders() {
        File[] dirs = lib.root.listFiles(f -> f.isDirectory() && !f.getName().startsWith("."));
        if (dirs == null) return new File[0];
        Arrays.sort(dirs);
        return dirs;
    }

    private Map<String, Object> shareNum() {
        return Json.obj("count", String.valueOf(shareFolders().length), "max_count", "256");
    }

    /** A folder named by its id (from a folder item) or by its path. */
    private File folderParam(String value) {
        File byId = lib.folderById(value);
        return byId != null ? byId : lib.folder(value);
    }

    private Object medialib(String action, Request r) throws IOException {
        switch (action) {
            case "folderInfo": {
                File dir = folderParam(r.param("d"));
                if (dir == null || !dir.isDirectory()) return fail("4", "no such folder");
                return Json.obj("status", "0", "info", lib.folderEntry(dir), "timestamp", now());
            }
            case "newFolder": {
                File parent = folderParam(r.param("dir"));
                String name = r.param("name");
                if (parent == null || !parent.isDirectory() || name.isEmpty() || name.contains("/") || name.startsWith(".")) {
                    return Json.obj("status", "4", "msg", "invalid folder", "timestamp", now());
                }
                File dir = new File(parent, name);
                if (dir.exists()) return Json.obj("status", "0", "duplicate", 1, "output", lib.relOf(dir), "timestamp", now());
                if (!dir.mkdir()) return Json.obj("status", "4", "msg", "can't create the folder", "timestamp", now());
                return Json.obj("status", "0", "duplicate", 0, "output", lib.relOf(dir), "timestamp", now());
            }
            case "renameFolder": {
                File dir = folderParam(r.param("d"));
                String name = r.param("name");
                if (dir == null || !dir.isDirectory() || dir.equals(lib.root) || name.isEmpty() || name.contains("/") || name.startsWith(".")) {
                    return Json.obj("status", "4", "msg", "invalid folder", "timestamp", now());
                }
                File target = new File(dir.getParentFile(), name);
                String oldRel = lib.relOf(dir);
                if (target.exists()) return Json.obj("status", "-4", "msg", "name already exists", "timestamp", now());
                if (!dir.renameTo(target)) return Json.obj("status", "4", "msg", "can't rename", "timestamp", now());
                lib.moved(oldRel, lib.relOf(target));
                return Json.obj("status", "0", "old", dir.getName(), "new", name, "timestamp", now());
            }
            case "setFolderCover": {
                if (lib.folderById(r.param("d")) == null || lib.byId(r.param("f")) == null) return fail("4", "no such file");
                lib.folderCovers.put(r.param("d"), r.param("f"));
                Map<String, Object> answer = ok(r.param("f"));
                lib.folderCoverTimes.put(r.param("d"), (String) answer.get("timestamp"));
                return answer;
            }
            case "browse": {
                // the share folders, each as a list of one file item: its title and its path
                List<Object> items = new ArrayList<>();
                for (File d : shareFolders()) {
                    items.add(Json.obj("FileItem", List.of(Json.obj("cPictureTitle", d.getName(), "prefix", d.getName()))));
                }
                return Json.obj("status", "0", "folderCount", items.size(), "DataList", items, "timestamp", now());
            }
            case "addFolder": {
                // the folders (path[], each with its mask[]) become content sources
                List<File> folders = new ArrayList<>();
                List<Object> tasks = new ArrayList<>();
                for (String path : r.all("path[]")) {
                    File dir = lib.folder(path);
                    if (dir == null || dir.equals(lib.root) || !dir.isDirectory()) return fail("4", "no such folder: " + path);
                    folders.add(dir);
                    tasks.add(Json.obj("item", Json.obj("status", "0", "name", path, "mask", "ALL")));
                }
                if (folders.isEmpty()) return fail("4", "no folder given");
                lib.addSources(folders);
                return Json.obj("status", "0", "task", tasks, "timestamp", now());
            }
            default:
                return fail("-1", "not supported by the stand-in: " + action);
        }
    }
}

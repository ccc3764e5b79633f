// Stand-in for the NAS (a host that can't be had here): the media library of the stand-in server.
// It reads the image and video files of the folder it is given, and keeps in memory what a NAS
// keeps in its database: ids, ratings, colour labels, comments, tags, favourites, trash, albums
// and chunked uploads in progress; its content-source folders it keeps in the side file .sources
// (absent: the whole folder is the source; empty: none set yet, as on a new NAS).
package nasstub;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Library {

    static final Set<String> PHOTO_EXT = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif", "tif", "tiff"));
    static final Set<String> VIDEO_EXT = new HashSet<>(Arrays.asList(
            "mp4", "m4v", "mov", "avi", "mkv", "3gp", "webm", "mts", "m2ts", "wmv", "mpg", "mpeg"));
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The keywords of a photo's XMP: its dc:subject bag, and a keyword in it. */
    private static final Pattern XMP_SUBJECT = Pattern.compile("(?s)<dc:subject>(.*?)</dc:subject>");
    private static final Pattern XMP_KEYWORD = Pattern.compile("<rdf:li>([^<]+)</rdf:li>");

    /** One image or video file of the folder. */
    static final class Media {
        final String id;
        final File file;
        final String rel;
        final boolean video;

        Media(String id, File file, String rel, boolean video) {
            this.id = id;
            this.file = file;
            this.rel = rel;
            this.video = video;
        }

        String ext() {
            return extension(file.getName());
        }

        LocalDateTime time() {
            return LocalDateTime.ofInstant(Instant.ofEpochMilli(file.lastModified()), ZoneId.systemDefault());
        }
    }

    /** An album the user made (or a shared link, which is an album with its link flag set). */
    static final class Album {
        final String id;
        String name;
        String type = "default";
        String config = "";
        final LinkedHashSet<String> items = new LinkedHashSet<>();
        final long created = System.currentTimeMillis();
        long modified = created;
        String cover = "";
        String shared = "0";
        String opened = "0";
        String expiration = "0";
        String password = "";
        String upload = "false";
        String uploadDir = "";
        String uploadMax = "0";
        String uploadQuota = "0";
        boolean link;

        Album(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** A face the NAS's recognizer found in a photo: its box there and the person it is grouped under. */
    static final class Face {
        final String id;
        final String mediaId;
        final String box;
        String person;
        boolean ignored;

        Face(String id, String mediaId, String box, String person) {
            this.id = id;
            this.mediaId = mediaId;
            this.box = box;
            this.person = person;
        }
    }

    /** A chunked upload in progress: its bytes go to a temporary file until all have come. */
    static final class Upload {
        final String id;
        final String destination;
        final File temp;

        Upload(String id, String destination, File temp) {
            this.id = id;
            this.destination = destination;
            this.temp = temp;
        }
    }

    final File root;
    private final Map<String, String> idByKey = new HashMap<>();
    private final Map<String, String> keyById = new HashMap<>();
    private int nextId = 1;
    private final Map<String, long[]> sizeCache = new HashMap<>();
    final Map<String, String> ratings = new HashMap<>();
    final Map<String, String> colors = new HashMap<>();
    final Map<String, String> comments = new HashMap<>();
    final Map<String, LinkedHashSet<String>> tags = new HashMap<>();
    final Set<String> favorites = new HashSet<>();
    final Set<String> trashed = new LinkedHashSet<>();
    /** Emptied from the trash: hidden from every answer; the file itself is left on disk. */
    final Set<String> removed = new HashSet<>();
    final Map<String, Long> addedAt = new HashMap<>();
    final Map<String, Integer> views = new HashMap<>();
    final Map<String, Album> albums = new LinkedHashMap<>();
    /** The photo set as a folder's cover, by folder id. */
    final Map<String, String> folderCovers = new HashMap<>();
    /** When a folder's cover was set, by folder id: the folder's modified time from then on. */
    final Map<String, String> folderCoverTimes = new HashMap<>();
    private int nextAlbumId = 1;
    final Map<String, Upload> uploads = new HashMap<>();
    private int nextUploadId = 1;
    /** The side file that keeps the content-source folders, one path a line; an empty file: none set yet. */
    static final String SOURCES_FILE = ".sources";
    /** The content-source folders whose media the library shows; null (no side file): the whole folder. */
    List<String> sources;

    private Map<String, Face> faces;
    /** The names given to people (face groups); a person without one is unnamed. */
    final Map<String, String> personNames = new HashMap<>();

    Library(File root) {
        this.root = root;
        File saved = new File(root, SOURCES_FILE);
        if (saved.isFile()) {
            sources = new ArrayList<>();
            try {
                sources.addAll(Files.readAllLines(saved.toPath()));
            } catch (IOException e) {
                // unreadable: as if none were set
            }
            sources.removeIf(String::isEmpty);
        }
    }

    static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    static boolean isMedia(String name) {
        String ext = extension(name);
        return PHOTO_EXT.contains(ext) || VIDEO_EXT.contains(ext);
    }

    synchronized String idFor(String key) {
        String id = idByKey.get(key);
        if (id == null) {
            id = String.valueOf(nextId++);
            idByKey.put(key, id);
            keyById.put(id, key);
        }
        return id;
    }

    /** Keeps the ids of a renamed folder and of everything below it. */
    synchronized void moved(String oldRel, String newRel) {
        for (String key : new ArrayList<>(idByKey.keySet())) {
            String kind = key.startsWith("dir:") ? "dir:" : "file:";
            String path = key.substring(kind.length());
            if (path.equals(oldRel) || path.startsWith(oldRel + "/")) {
                String id = idByKey.remove(key);
                String moved = kind + newRel + path.substring(oldRel.length());
                idByKey.put(moved, id);
                keyById.put(id, moved);
            }
        }
    }

    /** Every media file below the folder, trashed ones included, removed ones left out. */
    synchronized List<Media> all() {
        List<Media> out = new ArrayList<>();
        walk(root, "", out);
        return out;
    }

    private void walk(File dir, String rel, List<Media> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files) {
            if (f.getName().startsWith(".")) continue;
            String childRel = rel + "/" + f.getName();
            if (f.isDirectory()) {
                walk(f, childRel, out);
            } else if (isMedia(f.getName()) && inSource(childRel)) {
                String id = idFor("file:" + childRel);
                if (!addedAt.containsKey(id)) {
                    addedAt.put(id, f.lastModified());
                    // indexed as a NAS does: the keywords the photo's XMP holds become its tags
                    Matcher subject = XMP_SUBJECT.matcher(VIDEO_EXT.contains(extension(f.getName())) ? "" : head(f));
                    for (Matcher keyword = XMP_KEYWORD.matcher(subject.find() ? subject.group(1) : ""); keyword.find(); ) {
                        tags.computeIfAbsent(id, k -> new LinkedHashSet<>()).add(keyword.group(1).trim());
                    }
                }
                if (!removed.contains(id)) {
                    out.add(new Media(id, f, childRel, VIDEO_EXT.contains(extension(f.getName()))));
                }
            }
        }
    }

    /** Whether the file lies in a content-source folder. */
    private boolean inSource(String rel) {
        if (sources == null) return true;
        for (String source : sources) {
            if (rel.startsWith(source.endsWith("/") ? source : source + "/")) return true;
        }
        return false;
    }

    /** A NAS with no content source set: its lists answer -999 until one is set. */
    boolean noSource() {
        return sources != null && sources.isEmpty();
    }

    /** Adds content-source folders and saves them in the side file; the whole folder needs none. */
    synchronized void addSources(List<File> folders) throws IOException {
        if (sources == null) return;
        for (File f : folders) {
            if (!sources.contains(relOf(f))) sources.add(relOf(f));
        }
        Files.write(new File(root, SOURCES_FILE).toPath(), sources);
    }

    /**
     * The faces, read once from the folder's side file faces.txt, which stands for the NAS's face
     * recognizer: a line a face, "FILE<TAB>X,Y,WIDTH,HEIGHT<TAB>PERSON", PERSON being the group the
     * recognizer puts the face in.
     */
    synchronized Map<String, Face> faces() {
        if (faces == null) {
            faces = new LinkedHashMap<>();
            File side = new File(root, "faces.txt");
            List<String> lines;
            try {
                lines = side.isFile() ? Files.readAllLines(side.toPath()) : List.of();
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            for (String line : lines) {
                String[] f = line.split("\t");
                if (f.length < 3) continue;
                String id = String.valueOf(faces.size() + 1);
                faces.put(id, new Face(id, idFor("file:/" + f[0].trim()), f[1].trim(), f[2].trim()));
            }
        }
        return faces;
    }

    /**
     * What the NAS's recognizers find and the stand-in doesn't compute, from side files in the folder
     * that a test writes: things.txt (the things in photos), documents.txt (the photos that are
     * documents, by kind) and places.txt (the place a photo was taken), a line a find: "FILE<TAB>NAME".
     * Each name with the ids of its media, in the files' order.
     */
    synchronized Map<String, List<String>> found(String... files) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        for (String file : files) {
            File side = new File(root, file);
            try {
                for (String line : side.isFile() ? Files.readAllLines(side.toPath()) : List.<String>of()) {
                    String[] f = line.split("\t");
                    if (f.length >= 2) out.computeIfAbsent(f[1].trim(), k -> new ArrayList<>()).add(idFor("file:/" + f[0].trim()));
                }
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return out;
    }

    synchronized Media byId(String id) {
        String key = keyById.get(id);
        if (key == null || !key.startsWith("file:") || removed.contains(id)) return null;
        String rel = key.substring(5);
        File f = new File(root, rel.substring(1));
        if (!f.isFile()) return null;
        return new Media(id, f, rel, VIDEO_EXT.contains(extension(f.getName())));
    }

    /** The folder below the root that a client path names, or null when it leaves the root. */
    File folder(String path) {
        String p = path == null ? "" : path.replace('\\', '/');
        List<String> parts = new ArrayList<>();
        for (String s : p.split("/")) {
            if (s.isEmpty() || s.equals(".")) continue;
            if (s.equals("..") || s.startsWith(".")) return null;
            parts.add(s);
        }
        File f = root;
        for (String s : parts) f = new File(f, s);
        return f;
    }

    String relOf(File f) {
        String r = root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
        return "/" + r;
    }

    /** Width, height and duration placeholder of a file; images are measured from their header. */
    synchronized long[] dimensions(Media m) {
        String key = m.rel + "@" + m.file.lastModified();
        long[] d = sizeCache.get(key);
        if (d != null) return d;
        d = new long[]{0, 0};
        if (!m.video) {
            try (ImageInputStream in = ImageIO.createImageInputStream(m.file)) {
                Iterator<ImageReader> readers = in == null ? Collections.emptyIterator() : ImageIO.getImageReaders(in);
                if (readers.hasNext()) {
                    ImageReader reader = readers.next();
                    reader.setInput(in);
                    d = new long[]{reader.getWidth(0), reader.getHeight(0)};
                    reader.dispose();
                }
            } catch (IOException e) {
                // unreadable header: size stays unknown (0 x 0)
            }
        }
        sizeCache.put(key, d);
        return d;
    }

    /** The media entry fields the app's media model reads. */
    synchronized Map<String, Object> entry(Media m) {
        LocalDateTime t = m.time();
        long[] dim = dimensions(m);
        String name = m.file.getName();
        int dot = name.lastIndexOf('.');
        String folder = m.rel.substring(0, m.rel.lastIndexOf('/') + 1);
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("id", m.id);
        e.put("uid", (m.video ? "v" : "p") + m.id);
        e.put("cFileName", name);
        e.put("cPictureTitle", dot > 0 ? name.substring(0, dot) : name);
        e.put("comment", comments.getOrDefault(m.id, ""));
        e.put("mime", mime(m.ext(), m.video));
        e.put("iFileSize", String.valueOf(m.file.length()));
        e.put("iWidth", String.valueOf(dim[0]));
        e.put("iHeight", String.valueOf(dim[1]));
        e.put("Dimension", dim[0] + "x" + dim[1]);
        e.put("Duration", m.video ? "0" : "");
        e.put("dateTime", DATE_TIME.format(t));
        e.put("YearMonth", String.format("%04d-%02d", t.getYear(), t.getMonthValue()));
        e.put("YearMonthDay", String.format("%04d-%02d-%02d", t.getYear(), t.getMonthValue(), t.getDayOfMonth()));
        e.put("DateCreated", DATE_TIME.format(t));
        e.put("DateModified", DATE_TIME.format(t));
        LocalDateTime added = LocalDateTime.ofInstant(Instant.ofEpochMilli(addedAt.getOrDefault(m.id, m.file.lastModified())), ZoneId.systemDefault());
        e.put("AddToDbTime", DATE_TIME.format(added));
        e.put("ImportYearMonthDay", String.format("%04d-%02d-%02d", added.getYear(), added.getMonthValue(), added.getDayOfMonth()));
        e.put("LastUpdate", String.valueOf(m.file.lastModified() / 1000));
        e.put("ColorLevel", colors.getOrDefault(m.id, "0"));
        e.put("rating", ratings.getOrDefault(m.id, "0"));
        e.put("keywords", String.join(";", tags.getOrDefault(m.id, new LinkedHashSet<>())));
        e.put("favorite", favorites.contains(m.id) ? "1" : "0");
        e.put("Orientation", "1");
        e.put("prefix", folder);
        e.put("MediaType", m.video ? "video" : "photo");
        e.put("writable", "1");
        e.put("ProjectionType", panorama(m) ? "1" : "0");
        e.put("ScannedFlag", "1");
        List<Object> found = new ArrayList<>();
        for (Face f : faces().values()) {
            if (f.ignored || !f.mediaId.equals(m.id)) continue;
            String[] box = f.box.split(",");
            found.add(Map.of("face", Map.of("faceId", f.id, "groupId", f.person, "name", personNames.getOrDefault(f.person, "---"),
                    "faceCover", f.id, "iFaceCover", f.id, "x", box[0], "y", box[1], "width", box[2], "height", box[3])));
        }
        e.put("faces", found);
        if (m.video) {
            e.put("Voriginal", "1");
            e.put("TranscodeStatus", "0");
        }
        return e;
    }

    /** A live photo: a photo with a video of the same name beside it, which the NAS pairs with it. */
    boolean livePhoto(Media m) {
        if (m.video) return false;
        String name = m.file.getName();
        String base = name.substring(0, name.lastIndexOf('.') + 1);
        File[] siblings = m.file.getParentFile().listFiles(f -> f.getName().startsWith(base) && VIDEO_EXT.contains(extension(f.getName())));
        return siblings != null && siblings.length > 0;
    }

    /** A 360 photo: its XMP gives its projection as equirectangular. */
    boolean panorama(Media m) {
        return !m.video && head(m.file).contains("equirectangular");
    }

    /** The file's first 64 KB as text, where a photo's XMP packet stands. */
    private static String head(File f) {
        byte[] head = new byte[64 * 1024];
        try (java.io.InputStream in = new java.io.FileInputStream(f)) {
            int n = in.readNBytes(head, 0, head.length);
            return new String(head, 0, n, java.nio.charset.StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    static String mime(String ext, boolean video) {
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "bmp": return "image/bmp";
            case "webp": return "image/webp";
            case "heic": case "heif": return "image/heic";
            case "tif": case "tiff": return "image/tiff";
            case "mov": return "video/quicktime";
            case "avi": return "video/x-msvideo";
            case "mkv": return "video/x-matroska";
            case "webm": return "video/webm";
            case "3gp": return "video/3gpp";
            default: return video ? "video/mp4" : "application/octet-stream";
        }
    }

    /** A folder item: the entry fields the folder page reads (title, path, writable, id and uid, whether it has a cover). */
    synchronized Map<String, Object> folderEntry(File dir) {
        String rel = relOf(dir);
        int photos = 0;
        int videos = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.isFile() || f.getName().startsWith(".") || !isMedia(f.getName())) continue;
                if (VIDEO_EXT.contains(extension(f.getName()))) videos++;
                else photos++;
            }
        }
        LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochMilli(dir.lastModified()), ZoneId.systemDefault());
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("id", idFor("dir:" + rel));
        e.put("uid", "f" + e.get("id"));
        e.put("cFileName", dir.getName());
        e.put("cPictureTitle", dir.getName());
        e.put("prefix", rel);
        e.put("MediaType", "folder");
        e.put("writable", "1");
        e.put("DateModified", folderCoverTimes.getOrDefault(e.get("id"), DATE_TIME.format(t)));
        e.put("photoCount", String.valueOf(photos));
        e.put("videoCount", String.valueOf(videos));
        e.put("thumb", photos + videos > 0 ? "1" : "0");
        return e;
    }

    /** The folder a folder id (from a folder item) stands for, or null. */
    synchronized File folderById(String id) {
        String key = keyById.get(id);
        if (key == null || !key.startsWith("dir:")) return null;
        return folder(key.substring(4));
    }

    /** A folder's cover: the photo set as its cover while it is in it, else the first one there. */
    synchronized Media folderCover(File dir) {
        Media first = null;
        String cover = folderCovers.get(idFor("dir:" + relOf(dir)));
        for (Media x : all()) {
            if (!x.file.toPath().startsWith(dir.toPath()) || trashed.contains(x.id)) continue;
            if (x.id.equals(cover)) return x;
            if (first == null) first = x;
        }
        return first;
    }

    synchronized Album newAlbum(String name) {
        Album a = new Album(String.valueOf(nextAlbumId++), name);
        albums.put(a.id, a);
        return a;
    }

    synchronized Map<String, Object> albumEntry(Album a) {
        int photos = 0;
        int videos = 0;
        for (String id : a.items) {
            Media m = byId(id);
            if (m == null || trashed.contains(id)) continue;
            if (m.video) videos++;
            else photos++;
        }
        String cover = a.cover;
        if (cover.isEmpty()) {
            for (String id : a.items) {
                if (byId(id) != null && !trashed.contains(id)) {
                    cover = id;
                    break;
                }
            }
        }
        String created = DATE_TIME.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(a.created), ZoneId.systemDefault()));
        String modified = DATE_TIME.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(a.modified), ZoneId.systemDefault()));
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("iPhotoAlbumId", a.id);
        e.put("cAlbumTitle", a.name);
        e.put("PhotoCount", String.valueOf(photos));
        e.put("VideoCount", String.valueOf(videos));
        e.put("AlbumCount", String.valueOf(photos + videos));
        e.put("Config", a.config);
        e.put("DateCreated", created);
        e.put("DateModified", modified);
        e.put("LastUpdate", String.valueOf(a.modified / 1000));
        e.put("MediaType", "album");
        // a NAS lists the albums created as "default" as "album"
        e.put("albumType", a.type.equals("default") ? "album" : a.type);
        e.put("iAlbumCover", cover);
        e.put("coverType", cover.isEmpty() ? "" : (byId(cover) != null && byId(cover).video ? "video" : "photo"));
        // made by the logged-in user (its usr_id)
        e.put("owner", "1000");
        // the flags in the form the app compares with: "true" or "false"
        e.put("shared", String.valueOf(a.shared.equals("1")));
        e.put("public", String.valueOf(a.opened.equals("1")));
        e.put("expiration", a.expiration);
        e.put("expired", "0");
        e.put("password", String.valueOf(!a.password.isEmpty()));
        e.put("upload", a.upload);
        e.put("upload_dir", a.uploadDir);
        // the upload limits in bytes, 0 where none is set
        e.put("upload_max_size", a.uploadMax);
        e.put("upload_quota", a.uploadQuota);
        // the user's right on the album as the app reads it: the owner manages it
        e.put("permission", "manage");
        return e;
    }

    synchronized Upload startUpload(String destination) throws IOException {
        File temp = File.createTempFile("nas-upload-", ".part");
        temp.deleteOnExit();
        Upload u = new Upload("chunk" + (nextUploadId++), destination, temp);
        uploads.put(u.id, u);
        return u;
    }

    /**
     * Moves a finished upload into its folder under the given name; policy "rename" keeps an
     * existing file and numbers the new one, "skip" keeps the existing file, anything else
     * overwrites. Returns the stored media.
     */
    synchronized Media finishUpload(File source, String destination, String name, String policy, long mtime) throws IOException {
        File dir = folder(destination);
        if (dir == null) throw new IOException("destination outside the folder");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("can't create " + destination);
        String safeName = new File(name).getName();
        File target = new File(dir, safeName);
        if (target.exists() && "rename".equals(policy)) {
            int dot = safeName.lastIndexOf('.');
            String base = dot > 0 ? safeName.substring(0, dot) : safeName;
            String ext = dot > 0 ? safeName.substring(dot) : "";
            for (int i = 1; target.exists(); i++) target = new File(dir, base + "(" + i + ")" + ext);
        }
        if (!(target.exists() && "skip".equals(policy))) {
            Files.move(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            if (mtime > 0) target.setLastModified(mtime);
        }
        String rel = relOf(target);
        String id = idFor("file:" + rel);
        removed.remove(id);
        addedAt.put(id, System.currentTimeMillis());
        return byId(id);
    }

    /** A JPEG of the file, its longer side at most maxSide; a drawn frame for what can't be decoded. */
    byte[] thumbnail(Media m, int maxSide) throws IOException {
        BufferedImage src = null;
        if (!m.video) {
            try {
                src = ImageIO.read(m.file);
            } catch (IOException e) {
                src = null;
            }
        }
        BufferedImage out;
        if (src != null) {
            double scale = Math.min(1.0, (double) maxSide / Math.max(src.getWidth(), src.getHeight()));
            int w = Math.max(1, (int) Math.round(src.getWidth() * scale));
            int h = Math.max(1, (int) Math.round(src.getHeight() * scale));
            out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = out.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, w, h);
            g.drawImage(src, 0, 0, w, h, null);
            g.dispose();
        } else {
            out = frame(m, Math.min(maxSide, 640));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "jpg", bytes);
        return bytes.toByteArray();
    }

    /** The face's box cut from its photo, as the face thumbnail. */
    byte[] faceThumbnail(Face f) throws IOException {
        Media m = byId(f.mediaId);
        BufferedImage src = m == null || m.video ? null : ImageIO.read(m.file);
        if (src == null) throw new IOException("no photo for face " + f.id);
        int[] b = Arrays.stream(f.box.split(",")).mapToInt(v -> Integer.parseInt(v.trim())).toArray();
        int x = Math.max(0, Math.min(b[0], src.getWidth() - 1));
        int y = Math.max(0, Math.min(b[1], src.getHeight() - 1));
        BufferedImage out = new BufferedImage(Math.max(1, Math.min(b[2], src.getWidth() - x)), Math.max(1, Math.min(b[3], src.getHeight() - y)), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(src.getSubimage(x, y, out.getWidth(), out.getHeight()), 0, 0, null);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "jpg", bytes);
        return bytes.toByteArray();
    }

    /** A 16:9 frame with a play mark (videos) or a plain mark (undecodable images) and the name. */
    private static BufferedImage frame(Media m, int width) {
        int w = Math.max(64, width);
        int h = w * 9 / 16;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(m.video ? new Color(0x26, 0x32, 0x38) : new Color(0x5D, 0x40, 0x37));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        int r = h / 5;
        if (m.video) {
            g.fillPolygon(new int[]{w / 2 - r / 2, w / 2 - r / 2, w / 2 + r}, new int[]{h / 2 - r, h / 2 + r, h / 2}, 3);
        } else {
            g.setStroke(new BasicStroke(Math.max(2, r / 6f)));
            g.drawRect(w / 2 - r, h / 2 - r, 2 * r, 2 * r);
        }
        try {
            g.drawString(m.file.getName(), 8, h - 8);
        } catch (Error e) {
            // a machine without fonts: the frame goes without its name
        }
        g.dispose();
        return img;
    }
}

package com.lanmetro.base.wrapper2.helpdesk.base;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Pure rules for Service Portal attachment links: the trusted-host
 * allow-list, the file-name sanitizer and the error-JSON detector.
 */
final class QBW_AttachmentLink {

    private QBW_AttachmentLink() {
    }

    static final String DEFAULT_FILE_NAME = "attachment";

    // Exact, case-insensitive host allow-list. No scheme but https, no
    // userinfo, no explicit port.
    private static final String[] SERVICE_PORTAL_HOSTS = {
            "support.vendor.example",
            "staging.support.vendor.example",
    };

    static boolean isServicePortalLink(String rawUrl) {
        if (rawUrl == null || rawUrl.isEmpty()) {
            return false;
        }
        URI uri;
        try {
            uri = new URI(rawUrl);
        } catch (Exception e) {
            return false;
        }
        if (!"https".equalsIgnoreCase(uri.getScheme())
                || uri.getRawUserInfo() != null
                || uri.getPort() != -1) {
            return false;
        }
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        // Locale.ROOT keeps lowercasing independent of the device locale, so the exact comparison
        // against the lowercase list holds everywhere.
        String normalized = host.toLowerCase(Locale.ROOT);
        for (String allowed : SERVICE_PORTAL_HOSTS) {
            if (allowed.equals(normalized)) {
                return true;
            }
        }
        return false;
    }

    private static final int MAX_FILE_NAME_BYTES = 200;
    private static final int MAX_EXTENSION_CHARS = 16;

    /**
     * Strips any path segment (either separator style) and control /
     * invisible characters — notably RTL overrides that would make a
     * "photo\u202Egpj.exe" style name read as a different file — then caps
     * the UTF-8 length, keeping a short extension.
     */
    static String safeFileName(String raw) {
        if (raw == null) {
            return DEFAULT_FILE_NAME;
        }
        // Backslashes are folded to slashes first so one lastIndexOf strips both Windows and Unix
        // paths, e.g. "a\\b/c.txt" becomes "c.txt".
        String name = raw.replace('\\', '/');
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        StringBuilder sb = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Replaced rather than dropped, so the removed character stays visible and the name
            // keeps its length in chars.
            if (Character.isISOControl(c) || Character.getType(c) == Character.FORMAT) {
                c = '_';
            }
            sb.append(c);
        }
        String clean = sb.toString().trim();
        if (clean.isEmpty() || clean.replace(".", "").isEmpty()) {
            // Empty and dot-only names (".", "..") are not usable file names.
            return DEFAULT_FILE_NAME;
        }
        // A leading dot would make a hidden file; ".profile" becomes "_profile".
        if (clean.startsWith(".")) {
            clean = "_" + clean.substring(1);
        }
        return capLength(clean);
    }

    private static String capLength(String name) {
        if (name.getBytes(StandardCharsets.UTF_8).length
                <= MAX_FILE_NAME_BYTES) {
            return name;
        }
        // Keep a short extension so the type association survives.
        int dot = name.lastIndexOf('.');
        // dot > 0 excludes a leading dot, and an extension longer than 16 chars counting the dot
        // is treated as part of the name and may be truncated away.
        String ext = (dot > 0 && name.length() - dot <= MAX_EXTENSION_CHARS)
                ? name.substring(dot)
                : "";
        String base = ext.isEmpty() ? name : name.substring(0, dot);
        int budget = MAX_FILE_NAME_BYTES
                - ext.getBytes(StandardCharsets.UTF_8).length;
        StringBuilder sb = new StringBuilder();
        int used = 0;
        // Walks by code point so a surrogate pair is never split; a piece that would exceed the
        // byte budget ends the loop, so the result stays at or under 200 UTF-8 bytes including the
        // extension.
        for (int i = 0; i < base.length(); ) {
            int cp = base.codePointAt(i);
            String piece = new String(Character.toChars(cp));
            int pieceBytes = piece.getBytes(StandardCharsets.UTF_8).length;
            if (used + pieceBytes > budget) {
                break;
            }
            sb.append(piece);
            used += pieceBytes;
            i += Character.charCount(cp);
        }
        return sb.append(ext).toString();
    }

    // A failure body: trimmed UTF-8 text starting as a JSON object, with a
    // FAIL result (case-insensitive) and a message field.
    private static final Pattern RESULT_FAIL =
            Pattern.compile(
                    "\"result\"\\s*:\\s*\"FAIL\"",
                    Pattern.CASE_INSENSITIVE);
    private static final Pattern HAS_MESSAGE =
            Pattern.compile("\"message\"\\s*:");

    static boolean isServicePortalError(byte[] body) {
        if (body == null || body.length == 0) {
            return false;
        }
        // Detection is heuristic: any object body containing both patterns counts as an error,
        // whatever else it holds.
        String trimmed = new String(body, StandardCharsets.UTF_8).trim();
        return trimmed.startsWith("{")
                && RESULT_FAIL.matcher(trimmed).find()
                && HAS_MESSAGE.matcher(trimmed).find();
    }
}

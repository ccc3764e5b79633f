/*
 * Maps a file name to a MIME type through its extension, taken as the part from the last dot,
 * lower-cased in Locale.US, so "Photo.JPG" gives ".jpg". fromXmlResource fills a MimeTypes map
 * from the resource's type elements, keyed by the extension with its dot. The static image, video
 * and audio checks instead ask the system MimeTypeMap and test the type's prefix.
 */
package com.lanmetro.common.library.parser;

import android.content.res.XmlResourceParser;
import android.webkit.MimeTypeMap;

import com.lanmetro.debugtools.DebugLog;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * File name extension to MIME type: from an XML resource of {@code <type extension=".jpg"
 * mimetype="image/jpeg"/>} elements, or from the system's table for the static checks.
 */
public class QCL_MimeTypeParser {
    public static class MimeTypes {
        private final Map<String, String> types = new HashMap<>();

        /**
         * Keys are lower-cased so they match extension(), which lower-cases too. A later element
         * with the same extension replaces the earlier type.
         */
        void put(String extension, String mimeType) {
            types.put(extension.toLowerCase(Locale.US), mimeType);
        }

        /** The type of the file name's extension; "" when unknown. */
        public String getMimeType(String fileName) {
            String type = types.get(extension(fileName));
            return type != null ? type : "";
        }
    }

    private static String extension(String fileName) {
        if (fileName == null) return "";
        // For "archive.tar.gz" only ".gz" is taken; a name with no dot, or null, gives "".
        int dot = fileName.lastIndexOf('.');
        return dot >= 0 ? fileName.substring(dot).toLowerCase(Locale.US) : "";
    }

    public MimeTypes fromXmlResource(XmlResourceParser parser) {
        MimeTypes mimeTypes = new MimeTypes();
        try {
            // Walks every event up to the document end. An exception is logged, and the types read
            // so far are still returned.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "type".equals(parser.getName())) {
                    String extension = parser.getAttributeValue(null, "extension");
                    String mimeType = parser.getAttributeValue(null, "mimetype");
                    // Elements missing either attribute are skipped.
                    if (extension != null && mimeType != null) mimeTypes.put(extension, mimeType);
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return mimeTypes;
    }

    private static String systemType(String path) {
        String ext = extension(path);
        // The system table takes the extension without its dot, hence substring(1), so ".mp4" asks
        // for "mp4".
        String type = ext.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1));
        return type != null ? type : "";
    }

    public static boolean isImageFile(String path) {
        // An unknown or missing extension gives "", so all three checks return false for it.
        return systemType(path).startsWith("image/");
    }

    public static boolean isVideoFile(String path) {
        return systemType(path).startsWith("video/");
    }

    public static boolean isAudioFile(String path) {
        return systemType(path).startsWith("audio/");
    }
}

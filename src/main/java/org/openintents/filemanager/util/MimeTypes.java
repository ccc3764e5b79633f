package org.openintents.filemanager.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * File name extension (with its dot, any case) to MIME type.
 */
public class MimeTypes {
    private final Map<String, String> mMimeTypes = new HashMap<>();

    public void put(String extension, String mimeType) {
        mMimeTypes.put(extension.toLowerCase(Locale.US), mimeType);
    }

    /** The type of the file name's extension; "" when the extension is unknown or missing. */
    public String getMimeType(String fileName) {
        String extension = FileUtils.getExtension(fileName);
        String mimeType = mMimeTypes.get(extension.toLowerCase(Locale.US));
        return mimeType == null ? "" : mimeType;
    }
}

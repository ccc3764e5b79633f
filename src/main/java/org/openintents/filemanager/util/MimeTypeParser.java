/*
 * Walks the pull-parser events of an XML resource once and fills a new MimeTypes table from each
 * type element's extension and mimetype attributes.
 */
package org.openintents.filemanager.util;

import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Reads the MIME table resource: {@code <type extension=".jpg" mimetype="image/jpeg"/>} elements.
 */
public class MimeTypeParser {
    public static final String TAG_TYPE = "type";
    public static final String ATTR_EXTENSION = "extension";
    public static final String ATTR_MIMETYPE = "mimetype";

    public MimeTypes fromXmlResource(XmlResourceParser in) throws XmlPullParserException, IOException {
        MimeTypes mimeTypes = new MimeTypes();
        // Starts from the parser's current event, so a parser that has already moved past some
        // elements contributes only the rest. The loop ends at END_DOCUMENT.
        for (int event = in.getEventType(); event != XmlPullParser.END_DOCUMENT; event = in.next()) {
            if (event == XmlPullParser.START_TAG && TAG_TYPE.equals(in.getName())) {
                String extension = in.getAttributeValue(null, ATTR_EXTENSION);
                String mimeType = in.getAttributeValue(null, ATTR_MIMETYPE);
                // An element missing either attribute is skipped. A repeated extension keeps the
                // last value read, since put overwrites.
                if (extension != null && mimeType != null) {
                    mimeTypes.put(extension, mimeType);
                }
            }
        }
        return mimeTypes;
    }
}

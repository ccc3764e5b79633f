package com.icafe4j.image.meta.jpeg;

import com.icafe4j.image.meta.exif.Exif;

/** EXIF of a JPEG (its APP1 "Exif" segment): empty, or read from the segment's TIFF bytes. */
public class JpegExif extends Exif {

    public JpegExif() {
        super();
    }

    public JpegExif(byte[] tiff) {
        super(tiff);
    }
}

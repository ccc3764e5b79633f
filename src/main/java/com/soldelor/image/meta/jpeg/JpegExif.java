package com.soldelor.image.meta.jpeg;

import com.soldelor.image.meta.exif.Exif;

/** EXIF of a JPEG (its APP1 "Exif" segment): empty, or read from the segment's TIFF bytes. */
public class JpegExif extends Exif {

    public JpegExif() {
        super();
    }

    public JpegExif(byte[] tiff) {
        super(tiff);
    }
}

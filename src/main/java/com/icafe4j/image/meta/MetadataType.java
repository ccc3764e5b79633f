package com.icafe4j.image.meta;

/** The kinds of metadata a JPEG carries: APP1 EXIF, APP13 IPTC and APP1 XMP. */
public enum MetadataType {
    EXIF, IPTC, XMP
}

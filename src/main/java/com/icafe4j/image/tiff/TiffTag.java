package com.icafe4j.image.tiff;

/** TIFF / EXIF IFD0 tags the app writes, and the tags that point at sub-directories. */
public enum TiffTag {
    IMAGE_WIDTH(0x0100),
    IMAGE_LENGTH(0x0101),
    IMAGE_DESCRIPTION(0x010E),
    MAKE(0x010F),
    MODEL(0x0110),
    ORIENTATION(0x0112),
    SOFTWARE(0x0131),
    DATETIME(0x0132),
    EXIF_SUB_IFD(0x8769),
    GPS_SUB_IFD(0x8825),
    INTEROPERABILITY_SUB_IFD(0xA005);

    private final int value;

    TiffTag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Whether a tag's value is the offset of another directory. */
    public static boolean isSubIfdPointer(int tag) {
        return tag == EXIF_SUB_IFD.value || tag == GPS_SUB_IFD.value || tag == INTEROPERABILITY_SUB_IFD.value;
    }
}

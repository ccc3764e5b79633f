package com.icafe4j.image.meta.iptc;

/** Tags of the IPTC application record (2) the app writes. */
public enum IPTCApplicationTag {
    OBJECT_NAME(5), KEY_WORDS(25), CAPTION_ABSTRACT(120);

    public final int tag;

    IPTCApplicationTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}

package com.icafe4j.image.meta.iptc;

/** Tags of the IPTC envelope record (1). */
public enum IPTCEnvelopeTag {
    /** The character set of the text that follows; ESC % G means UTF-8. */
    CODED_CHARACTER_SET(90);

    public final int tag;

    IPTCEnvelopeTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}

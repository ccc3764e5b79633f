package com.icafe4j.image.meta.iptc;

/** IPTC-IIM records: 1 envelope, 2 application. */
public enum IPTCRecord {
    ENVELOP(1), APPLICATION(2);

    private final int recordNumber;

    IPTCRecord(int recordNumber) {
        this.recordNumber = recordNumber;
    }

    public int getRecordNumber() {
        return recordNumber;
    }
}

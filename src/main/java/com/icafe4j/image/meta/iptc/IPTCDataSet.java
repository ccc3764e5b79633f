package com.icafe4j.image.meta.iptc;

import java.nio.charset.StandardCharsets;

/** One IPTC data set: record, tag and value bytes (text is written as UTF-8). */
public class IPTCDataSet {
    private final int record;
    private final int tag;
    private final byte[] data;

    public IPTCDataSet(IPTCRecord record, int tag, byte[] data) {
        this.record = record.getRecordNumber();
        this.tag = tag;
        this.data = data == null ? new byte[0] : data.clone();
    }

    public IPTCDataSet(IPTCApplicationTag tag, String value) {
        this(IPTCRecord.APPLICATION, tag.getTag(), value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public int getRecord() {
        return record;
    }

    public int getTag() {
        return tag;
    }

    public byte[] getData() {
        return data.clone();
    }

    /** The data set as IIM bytes: 0x1C, record, tag, 16-bit length, value. */
    byte[] toBytes() {
        if (data.length > 0x7FFF) {
            throw new IllegalArgumentException("IPTC value too long: " + data.length + " bytes");
        }
        byte[] out = new byte[5 + data.length];
        out[0] = 0x1C;
        out[1] = (byte) record;
        out[2] = (byte) tag;
        out[3] = (byte) (data.length >> 8);
        out[4] = (byte) data.length;
        System.arraycopy(data, 0, out, 5, data.length);
        return out;
    }
}

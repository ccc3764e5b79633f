package com.icafe4j.image.tiff;

/** The TIFF field types, with their code and the size of one value in bytes. */
public enum FieldType {
    BYTE(1, 1), ASCII(2, 1), SHORT(3, 2), LONG(4, 4), RATIONAL(5, 8), SBYTE(6, 1), UNDEFINED(7, 1),
    SSHORT(8, 2), SLONG(9, 4), SRATIONAL(10, 8), FLOAT(11, 4), DOUBLE(12, 8), IFD(13, 4);

    private final short value;
    private final int size;

    FieldType(int value, int size) {
        this.value = (short) value;
        this.size = size;
    }

    public short getValue() {
        return value;
    }

    /** Bytes taken by one value of this type. */
    public int getSize() {
        return size;
    }

    /** The type of a code; UNDEFINED for an unknown one. */
    public static FieldType fromShort(int value) {
        for (FieldType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return UNDEFINED;
    }
}

package com.icafe4j.image.meta.exif;

import com.icafe4j.image.meta.Metadata;
import com.icafe4j.image.meta.MetadataType;
import com.icafe4j.image.tiff.FieldType;
import com.icafe4j.image.tiff.TiffTag;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * EXIF data as a TIFF structure: the image directory (IFD0) with its fields, and the EXIF, GPS and
 * interoperability sub-directories it points at, kept field by field so they are written again
 * with fresh offsets. The thumbnail directory (IFD1) is not kept.
 */
public abstract class Exif extends Metadata {

    /** One field: tag, type, count and its value bytes in the data's byte order. */
    protected static final class Field {
        final int tag;
        final int type;
        final int count;
        final byte[] value;
        Directory child;

        Field(int tag, int type, int count, byte[] value) {
            this.tag = tag;
            this.type = type;
            this.count = count;
            this.value = value;
        }
    }

    /** A directory: fields by tag (sorted, as TIFF wants). */
    protected static final class Directory {
        final TreeMap<Integer, Field> fields = new TreeMap<>();
    }

    private ByteOrder order = ByteOrder.BIG_ENDIAN;
    private final Directory imageIfd = new Directory();

    protected Exif() {
        super(MetadataType.EXIF);
    }

    /** Reads a TIFF structure (the bytes after "Exif\0\0"); anything unreadable is left out. */
    protected Exif(byte[] tiff) {
        this();
        if (tiff == null || tiff.length < 8) {
            return;
        }
        order = (tiff[0] == 'I' && tiff[1] == 'I') ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
        ByteBuffer buf = ByteBuffer.wrap(tiff).order(order);
        int ifd0 = buf.getInt(4);
        readDirectory(buf, ifd0, imageIfd, 0);
    }

    private void readDirectory(ByteBuffer buf, int offset, Directory dir, int depth) {
        if (depth > 4 || offset < 8 || offset > buf.limit() - 2) {
            return;
        }
        int n = buf.getShort(offset) & 0xFFFF;
        for (int i = 0; i < n; i++) {
            int e = offset + 2 + i * 12;
            if (e + 12 > buf.limit()) {
                return;
            }
            int tag = buf.getShort(e) & 0xFFFF;
            int type = buf.getShort(e + 2) & 0xFFFF;
            int count = buf.getInt(e + 4);
            int size = FieldType.fromShort(type).getSize() * count;
            if (count < 0 || size < 0) {
                continue;
            }
            int from = size <= 4 ? e + 8 : buf.getInt(e + 8);
            if (from < 0 || from > buf.limit() - size) {
                continue;
            }
            byte[] value = new byte[size];
            for (int k = 0; k < size; k++) {
                value[k] = buf.get(from + k);
            }
            Field field = new Field(tag, type, count, value);
            if (TiffTag.isSubIfdPointer(tag) && size == 4) {
                field.child = new Directory();
                readDirectory(buf, buf.getInt(e + 8), field.child, depth + 1);
            }
            dir.fields.put(tag, field);
        }
    }

    /**
     * Sets a field of the image directory, replacing the field with that tag: data is a String
     * (ASCII), an int[] (LONG, SLONG, SHORT) or a short[] (SHORT, SSHORT), or raw byte[].
     */
    public void addImageField(TiffTag tag, FieldType type, Object data) {
        byte[] value;
        int count;
        ByteBuffer buf;
        if (data instanceof String) {
            byte[] text = ((String) data).getBytes(StandardCharsets.UTF_8);
            value = new byte[text.length + 1];
            System.arraycopy(text, 0, value, 0, text.length);
            count = value.length;
        } else if (data instanceof int[]) {
            int[] ints = (int[]) data;
            count = ints.length;
            buf = ByteBuffer.allocate(count * type.getSize()).order(order);
            for (int v : ints) {
                if (type.getSize() == 2) {
                    buf.putShort((short) v);
                } else {
                    buf.putInt(v);
                }
            }
            value = buf.array();
        } else if (data instanceof short[]) {
            short[] shorts = (short[]) data;
            count = shorts.length;
            buf = ByteBuffer.allocate(count * 2).order(order);
            for (short v : shorts) {
                buf.putShort(v);
            }
            value = buf.array();
        } else if (data instanceof byte[]) {
            value = ((byte[]) data).clone();
            count = value.length / Math.max(1, type.getSize());
        } else {
            throw new IllegalArgumentException("Unsupported field data: " + data);
        }
        imageIfd.fields.put(tag.getValue(), new Field(tag.getValue(), type.getValue(), count, value));
    }

    /** Whether the image directory has a field with this tag. */
    public boolean containsImageField(TiffTag tag) {
        return imageIfd.fields.containsKey(tag.getValue());
    }

    /** The TIFF bytes of this EXIF data (without the "Exif\0\0" identifier). */
    public byte[] toTiff() {
        ByteBuffer head = ByteBuffer.allocate(8).order(order);
        head.put(order == ByteOrder.LITTLE_ENDIAN ? (byte) 'I' : (byte) 'M');
        head.put(order == ByteOrder.LITTLE_ENDIAN ? (byte) 'I' : (byte) 'M');
        head.putShort((short) 42);
        head.putInt(8);
        byte[] body = writeDirectory(imageIfd, 8);
        return concat(head.array(), body);
    }

    private byte[] writeDirectory(Directory dir, int start) {
        List<Field> fields = new ArrayList<>(dir.fields.values());
        int headerSize = 2 + 12 * fields.size() + 4;
        int dataSize = 0;
        for (Field f : fields) {
            if (f.child == null && f.value.length > 4) {
                dataSize += f.value.length + (f.value.length & 1);
            }
        }
        // Sub-directories go after this directory's data, each at a known offset.
        int childStart = start + headerSize + dataSize;
        ByteArrayOutputStream children = new ByteArrayOutputStream();
        int[] childOffsets = new int[fields.size()];
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            if (f.child != null) {
                byte[] c = writeDirectory(f.child, childStart);
                childOffsets[i] = childStart;
                children.write(c, 0, c.length);
                childStart += c.length;
            }
        }
        ByteBuffer out = ByteBuffer.allocate(headerSize + dataSize).order(order);
        out.putShort((short) fields.size());
        int dataOffset = start + headerSize;
        ByteArrayOutputStream dataArea = new ByteArrayOutputStream();
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            out.putShort((short) f.tag);
            out.putShort((short) f.type);
            if (f.child != null) {
                out.putInt(1);
                out.putInt(childOffsets[i]);
            } else if (f.value.length <= 4) {
                out.putInt(f.count);
                byte[] inline = new byte[4];
                System.arraycopy(f.value, 0, inline, 0, f.value.length);
                out.put(inline);
            } else {
                out.putInt(f.count);
                out.putInt(dataOffset + dataArea.size());
                dataArea.write(f.value, 0, f.value.length);
                if ((f.value.length & 1) == 1) {
                    dataArea.write(0);
                }
            }
        }
        out.putInt(0);
        out.put(dataArea.toByteArray());
        return concat(out.array(), children.toByteArray());
    }

    @Override
    protected byte[] getSegmentPayload() throws IOException {
        return concat(exifId(), toTiff());
    }
}

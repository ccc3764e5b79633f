package com.icafe4j.image.meta.jpeg;

import com.icafe4j.image.meta.Metadata;
import com.icafe4j.image.meta.MetadataType;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** An XMP packet of a JPEG (APP1 segment with the XMP namespace). */
public class JpegXMP extends Metadata {

    private final String xmp;

    public JpegXMP(String xmp) {
        super(MetadataType.XMP);
        this.xmp = xmp == null ? "" : xmp;
    }

    public String getXmpString() {
        return xmp;
    }

    @Override
    protected byte[] getSegmentPayload() throws IOException {
        return concat(xmpId(), xmp.getBytes(StandardCharsets.UTF_8));
    }
}

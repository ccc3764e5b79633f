package com.icafe4j.image.meta.iptc;

import com.icafe4j.image.meta.Metadata;
import com.icafe4j.image.meta.MetadataType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * IPTC-IIM data sets, written into a JPEG as APP13 "Photoshop 3.0" with one image resource block
 * (8BIM, id 0x0404) holding the data sets in the order they were added.
 */
public class IPTC extends Metadata {

    private final List<IPTCDataSet> dataSets = new ArrayList<>();

    public IPTC() {
        super(MetadataType.IPTC);
    }

    public void addDataSets(Collection<? extends IPTCDataSet> sets) {
        dataSets.addAll(sets);
    }

    public void addDataSet(IPTCDataSet set) {
        dataSets.add(set);
    }

    public List<IPTCDataSet> getDataSets() {
        return new ArrayList<>(dataSets);
    }

    @Override
    protected byte[] getSegmentPayload() throws IOException {
        ByteArrayOutputStream iim = new ByteArrayOutputStream();
        for (IPTCDataSet set : dataSets) {
            iim.write(set.toBytes());
        }
        byte[] block = iim.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(photoshopId());
        out.write(new byte[]{'8', 'B', 'I', 'M', 0x04, 0x04});
        out.write(new byte[]{0, 0}); // empty resource name, padded to even length
        out.write(block.length >>> 24);
        out.write(block.length >>> 16);
        out.write(block.length >>> 8);
        out.write(block.length);
        out.write(block);
        if ((block.length & 1) == 1) {
            out.write(0);
        }
        return out.toByteArray();
    }
}

/*
 * Parses an XML response of volume rows into a list of VolumeInfoIncludeQpkg objects, each with
 * its QpkgRow list; a row may contain a qpkg_item block of qpkg_row entries. Three flags track
 * nesting: a row start opens a volume, a qpkg_item start opens a fresh package list, and a
 * qpkg_row start opens a fresh package entry. End tags copy text into whichever object the flags
 * allow and close the levels from the inside out. A qpkg_row end appends the entry, a qpkg_item
 * end attaches the list to the volume, and a row end appends the volume to the result.
 */
package com.zendavel.qdk.qtshttp.system;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class VolumeInfoIncludeQpkgInfoParser implements QCL_BaseSaxXMLParser {
    /**
     * The list is created lazily on the first accepted start element and is never cleared. It
     * stays null if no such element arrives.
     */
    private ArrayList<VolumeInfoIncludeQpkg> volumeInfoIncludeQpkgArrayList;
    private VolumeInfoIncludeQpkg volumeInfoIncludeQpkg;
    /**
     * A new list is created at each qpkg_item start, so package entries from one item or row never
     * end up in the next.
     */
    private ArrayList<QpkgRow> qpkgRowArrayList;
    private QpkgRow qpkgRow;

    /**
     * Package tags need all three flags set. Volume tags need only inRow, so they are assigned at
     * any depth inside a row.
     */
    boolean inRow = false;
    boolean inQpkgItem = false;
    boolean inQpkgRow = false;

    @Override
    public void parserStartElement(String namespaceURI, String localName,
                                   String qualifiedName, String elementText) {
        // A start tag with null text opens nothing and leaves its flag unset, so the content that
        // follows it at that level is dropped.
        if (elementText == null || localName == null)
            return;

        if (localName.equalsIgnoreCase("row")){
            inRow = true;
            volumeInfoIncludeQpkg = new VolumeInfoIncludeQpkg();
        } else if(localName.equalsIgnoreCase("qpkg_item")) {
            inQpkgItem = true;
            qpkgRowArrayList = new ArrayList<QpkgRow>();
        } else if(localName.equalsIgnoreCase("qpkg_row")) {
            inQpkgRow = true;
            qpkgRow = new QpkgRow();
        }

        if (volumeInfoIncludeQpkgArrayList == null)
            volumeInfoIncludeQpkgArrayList = new ArrayList<VolumeInfoIncludeQpkg>();
    }

    @Override
    public void parserEndElement(String namespaceURI, String localName,
                                 String qName, String elementText) {
        if (elementText == null || localName == null)
            return;

        if (localName.equalsIgnoreCase("vol_no")) {
            if (inRow)
                volumeInfoIncludeQpkg.setVol_no(elementText);
        } else if (localName.equalsIgnoreCase("pool_vjbod")) {
            if (inRow)
                volumeInfoIncludeQpkg.setPool_vjbod(elementText);
        } else if (localName.equalsIgnoreCase("vol_label")) {
            if (inRow)
                volumeInfoIncludeQpkg.setVol_label(elementText);
        } else if (localName.equalsIgnoreCase("capacity_bytes")) {
            if (inRow)
                volumeInfoIncludeQpkg.setCapacity_bytes(elementText);
        } else if (localName.equalsIgnoreCase("freesize_bytes")) {
            if (inRow)
                volumeInfoIncludeQpkg.setFreesize_bytes(elementText);
        } else if (localName.equalsIgnoreCase("allocated_bytes")) {
            if (inRow)
                volumeInfoIncludeQpkg.setAllocated_bytes(elementText);
        } else if (localName.equalsIgnoreCase("vol_status")) {
            if (inRow)
                volumeInfoIncludeQpkg.setVol_status(elementText);
        } else if (localName.equalsIgnoreCase("encryptfs_bool")) {
            if (inRow)
                volumeInfoIncludeQpkg.setEncryptfs_bool(elementText);
        } else if (localName.equalsIgnoreCase("encryptfs_active_bool")) {
            if (inRow)
                volumeInfoIncludeQpkg.setEncryptfs_active_bool(elementText);
        } else if (localName.equalsIgnoreCase("encryptfs_key_flag")) {
            if (inRow)
                volumeInfoIncludeQpkg.setEncryptfs_key_flag(elementText);

        } else if (localName.equalsIgnoreCase("installPath")) {
            if (inRow && inQpkgItem && inQpkgRow)
                qpkgRow.setInstallPath(elementText);

        } else if (localName.equalsIgnoreCase("name")) {
            if (inRow && inQpkgItem && inQpkgRow)
                qpkgRow.setName(elementText);

        } else if (localName.equalsIgnoreCase("displayName")) {
            if (inRow && inQpkgItem && inQpkgRow)
                qpkgRow.setDisplayName(elementText);

        } else if (localName.equalsIgnoreCase("date")) {
            if (inRow && inQpkgItem && inQpkgRow)
                qpkgRow.setDate(elementText);

        } else if (localName.equalsIgnoreCase("version")) {
            if (inRow && inQpkgItem && inQpkgRow)
                qpkgRow.setVersion(elementText);

        } else if (localName.equalsIgnoreCase("used_size")) {
            if (inRow && inQpkgItem && inQpkgRow)
                qpkgRow.setUsed_size(elementText);

        } else if (localName.equalsIgnoreCase("qpkg_row")) {
            // inQpkgRow is cleared only together with the add. When the item or row flag is unset,
            // both the entry and the flag stay as they were.
            if (inRow && inQpkgItem && inQpkgRow) {
                qpkgRowArrayList.add(qpkgRow);
                inQpkgRow = false;
            }

        } else if (localName.equalsIgnoreCase("qpkg_item")) {
            // The list is attached even if it is empty, so a qpkg_item with no qpkg_row gives an
            // empty list rather than null.
            if (inRow && inQpkgItem) {
                volumeInfoIncludeQpkg.setQpkgItemArrayList(qpkgRowArrayList);
                inQpkgItem = false;
            }

        } else if (localName.equalsIgnoreCase("row")) {
            // inRow is reset whether or not the row was stored. inQpkgItem and inQpkgRow are not
            // touched here and are cleared only by their own end tags.
            if (inRow)
                volumeInfoIncludeQpkgArrayList.add(volumeInfoIncludeQpkg);
            inRow = false;
        }
    }

    /**
     * Returns the most recently started volume, which after parsing is the last row, not the whole
     * result.
     */
    public VolumeInfoIncludeQpkg getVolumeInfoIncludeQpkg() {
        return volumeInfoIncludeQpkg;
    }

    /**
     * Replaces the object that later row-level end tags write into. Set mid-parse, the remaining
     * fields go to the supplied object.
     */
    public void setVolumeInfoIncludeQpkg(VolumeInfoIncludeQpkg volumeInfoIncludeQpkg) {
        this.volumeInfoIncludeQpkg = volumeInfoIncludeQpkg;
    }

    public ArrayList<VolumeInfoIncludeQpkg> getVolumeInfoIncludeQpkgArrayList() {
        return volumeInfoIncludeQpkgArrayList;
    }

    /**
     * Because the parser creates a list only while this field is null, a list supplied here
     * receives the parsed rows appended after its existing entries.
     */
    public void setVolumeInfoIncludeQpkgArrayList(ArrayList<VolumeInfoIncludeQpkg> volumeInfoIncludeQpkgArrayList) {
        this.volumeInfoIncludeQpkgArrayList = volumeInfoIncludeQpkgArrayList;
    }
}

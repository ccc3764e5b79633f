/*
 * Builds a list of VolumeInfoIncludeQpkg records from a SAX stream where each row may contain a
 * qpkg_item section of qpkg_row entries. Three flags track nesting: a row start creates the volume
 * record, a qpkg_item start creates a fresh package list, and a qpkg_row start creates a QpkgRow.
 * Closing elements then fill fields, append each QpkgRow to the list, attach the list to the
 * volume and finally append the volume. Start and end calls must therefore arrive in document
 * order on one instance.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

import com.zendavel.qdk.qtshttp.system.appcenter.QpkgRow;
import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class VolumeInfoIncludeQpkgInfoParser implements QCL_BaseSaxXMLParser {

    /**
     * Record for the current row. It is replaced at each row start and still points at the last
     * row once parsing ends.
     */
    private VolumeInfoIncludeQpkg volumeInfoIncludeQpkg;
    private ArrayList<VolumeInfoIncludeQpkg> volumeInfoIncludeQpkgArrayList;
    /**
     * Package list for the current qpkg_item. A new one is created at each qpkg_item start, so
     * each volume gets its own list.
     */
    private ArrayList<QpkgRow> qpkgRowArrayList;
    private QpkgRow qpkgRow;
    /**
     * Nesting flags: each is set when its element starts and cleared when that element closes.
     * Package fields are written only while all three are true.
     */
    boolean inRow = false;
    boolean inQpkgItem = false;
    boolean inQpkgRow = false;

    @Override
    public void parserStartElement( String namespaceURI, String localName,String qName, String text ) {

        // A null text or local name drops the call before any flag is set, so that start opens no
        // row, item or package entry.
        if (text == null || localName == null) {
            return;
        }

        if (localName.equalsIgnoreCase("row")) {
            inRow = true;
            volumeInfoIncludeQpkg = new VolumeInfoIncludeQpkg();
        } else if (localName.equalsIgnoreCase("qpkg_item")) {
            inQpkgItem = true;
            qpkgRowArrayList = new ArrayList<>();
        } else if (localName.equalsIgnoreCase("qpkg_row")) {
            inQpkgRow = true;
            qpkgRow = new QpkgRow();
        }

        //---------- Deal Array
        if (volumeInfoIncludeQpkgArrayList == null) {
            // The result list is created on the first accepted start element of any kind and then
            // kept, so a second document parsed by the same instance appends to it.
            volumeInfoIncludeQpkgArrayList = new ArrayList<>();
        }
    }

    @Override
    public void parserEndElement(String namespaceURI, String localName,String qName, String text) {

        if (text == null || localName == null) {
            return;
        }

        // Volume fields check only inRow, so they are written whether or not a package section is
        // open. Names are compared without case, and the first matching branch wins.
        if (localName.equalsIgnoreCase("vol_no")) {
            if (inRow) {
                volumeInfoIncludeQpkg.setVol_no(text);
            }

        } else if (localName.equalsIgnoreCase("pool_vjbod")) {
            if (inRow) {
                volumeInfoIncludeQpkg.setPool_vjbod(text);
            }

        } else if (localName.equalsIgnoreCase("vol_label")) {
            if (inRow) {
                volumeInfoIncludeQpkg.setVol_label(text);
            }

        } else if (localName.equalsIgnoreCase("capacity_bytes")) {
            if (inRow) {
                volumeInfoIncludeQpkg.setCapacity_bytes(text);
            }

        } else if (localName.equalsIgnoreCase("encryption")) {
            if (inRow) {
                volumeInfoIncludeQpkg.setEncryption(text);
            }

        } else if (localName.equalsIgnoreCase("ext4lazyinit_progress")) {
            if (inRow) {
                volumeInfoIncludeQpkg.setExt4lazyinit_progress(text);
            }

        } else if (localName.equalsIgnoreCase("volume_type")) {
            if (inRow) {
                volumeInfoIncludeQpkg.setVolume_type(text);
            }

        } else if (localName.equalsIgnoreCase("FSRVP_support")) {
            if (inRow) {
                volumeInfoIncludeQpkg.setFSRVP_support(text);
            }

        } else if (localName.equalsIgnoreCase("freesize_bytes")) {
            if (inRow) {
                volumeInfoIncludeQpkg.setFreesize_bytes(text);
            }

        } else if (localName.equalsIgnoreCase("allocated_bytes")) {
            if (inRow) {
                volumeInfoIncludeQpkg.setAllocated_bytes(text);
            }

        } else if (localName.equalsIgnoreCase("vol_status")) {
            if (inRow) {
                volumeInfoIncludeQpkg.setVol_status(text);
            }

        } else if (localName.equalsIgnoreCase("encryptfs_bool")) {
            if (inRow) {
                volumeInfoIncludeQpkg.setEncryptfs_bool(text);
            }

        } else if (localName.equalsIgnoreCase("encryptfs_active_bool")) {
            if (inRow) {
                volumeInfoIncludeQpkg.setEncryptfs_active_bool(text);
            }

        } else if (localName.equalsIgnoreCase("encryptfs_key_flag")) {
            if (inRow) {
                volumeInfoIncludeQpkg.setEncryptfs_key_flag(text);
            }

        } else if (localName.equalsIgnoreCase("installPath")) {
            // Package fields require all three flags, so an installPath or name element outside a
            // qpkg_row, for example one directly under row, is ignored.
            if (inRow && inQpkgItem && inQpkgRow) {
                qpkgRow.setInstallPath(text);
            }

        } else if (localName.equalsIgnoreCase("name")) {
            if (inRow && inQpkgItem && inQpkgRow) {
                qpkgRow.setName(text);
            }

        } else if (localName.equalsIgnoreCase("displayName")) {
            if (inRow && inQpkgItem && inQpkgRow) {
                qpkgRow.setDisplayName(text);
            }

        } else if (localName.equalsIgnoreCase("date")) {
            if (inRow && inQpkgItem && inQpkgRow) {
                qpkgRow.setDate(text);
            }

        } else if (localName.equalsIgnoreCase("version")) {
            if (inRow && inQpkgItem && inQpkgRow) {
                qpkgRow.setVersion(text);
            }

        } else if (localName.equalsIgnoreCase("used_size")) {
            if (inRow && inQpkgItem && inQpkgRow) {
                qpkgRow.setUsed_size(text);
            }

        } else if (localName.equalsIgnoreCase("qpkg_row")) {
            // Appends the finished package and clears inQpkgRow, so later package fields are
            // ignored until the next qpkg_row start. Example: two qpkg_row entries inside one
            // qpkg_item leave a list of two.
            if (inRow && inQpkgItem && inQpkgRow) {

                qpkgRowArrayList.add(qpkgRow);
                inQpkgRow = false;
            }

        } else if (localName.equalsIgnoreCase("qpkg_item")) {
            // The list is attached to the volume only when qpkg_item closes, so a row without a
            // qpkg_item keeps a null list. Clearing inQpkgItem blocks package fields until a new
            // section starts.
            if (inRow && inQpkgItem) {
                volumeInfoIncludeQpkg.setQpkgItemArrayList(qpkgRowArrayList);
                inQpkgItem = false;
            }

        } else if (localName.equalsIgnoreCase("row")) {
            // The inRow guard keeps a repeated row close from appending the same record twice.
            if (inRow) {
                volumeInfoIncludeQpkgArrayList.add(volumeInfoIncludeQpkg);
                inRow = false;
            }
        }
    }

    /**
     * Returns the record of the most recently started row, which is already in the list if that
     * row has closed.
     */
    public VolumeInfoIncludeQpkg getVolumeInfoIncludeQpkg() {
        return volumeInfoIncludeQpkg;
    }

    /**
     * Replacing the record in the middle of a row sends the rest of that row's fields to the new
     * object, and that object is the one appended when the row closes.
     */
    public void setVolumeInfoIncludeQpkg(VolumeInfoIncludeQpkg volumeInfoIncludeQpkg) {
        this.volumeInfoIncludeQpkg = volumeInfoIncludeQpkg;
    }

    /**
     * Returns the live list, or null if no start element passed the null check.
     */
    public ArrayList<VolumeInfoIncludeQpkg> getVolumeInfoIncludeQpkgArrayList() {
        return volumeInfoIncludeQpkgArrayList;
    }

    /**
     * After a list is set, later rows are appended to it. Setting null lets the next accepted
     * start element create a fresh list.
     */
    public void setVolumeInfoIncludeQpkgArrayList(ArrayList<VolumeInfoIncludeQpkg> volumeInfoIncludeQpkgArrayList) {
        this.volumeInfoIncludeQpkgArrayList = volumeInfoIncludeQpkgArrayList;
    }
}

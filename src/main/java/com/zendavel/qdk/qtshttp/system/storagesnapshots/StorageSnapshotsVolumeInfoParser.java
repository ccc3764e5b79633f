/*
 * Turns a SAX stream of volume rows into a list of StorageSnapshotsVolumeInfo objects. The SAX
 * driver calls parserStartElement and parserEndElement for each element. A row start creates a
 * fresh record and sets inRow, each closing field element inside the row copies its text into the
 * matching setter, and the row close appends the record and clears the flag. State persists across
 * calls, so a single instance must receive the calls in document order, and getVolumeInfoArrayList
 * is meant to be read once parsing is done.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class StorageSnapshotsVolumeInfoParser implements QCL_BaseSaxXMLParser {

    /**
     * Record for the current row. It is replaced at each row start and remains referenced after it
     * has been appended to the list.
     */
    private StorageSnapshotsVolumeInfo volumeInfo;
    /**
     * Created lazily on the first start element that passes the null check, so it stays null if no
     * such element arrives. Reusing one instance on a second document keeps appending to this same
     * list.
     */
    private ArrayList<StorageSnapshotsVolumeInfo> volumeInfoArrayList;

    /**
     * True between a row start and its close. It guards every setter call, so elements outside a
     * row never touch volumeInfo, which is null before the first row.
     */
    boolean inRow = false;

    @Override
    public void parserStartElement(String namespaceURI, String localName,String qName, String text) {

        // A null text or local name skips the element entirely; this includes a row start, which
        // then opens no record.
        if (text == null || localName == null) {
            return;
        }

        // The match ignores case, so "ROW" also starts a new record and discards any unclosed one.
        if (localName.equalsIgnoreCase("row")) {
            inRow = true;
            volumeInfo = new StorageSnapshotsVolumeInfo();
        }

        // Runs for every accepted start element, not only rows, so the list exists as soon as any
        // element has been seen.
        if (volumeInfoArrayList == null) {
            volumeInfoArrayList = new ArrayList<>();
        }
    }

    @Override
    public void parserEndElement(String namespaceURI, String localName,String qName, String text) {

        if (text == null || localName == null) {
            return;
        }

        // Each branch compares the closing element name without case and stores the text only
        // inside a row. The first matching name wins, and any name matching no branch is ignored.
        // Example: <row><vol_no>3</vol_no></row> sets vol_no to "3" and appends one record.
        if (localName.equalsIgnoreCase("vol_no")) {
            if (inRow) {
                volumeInfo.setVol_no(text);
            }

        } else if (localName.equalsIgnoreCase("vol_label")) {
            if (inRow) {
                volumeInfo.setVol_label(text);
            }

        } else if (localName.equalsIgnoreCase("device_size")) {
            if (inRow) {
                volumeInfo.setDevice_size(text);
            }

        } else if (localName.equalsIgnoreCase("max_size")) {
            if (inRow) {
                volumeInfo.setMax_size(text);
            }

        } else if (localName.equalsIgnoreCase("cur_size")) {
            if (inRow) {
                volumeInfo.setCur_size(text);
            }

        } else if (localName.equalsIgnoreCase("total_size")) {
            if (inRow) {
                volumeInfo.setTotal_size(text);
            }

        } else if (localName.equalsIgnoreCase("last_size")) {
            if (inRow) {
                volumeInfo.setLast_size(text);
            }

        } else if (localName.equalsIgnoreCase("capacity_bytes")) {
            if (inRow) {
                volumeInfo.setCapacity_bytes(text);
            }

        } else if (localName.equalsIgnoreCase("freesize_bytes")) {
            if (inRow) {
                volumeInfo.setFreesize_bytes(text);
            }

        } else if (localName.equalsIgnoreCase("allocated_bytes")) {
            if (inRow) {
                volumeInfo.setAllocated_bytes(text);
            }

        } else if (localName.equalsIgnoreCase("used_percent")) {
            if (inRow) {
                volumeInfo.setUsed_percent(text);
            }

        } else if (localName.equalsIgnoreCase("available_percent")) {
            if (inRow) {
                volumeInfo.setAvailable_percent(text);
            }

        } else if (localName.equalsIgnoreCase("vol_status")) {
            if (inRow) {
                volumeInfo.setVol_status(text);
            }

        } else if (localName.equalsIgnoreCase("encryptfs_bool")) {
            if (inRow) {
                volumeInfo.setEncryptfs_bool(text);
            }

        } else if (localName.equalsIgnoreCase("encryptfs_active_bool")) {
            if (inRow) {
                volumeInfo.setEncryptfs_active_bool(text);
            }

        } else if (localName.equalsIgnoreCase("encryptfs_key_flag")) {
            if (inRow) {
                volumeInfo.setEncryptfs_key_flag(text);
            }

        } else if (localName.equalsIgnoreCase("volume_type")) {
            if (inRow) {
                volumeInfo.setVolume_type(text);
            }

        } else if (localName.equalsIgnoreCase("pool_volume")) {
            if (inRow) {
                volumeInfo.setPool_volume(text);
            }

        } else if (localName.equalsIgnoreCase("poolID")) {
            if (inRow) {
                volumeInfo.setPoolID(text);
            }

        } else if (localName.equalsIgnoreCase("pool_type")) {
            if (inRow) {
                volumeInfo.setPool_type(text);
            }

        } else if (localName.equalsIgnoreCase("pool_vjbod")) {
            if (inRow) {
                volumeInfo.setPool_vjbod(text);
            }

        } else if (localName.equalsIgnoreCase("lock_progress")) {
            if (inRow) {
                volumeInfo.setLock_progress(text);
            }

        } else if (localName.equalsIgnoreCase("unlock_progress")) {
            if (inRow) {
                volumeInfo.setUnlock_progress(text);
            }

        } else if (localName.equalsIgnoreCase("lv_threshold")) {
            if (inRow) {
                volumeInfo.setLv_threshold(text);
            }

        } else if (localName.equalsIgnoreCase("row")) {
            // The inRow check stops a second row close from appending the same record twice.
            // Clearing the flag turns later field elements into no-ops until the next row start.
            if (inRow) {
                volumeInfoArrayList.add(volumeInfo);
                inRow = false;
            }
        }
    }

    /**
     * Returns the live list rather than a copy, or null when no element was accepted.
     */
    public ArrayList<StorageSnapshotsVolumeInfo> getVolumeInfoArrayList() {
        return volumeInfoArrayList;
    }

}

/*
 * Builds a list of PoolVolumeRowInfo objects from SAX-style start and end callbacks, one per row
 * element. A row start creates a new object and sets inRow. Each later end callback whose element
 * name matches a known field, compared case-insensitively, copies its value into that object, and
 * the row end appends it to the list and clears the flag. The open object and the flag are shared
 * across calls, so one instance handles one document in event order.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class PoolVolumeRowParser implements QCL_BaseSaxXMLParser {
    private PoolVolumeRowInfo poolVolumeRowInfo;
    private ArrayList<PoolVolumeRowInfo> poolVolumeRowInfoArrayList;
    /**
     * Package-private, unlike the other fields, so code in the same package can read or change it.
     */
    boolean inRow = false;

    @Override
    public void parserStartElement(String uri, String localName, String qName, String value) {
        // A null value or name returns before the list setup, so the list stays null until a
        // usable start callback arrives.
        if (value == null || localName == null) {
            return;
        } else if (localName.equalsIgnoreCase("row")) {
            // A new row start replaces any still-open volume, so an unclosed earlier row is never
            // added.
            inRow = true;
            poolVolumeRowInfo = new PoolVolumeRowInfo();
        }

        if (poolVolumeRowInfoArrayList == null) {
            poolVolumeRowInfoArrayList = new ArrayList<>();
        }
    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String value) {
        if (value == null || localName == null) {
            return;
        }
        // Fields are copied only inside a row; elements such as vol_no that end outside any row
        // are dropped.
        if (localName.equalsIgnoreCase("vol_no")) {
            if (inRow) {
                poolVolumeRowInfo.setVol_no(value);
            }
        } else if (localName.equalsIgnoreCase("vol_status")) {
            if (inRow) {
                poolVolumeRowInfo.setVol_status(value);
            }
        } else if (localName.equalsIgnoreCase("vol_label")) {
            if (inRow) {
                poolVolumeRowInfo.setVol_label(value);
            }
        } else if (localName.equalsIgnoreCase("volume_type")) {
            if (inRow) {
                poolVolumeRowInfo.setVolume_type(value);
            }
        } else if (localName.equalsIgnoreCase("zfs_type")) {
            if (inRow) {
                poolVolumeRowInfo.setZfs_type(value);
            }
        } else if (localName.equalsIgnoreCase("used_type")) {
            if (inRow) {
                poolVolumeRowInfo.setUsed_type(value);
            }
        } else if (localName.equalsIgnoreCase("poolID")) {
            if (inRow) {
                poolVolumeRowInfo.setPoolID(value);
            }
        } else if (localName.equalsIgnoreCase("pool_vjbod")) {
            if (inRow) {
                poolVolumeRowInfo.setPool_vjbod(value);
            }
        } else if (localName.equalsIgnoreCase("lv_type")) {
            if (inRow) {
                poolVolumeRowInfo.setLv_type(value);
            }
        }  else if (localName.equalsIgnoreCase("encryptfs_bool")) {
            if (inRow) {
                poolVolumeRowInfo.setEncryptfs_bool(value);
            }
        } else if (localName.equalsIgnoreCase("encryptfs_active_bool")) {
            if (inRow) {
                poolVolumeRowInfo.setEncryptfs_active_bool(value);
            }
        } else if (localName.equalsIgnoreCase("creating")) {
            if (inRow) {
                poolVolumeRowInfo.setCreating(value);
            }
        } else if (localName.equalsIgnoreCase("cur_size")) {
            if (inRow) {
                poolVolumeRowInfo.setCur_size(value);
            }
        } else if (localName.equalsIgnoreCase("total_size")) {
            if (inRow) {
                poolVolumeRowInfo.setTotal_size(value);
            }
        } else if (localName.equalsIgnoreCase("last_size")) {
            if (inRow) {
                poolVolumeRowInfo.setLast_size(value);
            }
        } else if (localName.equalsIgnoreCase("capacity_bytes")) {
            if (inRow) {
                poolVolumeRowInfo.setCapacity_bytes(value);
            }
        } else if (localName.equalsIgnoreCase("freesize_bytes")) {
            if (inRow) {
                poolVolumeRowInfo.setFreesize_bytes(value);
            }
        } else if (localName.equalsIgnoreCase("allocated_bytes")) {
            if (inRow) {
                poolVolumeRowInfo.setAllocated_bytes(value);
            }
        } else if (localName.equalsIgnoreCase("enable")) {
            if (inRow) {
                poolVolumeRowInfo.setEnable(value);
            }
        } else if (localName.equalsIgnoreCase("row")) {
            // Worked example: row, vol_no 2, enable 1, end row. This appends one volume with
            // vol_no "2" and enable "1", and the remaining fields stay empty. A second row end
            // without a new start does nothing, since inRow is already false.
            if (inRow) {
                poolVolumeRowInfoArrayList.add(poolVolumeRowInfo);
                inRow = false;
            }
        }
    }

    /**
     * Returns the most recently started volume, which may be unfinished; it is null before any row
     * start.
     */
    public PoolVolumeRowInfo getPoolVolumeRowInfo() {
        return poolVolumeRowInfo;
    }

    /**
     * Returns the internal list itself, in row-end order, or null if no usable start callback was
     * seen.
     */
    public ArrayList<PoolVolumeRowInfo> getPoolVolumeRowInfoArrayList() {
        return poolVolumeRowInfoArrayList;
    }

}

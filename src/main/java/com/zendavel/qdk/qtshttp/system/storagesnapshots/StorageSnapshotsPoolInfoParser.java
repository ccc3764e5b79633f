/*
 * Builds a list of StorageSnapshotsPoolInfo from start and end element callbacks, each carrying
 * the element's text as value. A row start creates a new record and sets mInRow; end events for
 * known field names fill that record while mInRow is set; the row end appends it to the list and
 * clears the flag. The list is created lazily, so getPoolInfoArrayList returns null if no start
 * element with a non-null value arrived, and an empty list if some did but no row completed.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class StorageSnapshotsPoolInfoParser implements QCL_BaseSaxXMLParser
{
    /**
     * The record being filled; null until the first row starts, which is why every field setter
     * below is guarded by mInRow.
     */
    private StorageSnapshotsPoolInfo mPoolInfo;
    private ArrayList<StorageSnapshotsPoolInfo> mPoolInfoArrayList;
    /**
     * True only between a row start and its end; field elements outside a row are dropped.
     */
    boolean mInRow = false;

    @Override
    public void parserStartElement(String uri, String localName, String qName, String value) {
        // Callbacks with a null value or name are ignored entirely, so a row start arriving with a
        // null value opens no record and that row's fields are then dropped.
        if (value != null && localName != null) {
            if (localName.equalsIgnoreCase("row")) {
                mInRow = true;
                // A row start inside an unfinished row replaces the pending record, which is then
                // never added.
                mPoolInfo = new StorageSnapshotsPoolInfo();
            }

            // Created on the first accepted start element, whatever its name, so the list exists
            // before the first row closes.
            if (null == mPoolInfoArrayList) {
                mPoolInfoArrayList = new ArrayList<>();
            }
        }
    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String value) {
        if (value != null && localName != null) {
            // Names match case-insensitively, so "POOLID" and "poolid" both fill poolID; a name
            // repeated within a row overwrites the earlier value.
            if (localName.equalsIgnoreCase("poolID")) {
                if (mInRow) {
                    mPoolInfo.setPoolID(value);
                }
            } else if (localName.equalsIgnoreCase("pool_vjbod")) {
                if (mInRow) {
                    mPoolInfo.setPool_vjbod(value);
                }
            } else if (localName.equalsIgnoreCase("pool_status")) {
                if (mInRow) {
                    mPoolInfo.setPool_status(value);
                }
            } else if (localName.equalsIgnoreCase("pool_type")) {
                if (mInRow) {
                    mPoolInfo.setPool_type(value);
                }
            } else if (localName.equalsIgnoreCase("pool_over_threshold")) {
                if (mInRow) {
                    mPoolInfo.setPool_over_threshold(value);
                }
            } else if (localName.equalsIgnoreCase("pool_full_type")) {
                if (mInRow) {
                    mPoolInfo.setPool_full_type(value);
                }
            } else if (localName.equalsIgnoreCase("capacity_bytes")) {
                if (mInRow) {
                    mPoolInfo.setCapacity_bytes(value);
                }
            } else if (localName.equalsIgnoreCase("allocated_bytes")) {
                if (mInRow) {
                    mPoolInfo.setAllocated_bytes(value);
                }
            } else if (localName.equalsIgnoreCase("freesize_bytes")) {
                if (mInRow) {
                    mPoolInfo.setFreesize_bytes(value);
                }
            } else if (localName.equalsIgnoreCase("unutilized_space_bytes")) {
                if (mInRow) {
                    mPoolInfo.setUnutilized_space_bytes(value);
                }
            } else if (localName.equalsIgnoreCase("pool_capacity")) {
                if (mInRow) {
                    mPoolInfo.setPool_capacity(value);
                }
            } else if (localName.equalsIgnoreCase("pool_allocated")) {
                if (mInRow) {
                    mPoolInfo.setPool_allocated(value);
                }
            } else if (localName.equalsIgnoreCase("pool_freesize")) {
                if (mInRow) {
                    mPoolInfo.setPool_freesize(value);
                }
            } else if (localName.equalsIgnoreCase("pool_allocated_no_snapshot_bytes")) {
                if (mInRow) {
                    mPoolInfo.setPool_allocated_no_snapshot_bytes(value);
                }
            } else if (localName.equalsIgnoreCase("pool_threshold")) {
                if (mInRow) {
                    mPoolInfo.setPool_threshold(value);
                }
            } else if (localName.equalsIgnoreCase("pool_used")) {
                if (mInRow) {
                    mPoolInfo.setPool_used(value);
                }
            } else if (localName.equalsIgnoreCase("pool_available")) {
                if (mInRow) {
                    mPoolInfo.setPool_available(value);
                }
            } else if (localName.equalsIgnoreCase("vol_allocating")) {
                if (mInRow) {
                    mPoolInfo.setVol_allocating(value);
                }
            } else if (localName.equalsIgnoreCase("migrate_progress")) {
                if (mInRow) {
                    mPoolInfo.setMigrate_progress(value);
                }
            } else if (localName.equalsIgnoreCase("tiering_processing")) {
                if (mInRow) {
                    mPoolInfo.setTiering_processing(value);
                }
            } else if (localName.equalsIgnoreCase("pool_uuid")) {
                if (mInRow) {
                    mPoolInfo.setPool_uuid(value);
                }
            } else if (localName.equalsIgnoreCase("current_tp_metadata_size")) {
                if (mInRow) {
                    mPoolInfo.setCurrent_tp_metadata_size(value);
                }
            } else if (localName.equalsIgnoreCase("recover_from_read_delete_kb")) {
                if (mInRow) {
                    mPoolInfo.setRecover_from_read_delete_kb(value);
                }
            } else if (localName.equalsIgnoreCase("pool_stripe")) {
                if (mInRow) {
                    mPoolInfo.setPool_stripe(value);
                }
            } else if (localName.equalsIgnoreCase("vol_remove")) {
                if (mInRow) {
                    mPoolInfo.setVol_remove(value);
                }
            } else if (localName.equalsIgnoreCase("row")) {
                // Example: rows A then B give the list [A, B] in document order; a row end while
                // mInRow is false, such as a second end without a new start, adds nothing, so one
                // record is never added twice.
                if (mInRow) {
                    mPoolInfoArrayList.add(mPoolInfo);
                    mInRow = false;
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy; it is never reset, so parsing again with the same
     * instance keeps appending to it.
     */
    public ArrayList<StorageSnapshotsPoolInfo> getPoolInfoArrayList() {
        return mPoolInfoArrayList;
    }
}

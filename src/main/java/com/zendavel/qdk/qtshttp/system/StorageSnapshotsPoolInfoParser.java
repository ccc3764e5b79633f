/*
 * Reads SAX callbacks from the shared parser interface and builds a list of
 * StorageSnapshotsPoolInfo, one per row element. A row start tag creates a fresh object and sets
 * inRow. While inRow is true, each recognised child end tag copies its value into that object. The
 * row end tag appends the object and clears inRow. For example, two rows with poolID values 1 and
 * 2 yield a two-entry list in that order.
 */
package com.zendavel.qdk.qtshttp.system;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class StorageSnapshotsPoolInfoParser implements QCL_BaseSaxXMLParser {
    /**
     * The row being filled. It is replaced at each row start, so a row that opens twice before
     * closing loses the first object.
     */
    private StorageSnapshotsPoolInfo poolInfo;
    private ArrayList<StorageSnapshotsPoolInfo> poolInfoArrayList;

    /**
     * Guards the setters so that child elements outside any row are ignored, and stops a stray row
     * end tag from adding the same object twice.
     */
    boolean inRow = false;

    @Override
    public void parserStartElement(String uri, String localName, String qName, String value) {
        // Callbacks with a null value or name do nothing. After a closed row, this includes a row
        // start, which leaves inRow false so that row's fields are skipped.
        if(value!=null && localName!=null) {
            if(localName.equalsIgnoreCase("row")) {
                inRow = true;
                poolInfo =  new StorageSnapshotsPoolInfo();
            }
            // The list is created on the first accepted start element of any name, so it exists
            // even when no row follows.
            if(poolInfoArrayList == null)
                poolInfoArrayList = new ArrayList<>();
        }
    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String value) {
        if(value!=null && localName!=null) {
            // Names are compared ignoring case; an element name not listed here is ignored, and a
            // repeated one overwrites its earlier value.
            if(localName.equalsIgnoreCase("poolID")) {
                if(inRow)
                    poolInfo.setPoolID(value);
            } else if(localName.equalsIgnoreCase("pool_vjbod")) {
                if(inRow)
                    poolInfo.setPool_vjbod(value);
            } else if(localName.equalsIgnoreCase("pool_status")) {
                if(inRow)
                    poolInfo.setPool_status(value);
            } else if(localName.equalsIgnoreCase("pool_type")) {
                if(inRow)
                    poolInfo.setPool_type(value);
            } else if(localName.equalsIgnoreCase("pool_over_threshold")) {
                if(inRow)
                    poolInfo.setPool_over_threshold(value);
            } else if(localName.equalsIgnoreCase("pool_full_type")) {
                if(inRow)
                    poolInfo.setPool_full_type(value);
            } else if(localName.equalsIgnoreCase("capacity_bytes")) {
                if(inRow)
                    poolInfo.setCapacity_bytes(value);
            } else if(localName.equalsIgnoreCase("allocated_bytes")) {
                if(inRow)
                    poolInfo.setAllocated_bytes(value);
            } else if(localName.equalsIgnoreCase("freesize_bytes")) {
                if(inRow)
                    poolInfo.setFreesize_bytes(value);
            } else if(localName.equalsIgnoreCase("unutilized_space_bytes")) {
                if(inRow)
                    poolInfo.setUnutilized_space_bytes(value);
            } else if(localName.equalsIgnoreCase("pool_capacity")) {
                if(inRow)
                    poolInfo.setPool_capacity(value);
            } else if(localName.equalsIgnoreCase("pool_allocated")) {
                if(inRow)
                    poolInfo.setPool_allocated(value);
            } else if(localName.equalsIgnoreCase("pool_freesize")) {
                if(inRow)
                    poolInfo.setPool_freesize(value);
            } else if(localName.equalsIgnoreCase("pool_allocated_no_snapshot_bytes")) {
                if(inRow)
                    poolInfo.setPool_allocated_no_snapshot_bytes(value);
            } else if(localName.equalsIgnoreCase("pool_threshold")) {
                if(inRow)
                    poolInfo.setPool_threshold(value);
            } else if(localName.equalsIgnoreCase("pool_used")) {
                if(inRow)
                    poolInfo.setPool_used(value);
            } else if(localName.equalsIgnoreCase("pool_available")) {
                if(inRow)
                    poolInfo.setPool_available(value);
            } else if(localName.equalsIgnoreCase("vol_allocating")) {
                if(inRow)
                    poolInfo.setVol_allocating(value);
            } else if(localName.equalsIgnoreCase("migrate_progress")) {
                if(inRow)
                    poolInfo.setMigrate_progress(value);
            } else if(localName.equalsIgnoreCase("tiering_processing")) {
                if(inRow)
                    poolInfo.setTiering_processing(value);
            } else if(localName.equalsIgnoreCase("pool_uuid")) {
                if(inRow)
                    poolInfo.setPool_uuid(value);
            } else if(localName.equalsIgnoreCase("current_tp_metadata_size")) {
                if(inRow)
                    poolInfo.setCurrent_tp_metadata_size(value);
            } else if(localName.equalsIgnoreCase("recover_from_read_delete_kb")) {
                if(inRow)
                    poolInfo.setRecover_from_read_delete_kb(value);
            } else if(localName.equalsIgnoreCase("pool_stripe")) {
                if(inRow)
                    poolInfo.setPool_stripe(value);
            } else if(localName.equalsIgnoreCase("vol_remove")) {
                if(inRow)
                    poolInfo.setVol_remove(value);
            } else if(localName.equalsIgnoreCase("row")) {
                // Only a row opened with a non-null value and closed with a non-null value reaches
                // the list.
                if(inRow) {
                    poolInfoArrayList.add(poolInfo);
                    inRow = false;
                }
            }
        }
    }

    /**
     * Returns the live list, or null when no accepted start element arrived; an empty list means
     * elements came but no row closed.
     */
    public ArrayList<StorageSnapshotsPoolInfo> getPoolInfoArrayList() {
        return poolInfoArrayList;
    }
}

/*
 * Builds a list of PoolRowInfo objects from SAX-style start and end callbacks: each row element
 * yields one pool, and each qpkg_row element nested in it yields one QpkgRow. Start callbacks open
 * a new object and raise the inRow or inQpkg flag. End callbacks copy the element's value into the
 * open object, matching the element name case-insensitively, and the end of a row or qpkg_row
 * files the finished object. The open pool, open package, pending package list and both flags are
 * shared across calls, so one instance handles one document in event order, and results are read
 * afterwards through the getters.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

import com.zendavel.qdk.qtshttp.system.appcenter.QpkgRow;
import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class PoolInfoRowParser implements QCL_BaseSaxXMLParser {
    /**
     * The pool being filled. It is replaced at each row start, so after parsing it holds the last
     * pool started.
     */
    private PoolRowInfo poolRowInfo;
    /**
     * Finished pools in the order their row ends arrived. It stays null until a start callback
     * with a non-null value and name arrives.
     */
    private ArrayList<PoolRowInfo> poolRowInfoArrayList;
    /**
     * True between a row start and its end. Field values that end outside a row are dropped.
     */
    private boolean inRow = false;
    /**
     * True between a qpkg_row start and its end. Together with inRow it gates the package setters.
     */
    private boolean inQpkg = false;
    /**
     * The package being filled, created anew at each qpkg_row start.
     */
    private QpkgRow qpkgRow = null;
    /**
     * Packages finished within the current row, waiting to be attached when that row ends.
     */
    private ArrayList<QpkgRow> qpkgItemList = null;

    @Override
    public void parserStartElement(String uri, String localName, String qName, String value) {
        // A call with a null value or name returns before the list setup below, so it creates
        // nothing and leaves both flags as they were.
        if (value == null || localName == null) {
            return;
        } else if (localName.equalsIgnoreCase("row")) {
            // Starting a row discards any pool still open from an unclosed earlier row; only rows
            // whose end arrives reach the list.
            inRow = true;
            poolRowInfo = new PoolRowInfo();
        } else if (localName.equalsIgnoreCase("qpkg_row")) {
            // The qpkg_row start sets inQpkg even outside a row, but the package setters and the
            // qpkg_row end handler also require inRow, so such a package is never kept.
            inQpkg = true;
            qpkgRow = new QpkgRow();
        }

        // Because of this lazy creation, input with no usable start callback leaves
        // getPoolRowInfoArrayList returning null rather than an empty list.
        if (poolRowInfoArrayList == null) {
            poolRowInfoArrayList = new ArrayList<>();
        }

        // The package list is created when missing and replaced when a pool row ends, so each
        // pool row collects only its own packages.
        if (qpkgItemList == null) {
            qpkgItemList = new ArrayList<>();
        }
    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String value) {
        if (value == null || localName == null) {
            return;
        }
        // Each element name reaches at most one setter because the chain stops at the first match.
        // Pool fields need only inRow, so they are also accepted while inside a qpkg_row.
        if (localName.equalsIgnoreCase("poolID")) {
            if (inRow) {
                poolRowInfo.setPoolID(value);
            }
        } else if (localName.equalsIgnoreCase("pool_vjbod")) {
            if (inRow) {
                poolRowInfo.setPool_vjbod(value);
            }
        } else if (localName.equalsIgnoreCase("pool_status")) {
            if (inRow) {
                poolRowInfo.setPool_status(value);
            }
        } else if (localName.equalsIgnoreCase("pool_type")) {
            if (inRow) {
                poolRowInfo.setPool_type(value);
            }
        } else if (localName.equalsIgnoreCase("pool_over_threshold")) {
            if (inRow) {
                poolRowInfo.setPool_over_threshold(value);
            }
        } else if (localName.equalsIgnoreCase("pool_full_type")) {
            if (inRow) {
                poolRowInfo.setPool_full_type(value);
            }
        } else if (localName.equalsIgnoreCase("capacity_bytes")) {
            if (inRow) {
                poolRowInfo.setCapacity_bytes(value);
            }
        } else if (localName.equalsIgnoreCase("allocated_bytes")) {
            if (inRow) {
                poolRowInfo.setAllocated_bytes(value);
            }
        } else if (localName.equalsIgnoreCase("freesize_bytes")) {
            if (inRow) {
                poolRowInfo.setFreesize_bytes(value);
            }
        } else if (localName.equalsIgnoreCase("unutilized_space_bytes")) {
            if (inRow) {
                poolRowInfo.setUnutilized_space_bytes(value);
            }
        } else if (localName.equalsIgnoreCase("pool_capacity")) {
            if (inRow) {
                poolRowInfo.setPool_capacity(value);
            }
        } else if (localName.equalsIgnoreCase("pool_allocated")) {
            if (inRow) {
                poolRowInfo.setPool_allocated(value);
            }
        } else if (localName.equalsIgnoreCase("pool_freesize")) {
            if (inRow) {
                poolRowInfo.setPool_freesize(value);
            }
        } else if (localName.equalsIgnoreCase("pool_allocated_no_snapshot_bytes")) {
            if (inRow) {
                poolRowInfo.setPool_allocated_no_snapshot_bytes(value);
            }
        } else if (localName.equalsIgnoreCase("pool_threshold")) {
            if (inRow) {
                poolRowInfo.setPool_threshold(value);
            }
        } else if (localName.equalsIgnoreCase("pool_used")) {
            if (inRow) {
                poolRowInfo.setPool_used(value);
            }
        } else if (localName.equalsIgnoreCase("pool_available")) {
            if (inRow) {
                poolRowInfo.setPool_available(value);
            }
        } else if (localName.equalsIgnoreCase("vol_allocating")) {
            if (inRow) {
                poolRowInfo.setVol_allocating(value);
            }
        } else if (localName.equalsIgnoreCase("migrate_progress")) {
            if (inRow) {
                poolRowInfo.setMigrate_progress(value);
            }
        } else if (localName.equalsIgnoreCase("tiering_processing")) {
            if (inRow) {
                poolRowInfo.setTiering_processing(value);
            }
        } else if (localName.equalsIgnoreCase("pool_uuid")) {
            if (inRow) {
                poolRowInfo.setPool_uuid(value);
            }
        } else if (localName.equalsIgnoreCase("current_tp_metadata_size")) {
            if (inRow) {
                poolRowInfo.setCurrent_tp_metadata_size(value);
            }
        } else if (localName.equalsIgnoreCase("recover_from_read_delete_kb")) {
            if (inRow) {
                poolRowInfo.setRecover_from_read_delete_kb(value);
            }
        } else if (localName.equalsIgnoreCase("pool_stripe")) {
            if (inRow) {
                poolRowInfo.setPool_stripe(value);
            }
        } else if (localName.equalsIgnoreCase("vol_remove")) {
            if (inRow) {
                poolRowInfo.setVol_remove(value);
            }
        } else if (localName.equalsIgnoreCase("installPath")) {
            // Package fields need both flags, so an element such as name that appears directly in
            // a row, outside any qpkg_row, is ignored.
            if (inRow && inQpkg) {
                qpkgRow.setInstallPath(value);
            }
        } else if (localName.equalsIgnoreCase("name")) {
            if (inRow && inQpkg) {
                qpkgRow.setName(value);
            }
        } else if (localName.equalsIgnoreCase("displayName")) {
            if (inRow && inQpkg) {
                qpkgRow.setDisplayName(value);
            }
        } else if (localName.equalsIgnoreCase("date")) {
            if (inRow && inQpkg) {
                qpkgRow.setDate(value);
            }
        } else if (localName.equalsIgnoreCase("version")) {
            if (inRow && inQpkg) {
                qpkgRow.setVersion(value);
            }
        } else if (localName.equalsIgnoreCase("used_size")) {
            if (inRow && inQpkg) {
                qpkgRow.setUsed_size(value);
            }
        } else if (localName.equalsIgnoreCase("qpkg_row")) {
            // A qpkg_row end outside a row does nothing. A second end without a matching start is
            // also ignored, because inQpkg is already false.
            if (inRow) {
                if (inQpkg) {
                    inQpkg = false;
                    // The package is added to the pending list, not to the current pool directly;
                    // the pool receives the list only when its own row ends.
                    qpkgItemList.add(qpkgRow);
                }
            }
        } else if (localName.equalsIgnoreCase("row")) {
            // Worked example: row, poolID 1, qpkg_row, name A, end qpkg_row, end row. poolID is
            // set to "1", A goes into the pending list, and this end attaches that one-item list
            // and appends the pool, giving one pool with one package.
            if (inRow) {
                // A pool with packages receives its own list; a pool without packages keeps null.
                if (qpkgItemList != null && qpkgItemList.size() > 0) {
                    poolRowInfo.setQpkgRowArrayList(qpkgItemList);
                }
                poolRowInfoArrayList.add(poolRowInfo);
                // Without a fresh list, the next pool's packages would be appended to the list
                // object this pool now holds.
                qpkgItemList = new ArrayList<>();
                inRow = false;
            }
        }
    }

    /**
     * Returns the internal list itself, in row-end order, or null if no usable start callback was
     * seen.
     */
    public ArrayList<PoolRowInfo> getPoolRowInfoArrayList() {
        return poolRowInfoArrayList;
    }

    /**
     * Returns the pool most recently started, which may still be open if its row end has not
     * arrived; it is null before any row start.
     */
    public PoolRowInfo getPoolRowInfo() {
        return poolRowInfo;
    }
}

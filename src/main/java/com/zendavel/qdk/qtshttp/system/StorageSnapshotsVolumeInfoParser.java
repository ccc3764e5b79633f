/*
 * Turns a streamed XML response into a list of StorageSnapshotsVolumeInfo objects, one per row
 * element. The two callbacks share state: parserStartElement opens a new object when a row begins.
 * parserEndElement copies each known child tag's text into that object while inRow is set, and the
 * row's end tag appends the object and clears the flag. Tag names match ignoring case, and unknown
 * tags fall through every branch untouched.
 */
package com.zendavel.qdk.qtshttp.system;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class StorageSnapshotsVolumeInfoParser implements QCL_BaseSaxXMLParser {
    /**
     * The list is created lazily on the first start element with non-null text and is never
     * cleared. It stays null if no such element arrived, and a reused parser appends a later
     * document's rows to the same list.
     */
    private ArrayList<StorageSnapshotsVolumeInfo> volumeInfoArrayList;
    /**
     * Holds the row currently being filled. It is replaced at each row start and still points at
     * the last row after that row's end tag.
     */
    private StorageSnapshotsVolumeInfo volumeInfo;
    /**
     * Guards every setter call, so tags before the first row or after a row's end are dropped.
     * Without it they would write into volumeInfo, which is null before any row has started.
     */
    boolean inRow = false;

    @Override
    public void parserStartElement(String namespaceURI, String localName,
                                   String qualifiedName, String elementText) {
        // A row start delivered with null text creates no object and leaves inRow unset, so that
        // row's content is ignored.
        if (elementText == null || localName == null)
            return;

        // Each row start replaces volumeInfo with a fresh object, so values from one row never
        // carry into the next.
        if (localName.equalsIgnoreCase("row")){
            inRow = true;
            volumeInfo = new StorageSnapshotsVolumeInfo();
        }

        if (volumeInfoArrayList == null)
            volumeInfoArrayList = new ArrayList<StorageSnapshotsVolumeInfo>();
    }

    @Override
    public void parserEndElement(String namespaceURI, String localName,
                                 String qName, String elementText) {
        // The element text arrives with the end callback, which is why fields are assigned here
        // rather than in parserStartElement.
        if (elementText == null || localName == null)
            return;

        // Example: for <row><vol_no>1</vol_no><vol_label>A</vol_label></row>, the row start makes
        // an object and these branches set "1" and "A". The row end then adds it, leaving one
        // entry whose other fields are still "".
        if (localName.equalsIgnoreCase("vol_no")) {
            if (inRow)
                volumeInfo.setVol_no(elementText);

        } else if (localName.equalsIgnoreCase("vol_label")) {
            if (inRow)
                volumeInfo.setVol_label(elementText);

        } else if (localName.equalsIgnoreCase("device_size")) {
            if (inRow)
                volumeInfo.setDevice_size(elementText);

        } else if (localName.equalsIgnoreCase("max_size")) {
            if (inRow)
                volumeInfo.setMax_size(elementText);

        } else if (localName.equalsIgnoreCase("cur_size")) {
            if (inRow)
                volumeInfo.setCur_size(elementText);

        } else if (localName.equalsIgnoreCase("total_size")) {
            if (inRow)
                volumeInfo.setTotal_size(elementText);

        } else if (localName.equalsIgnoreCase("last_size")) {
            if (inRow)
                volumeInfo.setLast_size(elementText);

        } else if (localName.equalsIgnoreCase("capacity_bytes")) {
            if (inRow)
                volumeInfo.setCapacity_bytes(elementText);

        } else if (localName.equalsIgnoreCase("freesize_bytes")) {
            if (inRow)
                volumeInfo.setFreesize_bytes(elementText);

        } else if (localName.equalsIgnoreCase("allocated_bytes")) {
            if (inRow)
                volumeInfo.setAllocated_bytes(elementText);

        } else if (localName.equalsIgnoreCase("used_percent")) {
            if (inRow)
                volumeInfo.setUsed_percent(elementText);

        } else if (localName.equalsIgnoreCase("available_percent")) {
            if (inRow)
                volumeInfo.setAvailable_percent(elementText);

        } else if (localName.equalsIgnoreCase("vol_status")) {
            if (inRow)
                volumeInfo.setVol_status(elementText);

        } else if (localName.equalsIgnoreCase("encryptfs_bool")) {
            if (inRow)
                volumeInfo.setEncryptfs_bool(elementText);

        } else if (localName.equalsIgnoreCase("encryptfs_active_bool")) {
            if (inRow)
                volumeInfo.setEncryptfs_active_bool(elementText);

        } else if (localName.equalsIgnoreCase("encryptfs_key_flag")) {
            if (inRow)
                volumeInfo.setEncryptfs_key_flag(elementText);

        } else if (localName.equalsIgnoreCase("volume_type")) {
            if (inRow)
                volumeInfo.setVolume_type(elementText);

        } else if (localName.equalsIgnoreCase("pool_volume")) {
            if (inRow)
                volumeInfo.setPool_volume(elementText);

        } else if (localName.equalsIgnoreCase("poolID")) {
            // The match ignores case, so a POOLID or poolid tag also lands here.
            if (inRow)
                volumeInfo.setPoolID(elementText);

        } else if (localName.equalsIgnoreCase("pool_type")) {
            if (inRow)
                volumeInfo.setPool_type(elementText);

        } else if (localName.equalsIgnoreCase("pool_vjbod")) {
            if (inRow)
                volumeInfo.setPool_vjbod(elementText);

        } else if (localName.equalsIgnoreCase("lock_progress")) {
            if (inRow)
                volumeInfo.setLock_progress(elementText);

        } else if (localName.equalsIgnoreCase("unlock_progress")) {
            if (inRow)
                volumeInfo.setUnlock_progress(elementText);

        } else if (localName.equalsIgnoreCase("lv_threshold")) {
            if (inRow)
                volumeInfo.setLv_threshold(elementText);

        }else if (localName.equalsIgnoreCase("row")){
            if (inRow)
                volumeInfoArrayList.add(volumeInfo);
            inRow = false;
        }
    }

    /**
     * Returns the parser's own list, not a copy, so later parsing with the same instance changes
     * what the caller holds. The result is null if no start element was accepted.
     */
    public ArrayList<StorageSnapshotsVolumeInfo> getVolumeInfoArrayList() {
        return volumeInfoArrayList;
    }
}

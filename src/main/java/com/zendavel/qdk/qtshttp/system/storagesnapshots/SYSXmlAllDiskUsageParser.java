/*
 * Collects disk usage from SAX-style start and end callbacks into three kinds of record: volumes,
 * volume usage entries, and folder elements nested inside volume usage. A start tag for a record
 * creates a fresh object and raises its flag; end tags of leaf elements copy their text into
 * whichever record the flags say is open; the record's own end tag adds it to its list and lowers
 * the flag. Lists are created on the first matching start tag, so each stays null until then. All
 * tag names are matched without regard to case.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class SYSXmlAllDiskUsageParser implements QCL_BaseSaxXMLParser {
    /**
     * Set only by a storage_v2 end tag; stays false when the document has none.
     */
    private boolean isStorageV2=false;
    private ArrayList<VolumeInfo> volumeList = null;
    private boolean inVolume = false;
    private VolumeInfo volumeInfo = null;

    private ArrayList<VolumeUseInfo> volumeUseList = null;
    private boolean inVolumeUse = false;
    private VolumeUseInfo volumeUseInfo = null;

    /**
     * Collects the folder elements of the current volume usage entry; on each volumeUse close it
     * is handed to that entry and replaced by a new list.
     */
    private ArrayList<FolderElement> folderElementList = null;
    private boolean inFolderElement = false;
    private FolderElement folderElementInfo = null;

    @Override
    public void parserStartElement(String uri, String localName, String qName, String attributes) {
        // A start tag with null attributes is skipped entirely, so no record is opened for it.
        if (attributes == null || localName == null) {
            return;
        }
        if (localName.equalsIgnoreCase("volume")){
            inVolume = true;
            if(volumeList == null){
                volumeList = new ArrayList<VolumeInfo>();
            }
            volumeInfo = new VolumeInfo();
        }
        else if(localName.equalsIgnoreCase("volumeUse")){
            inVolumeUse=true;
            if(volumeUseList ==null){
                volumeUseList = new ArrayList<VolumeUseInfo>();
            }
            volumeUseInfo = new VolumeUseInfo();
        }
        else if(localName.equalsIgnoreCase("folder_element")){
            inFolderElement=true;
            if(folderElementList ==null){
                folderElementList = new ArrayList<FolderElement>();
            }
            folderElementInfo = new FolderElement();
        }
    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String value) {
        // A null value makes the end tag a no-op, including closing tags, so a record stays open
        // if its end tag arrives with null text.
        if (value == null || localName == null) {
            return;
        }
        if (localName.equalsIgnoreCase("storage_v2")) {
            // Only the exact text "1" turns the flag on; "true", " 1" or any other text turns it
            // off.
            if(value.equals("1")){setStorageV2(true);}
            else {
                setStorageV2(false);
            }
        }
        else if (localName.equalsIgnoreCase("volumeValue")) {
            // When both flags are up, volumeValue goes to the volume record, not the usage record.
            if(inVolume){
                volumeInfo.setVolumeValue(value);
            }
            else if(inVolumeUse){
                volumeUseInfo.setVolumeValue(value);
            }
        }
        else if (localName.equalsIgnoreCase("volumeStat")) {
            if(inVolume){
                volumeInfo.setVolumeStat(value);
            }
        }
        else if (localName.equalsIgnoreCase("volumeDisks")) {
            if(inVolume){
                volumeInfo.setVolumeDisks(value);
            }
        }
        else if (localName.equalsIgnoreCase("volumeStatus")) {
            if(inVolume){
                volumeInfo.setVolumeStatus(value);
            }
        }
        else if (localName.equalsIgnoreCase("Progress")) {
            if(inVolume){
                volumeInfo.setProgress(value);
            }
        }
        else if (localName.equalsIgnoreCase("fstype")) {
            if(inVolume){
                volumeInfo.setFstype(value);
            }
        }
        else if (localName.equalsIgnoreCase("volumeLabel")) {
            if(inVolume){
                volumeInfo.setVolumeLabel(value);
            }

        }
        else if (localName.equalsIgnoreCase("total_size")) {
            // Size fields count only inside volumeUse; the same tags elsewhere are dropped.
            if(inVolumeUse){
                volumeUseInfo.setTotal_size(value);
            }
        }
        else if (localName.equalsIgnoreCase("free_size")) {
            if(inVolumeUse){
                volumeUseInfo.setFree_size(value);
            }
        }
        else if (localName.equalsIgnoreCase("others_size")) {
            if(inVolumeUse){
                volumeUseInfo.setOthers_size(value);
            }
        }
        else if (localName.equalsIgnoreCase("found_quota")) {
            if(inVolumeUse){
                volumeUseInfo.setFound_quota(value);
            }
        }
        else if (localName.equalsIgnoreCase("sharename")) {
            // Folder fields need both flags, so a folder_element outside volumeUse collects
            // nothing and is never added.
            if(inVolumeUse&&inFolderElement){
                folderElementInfo.setSharename(value);
            }
        }
        else if (localName.equalsIgnoreCase("used_size")) {
            if(inVolumeUse&&inFolderElement){
                folderElementInfo.setUsed_size(value);
            }
        }
        else if (localName.equalsIgnoreCase("type")) {
            if(inVolumeUse&&inFolderElement){
                folderElementInfo.setType(value);
            }
        }

        else if (localName.equalsIgnoreCase("volume")) {
            if(inVolume){
                // volumeInfo keeps pointing at the added object until the next volume start tag
                // replaces it.
                volumeList.add(volumeInfo);
                inVolume=false;
            }
        }
        else if (localName.equalsIgnoreCase("volumeUse")) {
            // Closing volumeUse while a folder_element is still open is ignored, leaving the entry
            // open. The list is replaced rather than cleared because the finished entry keeps a
            // reference to it; if no folder_element has started before the first volumeUse closes,
            // that entry gets null, while later entries get at least an empty list.
            if(inVolumeUse&&!inFolderElement){
                volumeUseInfo.setFolderElementList(folderElementList);
                volumeUseList.add(volumeUseInfo);
                inVolumeUse=false;
                folderElementList=new ArrayList<FolderElement>();
            }
        }
        else if (localName.equalsIgnoreCase("folder_element")) {
            if(inVolumeUse&&inFolderElement){
                // Adds to the list that the enclosing volumeUse takes when it closes.
                folderElementList.add(folderElementInfo);
                inFolderElement=false;
            }
        }
    }

    public boolean isStorageV2() {
        return isStorageV2;
    }

    public void setStorageV2(boolean storageV2) {
        isStorageV2 = storageV2;
    }

    /**
     * Returns the live list, or null when no volume start tag was seen.
     */
    public ArrayList<VolumeInfo> getVolumeList() {
        return volumeList;
    }

    public void setVolumeList(ArrayList<VolumeInfo> volumeList) {
        this.volumeList = volumeList;
    }

    public boolean isInVolume() {
        return inVolume;
    }

    public void setInVolume(boolean inVolume) {
        this.inVolume = inVolume;
    }

    public VolumeInfo getVolumeInfo() {
        return volumeInfo;
    }

    public void setVolumeInfo(VolumeInfo volumeInfo) {
        this.volumeInfo = volumeInfo;
    }

    public ArrayList<VolumeUseInfo> getVolumeUseList() {
        return volumeUseList;
    }

    public void setVolumeUseList(ArrayList<VolumeUseInfo> volumeUseList) {
        this.volumeUseList = volumeUseList;
    }

    public boolean isInVolumeUse() {
        return inVolumeUse;
    }

    public void setInVolumeUse(boolean inVolumeUse) {
        this.inVolumeUse = inVolumeUse;
    }

    public VolumeUseInfo getVolumeUseInfo() {
        return volumeUseInfo;
    }

    public void setVolumeUseInfo(VolumeUseInfo volumeUseInfo) {
        this.volumeUseInfo = volumeUseInfo;
    }

    public ArrayList<FolderElement> getFolderElementList() {
        return folderElementList;
    }

    public void setFolderElementList(ArrayList<FolderElement> folderElementList) {
        this.folderElementList = folderElementList;
    }

    public boolean isInFolderElement() {
        return inFolderElement;
    }

    public void setInFolderElement(boolean inFolderElement) {
        this.inFolderElement = inFolderElement;
    }

    public FolderElement getFolderElementInfo() {
        return folderElementInfo;
    }

    public void setFolderElementInfo(FolderElement folderElementInfo) {
        this.folderElementInfo = folderElementInfo;
    }
}

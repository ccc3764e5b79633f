/*
 * Builds lists of volume, volume-usage and per-share folder records from SAX-style events passed
 * in through QCL_BaseSaxXMLParser. A start tag for volume, volumeUse or folder_element raises its
 * in-flag and creates a fresh record. Child end tags fill whichever record the flags select, and
 * the matching end tag appends the record to its list and lowers the flag. Folder records gather
 * in a shared list that is handed to the enclosing usage record when volumeUse closes. Each list
 * stays null until its first start tag, so callers of the getters must handle null.
 */
package com.zendavel.qdk.qtshttp.system;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class SYSXmlAllDiskUsageParser implements QCL_BaseSaxXMLParser {
    private boolean                             isStorageV2     = false;

    private ArrayList<VolumeInfo>   volumeList = null;
    private boolean                             inVolume         = false;
    private VolumeInfo                     volumeInfo = null;

    private ArrayList<VolumeUseInfo>     volumeUseList = null;
    private boolean                             inVolumeUse         = false;
    private VolumeUseInfo                     volumeUseInfo = null;

    private ArrayList<FolderElement>   folderElementList = null;
    private boolean                             inFolderElement         = false;
    private FolderElement                     folderElementInfo = null;

    @Override
    public void parserStartElement (String uri, String localName, String name, String value)
    {
        // Both handlers ignore an event whose value or local name is null, so such a tag neither
        // opens a record nor closes one.
        if(value == null) {
            return;
        }
        if(localName == null) {
            return;
        }
        // Tag names match case-insensitively. A repeated start of the same tag replaces the
        // current record, and the earlier record is lost if it was never closed.
        if(localName.equalsIgnoreCase("volume")) {
            inVolume = true;
            if(volumeList == null) {
                volumeList = new ArrayList<VolumeInfo>();
            }
            volumeInfo = new VolumeInfo();
        }
        else if(localName.equalsIgnoreCase("volumeUse")) {
            inVolumeUse = true;
            if(volumeUseList == null) {
                volumeUseList = new ArrayList<VolumeUseInfo>();
            }
            volumeUseInfo = new VolumeUseInfo();
        }
        else if(localName.equalsIgnoreCase("folder_element")) {
            inFolderElement = true;
            if(folderElementList == null) {
                folderElementList = new ArrayList<FolderElement>();
            }
            folderElementInfo = new FolderElement();
        }
    }

    @Override
    public void parserEndElement (String uri, String localName, String name, String value)
    {

        if(value == null) {
            return;
        }
        if(localName == null) {
            return;
        }

        // Only the exact text "1" sets the flag; any other text, such as "true" or "0", leaves it
        // false.
        if(localName.equalsIgnoreCase("storage_v2")) {
            if(value.equals("1")) {
                setStorageV2(true);
            } else {
                setStorageV2(false);
            }
        }
        else if(localName.equalsIgnoreCase("volumeValue")) {
            // volumeValue is shared by both record kinds. Inside volume it goes to the volume
            // record, otherwise inside volumeUse it goes to the usage record; volume wins if both
            // flags are up.
            if(inVolume) {
                volumeInfo.setVolumeValue(value);
            } else if(inVolumeUse) {
                volumeUseInfo.setVolumeValue(value);
            }
        }
        else if(localName.equalsIgnoreCase("volumeStat")) {
            if(inVolume) {
                volumeInfo.setVolumeStat(value);
            }
        }
        else if(localName.equalsIgnoreCase("volumeDisks")) {
            if(inVolume) {
                volumeInfo.setVolumeDisks(value);
            }
        }
        else if(localName.equalsIgnoreCase("volumeStatus")) {
            if(inVolume) {
                volumeInfo.setVolumeStatus(value);
            }
        }
        else if(localName.equalsIgnoreCase("Progress")) {
            if(inVolume) {
                volumeInfo.setProgress(value);
            }
        }
        else if(localName.equalsIgnoreCase("fstype")) {
            if(inVolume) {
                volumeInfo.setFstype(value);
            }
        }
        else if(localName.equalsIgnoreCase("volumeLabel")) {
            if(inVolume) {
                volumeInfo.setVolumeLabel(value);
            }
        }
        else if(localName.equalsIgnoreCase("total_size")) {
            if(inVolumeUse) {
                volumeUseInfo.setTotal_size(value);
            }
        }
        else if(localName.equalsIgnoreCase("free_size")) {
            if(inVolumeUse) {
                volumeUseInfo.setFree_size(value);
            }
        }
        else if(localName.equalsIgnoreCase("others_size")) {
            if(inVolumeUse) {
                volumeUseInfo.setOthers_size(value);
            }
        }
        else if(localName.equalsIgnoreCase("found_quota")) {
            if(inVolumeUse) {
                volumeUseInfo.setFound_quota(value);
            }
        }
        else if(localName.equalsIgnoreCase("sharename")) {
            // Folder fields are taken only while both flags are set. A sharename outside a
            // folder_element, or a folder_element outside volumeUse, is dropped.
            if(inVolumeUse&&inFolderElement) {
                folderElementInfo.setSharename(value);
            }
        }
        else if(localName.equalsIgnoreCase("used_size")) {
            if(inVolumeUse&&inFolderElement) {
                folderElementInfo.setUsed_size(value);
            }
        }
        else if(localName.equalsIgnoreCase("type")) {
            if(inVolumeUse&&inFolderElement) {
                folderElementInfo.setType(value);
            }
        }

        else if(localName.equalsIgnoreCase("volume")) {
            // The in-flag guard means a closing tag that arrives without its opening tag adds
            // nothing.
            if(inVolume) {
                volumeList.add(volumeInfo);
                inVolume = false;
            }
        }
        else if(localName.equalsIgnoreCase("volumeUse")) {
            // Closing volumeUse commits only when no folder_element is open. The current folder
            // list is attached by reference and then replaced with a new list, so the next usage
            // record does not share it. If no folder_element has started before the first
            // volumeUse closes, that record receives null.
            if(inVolumeUse&&!inFolderElement) {
                volumeUseInfo.setFolderElementList(folderElementList);
                volumeUseList.add(volumeUseInfo);
                inVolumeUse = false;
                folderElementList = new ArrayList<FolderElement>();
            }
        }
        else if(localName.equalsIgnoreCase("folder_element")) {
            if(inVolumeUse&&inFolderElement) {
                folderElementList.add(folderElementInfo);
                inFolderElement = false;
            }
        }
    }

    public boolean isStorageV2() {
        return isStorageV2;
    }

    public void setStorageV2(boolean isStorageV2) {
        this.isStorageV2 = isStorageV2;
    }

    /**
     * Null until the first volume start tag has been handled.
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

    /**
     * Returns the list still being filled for the current or next usage record, not one already
     * attached to a committed record.
     */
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

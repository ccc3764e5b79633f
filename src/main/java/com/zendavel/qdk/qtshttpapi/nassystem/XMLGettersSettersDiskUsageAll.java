/*
 * Parses a disk-usage XML reply into three kinds of object: a VolumeInfo per volume element, a
 * VolumeUseInfo per volumeUse element, and a FolderElement per folder_element, grouped under the
 * volumeUse that encloses it. The start callback raises a flag and creates a fresh object for each
 * of the three tags. The end callback routes each child tag's value into whichever object the
 * flags allow, and appends an object to its list when its own tag closes. A storage_v2 element
 * sets a parser-wide flag. getVolumeList and getVolumeUseList stay null until the first matching
 * start tag.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class XMLGettersSettersDiskUsageAll implements QCL_BaseSaxXMLParser
{
    private boolean isStorageV2 = false;
    /**
     * volumeList and volumeUseList are created lazily and never reset, so reusing one instance for
     * a second reply appends to the first reply's results.
     */
    private ArrayList<VolumeInfo> volumeList = null;
    private boolean inVolume = false;
    private VolumeInfo volumeInfo = null;

    private ArrayList<VolumeUseInfo> volumeUseList = null;
    private boolean inVolumeUse = false;
    private VolumeUseInfo volumeUseInfo = null;

    /**
     * Holds the folders of the volumeUse being parsed. When the volumeUse closes, this list is
     * handed to it and replaced by a new empty list, so each volumeUse gets only its own folders.
     */
    private ArrayList<FolderElement> folderElementList = null;
    private boolean inFolderElement = false;
    private FolderElement folderElementInfo = null;

    public XMLGettersSettersDiskUsageAll()
    {
    }

    @Override
    public void parserStartElement(String uri, String localName, String qName, String elementValue)
    {
        // Start tags are acted on only when elementValue is non-null.
        if (elementValue != null && localName != null)
        {
            // The three tags are tested in an else-if chain. Each start replaces the current
            // object, so an item that never closed is left out of its list.
            if (localName.equalsIgnoreCase("volume"))
            {
                inVolume = true;
                if (volumeList == null)
                {
                    volumeList = new ArrayList<VolumeInfo>();
                }
                volumeInfo = new VolumeInfo();
            }
            else if (localName.equalsIgnoreCase("volumeUse"))
            {
                inVolumeUse = true;
                if (volumeUseList == null)
                {
                    volumeUseList = new ArrayList<VolumeUseInfo>();
                }
                volumeUseInfo = new VolumeUseInfo();
            }
            else if (localName.equalsIgnoreCase("folder_element"))
            {
                inFolderElement = true;
                if (folderElementList == null)
                {
                    folderElementList = new ArrayList<FolderElement>();
                }
                folderElementInfo = new FolderElement();
            }
        }
    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String elementValue)
    {
        if (elementValue != null && localName != null)
        {
            if (localName.equalsIgnoreCase("storage_v2"))
            {
                if (elementValue.equals("1"))
                {
                    setStorageV2(true);
                }
                else
                {
                    setStorageV2(false);
                }
            }
            else if (localName.equalsIgnoreCase("volumeValue"))
            {
                if (inVolume)
                {
                    volumeInfo.setVolumeValue(elementValue);
                }
                else if(inVolumeUse)
                {
                    volumeUseInfo.setVolumeValue(elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("volumeStat"))
            {
                if (inVolume)
                {
                    volumeInfo.setVolumeStat(elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("volumeDisks"))
            {
                if (inVolume)
                {
                    volumeInfo.setVolumeDisks(elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("volumeStatus"))
            {
                if (inVolume)
                {
                    volumeInfo.setVolumeStatus(elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("fstype"))
            {
                if (inVolume)
                {
                    volumeInfo.setFstype(elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("volumeLabel"))
            {
                if (inVolume)
                {
                    volumeInfo.setVolumeLabel(elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("total_size"))
            {
                if (inVolumeUse)
                {
                    volumeUseInfo.setTotal_size(elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("free_size"))
            {
                if (inVolumeUse)
                {
                    volumeUseInfo.setFree_size(elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("others_size"))
            {
                if (inVolumeUse)
                {
                    volumeUseInfo.setOthers_size(elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("found_quota"))
            {
                if (inVolumeUse)
                {
                    volumeUseInfo.setFound_quota(elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("sharename"))
            {
                if (inVolumeUse && inFolderElement)
                {
                    folderElementInfo.setSharename(elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("used_size"))
            {
                if (inVolumeUse && inFolderElement)
                {
                    folderElementInfo.setUsed_size(elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("type"))
            {
                if (inVolumeUse && inFolderElement)
                {
                    folderElementInfo.setType(elementValue);
                }
            }
            else if(localName.equalsIgnoreCase("volume"))
            {
                if(inVolume)
                {
                    volumeList.add(volumeInfo);
                    inVolume = false;
                }
            }
            else if(localName.equalsIgnoreCase("volumeUse"))
            {
                if(inVolumeUse && !inFolderElement)
                {
                    // If no folder_element has started yet, the first volumeUse receives null as
                    // its folder list.
                    volumeUseInfo.setFolderElementList(folderElementList);
                    volumeUseList.add(volumeUseInfo);
                    inVolumeUse = false;
                    // A new list is assigned rather than the old one being cleared, so the next
                    // volumeUse starts with no folders.
                    folderElementList = new ArrayList<FolderElement>();
                }
            }
            else if(localName.equalsIgnoreCase("folder_element"))
            {
                // A folder_element that closes outside a volumeUse is not added, and
                // inFolderElement then stays set.
                if(inVolumeUse && inFolderElement)
                {
                    folderElementList.add(folderElementInfo);
                    inFolderElement = false;
                }
            }
        }
    }

    public boolean isStorageV2()
    {
        return isStorageV2;
    }

    public void setStorageV2(boolean storageV2)
    {
        isStorageV2 = storageV2;
    }

    /**
     * Like the other list getters here, this returns the live list rather than a copy.
     */
    public ArrayList<VolumeInfo> getVolumeList()
    {
        return volumeList;
    }

    public void setVolumeList(ArrayList<VolumeInfo> volumeList)
    {
        this.volumeList = volumeList;
    }

    public boolean isInVolume()
    {
        return inVolume;
    }

    public void setInVolume(boolean inVolume)
    {
        this.inVolume = inVolume;
    }

    public VolumeInfo getVolumeInfo()
    {
        return volumeInfo;
    }

    public void setVolumeInfo(VolumeInfo volumeInfo)
    {
        this.volumeInfo = volumeInfo;
    }

    public ArrayList<VolumeUseInfo> getVolumeUseList()
    {
        return volumeUseList;
    }

    public void setVolumeUseList(ArrayList<VolumeUseInfo> volumeUseList)
    {
        this.volumeUseList = volumeUseList;
    }

    public boolean isInVolumeUse()
    {
        return inVolumeUse;
    }

    public void setInVolumeUse(boolean inVolumeUse)
    {
        this.inVolumeUse = inVolumeUse;
    }

    public VolumeUseInfo getVolumeUseInfo()
    {
        return volumeUseInfo;
    }

    public void setVolumeUseInfo(VolumeUseInfo volumeUseInfo)
    {
        this.volumeUseInfo = volumeUseInfo;
    }

    public ArrayList<FolderElement> getFolderElementList()
    {
        return folderElementList;
    }

    public void setFolderElementList(ArrayList<FolderElement> folderElementList)
    {
        this.folderElementList = folderElementList;
    }

    public boolean isInFolderElement()
    {
        return inFolderElement;
    }

    public void setInFolderElement(boolean inFolderElement)
    {
        this.inFolderElement = inFolderElement;
    }

    public FolderElement getFolderElementInfo()
    {
        return folderElementInfo;
    }

    public void setFolderElementInfo(FolderElement folderElementInfo)
    {
        this.folderElementInfo = folderElementInfo;
    }
}

package com.zendavel.qdk.qtshttp.system.storagesnapshots;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

public class DiskUsageInfoAll {
    private boolean isStorageV2 = false;
    private ArrayList<VolumeInfo> volumeList = null;
    private ArrayList<VolumeUseInfo> volumeUseList = null;
    private ArrayList<FolderElement> folderElementList = null;

    public boolean isStorageV2() {
        return isStorageV2;
    }

    public void setStorageV2(boolean storageV2) {
        isStorageV2 = storageV2;
    }

    public ArrayList<VolumeInfo> getVolumeList() {
        return volumeList;
    }

    public void setVolumeList(ArrayList<VolumeInfo> volumeList) {
        this.volumeList = volumeList;
    }

    public ArrayList<VolumeUseInfo> getVolumeUseList() {
        return volumeUseList;
    }

    public void setVolumeUseList(ArrayList<VolumeUseInfo> volumeUseList) {
        this.volumeUseList = volumeUseList;
    }

    public ArrayList<FolderElement> getFolderElementList() {
        return folderElementList;
    }

    public void setFolderElementList(ArrayList<FolderElement> folderElementList) {
        this.folderElementList = folderElementList;
    }

    /**
     * Rebuilds the folder list of one volume-use entry ordered by used size, largest first, with
     * one entry per share name. Used sizes must parse as doubles; null or empty counts as zero.
     */
    public void sortVolumeFolderListSize(int volumeUseListPosition)
    {
        // One slot longer than the folder list, so the last slot stays 0 and sorts in as an extra
        // zero.
        double result[] = new double[getVolumeUseList().get(volumeUseListPosition).getFolderElementList().size()+1];
        for(int i=0;i<getVolumeUseList().get(volumeUseListPosition).getFolderElementList().size();i++)
        {
            result[i] = parseUsedSize(getVolumeUseList().get(volumeUseListPosition).getFolderElementList().get(i).getUsed_size());
        }

        // Sorts ascending; the loop below walks from the end to get the largest first.
        quickSort(result,0,result.length-1);
        // The new list is set on the chosen volume-use entry only; this object's own folder list
        // is left as it is.
        ArrayList<FolderElement> folderElementList = new ArrayList<FolderElement>();
        for(int i=result.length-1;i>=0;i--) {
            // Matching is by the parsed used size, with null or empty counting as zero, as above.
            for(int j=0;j<result.length-1;j++)
            {
                if(result[i] == parseUsedSize(getVolumeUseList().get(volumeUseListPosition).getFolderElementList().get(j).getUsed_size())) {
                    String E_sharename = getVolumeUseList().get(volumeUseListPosition).getFolderElementList().get(j).getSharename();
                    // The first match is always added.
                    if(folderElementList.size()<=0)
                    {
                        folderElementList.add(getVolumeUseList().get(volumeUseListPosition).getFolderElementList().get(j));
                        break;
                    }
                    else
                    {
                        boolean checkSame = false;
                        // A share name already in the list is skipped, so among equal sizes the
                        // next unused share is taken.
                        for(int k=0;k<folderElementList.size();k++)
                        {
                            if(E_sharename.equals(folderElementList.get(k).getSharename()))
                            {
                                checkSame = true;
                            }
                        }
                        if(!checkSame) {
                            folderElementList.add(getVolumeUseList().get(volumeUseListPosition).getFolderElementList().get(j));
                            break;
                        }
                    }

                }
            }

        }
        getVolumeUseList().get(volumeUseListPosition).setFolderElementList(folderElementList);
        DebugLog.log("getFolderElementList size = "+getVolumeUseList().get(volumeUseListPosition).getFolderElementList().size());
    }

    private double parseUsedSize(String usedSize) {
        return usedSize != null && usedSize.length() > 0 ? Double.parseDouble(usedSize) : 0;
    }

    //quick sort
    public void quickSort(double[] a, int low, int high) {
        // Sorts a[low..high] in place, ascending; ranges of length 0 or 1 return at once.
        if (high - low < 1) {
            // no need to sort arrays of lengths 0 or 1
            return;
        } else {
            // consider first element to be pivot
            double pivot = a[low];

            int i = low;
            int j = high;

            while (j > i) {
                // find the first element that is smaller or equal to the pivot from the left
                while (a[i] <= pivot && i <= high && j > i) {
                    i++;
                }

                // find the first element that is larger than the pivot from the right
                while (a[j] > pivot && j >= low && j >= i) {
                    j--;
                }

                if (j > i) {
                    // exchange the elements at position i, j
                    swap(a, i, j);
                }
            }

            // exchange the elements at position low, j
            // now the pivot element is at position j
            swap(a, low, j);
            // we still don't know if the array is sorted
            // so recursion needs to be applied to subarrays
            quickSort(a, low, j - 1);
            quickSort(a, j + 1, high);
        }
    }

    public void swap(double[] a, int i, int j) {
        double t = a[i];
        a[i] = a[j];
        a[j] = t;
    }
}

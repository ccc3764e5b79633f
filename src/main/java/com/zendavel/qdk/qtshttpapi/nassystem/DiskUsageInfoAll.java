/*
 * Holds a disk usage snapshot and reorders one volume's folder entries by used size.
 * sortVolumeFolderListSize parses each entry's used size into an array and sorts it ascending with
 * quickSort and swap. It then walks the values from largest down, taking the first entry of each
 * size whose share name is not yet placed. The result goes into a new list that replaces the old
 * one. The lists start null, so setVolumeUseList must supply a list holding the index before
 * sorting.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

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

    //sort folderElementList in volumeUseList by used size, largest first, dropping duplicate share names
    public void sortVolumeFolderListSize(int volumeUseListIndex) {
        // The array has one extra slot that keeps Java's default 0.0 and is sorted with the rest.
        // This only adds a 0 pass that places nothing new, because earlier passes already took
        // every zero-size entry whose share name was not yet placed.
        int itemNumber = getVolumeUseList().get(volumeUseListIndex).getFolderElementList().size();
        double[] arr;
        arr = new double[itemNumber + 1];
        for (int i = 0; i < getVolumeUseList().get(volumeUseListIndex).getFolderElementList().size(); i++) {
            // A missing or empty used size counts as 0 here. The matching below uses the same
            // rule, so such an entry is kept in the result.
            arr[i] = parseUsedSize(getVolumeUseList().get(volumeUseListIndex).getFolderElementList().get(i).getUsed_size());

        }

        // The range is inclusive at both ends, so the extra slot is sorted too; sizes 5 and 3 give
        // [5, 3, 0] → [0, 3, 5].
        quickSort(arr, 0, itemNumber);

        ArrayList<FolderElement> folderElementList = new ArrayList<FolderElement>();

        // Descending indexes visit sizes largest first, and each break limits a pass to one entry.
        // Example: names A and B, both size 5, sort to [0, 5, 5]. The first pass takes A, the
        // second skips A and takes B, and the 0 pass adds nothing.
        for (int j = itemNumber; j >= 0; j--) {
            for (int k = 0; k < itemNumber; k++) {
                // A match needs the parsed used size to equal the sorted value, with a missing or
                // empty used size counting as 0.
                if (arr[j] == parseUsedSize(getVolumeUseList().get(volumeUseListIndex).getFolderElementList().get(k).getUsed_size())) {
                    boolean isItemExist = false;
                    String mItemName = getVolumeUseList().get(volumeUseListIndex).getFolderElementList().get(k).getSharename();
                    if (folderElementList.size() > 0) {

                        // A name match anywhere in the result marks the entry as placed, so of
                        // several entries sharing a name only the largest-sized one is kept.
                        for (int i = 0; i < folderElementList.size(); i++) {
                            if (mItemName.equals(folderElementList.get(i).getSharename())) {
                                isItemExist = true;
                            }
                        }
                    } else {
                        folderElementList.add(getVolumeUseList().get(volumeUseListIndex).getFolderElementList().get(k));
                        break;
                    }
                    if (!isItemExist) {
                        folderElementList.add(getVolumeUseList().get(volumeUseListIndex).getFolderElementList().get(k));
                        break;
                    }
                }
            }
        }
        // The new list replaces the volume's list; the old list object is left unchanged.
        getVolumeUseList().get(volumeUseListIndex).setFolderElementList(folderElementList);
        DebugLog.log("getFolderElementList size = " + getVolumeUseList().get(volumeUseListIndex).getFolderElementList().size());

    }

    /**
     * Double.parseDouble throws NumberFormatException on non-numeric text, which aborts the sort
     * before the list is replaced.
     */
    private double parseUsedSize(String usedSize) {
        return usedSize != null && usedSize.length() > 0 ? Double.parseDouble(usedSize) : 0;
    }

    /**
     * Sorts ascending in place between front and last inclusive, with arr[front] as the pivot; a
     * range of zero or one element returns at once.
     */
    public void quickSort(double[] arr, int front, int last) {
        if ((last - front) < 1)
            return;

        double seed = arr[front];
        int bp = front;
        int fp = last;

        while (fp > bp) {
            // find value bigger than seed from bp
            while (arr[bp] <= seed && bp <= last && fp > bp) {
                bp++;
            }

            // find value not bigger than seed from fp
            while (arr[fp] > seed && fp >= front && fp >= bp) {
                fp--;
            }

            if (fp > bp) {
                swap(arr, bp, fp);
            }
        }

        // fp ends on the last value not above the pivot, so after this swap the left side holds
        // values no greater than the pivot and the right side holds greater ones.
        swap(arr, front, fp);

        quickSort(arr, front, fp - 1);
        quickSort(arr, fp + 1, last);
    }

    public void swap(double[] arr, int front, int last) {
        double temp = arr[front];
        arr[front] = arr[last];
        arr[last] = temp;
    }

}

/*
 * Holds a storage snapshot: a V2 flag, volume entries and per-volume use entries. It can also
 * reorder one volume's folder list by used size. sortVolumeFolderListSize reads the folders of
 * getVolumeUseList().get(index) and sorts their parsed sizes with quickSort. It then rebuilds the
 * list from the largest size down and writes it back to that volume. The rebuilt list is also kept
 * in folderElementList, so after a sort that field and the volume refer to the same list.
 */
package com.zendavel.qdk.qtshttp.system;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

public class DiskUsageInfoAll {
    private boolean isStorageV2 = false;
    /**
     * The lists stay null until set. sortVolumeFolderListSize needs volumeUseList set and index
     * within its range, or it throws.
     */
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

    // Reorders the volume's folders by used size, largest first, skipping repeated share names
    public void sortVolumeFolderListSize(int index) {
        // The array has one slot more than the folder count, and the last slot keeps 0.0. So the
        // sort holds an extra zero size, and the outer loop below makes one extra pass for size 0.
        // Example: sizes "3", "" and "7" give [3, 0, 7, 0], sorted to [0, 0, 3, 7].
        double[] arrSize = new double[getVolumeUseList().get(index).getFolderElementList().size() + 1];
        for (int i = 0; i < getVolumeUseList().get(index).getFolderElementList().size(); i++) {
            // parseUsedSize throws NumberFormatException for non-numeric text, which ends the
            // method before the volume's list is replaced.
            arrSize[i] = parseUsedSize(getVolumeUseList().get(index).getFolderElementList().get(i).getUsed_size());
        }
        quickSort(arrSize, 0, arrSize.length - 1);
        // A new list is made on each call and stored in the shared field at once; the volume keeps
        // its old list until the final setFolderElementList.
        folderElementList = new ArrayList<FolderElement>();
        String sharename;
        // For each size, the first folder whose used size equals that size is taken; a null or
        // empty used size counts as 0.
        for (int i = arrSize.length - 1; i >= 0; i--) {
            // j stops at the folder count, so the extra slot is only ever a size, never a folder.
            // Traced on the example with shares a, b and c: 7 picks c, 3 picks a, and the first 0
            // picks b. The second 0 finds b already taken, so nothing is added.
            for (int j = 0; j < arrSize.length - 1 ; j++) {
                if (Double.compare(arrSize[i], parseUsedSize(getVolumeUseList().get(index).getFolderElementList().get(j).getUsed_size())) == 0) {
                    boolean isExist = false;
                    sharename = getVolumeUseList().get(index).getFolderElementList().get(j).getSharename();
                    if (folderElementList.size() > 0) {
                        for (int m = 0; m < folderElementList.size(); m++) {
                            if (sharename.equals(folderElementList.get(m).getSharename())) {
                                isExist = true;
                            }
                        }
                        // A folder whose share name is already taken gets no break, so the search
                        // goes on to a later folder with the same size.
                        if (!isExist) {
                            folderElementList.add(getVolumeUseList().get(index).getFolderElementList().get(j));
                            break;
                        }
                    } else {
                        folderElementList.add(getVolumeUseList().get(index).getFolderElementList().get(j));
                        break;
                    }
                }
            }
        }
        getVolumeUseList().get(index).setFolderElementList(folderElementList);
        DebugLog.log("getFolderElementList size = " + getVolumeUseList().get(index).getFolderElementList().size());
    }

    /**
     * Sorts arr ascending in place over the inclusive range left..right, with arr[left] as pivot;
     * values <= pivot end up left of it and larger ones right of it. On [3, 0, 7, 0], the 7 and
     * the last 0 swap, and the pivot moves to index 2, giving [0, 0, 3, 7]. Then ranges 0..1 and
     * 3..3 are sorted. Recursion depth grows with the length for already sorted input.
     */
    public void quickSort(double arr[], int left, int right) {
        if ((right - left) >= 1) {
            double pivot = arr[left];
            int i = left, j = right;

            while (j > i) {
                while (arr[i] <= pivot && i <= right && j > i) i++;
                while (arr[j] > pivot && j >= left && j >= i) j--;
                if (j > i) swap(arr, i, j);
            }
            swap(arr, left, j);
            quickSort(arr, left, j - 1);
            quickSort(arr, j + 1, right);
        }
    }

    /**
     * A null or empty size counts as 0; any other text goes through Double.parseDouble.
     */
    private double parseUsedSize(String size) {
        return (size != null && size.length() > 0) ? Double.parseDouble(size) : 0;
    }

    public void swap(double arr[], int a, int b) {
        double temp = arr[a];
        arr[a] = arr[b];
        arr[b] = temp;
    }

    public ArrayList<FolderElement> getFolderElementList() {
        return folderElementList;
    }

    public void setFolderElementList(ArrayList<FolderElement> folderElementList) {
        this.folderElementList = folderElementList;
    }
}

package com.zendavel.mobile.qumagie.network.model.photos.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * The tagged faces that the search offers (list.php?t=faceTree&tagged=1): each DataList element
 * holds one face album under "FileItem".
 */
public class SearchPeople {

    String status;

    @SerializedName("DataCount")
    int dataCount;

    @SerializedName("DataList")
    ArrayList<Map<String, FileItem>> dataList;

    public String getStatus() {
        return status;
    }

    public int getDataCount() {
        return dataCount;
    }

    public ArrayList<Map<String, FileItem>> getDataList() {
        return dataList;
    }

    /**
     * Serializable, as the face pickers hand the lists on in a Bundle.
     */
    public static class FileItem implements Serializable {
        String iPhotoAlbumId;
        String cAlbumTitle;
        String iFaceCover;
        // Marks the placeholder that stands for the picker's add button.
        boolean first;

        public void setFirst(boolean first) {
            this.first = first;
        }

        public String getiPhotoAlbumId() {
            return iPhotoAlbumId;
        }

        public String getcAlbumTitle() {
            return cAlbumTitle;
        }

        public String getiFaceCover() {
            return iFaceCover;
        }
    }
}

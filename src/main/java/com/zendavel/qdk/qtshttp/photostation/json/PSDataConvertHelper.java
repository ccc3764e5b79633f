/*
 * Turns parsed list and timeline responses into the app's data objects. Each
 * convertResponseToRealData overload copies the response's status and counters, then walks the
 * wrapped items in order and converts each one through that item type's own converter. The HTML
 * entity decoder here is shared with the album and file converters.
 */
package com.zendavel.qdk.qtshttp.photostation.json;

import android.text.Html;

import com.zendavel.qdk.qtshttp.photostation.PhotoAlbumEntry;
import com.zendavel.qdk.qtshttp.photostation.PhotoListData;
import com.zendavel.qdk.qtshttp.photostation.PhotoTimeLineEntry;
import com.zendavel.qdk.qtshttp.photostation.PhotoTimelineListData;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

public class PSDataConvertHelper {
    public static PhotoListData convertResponseToRealData(PSResponse.GeneralListResponse response) {
        PhotoListData photoListData = new PhotoListData();
        photoListData.setStatus(response.status);
        photoListData.setDataCount(response.dataCount);
        photoListData.setVideoCount(response.videoCount);
        photoListData.setPhotoCount(response.photoCount);
        photoListData.setFolderCount(response.folderCount);
        photoListData.setAlbumCount(response.albumCount);
        // Pre-sizes the list from the reported count; the number of items actually added comes
        // from data and may differ.
        photoListData.getList().ensureCapacity(response.dataCount);
        // A null data array leaves the list empty, while the counters set above remain.
        if (response.data!=null) {
            for (PSResponse.Wrapper<PSFileItem> wrapper : response.data) {
                PhotoAlbumEntry photoAlbumEntry = null;
                // Album items carry album-specific fields, so they get a PhotoAlbumEntry attached
                // as extra data on top of the common media entry.
                if (wrapper.content.MediaType.equals("album")) {
                    photoAlbumEntry = PSFileItem.convertAlbumExtra(wrapper.content);
                }
                QCL_MediaEntry item = PSFileItem.convert(wrapper.content);
                if (photoAlbumEntry != null) {
                    item.setExtraData(photoAlbumEntry);
                }
                photoListData.getList().add(item);
            }
        }
        return photoListData;
    }

    public static PhotoTimelineListData convertResponseToRealData(PSResponse.TimelineDateCountResponse response, boolean reverse) {
        PhotoTimelineListData photoTimelineListData = new PhotoTimelineListData();
        photoTimelineListData.setStatus(response.status);

        if (response.data!=null) {
            for (PSResponse.WrapperTimeline<PSTimelineData> wrapper : response.data) {
                // The reverse flag is passed through unchanged; PSTimelineData.convert decides the
                // date order from it.
                PhotoTimeLineEntry photoTimeLineEntry = PSTimelineData.convert(wrapper.content, reverse);
                photoTimelineListData.getTimelineList().add(photoTimeLineEntry);
            }
        }

        return photoTimelineListData;
    }

    /**
     * Turns HTML entities into plain text, for example "&amp;" becomes "&". If parsing throws, the
     * input is returned unchanged, so the caller always gets a value back.
     */
    public static String encodeHtmlEscapedString(String str) {
        String result = str;
        try {
            result = Html.fromHtml(str).toString();
        }
        catch(Exception e) {
            e.printStackTrace();
            result = str;
        }
        return result;
    }
}

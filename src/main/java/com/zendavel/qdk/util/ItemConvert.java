/*
 * Turns parsed server response items into the app's entry objects: file items become media
 * entries, album items become album entries and timeline items become timeline entries. Each
 * converter builds a new entry and copies values across one field at a time through getters and
 * setters. A property added to both item and entry must also be added here, or it is not copied.
 * Only the timeline converter changes types, parsing count strings into ints.
 */
package com.zendavel.qdk.util;

import com.zendavel.qdk.qtshttp.photostation.PhotoAlbumEntry;
import com.zendavel.qdk.qtshttp.photostation.PhotoTimeLineEntry;
import com.zendavel.qdk.qtshttpapi.photostation.XMLAlbumItem;
import com.zendavel.qdk.qtshttpapi.photostation.XMLFileItem;
import com.zendavel.qdk.qtshttpapi.photostation.XMLTimelineItem;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

public class ItemConvert {
    /**
     * Copies each listed property of a file item into a new media entry without changing any
     * value. Where accessor names differ, the pairs are matched by hand, such as getiAlbumCover
     * feeding setAlbumCover or isLocalFile feeding setLocalFile.
     */
    public static QCL_MediaEntry convertDataToEntry(XMLFileItem item){
        QCL_MediaEntry entry = new QCL_MediaEntry();
        entry.setAddToDbTime(item.getAddToDbTime());
        entry.setAperture(item.getAperture());
        entry.setColorLevel(item.getColorLevel());
        entry.setComment(item.getComment());
        entry.setDateCreated(item.getDateCreated());
        entry.setDateModified(item.getDateModified());
        entry.setDateTime(item.getDateTime());
        entry.setDuration(item.getDuration());
        entry.setExposure(item.getExposure());
        entry.setFileName(item.getFileName());
        entry.setFileSize(item.getFileSize());
        entry.setFlashFiring(item.getFlashFiring());
        entry.setFocalLength(item.getFocalLength());
        entry.setFolderImage(item.getFolderImage());
        entry.setHeight(item.getHeight());
        entry.setAlbumCover(item.getiAlbumCover());
        entry.setId(item.getId());
        entry.setImageloader_FileID(item.getImageloader_FileID());
        entry.setImageUrl(item.getImageUrl());
        entry.setImportYearMonthDay(item.getImportYearMonthDay());
        entry.setISO(item.getISO());
        entry.setKeywords(item.getKeywords());
        entry.setLatitude(item.getLatitude());
        entry.setLensInfo(item.getLensInfo());
        entry.setLocalFile(item.isLocalFile());
        entry.setLocation(item.getLocation());
        entry.setLongitude(item.getLongitude());
        entry.setMaker(item.getMaker());
        entry.setMediaType(item.getMediaType());
        entry.setMeteringMode(item.getMeteringMode());
        entry.setMime(item.getMime());
        entry.setModel(item.getModel());
        entry.setNew(item.getNew());
        entry.setOrientation(item.getOrientation());
        entry.setPath(item.getPath());
        entry.setPictureTitle(item.getPictureTitle());
        entry.setPos(item.getPos());
        entry.setPrefix(item.getPrefix());
        entry.setProtectionStatus(item.getProtectionStatus());
        entry.setRating(item.getRating());
        entry.setSelect(item.isSelect());
        entry.setUid(item.getUid());
        entry.setWhiteBalance(item.getWhiteBalance());
        entry.setWidth(item.getWidth());
        entry.setYearMonth(item.getYearMonth());
        entry.setYearMonthDay(item.getYearMonthDay());
        // The five resolution flags are copied one at a time from has-prefixed getters, so another
        // resolution needs its own pair here.
        entry.setV1080P(item.hasV1080P());
        entry.setV720P(item.hasV720P());
        entry.setV480P(item.hasV480P());
        entry.setV360P(item.hasV360P());
        entry.setV240P(item.hasV240P());
        entry.setCode(item.getCode());
        entry.setScanned(item.isScanned());
        entry.setDimension(item.getDimension());
        entry.setRealPath(item.getRealPath());
        entry.setProjectionType(item.getProjectionType());
        return entry;
    }

    /**
     * Copies an album item into a new album entry, pairing getiPhotoAlbumId with setPhotoAlbumId
     * and getcAlbumTitle with setAlbumTitle. All other fields pass across unchanged.
     */
    public static PhotoAlbumEntry convertAlbumToEntry(XMLAlbumItem item){
        PhotoAlbumEntry entry = new PhotoAlbumEntry();
        entry.setPhotoAlbumId(item.getiPhotoAlbumId());
        entry.setAlbumTitle(item.getcAlbumTitle());
        entry.setDateCreated(item.getDateCreated());
        entry.setDateModified(item.getDateModified());
        entry.setAlbumType(item.getAlbumType());
        entry.setAlbumCover(item.getiAlbumCover());
        entry.setConfig(item.getConfig());
        entry.setInvalidFlag(item.getInvalidFlag());
        entry.setProtectionStatus(item.getProtectionStatus());
        entry.setOwner(item.getOwner());
        entry.setExpiration(item.getExpiration());
        entry.setPhotoCount(item.getPhotoCount());
        entry.setVideoCount(item.getVideoCount());
        entry.setCoverType(item.getCoverType());
        entry.setMediaType(item.getMediaType());
        entry.setName(item.getName());
        entry.setNameId(item.getNameId());
        return entry;
    }

    /**
     * Builds a timeline entry from a timeline item, turning the item's count strings into ints for
     * the month total and for each day in its list.
     */
    public static PhotoTimeLineEntry convertTimelineToEntry(XMLTimelineItem timeLineListData){
        PhotoTimeLineEntry entry = new PhotoTimeLineEntry();
        // Integer.parseInt throws NumberFormatException on a null or non-numeric count. Nothing
        // here catches it, so one bad count fails the whole conversion.
        entry.setCount(Integer.parseInt(timeLineListData.getCount()));
        entry.setDisplayMonth(timeLineListData.getMonth());
        entry.setDisplayYear(timeLineListData.getYear());
        entry.setDisplayYearMonth(timeLineListData.getYearMonth());
        // The date list is cleared first so that it holds only this item's days, in the item's
        // order.
        entry.getTimelineDateList().clear();
        for (int i = 0; i < timeLineListData.getList().size(); i++) {
            // Each day keeps its date as given and gets its count parsed to int, so a count of
            // "12" becomes 12.
            PhotoTimeLineEntry.Date date =
                    new PhotoTimeLineEntry.Date(timeLineListData.getList().get(i).getDate(),
                            Integer.parseInt(timeLineListData.getList().get(i).getCount()));
            entry.getTimelineDateList().add(date);
        }
        return entry;
    }
}

/*
 * Holds a list of album entries with a status and a count, and converts parsed album records into
 * PhotoAlbumEntry objects. Each transferTo overload builds a fresh entry on every call and copies
 * fields across. The regular-album version decodes HTML entities in the title, while the
 * face-album version fills only the cover, the counts, the name and the type.
 */
package com.zendavel.qdk.qtshttp.photostation.json;

import com.zendavel.qdk.qtshttp.photostation.PhotoAlbumEntry;

import java.util.ArrayList;

public class PSAlbumData {
    public int      status;
    public ArrayList<PhotoAlbumEntry> data = new ArrayList<>();
    /**
     * Starts at -1, so an unassigned count can be told apart from a real count of zero.
     */
    public int      count = -1;

    public void setStatus(int status) {
        this.status = status;
    }

    public static PhotoAlbumEntry transferTo(PSAlbumItem psAlbumItem) {
        PhotoAlbumEntry photoAlbumEntry = new PhotoAlbumEntry();
        photoAlbumEntry.setPhotoAlbumId(psAlbumItem.iPhotoAlbumId);
        photoAlbumEntry.setAlbumTitle(PSDataConvertHelper.encodeHtmlEscapedString(psAlbumItem.cAlbumTitle));
        photoAlbumEntry.setDateCreated(psAlbumItem.DateCreated);
        photoAlbumEntry.setDateModified(psAlbumItem.DateModified);
        photoAlbumEntry.setAlbumType(psAlbumItem.albumType);
        photoAlbumEntry.setAlbumCover(psAlbumItem.iAlbumCover);
        photoAlbumEntry.setConfig(psAlbumItem.Config);
        photoAlbumEntry.setInvalidFlag(psAlbumItem.InvalidFlag);
        photoAlbumEntry.setProtectionStatus(psAlbumItem.ProtectionStatus);
        photoAlbumEntry.setOwner(psAlbumItem.owner);
        photoAlbumEntry.setExpiration(psAlbumItem.expiration);
        // Counts arrive as ints and are stored as text, so 12 becomes "12" and an absent count
        // becomes "0".
        photoAlbumEntry.setPhotoCount(Integer.toString(psAlbumItem.PhotoCount));
        photoAlbumEntry.setVideoCount(Integer.toString(psAlbumItem.VideoCount));
        photoAlbumEntry.setCoverType(psAlbumItem.coverType);
        return photoAlbumEntry;
    }

    /**
     * The album type is not read from the face record but passed in by the caller; fields not set
     * here keep PhotoAlbumEntry's defaults.
     */
    public static PhotoAlbumEntry transferTo(PSFaceAlbum psFaceAlbum, String albumType) {
        PhotoAlbumEntry photoAlbumEntry = new PhotoAlbumEntry();
        photoAlbumEntry.setAlbumCover(psFaceAlbum.iAlbumCover);
        photoAlbumEntry.setPhotoCount(Integer.toString(psFaceAlbum.PhotoCount));
        photoAlbumEntry.setVideoCount(Integer.toString(psFaceAlbum.VideoCount));
        photoAlbumEntry.setName(psFaceAlbum.Name);
        photoAlbumEntry.setNameId(psFaceAlbum.NameId);
        photoAlbumEntry.setAlbumType(albumType);
        return photoAlbumEntry;
    }
}

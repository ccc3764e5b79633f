/*
 * Describes one album, with its type, id, name, protection, owner and sub-album flag, and can be
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor move
 * the same six fields in the same order, and the copy constructor copies those six too. Face
 * albums give their id a different meaning, so getNameId and getAlbumId split albumId by type.
 */
package com.zendavel.mobile.qumagie.wrapper.stationapi;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PSAlbumWrapperEntry implements Parcelable {

    public static final int ALBUM_TYPE_NORMAL = 0;
    public static final int ALBUM_TYPE_SMART = 1;
    public static final int ALBUM_TYPE_FACE = 2;
    public static final int ALBUM_TYPE_RECENTLY_IMPORT = 3;
    public static final int ALBUM_TYPE_RECENTLY_TAKEN = 4;
    public static final int ALBUM_TYPE_BURST_SHOT = 5;
    public static final int ALBUM_TYPE_TIMELAPSE = 6;
    public static final int ALBUM_TYPE_THINGS = 7;
    public static final int ALBUM_TYPE_TAGS = 8;
    public static final int ALBUM_TYPE_PLACES = 9;
    public static final int ALBUM_TYPE_FAVORITE = 10;
    public static final int ALBUM_TYPE_EVENTS = 11;
    public static final int ALBUM_TYPE_MAP_PLACES = 12;
    public static final int ALBUM_TYPE_DOCUMENT = 13;
    public static final int ALBUM_TYPE_LIVE_PHOTO = 14;
    public static final int ALBUM_TYPE_360 = 15;
    public static final int ALBUM_TYPE_DUPLICATE = 20;
    public static final int ALBUM_TYPE_VIDEO = 21;
    public static final int ALBUM_TYPE_RECENT_VIEW = 22;
    public static final int ALBUM_TYPE_MOST_VIEW = 23;
    public static final int ALBUM_TYPE_CONDITIONAL_SEARCH = 24;
    public static final int ALBUM_TYPE_DEVICE_ALBUM = 1024;

    /**
     * Source retention means this only lets lint flag ints outside the listed constants. Nothing
     * checks the value at runtime, and the parcel stores it as a plain int.
     */
    @IntDef({ALBUM_TYPE_NORMAL,
            ALBUM_TYPE_SMART,
            ALBUM_TYPE_FACE,
            ALBUM_TYPE_RECENTLY_IMPORT,
            ALBUM_TYPE_RECENTLY_TAKEN,
            ALBUM_TYPE_BURST_SHOT,
            ALBUM_TYPE_TIMELAPSE,
            ALBUM_TYPE_THINGS,
            ALBUM_TYPE_TAGS,
            ALBUM_TYPE_PLACES,
            ALBUM_TYPE_FAVORITE,
            ALBUM_TYPE_EVENTS,
            ALBUM_TYPE_MAP_PLACES,
            ALBUM_TYPE_DOCUMENT,
            ALBUM_TYPE_LIVE_PHOTO,
            ALBUM_TYPE_360,
            ALBUM_TYPE_DUPLICATE,
            ALBUM_TYPE_VIDEO,
            ALBUM_TYPE_RECENT_VIEW,
            ALBUM_TYPE_MOST_VIEW,
            ALBUM_TYPE_DEVICE_ALBUM
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PSW_ALBUM_TYPE {}

    protected @PSW_ALBUM_TYPE int albumType;
    protected String albumId = "";
    protected String albumName = "";
    /**
     * Not written to the parcel or copied by the copy constructor, so it is null after either path
     * until setAlbumPermission is called.
     */
    protected String albumPermission;
    /**
     * Every constructor assigns this, so -1 only remains if -1 is passed in.
     */
    protected int albumProtection = -1;
    protected String albumOwner = "";
    protected boolean isSubAlbum = false;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value. The sub-album flag is rebuilt from an int and is true only
     * for 1.
     */
    protected PSAlbumWrapperEntry(Parcel in) {
        albumType = in.readInt();
        albumId = in.readString();
        albumName = in.readString();
        albumProtection = in.readInt();
        albumOwner = in.readString();
        isSubAlbum = in.readInt() == 1;
    }

    public PSAlbumWrapperEntry(PSAlbumWrapperEntry item){
        this.albumType = item.albumType;
        this.albumId = item.albumId;
        this.albumName = item.albumName;
        this.albumProtection = item.albumProtection;
        this.albumOwner = item.albumOwner;
        this.isSubAlbum = item.isSubAlbum;
    }

    /**
     * isSubAlbum keeps its default false here; use setSubAlbum for sub-albums.
     */
    public PSAlbumWrapperEntry(@PSW_ALBUM_TYPE int type, String id, String name, int protection, String owner) {
        this.albumType = type;
        this.albumId = id;
        this.albumName = name;
        this.albumProtection = protection;
        this.albumOwner = owner;
    }

    /**
     * The platform uses this to rebuild entries from a Parcel, including arrays of them.
     */
    public static final Creator<PSAlbumWrapperEntry> CREATOR = new Creator<PSAlbumWrapperEntry>() {
        @Override
        public PSAlbumWrapperEntry createFromParcel(Parcel in) {
            return new PSAlbumWrapperEntry(in);
        }

        @Override
        public PSAlbumWrapperEntry[] newArray(int size) {
            return new PSAlbumWrapperEntry[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(albumType);
        dest.writeString(albumId);
        dest.writeString(albumName);
        dest.writeInt(albumProtection);
        dest.writeString(albumOwner);
        dest.writeInt(isSubAlbum ? 1 : 0);
    }

    public String getAlbumPermission() {
        return albumPermission;
    }

    public void setAlbumPermission(String albumPermission) {
        this.albumPermission = albumPermission;
    }

    public @PSW_ALBUM_TYPE int getAlbumType() {
        return albumType;
    }

    public String getAlbumName() {
        return albumName;
    }

    public int getAlbumProtection() {
        return albumProtection;
    }

    public String getAlbumOwner() {
        return albumOwner;
    }

    public boolean isSubAlbum() {
        return isSubAlbum;
    }

    public void setSubAlbum(boolean isSub) {
        this.isSubAlbum = isSub;
    }

    /**
     * For a face album the stored id is returned as its name id: an id of "a1" gives "a1" here and
     * "" from getAlbumId. Every other type gets "" here.
     */
    public String getNameId(){
        String nameId = "";

        switch(albumType){
            case ALBUM_TYPE_FACE:
                nameId = albumId;
                break;
            default:
                break;
        }

        return nameId;
    }

    /**
     * Mirror of getNameId: returns empty for face albums and albumId for the rest, so callers must
     * pick the getter that fits the type.
     */
    public String getAlbumId(){
        String id = "";

        switch(albumType){
            case ALBUM_TYPE_FACE:
                break;
            default:
                id = albumId;
                break;
        }

        return id;
    }
}

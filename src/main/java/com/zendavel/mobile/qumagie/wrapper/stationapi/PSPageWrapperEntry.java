/*
 * Holds the state of one page of a photo list: menu, file type and display mode, the album or
 * folder path shown, paging and selection position, sort and filter settings, and search condition
 * parameters. It crosses Android components as a Parcelable. Instances come from the long
 * constructors, the copy constructor, the Parcel constructor through CREATOR, or the nested
 * Builder returned by createBuilder. writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order. The copy constructor and the Builder share the list, map and
 * wrapper objects they receive rather than duplicating them.
 */
package com.zendavel.mobile.qumagie.wrapper.stationapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PSPageWrapperEntry implements Parcelable {

    public static final String PAGE_CONTENT_STRING = "page_content";
    public static final String CONDITION_SEARCH_PARAMS_MAP = "condition_search_params_map";

    /**
     * menuType, fileType and displayMode are int codes that this class only stores and passes on.
     * The Builder starts fileType at 2 while this field starts at 0, so the default depends on
     * which construction path is used.
     */
    protected int menuType = 0;
    protected int fileType = 0;
    protected int displayMode = 2;
    protected String policy = "0";
    protected PSAlbumWrapperEntry albumContent = null;
    protected PathInfoWrapper pathInfo = null;
    protected String bucketId = null;
    protected int page = 0;
    protected int totalPage = 0;
    /**
     * Starts as an empty list, but every constructor and setCurrentPages store the caller's
     * reference. The list can therefore be shared with the caller, or be null.
     */
    protected List<Integer> currentPages = new ArrayList<>();
    protected int selectedIndex = 0;
    /**
     * -1 is kept by every construction path that doesn't set this explicitly: both long
     * constructors leave it, and the Builder also defaults to -1.
     */
    protected int totalItemNumber = -1;

    protected String sortItem = "";
    protected String sortOrder = "";

    protected String filterString = "";
    protected String monthFilter = "";

    /**
     * Starts as an empty map, but the 14-argument constructor replaces it with its argument. The
     * Builder passes null there unless setConditionSearchMap was called.
     */
    protected Map<String, String> conditionSearchParamsMap = new HashMap<>();

    private static final int PAGE_COUNT_DEFAULT = 99;
    protected int albumType = -1;
    protected String albumID = "";
    protected String folderID = "";
    /**
     * albumType, albumID, folderID and albumPermission are set only through setters, the copy
     * constructor and the Parcel constructor. Both long constructors leave these defaults in
     * place.
     */
    protected String albumPermission = MyAlbumItem.PERMISSION_MANAGE;


    /**
     * Fields not taken here (pathInfo, bucketId, totalItemNumber and the four album fields) keep
     * their declared defaults. The Builder sets the first three right after calling this.
     */
    public PSPageWrapperEntry(int menuType, int displayMode, int fileType, String policy, PSAlbumWrapperEntry entry, int page, int totalPage, List<Integer> currentPages, int selectedIndex, String sortItem, String sortOrder, String filterString, String monthFilter, Map<String, String> conditionSearchParamsMap) {
        this.menuType = menuType;
        this.displayMode = displayMode;
        this.fileType = fileType;
        this.policy = policy;
        // The album entry is duplicated through PSAlbumWrapperEntry's copy constructor, so later
        // edits to the caller's entry don't reach this one.
        albumContent = entry != null ? new PSAlbumWrapperEntry(entry) : null;
        this.page = page;
        this.totalPage = totalPage;
        this.currentPages = currentPages;
        this.selectedIndex = selectedIndex;

        // new String(...) throws NullPointerException on null, so sortItem, sortOrder and
        // filterString must be non-null here.
        this.sortItem = new String(sortItem);
        this.sortOrder = new String(sortOrder);
        this.filterString = new String(filterString);
        // monthFilter and the map are stored exactly as passed, so unlike the three strings above
        // they may be null.
        this.monthFilter = monthFilter;
        this.conditionSearchParamsMap = conditionSearchParamsMap;
    }

    /**
     * displayMode and fileType keep their defaults of 2 and 0, monthFilter stays "", and the
     * condition map stays an empty HashMap. The same null rule for sortItem, sortOrder and
     * filterString applies.
     */
    public PSPageWrapperEntry(int menuType, String policy, PSAlbumWrapperEntry entry, int page, int totalPage, ArrayList<Integer> selectedItems, int selectedIndex, String sortItem, String sortOrder, String filterString) {
        this.menuType = menuType;
        this.policy = policy;
        albumContent = entry != null ? new PSAlbumWrapperEntry(entry) : null;
        this.page = page;
        this.totalPage = totalPage;
        currentPages = selectedItems;
        this.selectedIndex = selectedIndex;

        this.sortItem = new String(sortItem);
        this.sortOrder = new String(sortOrder);
        this.filterString = new String(filterString);
    }

    /**
     * Same as the constructor above, with policy fixed to "0".
     */
    public PSPageWrapperEntry(int menuType, PSAlbumWrapperEntry entry, int page, int totalPage, ArrayList<Integer> selectedItems, int selectedIndex, String sortItem, String sortOrder, String filterString) {
        this(menuType, "0", entry, page, totalPage, selectedItems, selectedIndex, sortItem, sortOrder, filterString);
    }

    //clone method
    public PSPageWrapperEntry(PSPageWrapperEntry psPageWrapperEntry) {

        // A shallow copy. Lists, the map, albumContent and pathInfo are the same objects as in the
        // source, so mutating them through either entry affects both.
        menuType = psPageWrapperEntry.menuType;
        fileType = psPageWrapperEntry.fileType;
        displayMode = psPageWrapperEntry.displayMode;
        policy = psPageWrapperEntry.policy;
        // Unlike the long constructors, albumContent is shared here, not duplicated.
        albumContent = psPageWrapperEntry.albumContent;
        pathInfo = psPageWrapperEntry.pathInfo;
        bucketId = psPageWrapperEntry.bucketId;
        page = psPageWrapperEntry.page;
        totalPage = psPageWrapperEntry.totalPage;
        currentPages = psPageWrapperEntry.currentPages;
        selectedIndex = psPageWrapperEntry.selectedIndex;
        totalItemNumber = psPageWrapperEntry.totalItemNumber;
        sortItem = psPageWrapperEntry.sortItem;
        sortOrder = psPageWrapperEntry.sortOrder;
        filterString = psPageWrapperEntry.filterString;
        monthFilter = psPageWrapperEntry.monthFilter;
        albumID = psPageWrapperEntry.albumID;
        albumType = psPageWrapperEntry.albumType;
        folderID = psPageWrapperEntry.folderID;
        albumPermission = psPageWrapperEntry.albumPermission;
        conditionSearchParamsMap = psPageWrapperEntry.conditionSearchParamsMap;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Adding, removing or reordering a
     * field on one side without the other shifts every later read.
     */
    protected PSPageWrapperEntry(Parcel in) {
        menuType = in.readInt();
        fileType = in.readInt();
        displayMode = in.readInt();
        policy = in.readString();
        albumContent = in.readParcelable(PSAlbumWrapperEntry.class.getClassLoader());
        pathInfo = in.readParcelable(PathInfoWrapper.class.getClassLoader());
        bucketId = in.readString();
        page = in.readInt();
        totalPage = in.readInt();
        // Integers written by writeList come back boxed in an ArrayList.
        currentPages = in.readArrayList(List.class.getClassLoader());
        selectedIndex = in.readInt();
        totalItemNumber = in.readInt();
        sortItem = in.readString();
        sortOrder = in.readString();
        filterString = in.readString();
        monthFilter = in.readString();
        albumID = in.readString();
        albumType = in.readInt();
        folderID = in.readString();
        albumPermission = in.readString();
        // The map comes back as a HashMap whatever Map type was written.
        conditionSearchParamsMap = in.readHashMap(String.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild entries from a Parcel, for example from an Intent extra.
     */
    public static final Creator<PSPageWrapperEntry> CREATOR = new Creator<PSPageWrapperEntry>() {
        @Override
        public PSPageWrapperEntry createFromParcel(Parcel in) {
            return new PSPageWrapperEntry(in);
        }

        @Override
        public PSPageWrapperEntry[] newArray(int size) {
            return new PSPageWrapperEntry[size];
        }
    };

    public int getMenuType() {
        return menuType;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public PSAlbumWrapperEntry getAlbumContent() {
        return albumContent;
    }

    public void setAlbumContent(PSAlbumWrapperEntry albumContent) {
        this.albumContent = albumContent;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getFolderID() {
        return folderID;
    }

    public void setFolderID(String _folderID) {
        this.folderID = _folderID;
    }

    public String getAlbumPermission() {
        return albumPermission;
    }

    public void setAlbumPermission(String _albumPermission) {
        this.albumPermission = _albumPermission;
    }

    public int getAlbumType() {
        return albumType;
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

    public String getAlbumID() {
        return albumID;
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller alter this entry.
     */
    public List<Integer> getCurrentPages() {
        return currentPages;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public String getSortItem() {
        return sortItem;
    }

    public void setSortItem(String sortItem) {
        this.sortItem = sortItem;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getFilterString() {
        return filterString;
    }

    public void setFilterString(String filterString) {
        this.filterString = filterString;
    }

    public String getMonthFilter() {
        return monthFilter;
    }

    public void setMonthFilter(String monthFilter) {
        this.monthFilter = monthFilter;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setCurrentPages(List<Integer> _currentPages) {
        currentPages = _currentPages;
    }

    public PathInfoWrapper getPathInfo() {
        return pathInfo;
    }

    public void setPathInfo(PathInfoWrapper pathInfo) {
        this.pathInfo = pathInfo;
    }

    public int getTotalItemNumber() {
        return totalItemNumber;
    }

    public void setTotalItemNumber(int totalItemNumber) {
        this.totalItemNumber = totalItemNumber;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public Map<String, String> getConditionSearchParamsMap() {
        return conditionSearchParamsMap;
    }

    public void setConditionSearchParamsMap(Map<String, String> conditionSearchParamsMap) {
        this.conditionSearchParamsMap = conditionSearchParamsMap;
    }

    /**
     * True only when filterString is non-null and non-empty: null gives false, "" gives false,
     * "&k=x" gives true. monthFilter and the condition map are not considered.
     */
    public boolean hasSearchFilter() {
        if (filterString != null) {
            return !filterString.isEmpty();
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the Parcel layout that the Parcel constructor depends on.
        dest.writeInt(menuType);
        dest.writeInt(fileType);
        dest.writeInt(displayMode);
        dest.writeString(policy);
        dest.writeParcelable(albumContent, flags);
        dest.writeParcelable(pathInfo, flags);
        dest.writeString(bucketId);
        dest.writeInt(page);
        dest.writeInt(totalPage);
        dest.writeList(currentPages);
        dest.writeInt(selectedIndex);
        dest.writeInt(totalItemNumber);
        dest.writeString(sortItem);
        dest.writeString(sortOrder);
        dest.writeString(filterString);
        dest.writeString(monthFilter);
        dest.writeString(albumID);
        dest.writeInt(albumType);
        dest.writeString(folderID);
        dest.writeString(albumPermission);
        dest.writeMap(conditionSearchParamsMap);
    }

    /**
     * Collects values and hands them to the 14-argument constructor in build(). It does not carry
     * the album fields.
     */
    public static class Builder {
        protected int menuType = 0;
        /**
         * Defaults to 2, unlike the entry's own fileType field, which defaults to 0.
         */
        protected int fileType = 2;
        protected int displayMode = 2;
        protected String policy = "0";
        protected PSAlbumWrapperEntry albumContent = null;
        protected PathInfoWrapper pathInfo = null;
        protected String bucketId = null;
        protected int page = 0;
        protected int totalPage = 0;
        protected List<Integer> currentPages = new ArrayList<>();
        protected int selectedIndex = 0;
        protected int totalItemNumber = -1;
        protected String sortItem = "";
        protected String sortOrder = "";
        protected String filterString = "";
        protected String monthFilter = "";
        /**
         * Left null unless setConditionSearchMap is called, so a built entry's
         * getConditionSearchParamsMap can return null.
         */
        protected Map<String, String> conditionSearchParamsMap;

        public Builder setMenuType(int menuType) {
            this.menuType = menuType;
            return this;
        }

        public Builder setFileType(int fileType) {
            this.fileType = fileType;
            return this;
        }

        public Builder setDisplayMode(int displayMode) {
            this.displayMode = displayMode;
            return this;
        }

        public Builder setPolicy(String policy) {
            this.policy = policy;
            return this;
        }

        public Builder setAlbumContent(PSAlbumWrapperEntry albumContent) {
            this.albumContent = albumContent;
            return this;
        }

        public Builder setPathInfo(PathInfoWrapper pathInfo) {
            this.pathInfo = pathInfo;
            return this;
        }

        public Builder setBucketId(String _bucketId) {
            bucketId = _bucketId;
            return this;
        }

        public Builder setPage(int page) {
            this.page = page;
            return this;
        }

        public Builder setTotalPage(int totalPage) {
            this.totalPage = totalPage;
            return this;
        }

        public Builder setCurrentPages(List<Integer> currentPages) {
            this.currentPages = currentPages;
            return this;
        }

        public Builder setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            return this;
        }

        public Builder setTotalItemNumber(int totalItemNumber) {
            this.totalItemNumber = totalItemNumber;
            return this;
        }

        /**
         * new String(...) throws NullPointerException on null, so setSortItem, setSortOrder,
         * setFilterString and setMonthFilter need non-null values.
         */
        public Builder setSortItem(String sortItem) {
            this.sortItem = new String(sortItem);
            return this;
        }

        public Builder setSortOrder(String sortOrder) {
            this.sortOrder = new String(sortOrder);
            return this;
        }

        public Builder setFilterString(String filterString) {
            this.filterString = new String(filterString);
            return this;
        }

        public Builder setMonthFilter(String monthFilter) {
            this.monthFilter = new String(monthFilter);
            return this;
        }

        public Builder setConditionSearchMap(Map<String, String> conditionSearchParamsMap) {
            this.conditionSearchParamsMap = conditionSearchParamsMap;
            return this;
        }

        /**
         * Takes everything from the source except position-related state. page, totalPage,
         * currentPages, selectedIndex and totalItemNumber stay as they are in the Builder, as does
         * the condition map. albumContent, pathInfo and the strings are shared references.
         */
        public Builder copyWithoutPositionInfo(PSPageWrapperEntry psPageWrapperEntry) {
            menuType = psPageWrapperEntry.menuType;
            fileType = psPageWrapperEntry.fileType;
            displayMode = psPageWrapperEntry.displayMode;
            policy = psPageWrapperEntry.policy;
            albumContent = psPageWrapperEntry.albumContent;
            pathInfo = psPageWrapperEntry.pathInfo;
            bucketId = psPageWrapperEntry.bucketId;
            sortItem = psPageWrapperEntry.sortItem;
            sortOrder = psPageWrapperEntry.sortOrder;
            filterString = psPageWrapperEntry.filterString;
            monthFilter = psPageWrapperEntry.monthFilter;
            return this;
        }

        /**
         * albumID, albumType, folderID and albumPermission are not passed on, so the built entry
         * keeps its field defaults for them.
         */
        public PSPageWrapperEntry build() {
            // The constructor duplicates albumContent and stores currentPages and the map by
            // reference. A null sortItem, sortOrder or filterString field would throw here.
            PSPageWrapperEntry entry = new PSPageWrapperEntry(menuType, displayMode, fileType, policy, albumContent, page, totalPage, currentPages, selectedIndex, sortItem, sortOrder, filterString, monthFilter, conditionSearchParamsMap);
            // These three values have no constructor parameter, so they are assigned directly
            // after construction.
            entry.pathInfo = pathInfo;
            entry.bucketId = bucketId;
            entry.totalItemNumber = totalItemNumber;
            return entry;
        }
    }

    /***
     * Create a default page wrapper entry
     *
     * @param menuType the menu Type from QcloudAPIWrapper
     */
    public static Builder createBuilder(int menuType) {
        // Starts with fileType 2 and displayMode 2, page 0 and an empty currentPages list.
        return new Builder().setMenuType(menuType);
    }

    /***
     * Create a page wrapper entry with the params
     *
     * @param menuType the menu Type from QcloudAPIWrapper
     * @param displayMode the display mode
     * @param fileType the file type
     */
    public static Builder createBuilder(int menuType, int fileType, int displayMode) {
        // Arguments are taken as menu type, then file type, then display mode. The 14-argument
        // constructor instead takes displayMode before fileType.
        return new Builder().setMenuType(menuType).setFileType(fileType).setDisplayMode(displayMode);
    }
}

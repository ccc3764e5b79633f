/*
 * Carries one video collection's data as a mutable record: identity and title, created and
 * modified dates kept as unparsed strings, an int type, cover image details, a
 * VSSmartCollectionConfig, access and ownership strings, a video count and four flags. Nothing is
 * computed or validated. Each value is copied in by a constructor or setter and handed back
 * unchanged by its getter. Apart from strings, the only object it holds by reference is the
 * config.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

public class VSCollectionEntry {

    private String collectionId;
    private String collectionTitle;
    private String dateCreated;
    private String dateModified;
    /**
     * The no-arg default of 0 equals VSDefineValue.COLLECTION_TYPE_COLLECTION, and 1 equals
     * COLLECTION_TYPE_SMART_COLLECTION.
     */
    private int collectionType;
    private String collectionCover;
    /**
     * Held by reference: getConfig returns this same object, not a copy, and setConfig stores the
     * caller's object.
     */
    private VSSmartCollectionConfig config;

    private String invalidFlag;
    private String protectionStatus;
    private String owner;
    private String expiration;
    private int videoCount;

    private int coverWidth;
    private int coverHeight;
    private String coverCode;

    private boolean isQtsWall;
    private boolean isShared;
    private boolean isOpened;
    private boolean hasEditRightByOwner;

    /**
     * Every string starts as "" and every number and flag as 0 or false, so a fresh entry returns
     * no null from any getter. The config gets its own new object for the same reason.
     */
    public VSCollectionEntry() {
        this.collectionId = "";
        this.collectionTitle = "";
        this.dateCreated = "";
        this.dateModified = "";
        this.collectionType = 0;
        this.collectionCover = "";

        this.invalidFlag = "";
        this.protectionStatus = "";
        this.owner = "";
        this.expiration = "";
        this.videoCount = 0;

        this.coverWidth = 0;
        this.coverHeight = 0;
        this.coverCode = "";

        this.isQtsWall = false;
        this.isShared = false;
        this.isOpened = false;
        this.hasEditRightByOwner = false;

        this.config = new VSSmartCollectionConfig();
    }

    /**
     * Stores all nineteen arguments by position without checks. Neighbouring parameters often
     * share a type (collectionId through dateModified are all String, coverWidth and coverHeight
     * both int), so swapped arguments still compile. A null config stays null here, unlike with
     * the no-arg constructor.
     */
    public VSCollectionEntry(String collectionId, String collectionTitle, String dateCreated, String dateModified, int collectionType, String collectionCover, VSSmartCollectionConfig config,
                             String invalidFlag, String protectionStatus, String owner, String expiration, int videoCount,
                             int coverWidth, int coverHeight, String coverCode,
                             boolean isQtsWall, boolean isShared, boolean isOpened, boolean hasEditRightByOwner
    ) {
        this.collectionId = collectionId;
        this.collectionTitle = collectionTitle;
        this.dateCreated = dateCreated;
        this.dateModified = dateModified;
        this.collectionType = collectionType;
        this.collectionCover = collectionCover;
        this.config = config;

        this.invalidFlag = invalidFlag;
        this.protectionStatus = protectionStatus;
        this.owner = owner;
        this.expiration = expiration;
        this.videoCount = videoCount;

        this.coverWidth = coverWidth;
        this.coverHeight = coverHeight;
        this.coverCode = coverCode;

        this.isQtsWall = isQtsWall;
        this.isShared = isShared;
        this.isOpened = isOpened;
        this.hasEditRightByOwner = hasEditRightByOwner;
    }

    /**
     * Returns collectionId. After construction, this getter and setCollecionId are the only access
     * to that field.
     */
    public String getCollecionId() {
        return collectionId;
    }

    public void setCollecionId(String collecionId) {
        this.collectionId = collecionId;
    }

    public String getCollectionTitle() {
        return collectionTitle;
    }

    public void setCollectionTitle(String collectionTitle) {
        this.collectionTitle = collectionTitle;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public int getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(int collectionType) {
        this.collectionType = collectionType;
    }

    public String getCollectionCover() {
        return collectionCover;
    }

    public void setCollectionCover(String collectionCover) {
        this.collectionCover = collectionCover;
    }

    public VSSmartCollectionConfig getConfig() {
        return config;
    }

    public void setConfig(VSSmartCollectionConfig config) {
        this.config = config;
    }

    public String getInvalidFlag() {
        return invalidFlag;
    }

    public void setInvalidFlag(String invalidFlag) {
        this.invalidFlag = invalidFlag;
    }

    public String getProtectionStatus() {
        return protectionStatus;
    }

    public void setProtectionStatus(String protectionStatus) {
        this.protectionStatus = protectionStatus;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    /**
     * Stored as given; nothing ties it to an actual list of videos or rejects negative values.
     */
    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    /**
     * Width and height default to 0 from the no-arg constructor, and no check relates them to
     * collectionCover or coverCode.
     */
    public int getCoverWidth() { return coverWidth; }

    public void setCoverWidth(int coverWidth) { this.coverWidth = coverWidth; }

    public int getCoverHeight() { return coverHeight; }

    public void setCoverHeight(int coverHeight) { this.coverHeight = coverHeight; }

    public String getCoverCode() {
        return coverCode;
    }

    public void setCoverCode(String coverCode) {
        this.coverCode = coverCode;
    }

    /**
     * Flag getters use is plus the name, while their setters use setIs plus the name, as in
     * isShared() with setIsShared(boolean).
     */
    public boolean isQtsWall() {
        return isQtsWall;
    }

    public void setIsQtsWall(boolean qtsWall) {
        this.isQtsWall = qtsWall;
    }

    public boolean isShared() {
        return isShared;
    }

    public void setIsShared(boolean shared) {
        this.isShared = shared;
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void setIsOpened(boolean opened) {
        this.isOpened = opened;
    }

    /**
     * Reads hasEditRightByOwner. Unlike the other three flags, its setter has no Is in its name.
     */
    public boolean isHasEditRightByOwner() {
        return hasEditRightByOwner;
    }

    public void setHasEditRightByOwner(boolean hasEditRightByOwner) {
        this.hasEditRightByOwner = hasEditRightByOwner;
    }
}

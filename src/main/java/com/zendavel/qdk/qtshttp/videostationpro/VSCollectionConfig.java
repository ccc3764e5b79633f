/*
 * Holds the settings for one video collection as private fields with plain accessors and no
 * validation.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

/** SKELETON */
public class VSCollectionConfig {
    /**
     * Defaults are 0, empty text and false, so a fresh instance has every flag off and no name.
     */
    private int collectionType = 0;
    private String collectionName = "";
    private boolean hasEditRightByOwner = false;
    private boolean shared = false;
    private boolean opened = false;
    private String expire = "";
    private String config = "";

    public int getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(int collectionType) {
        this.collectionType = collectionType;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    /**
     * The boolean getters add the is prefix to the field name, giving isHasEditRightByOwner for
     * hasEditRightByOwner.
     */
    public boolean isHasEditRightByOwner() {
        return hasEditRightByOwner;
    }

    public void setHasEditRightByOwner(boolean hasEditRightByOwner) {
        this.hasEditRightByOwner = hasEditRightByOwner;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public String getExpire() {
        return expire;
    }

    /**
     * Expire and config are stored as raw text; nothing here parses a date or any structure from
     * them.
     */
    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

}

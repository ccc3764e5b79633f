/*
 * Carries one classification record as seven String fields with plain getters and setters and no
 * conversion.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

/** SKELETON */
public class VSClassificationEntry {
    /**
     * No field has an initializer, so each getter returns null until its setter runs.
     */
    private String id;
    private String name;
    private String displayOrder;
    private String isHidden;
    private String dbSource;
    private String dbLang;
    private String internalSubType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Display order is kept as text, so comparing these values as Strings puts "10" before "9".
     */
    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    /**
     * isHidden is a String, not a boolean, and any text is stored as given.
     */
    public String getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(String isHidden) {
        this.isHidden = isHidden;
    }

    public String getDbSource() {
        return dbSource;
    }

    public void setDbSource(String dbSource) {
        this.dbSource = dbSource;
    }

    public String getDbLang() {
        return dbLang;
    }

    public void setDbLang(String dbLang) {
        this.dbLang = dbLang;
    }

    public String getInternalSubType() {
        return internalSubType;
    }

    public void setInternalSubType(String internalSubType) {
        this.internalSubType = internalSubType;
    }

}

/*
 * Mutable bean of the model name, the display model name, the firmware version and name, and the
 * cuid, filled through setters. Every field starts as "", so a field never set reads as empty
 * text.
 */
package com.lanmetro.common.library.login;

/** What a NAS tells of itself before login: model names, firmware and its cuid. */
public class QCL_NASRelatedInfo {
    private String modelname = "";
    private String displayModelname = "";
    private String fwVersion = "";
    private String fwName = "";
    /**
     * The cuid is stored as given; nothing here checks its form or length.
     */
    private String cuid = "";

    public String getModelname() {
        return modelname;
    }

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }

    public String getDisplayModelname() {
        return displayModelname;
    }

    public void setDisplayModelname(String displayModelname) {
        this.displayModelname = displayModelname;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public void setFwName(String fwName) {
        this.fwName = fwName;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }
}

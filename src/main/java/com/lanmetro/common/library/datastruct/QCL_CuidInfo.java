/*
 * Holds two string values, cuid and mac0, each starting empty rather than null and changed only
 * through its setter.
 */
package com.lanmetro.common.library.datastruct;

public class QCL_CuidInfo {
    private String cuid = "";
    private String mac0 = "";

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getMac0() {
        return mac0;
    }

    public void setMac0(String mac0) {
        this.mac0 = mac0;
    }
}

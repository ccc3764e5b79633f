/*
 * Holds a cuid string and a mac0 string. Both start empty, so the getters return "" until a setter
 * replaces them.
 */
package com.zendavel.mobile.qumagie.common.component.autoupload;

public class CuidInfo {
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

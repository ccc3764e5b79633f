/*
 * Jackson target for one package entry; keys that are absent keep these defaults, so
 * support_ver_min falls back to "0".
 */
package com.zendavel.qdk.qtshttp.hastation.jsonTypeRef;

import com.fasterxml.jackson.annotation.JsonProperty;

public class HAQpkg {
    public String name = "";
    public boolean supported = false;
    public String type = null;
    public boolean builtin = false;
    @JsonProperty("support_ver_min") public String haSupportVerMin = "0";
}

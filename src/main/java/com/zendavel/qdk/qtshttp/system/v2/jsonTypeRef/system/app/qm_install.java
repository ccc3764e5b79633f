package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.app;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Request body that installs apps on a QNE device: the kind ("app") and the package names.
 */
public class qm_install {
    public String type;
    @JsonProperty("package")
    public String[] package1;
}

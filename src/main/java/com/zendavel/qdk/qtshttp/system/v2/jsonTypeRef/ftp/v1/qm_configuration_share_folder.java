package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.ftp.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;
import java.util.Map;

/**
 * Shared folders of a QNE device (JSON): one property map per folder.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class qm_configuration_share_folder {
    public List<Map<String, Object>> data;
}

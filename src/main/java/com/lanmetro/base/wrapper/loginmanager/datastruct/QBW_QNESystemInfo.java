/*
 * Jackson target for a system-info response: a numeric code plus nested model and firmware blocks,
 * all read directly from fields.
 */
package com.lanmetro.base.wrapper.loginmanager.datastruct;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class QBW_QNESystemInfo {
    public int code;
    /**
     * The nested objects and their strings start non-null, so a response that lacks these blocks
     * or keys still leaves readable values rather than nulls.
     */
    public ModelInfo model = new ModelInfo();
    public FirmwareInfo firmware = new FirmwareInfo();

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class ModelInfo {
        public String name = "";
        public String display_name = "";
        public String arch = "";
        public String server_name = "";
        public String platform = "";
        public String cuid = "";
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class FirmwareInfo {
        public String name = "";
        public String display_name = "";
        public String version = "";
    }
}

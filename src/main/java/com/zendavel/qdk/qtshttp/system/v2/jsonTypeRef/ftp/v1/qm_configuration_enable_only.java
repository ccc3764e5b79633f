/*
 * Reduced FTP configuration carrying only the enable flag, with the same error fields and a getter
 * that renders the flag as "1" or "0".
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.ftp.v1;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_configuration_enable_only {

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Data {
        public boolean enable;

        /**
         * Maps true to "1" and false to "0"; getter detection is NONE, so Jackson skips this
         * method.
         */
        public String getEnable() {
            if (enable){
                return "1";
            }else{
                return "0";
            }
        }
    }

    public int error_code;
    public String error_message;
    public Data data;
}

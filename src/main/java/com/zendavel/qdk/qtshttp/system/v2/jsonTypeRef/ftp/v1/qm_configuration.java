/*
 * Binds an FTP configuration response: an error code and message plus a nested Data block of
 * booleans and ints. Data's getters render each boolean as "1" or "0".
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.ftp.v1;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_configuration {

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Data {
        /**
         * Booleans and ints are primitives, so missing keys read as false and 0.
         */
        public boolean enable;
        public int port;
        public int max_instance;
        public boolean protocal_standard;
        public boolean protocal_ssl;

        /**
         * Returns "1" when enable is true and "0" otherwise, e.g. false gives "0"; getter
         * detection is NONE, so Jackson ignores it.
         */
        public String getEnable() {
            if (enable){
                return "1";
            }else{
                return "0";
            }
        }

        /**
         * Same "1"/"0" mapping as getEnable, applied to protocal_standard.
         */
        public String getProtocal_standard() {
            if (protocal_standard){
                return "1";
            }else{
                return "0";
            }
        }

        /**
         * Same "1"/"0" mapping, applied to protocal_ssl.
         */
        public String getProtocal_ssl() {
            if (protocal_ssl){
                return "1";
            }else{
                return "0";
            }
        }
    }

    public int error_code;
    public String error_message;
    /**
     * Null when the response has no data key.
     */
    public Data data;
}

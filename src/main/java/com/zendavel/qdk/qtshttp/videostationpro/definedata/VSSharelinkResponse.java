/*
 * A plain holder for a share-link reply, whose fields Jackson may fill directly whatever their
 * visibility.
 */
package com.zendavel.qdk.qtshttp.videostationpro.definedata;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class VSSharelinkResponse {
    public int status;
    public String expiration;
    public String output;

}

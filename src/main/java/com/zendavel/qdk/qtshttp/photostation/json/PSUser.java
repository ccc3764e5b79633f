package com.zendavel.qdk.qtshttp.photostation.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * Information about current user.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public final class PSUser {
    //Indicates this user is msp account or not.
    public int msp = -1;
    //Indicates this user has msp license or not.
    public int msp_license = -1;
    //Indicates this user has videostation or not.
    public int videostation = -1;
}

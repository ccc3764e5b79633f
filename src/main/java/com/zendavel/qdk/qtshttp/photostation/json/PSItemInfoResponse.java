/*
 * Wraps a single item's details together with a timestamp string, on top of the fields inherited
 * from PSResponseBaseObject.
 */
package com.zendavel.qdk.qtshttp.photostation.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class PSItemInfoResponse extends PSResponseBaseObject {
    public PSItemInfo  info;
    public String      timeStamp;
}

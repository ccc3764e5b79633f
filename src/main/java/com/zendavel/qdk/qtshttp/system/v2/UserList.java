/*
 * Response that adds a users array to the shared fields inherited from QneResponseBase.
 */
package com.zendavel.qdk.qtshttp.system.v2;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zendavel.qdk.qtshttp.system.v2.base.QneResponseBase;
import com.zendavel.qdk.qtshttp.system.v2.base.User;

public class UserList extends QneResponseBase {
    /**
     * Jackson matches this whole dotted string as one literal key.
     */
    @JsonProperty("userroot.data.user")
    User[] data;
}

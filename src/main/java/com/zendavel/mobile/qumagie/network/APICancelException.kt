/*
 * Marks a cancelled API call as an `IOException` that can carry an optional API tag in `mAPITag`.
 */
package com.zendavel.mobile.qumagie.network

import java.io.IOException

class APICancelException(message: String) : IOException() {
    var mAPITag ="";

    companion object
    {
        const val TAG = "APICancelException"
    }
    /**
     * A null or empty `apiTag` leaves `mAPITag` as its empty default.
     */
    constructor(message: String, apiTag: String?) : this(message) {
        if(apiTag !=null && apiTag.length > 0)
        {
            mAPITag = apiTag
        }
    }
}

/*
 * Jackson TypeReference fixing CloudStorageResponse<*> as the target type, whatever its payload.
 */
package com.zendavel.cloud.impl

import com.fasterxml.jackson.core.type.TypeReference
import com.zendavel.cloud.data.CloudStorageResponse

class QnapCloudStorageImplHandleRequestResultInlinedReadValueClosure:TypeReference<CloudStorageResponse<*>>() {
}

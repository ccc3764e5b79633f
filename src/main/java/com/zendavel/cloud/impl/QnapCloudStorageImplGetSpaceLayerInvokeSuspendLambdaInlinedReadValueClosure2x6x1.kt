/*
 * Captures CloudStorageResponse<List<CloudSpace>> as a Jackson TypeReference so the full generic
 * type is available when deserializing.
 */
package com.zendavel.cloud.impl

import com.fasterxml.jackson.core.type.TypeReference
import com.zendavel.cloud.data.CloudSpace
import com.zendavel.cloud.data.CloudStorageResponse

class QnapCloudStorageImplGetSpaceLayerInvokeSuspendLambdaInlinedReadValueClosure2x6x1:TypeReference<CloudStorageResponse<List<CloudSpace>>>() {

}

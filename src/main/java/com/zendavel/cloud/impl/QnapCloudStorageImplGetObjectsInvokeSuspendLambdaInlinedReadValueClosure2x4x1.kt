/*
 * Declares a Jackson TypeReference subclass that keeps the full generic type
 * CloudStorageResponse<List<CloudObject>> at runtime, so a mapper can read a list response.
 */
package com.zendavel.cloud.impl

import com.fasterxml.jackson.core.type.TypeReference
import com.zendavel.cloud.data.CloudObject
import com.zendavel.cloud.data.CloudStorageResponse

class QnapCloudStorageImplGetObjectsInvokeSuspendLambdaInlinedReadValueClosure2x4x1: TypeReference<CloudStorageResponse<List<CloudObject>>>() {

}

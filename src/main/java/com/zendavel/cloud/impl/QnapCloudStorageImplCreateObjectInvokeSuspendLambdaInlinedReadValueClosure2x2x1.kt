/*
 * A Jackson TypeReference for CloudStorageResponse<CloudObject>, so the generic argument is kept
 * when JSON is read.
 */
package com.zendavel.cloud.impl

import com.fasterxml.jackson.core.type.TypeReference
import com.zendavel.cloud.data.CloudObject
import com.zendavel.cloud.data.CloudStorageResponse

class QnapCloudStorageImplCreateObjectInvokeSuspendLambdaInlinedReadValueClosure2x2x1 : TypeReference<CloudStorageResponse<CloudObject>>() { }

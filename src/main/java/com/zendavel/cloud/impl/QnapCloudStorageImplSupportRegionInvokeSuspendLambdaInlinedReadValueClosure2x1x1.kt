/*
 * Gives Jackson the full generic type CloudSupportRegion to deserialize into, which a plain class
 * literal cannot carry.
 */
package com.zendavel.cloud.impl

import com.fasterxml.jackson.core.type.TypeReference
import com.zendavel.cloud.data.CloudSupportRegion

class QnapCloudStorageImplSupportRegionInvokeSuspendLambdaInlinedReadValueClosure2x1x1 : TypeReference<CloudSupportRegion>()

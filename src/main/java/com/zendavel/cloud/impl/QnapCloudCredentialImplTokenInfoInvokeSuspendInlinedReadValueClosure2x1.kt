package com.zendavel.cloud.impl

import com.fasterxml.jackson.core.type.TypeReference
import com.zendavel.cloud.data.CloudAccessTokenInfo

/**
 * Subclassing keeps the generic type, so Jackson can deserialize CloudAccessTokenInfo despite
 * erasure.
 */
class QnapCloudCredentialImplTokenInfoInvokeSuspendInlinedReadValueClosure2x1:TypeReference<CloudAccessTokenInfo>() {
    //for reading the access token info
}

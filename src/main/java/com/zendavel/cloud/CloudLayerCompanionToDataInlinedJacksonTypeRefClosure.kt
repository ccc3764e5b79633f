/*
 * Declares an empty Jackson TypeReference subclass fixed to Any.
 */
package com.zendavel.cloud

import com.fasterxml.jackson.core.type.TypeReference

class CloudLayerCompanionToDataInlinedJacksonTypeRefClosure : TypeReference<Any>()

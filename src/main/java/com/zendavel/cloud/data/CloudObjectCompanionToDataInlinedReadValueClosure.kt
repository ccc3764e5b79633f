/*
 * Captures the full type CloudObject so Jackson can deserialize into it.
 */
package com.zendavel.cloud.data

import com.fasterxml.jackson.core.type.TypeReference

class CloudObjectCompanionToDataInlinedReadValueClosure : TypeReference<CloudObject>()

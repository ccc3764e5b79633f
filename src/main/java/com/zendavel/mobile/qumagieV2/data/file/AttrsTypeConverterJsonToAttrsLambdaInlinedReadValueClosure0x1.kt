/*
 * Captures the Attrs generic type as a Jackson TypeReference for deserialization.
 */
package com.zendavel.mobile.qumagieV2.data.file

import com.fasterxml.jackson.core.type.TypeReference

class AttrsTypeConverterJsonToAttrsLambdaInlinedReadValueClosure0x1 : TypeReference<Attrs>()

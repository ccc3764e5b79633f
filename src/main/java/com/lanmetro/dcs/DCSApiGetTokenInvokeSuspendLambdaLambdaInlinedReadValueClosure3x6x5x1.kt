/*
 * Subclasses Jackson's TypeReference so TokenResult's type survives erasure during
 * deserialization.
 */
package com.lanmetro.dcs

import com.fasterxml.jackson.core.type.TypeReference
import com.lanmetro.dcs.pojo.TokenResult

class DCSApiGetTokenInvokeSuspendLambdaLambdaInlinedReadValueClosure3x6x5x1 : TypeReference<TokenResult>()

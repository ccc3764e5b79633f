/*
 * Closed set of failure causes, so a when over it can be exhaustive; each case is a singleton
 * except FileActionError, which carries a FileAction status.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation

import com.zendavel.mobile.qumagieV2.data.file.action.FileAction

sealed class FailReason {
    object Unsupported: FailReason()
    object NotSpecified: FailReason()
    object ParseResultFail: FailReason()
    object IllegalParameter: FailReason()
    object PasswordError: FailReason()
    data class FileActionError(val status: FileAction.Status): FailReason()
}

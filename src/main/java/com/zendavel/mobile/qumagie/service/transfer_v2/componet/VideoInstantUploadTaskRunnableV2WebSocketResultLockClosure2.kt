/*
 * Each call yields a new Any with no state, distinct from any other.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet

internal object VideoInstantUploadTaskRunnableV2WebSocketResultLockClosure2 : () -> Any {
    override fun invoke(): Any = Any()
}

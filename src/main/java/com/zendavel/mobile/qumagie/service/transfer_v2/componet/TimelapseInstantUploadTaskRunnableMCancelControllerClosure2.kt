/*
 * Each call returns a new QtsHttpCancelController; the object holds no state, so one shared
 * instance serves all callers.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet

import com.zendavel.qdk.qtshttp.QtsHttpCancelController

internal object TimelapseInstantUploadTaskRunnableMCancelControllerClosure2 : () -> QtsHttpCancelController {
    override fun invoke(): QtsHttpCancelController = QtsHttpCancelController()
}

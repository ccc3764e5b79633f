/*
 * Each invoke builds a separate QBW_CommandResultController, so callers never share one result
 * controller through this stateless singleton object.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController

internal object PhotoInstantUploadTaskRunnableMCommandResultControllerClosure2 : () -> QBW_CommandResultController {
    override fun invoke(): QBW_CommandResultController = QBW_CommandResultController()
}

/*
 * Single-method callback that receives each progress update as one QBW_ProgressUpdateInfo value.
 */
package com.lanmetro.base.wrapper.loginmanager

import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_ProgressUpdateInfo

interface QBW_ProgressUpdateCallback {
    fun onProgress(info: QBW_ProgressUpdateInfo)
}

package com.lanmetro.base.wrapper2.labs

import com.lanmetro.base.uiv2.labs.QBU_LabsDestinationStatus

/**
 * Labs 設定套用處理器，由主程式實作。
 *
 * 負責處理 Labs 開啟或關閉後的系統行為。
 */
interface QBW_LabsApplyHandler {

    /** Labs 狀態變為 ON 時呼叫。 */
    fun onEnabled()

    /** Labs 狀態變為 OFF 時呼叫（`suspend`）。 */
    suspend fun onDisabled()

    /**
     * 關閉 Labs 時顯示的確認訊息字串資源 ID；null 表示不需確認即可關閉。
     */
    suspend fun disableConfirmMessage(): Int?

    /**
     * 回傳套用對話框指定目的地 row 的狀態。
     *
     * @param destinationKey 目的地 row 識別碼
     * @return 該目的地的 [QBU_LabsDestinationStatus]；null 表示不回報該 row
     */
    suspend fun destinationStatus(destinationKey: String): QBU_LabsDestinationStatus?
}

package com.lanmetro.base.wrapper2.labs

/**
 * Labs Apply 頁面中單一設定欄位的存取介面。
 *
 * 主程式需為每個在 Labs Apply 頁面顯示的設定選項實作此介面。
 */
interface QBW_LabsApplyPage {

    /**
     * 此頁面的識別 key。
     */
    val pageKey: String

    /** 從外部來源讀取目前的設定值。 */
    fun read(): Int

    /** 將新的設定值寫回外部來源。 */
    fun write(value: Int)

    /** 此欄位的系統預設值。 */
    fun systemDefault(): Int

    /** 由已記錄的值決定可還原的值，預設直接使用記錄值。 */
    fun restorableValue(recorded: Int): Int = recorded

    /**
     * 關閉 Labs 的確認流程是否列入此頁面，預設為 `true`。
     */
    suspend fun includeInDisableConfirm(): Boolean = true
}

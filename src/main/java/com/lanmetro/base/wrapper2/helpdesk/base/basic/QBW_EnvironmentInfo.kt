package com.lanmetro.base.wrapper2.helpdesk.base.basic

/**
 * 使用者環境資訊
 *
 * 所有欄位均有預設值空字串，可只填入已取得的資料。
 *
 * @property region 地區
 * @property language 語系
 * @property model App 端型號
 * @property appVersion App 版本
 * @property deviceInfo 裝置資訊
 * @property osVersion OS 版本
 * @property firmwareVersion 韌體版本
 * @property nasModel NAS 型號
 * @property email 使用者電子郵件（可為空字串）
 */
data class QBW_EnvironmentInfo(
    var region: String = "",
    var language: String = "",
    var model: String = "",
    var appVersion: String = "",
    var deviceInfo: String = "",
    var osVersion: String = "",
    var firmwareVersion: String = "",
    var nasModel: String = "",
    var email: String = ""
)

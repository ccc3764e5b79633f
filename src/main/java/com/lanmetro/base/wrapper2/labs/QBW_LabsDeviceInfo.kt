package com.lanmetro.base.wrapper2.labs

/**
 * 裝置資訊。
 *
 * @property deviceName 裝置名稱
 * @property osVersion OS 版本
 */
data class QBW_LabsDeviceInfo(
  val deviceName: String,
  val osVersion: String
)

package com.zendavel.mobile.qumagieV2.connectionnotice

/** 懸掛中的 Pending Notice；[id] 在型態轉換時保持不變。 */
data class PendingNotice(val id: Long, val type: NoticeType)

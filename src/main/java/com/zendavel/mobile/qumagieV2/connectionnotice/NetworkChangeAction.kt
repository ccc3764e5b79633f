package com.zendavel.mobile.qumagieV2.connectionnotice

/**
 * 網路狀態變化時要採取的動作：
 * - [RAISE_NO_NETWORK] — 發出無網路通知。
 * - [RECOVER] — 網路恢復處理。
 * - [RELOGIN] — 重新登入。
 * - [NONE] — 無動作。
 */
enum class NetworkChangeAction { RAISE_NO_NETWORK, RECOVER, RELOGIN, NONE }

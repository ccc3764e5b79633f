package com.zendavel.mobile.qumagieV2.connectionnotice

/**
 * 登入狀態種類：
 * - [NO_NETWORK] — 無網路。
 * - [LOGGING_IN] — 登入進行中。
 * - [LOGGED_IN] — 已登入。
 * - [NOT_LOGGED_IN] — 未登入。
 * - [UNKNOWN] — 無法判定。
 */
enum class LoginStateKind { NO_NETWORK, LOGGING_IN, LOGGED_IN, NOT_LOGGED_IN, UNKNOWN }

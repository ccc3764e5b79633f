package com.zendavel.mobile.qumagieV2.connectionnotice

/**
 * 對外發布的登入狀態，供 Pending Notice 判定使用。
 */
enum class PublishedLoginState {
    /** 已登入。 */
    LOGGED_IN,
    /** 登入進行中。 */
    LOGGING_IN,
    /** 登入失敗。 */
    LOGIN_FAIL,
    /** 未登入。 */
    NOT_LOGIN,
    /** 已登出。 */
    LOGGED_OUT,
    /** 初始值，尚未發布任何狀態。 */
    UNPUBLISHED
}

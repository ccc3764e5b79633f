package com.zendavel.mobile.qumagieV2.connectionnotice

/**
 * Pending Notice 的種類；同一時間至多懸掛其中一種。
 */
enum class NoticeType {

    /** 已登入且有 server，但登入/連線失敗。 */
    CONNECTION_FAILED,

    /** 已登入且有 server，但無網路。 */
    NO_NETWORK
}

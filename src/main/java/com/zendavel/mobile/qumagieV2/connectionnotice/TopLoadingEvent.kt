package com.zendavel.mobile.qumagieV2.connectionnotice

/**
 * Producer events of the top loading bar (see [TopLoadingBarRules]).
 */
enum class TopLoadingEvent {
    /**
     * Explicit requests; HIDE alone may be refused while held or connecting.
     */
    SHOW,
    HIDE,
    LOGOUT,
    NOTICE_SHOWN,
    ATTEMPTS_SETTLED,
    LIST_STARTED,
    LIST_FINISHED,
    LIST_ABORTED_BY_INTERCEPTOR,
}

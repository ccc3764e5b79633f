package com.zendavel.mobile.qumagieV2.connectionnotice

/**
 * Which success event should run for the host.
 *
 * — [REFRESH_PAGE]: refresh the page.
 * — [CHANGE_NETWORK]: handle a network change.
 * — [NONE]: default / reset.
 */
enum class SuccessEvent { REFRESH_PAGE, CHANGE_NETWORK, NONE }

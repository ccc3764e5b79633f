package com.zendavel.mobile.qumagieV2.connectionnotice

/**
 * Result of one entry-path decision: [raise] is the type of the pending
 * notice to raise, [transient] the transient notice to show; either may be
 * absent.
 */
data class EntryDecision(val raise: NoticeType?, val transient: TransientNotice?)

package com.zendavel.mobile.qumagieV2.connectionnotice

/**
 * What the controller must perform on resume.
 *
 * - [raise]: raise this type's dialog now, or null for none.
 * - [login]: tell the host to log in again.
 * - [changeNetwork]: re-run the connectivity probe.
 */
data class ResumeAction(
    val raise: NoticeType?,
    val login: Boolean,
    val changeNetwork: Boolean,
)

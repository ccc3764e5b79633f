/*
 * Marks a uid's failure; connection failures also keep a recovery value.
 */
package com.zendavel.mobile.qumagie.mediaplayback

sealed class FailMark {
    abstract val uid: String

    data class Connection(override val uid: String, val recovery: Int) : FailMark()
    data class Decode(override val uid: String) : FailMark()
}

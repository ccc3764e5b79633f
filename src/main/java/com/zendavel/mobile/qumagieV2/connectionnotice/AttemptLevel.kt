/*
 * Two levels, which AttemptSource entries may fix per source.
 */
package com.zendavel.mobile.qumagieV2.connectionnotice

enum class AttemptLevel {
    USER,
    BACKGROUND
}

package com.zendavel.mobile.qumagieV2.connectionnotice

internal enum class AttemptLevel {
    USER,
    BACKGROUND
}

/*
 * Holds the five outcomes that decide the sleep-mode screen's icon and text.
 */
package com.zendavel.mobile.qumagieV2.ui.sleepmode

enum class SleepTransferState {
    NoItem,
    Transferring,
    Stopped,
    AlmostDone,
    Complete
}

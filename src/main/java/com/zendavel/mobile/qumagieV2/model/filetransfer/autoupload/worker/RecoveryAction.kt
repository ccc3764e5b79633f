/*
 * Recovery steps returned by the condition gate for the worker.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker

enum class RecoveryAction {
    Retry,
    NoNetwork,
    WifiOnly,
    ChargingOnly
}

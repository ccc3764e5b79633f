/*
 * Defines the one-shot events the labs screen emits: navigating to a destination, toggle toasts,
 * disable confirmation, and opening a feature's rating.
 */
package com.lanmetro.base.uiv2.labs

import androidx.annotation.StringRes

sealed interface QBU_LabsEvent {
    data class NavigateTo(val featureId: String, val destinationKey: String) : QBU_LabsEvent
    data class ShowToggleToast(val isEnabled: Boolean, @StringRes val featureTitleRes: Int) : QBU_LabsEvent
    data class ShowDisableConfirm(val featureId: String, @StringRes val featureTitleRes: Int, @StringRes val messageRes: Int) : QBU_LabsEvent
    data class OpenRating(val featureId: String) : QBU_LabsEvent
}

/*
 * Supplies the view model factory for the display setting screens, each view model built on a new
 * repository.
 */
package com.zendavel.mobile.qumagieV2.repository.qap.displaysetting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zendavel.mobile.qumagieV2.viewmodel.qap.QAPDisplaySettingVM

/** Builds [QAPDisplaySettingVM] on its repository, for `by viewModels { QAPDisplaySettingProvider.factory }`. */
object QAPDisplaySettingProvider {
    val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        // modelClass is not read: every request gets a QAPDisplaySettingVM, cast unchecked to T.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            QAPDisplaySettingVM(QAPDisplaySettingRepository()) as T
    }
}

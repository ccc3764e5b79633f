/*
 * Supplies the view model factory for the backup setting screens, each view model built on a new
 * repository.
 */
package com.zendavel.mobile.qumagieV2.repository.qap.backupsetting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zendavel.mobile.qumagieV2.viewmodel.qap.QAPBackupSettingVM

/** Builds [QAPBackupSettingVM] on its repository, for `by viewModels { QAPBackupSettingProvider.factory }`. */
object QAPBackupSettingProvider {
    val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        // modelClass is not read: every request gets a QAPBackupSettingVM, cast unchecked to T.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            QAPBackupSettingVM(QAPBackupSettingRepository()) as T
    }
}

/*
 * Forwards each backup-setting change to QAPBackupSettingRepository unchanged, holding no state of
 * its own.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.qap

import androidx.lifecycle.ViewModel

import com.zendavel.mobile.qumagieV2.repository.qap.backupsetting.QAPBackupSettingRepository

class QAPBackupSettingVM(
    private val repository: QAPBackupSettingRepository
) : ViewModel() {

    fun onBackupSettingChange(value: String) {
        repository.updateBackupSetting(value)
    }
}

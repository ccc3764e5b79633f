/*
 * Forwards each triggered function key to QAPFunctionUsageRepository, which increments that key's
 * usage count; no state is held here.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.qap

import androidx.lifecycle.ViewModel

import com.zendavel.mobile.qumagieV2.repository.qap.functionusage.QAPFunctionUsageRepository

class QAPFunctionUsageVM(
    private val repository: QAPFunctionUsageRepository
) : ViewModel() {

    fun onFunctionTrigger(functionKey: String) {
        repository.incrementFunctionUsageCount(functionKey)
    }
}

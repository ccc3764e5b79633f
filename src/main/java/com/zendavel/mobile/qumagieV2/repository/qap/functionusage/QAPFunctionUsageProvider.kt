/*
 * Supplies the view model factory for the function usage counters, each view model built on a new
 * repository.
 */
package com.zendavel.mobile.qumagieV2.repository.qap.functionusage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zendavel.mobile.qumagieV2.viewmodel.qap.QAPFunctionUsageVM

/** Builds [QAPFunctionUsageVM] on its repository, for `by viewModels { QAPFunctionUsageProvider.factory }`. */
object QAPFunctionUsageProvider {
    val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        // modelClass is not read: every request gets a QAPFunctionUsageVM, cast unchecked to T.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            QAPFunctionUsageVM(QAPFunctionUsageRepository()) as T
    }
}

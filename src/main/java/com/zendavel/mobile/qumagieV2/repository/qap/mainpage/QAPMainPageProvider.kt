/*
 * Supplies the view model factory for the main page, each view model built on a new repository.
 */
package com.zendavel.mobile.qumagieV2.repository.qap.mainpage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zendavel.mobile.qumagieV2.viewmodel.qap.QAPMainPageVM

/** Builds [QAPMainPageVM] on its repository, for `by viewModels { QAPMainPageProvider.factory }`. */
object QAPMainPageProvider {
    val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        // modelClass is not read: every request gets a QAPMainPageVM, cast unchecked to T.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            QAPMainPageVM(QAPMainPageRepository()) as T
    }
}

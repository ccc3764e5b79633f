/*
 * Forwards each opened page key to QAPMainPageRepository to increment that page's count, holding
 * no state.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.qap

import androidx.lifecycle.ViewModel

import com.zendavel.mobile.qumagieV2.repository.qap.mainpage.QAPMainPageRepository

class QAPMainPageVM(
    private val repository: QAPMainPageRepository
) : ViewModel() {

    fun onPageOpened(pageKey: String) {
        repository.incrementMainPageCount(pageKey)
    }
}

/*
 * Contract for a component that exposes a loading state and can be asked to refresh.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.login

import androidx.lifecycle.LiveData

interface RefreshControl {
    val isLoading: LiveData<Boolean>
    fun onRefresh()
}

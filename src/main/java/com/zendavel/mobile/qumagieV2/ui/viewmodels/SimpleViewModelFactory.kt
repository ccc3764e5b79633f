package com.zendavel.mobile.qumagieV2.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SimpleViewModelFactory <VM>(
    private val createVM: () -> VM
) : ViewModelProvider.NewInstanceFactory() {
    // Falls back to the default factory when the created object is not a ViewModel
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A createVM result that is not a T fails the safe cast, and the default no-arg
        // construction runs.
        return (createVM() as? T) ?: super.create(modelClass)
    }
}

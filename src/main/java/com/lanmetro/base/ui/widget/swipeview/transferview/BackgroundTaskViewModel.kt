package com.lanmetro.base.ui.widget.swipeview.transferview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds the status and task counts of the background task view.
 */
class BackgroundTaskViewModel : ViewModel() {
    //record current status
    val mStatus: MutableLiveData<String> = MutableLiveData()

    /**
     * Starts with no value, so observers see nothing until a count is posted.
     */
    var mCompleteTaskSize : MutableLiveData<Int> = MutableLiveData()
    var mInCompleteTaskSize : MutableLiveData<Int> = MutableLiveData()
}

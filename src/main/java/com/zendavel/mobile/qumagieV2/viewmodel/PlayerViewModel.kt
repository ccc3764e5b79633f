/*
 * Holds LiveData values that observers use to drive slideshow controls: the random-icon toggle, a
 * play-icon string and a UI-refresh flag.
 */
package com.zendavel.mobile.qumagieV2.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PlayerViewModel : ViewModel()  {
    var mEnableSlideShowRandomIcon:MutableLiveData<Boolean> = MutableLiveData()
    var mUpdateSlideShowPlayIcon:MutableLiveData<String> = MutableLiveData()
    var mUpdateSlideShowUI:MutableLiveData<Boolean> = MutableLiveData()
}

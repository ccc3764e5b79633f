/*
 * Declares an AndroidViewModel built from the Application, with one public no-argument method.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album.myphone

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * AndroidViewModel holds the Application, so it outlives any single activity.
 */
class MyPhoneViewModelV3(application : Application) : AndroidViewModel(application) {

    fun loadDeviceAlbums(){
        TODO("Not yet implemented")
    }
}

/*
 * Runs QBW_DeviceAlbumHelper's album query inside withContext on the injected default dispatcher,
 * so a coroutine that calls it from the main thread suspends instead of blocking while the albums
 * are read. The result is copied into a new ArrayList to match the interface's return type.
 */
package com.zendavel.mobile.qumagie.repository.myphone

import android.content.Context
import com.lanmetro.base.wrapper.utility.QBW_DeviceAlbumHelper
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem
import com.zendavel.mobile.qumagie.di.DispatcherModule
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Reads the phone's photo albums from the media store, off the main thread.
 */
class MyPhoneRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    @DispatcherModule.DefaultDispatcher private val defaultDispatcher: CoroutineDispatcher
) : IMyPhoneRepository {

    override suspend fun getDeviceAlbumList(): ArrayList<QCL_DeviceAlbumItem> =
        withContext(defaultDispatcher) {
            ArrayList(QBW_DeviceAlbumHelper.getAlbumListFromDevice(context))
        }
}

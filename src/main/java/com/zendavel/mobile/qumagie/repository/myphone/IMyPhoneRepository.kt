package com.zendavel.mobile.qumagie.repository.myphone

import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem

/**
 * Gives the photo albums (buckets) of the phone that the my-phone page lists.
 */
interface IMyPhoneRepository {
    suspend fun getDeviceAlbumList(): ArrayList<QCL_DeviceAlbumItem>
}

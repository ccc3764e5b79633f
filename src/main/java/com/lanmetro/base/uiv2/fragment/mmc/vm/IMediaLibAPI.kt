/*
 * Declares the media library operations the view model calls: listing shared folders, setting
 * source content from a list of paths, creating a shared folder on a volume or on a pool, and
 * reading volume and pool information. Every method is marked as throwing InterruptedException and
 * ExecutionException and returns its result directly, not through a callback.
 */
package com.lanmetro.base.uiv2.fragment.mmc.vm

import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_CreateShareFolder
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_PoolInfoItem
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_SetSourceContent
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_ShareFolderDataList
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_VolumeInfoItem
import java.util.concurrent.ExecutionException

interface IMediaLibAPI {
    @Throws(InterruptedException::class, ExecutionException::class)
    fun getSharedFolderList(): List<QBU_ShareFolderDataList>
    @Throws(InterruptedException::class, ExecutionException::class)
    fun setSourceContent(pathList: ArrayList<String>): QBU_SetSourceContent
    @Throws(InterruptedException::class, ExecutionException::class)
    fun createShareFolder(folderName: String, volumeValue: String): QBU_CreateShareFolder
    @Throws(InterruptedException::class, ExecutionException::class)
    fun createQTSHeroShareFolder(folderName: String, poolID: String): QBU_CreateShareFolder
    @Throws(InterruptedException::class, ExecutionException::class)
    fun getVolumeInfo(): List<QBU_VolumeInfoItem>
    @Throws(InterruptedException::class, ExecutionException::class)
    fun getPoolInfo(): List<QBU_PoolInfoItem>
}

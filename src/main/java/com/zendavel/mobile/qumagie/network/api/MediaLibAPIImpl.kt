/*
 * Implements IMediaLibAPI with blocking calls. Each method builds a MediaLibService request using
 * the selected session's sid and enqueues it with a RetrofitCallback bound to a fresh
 * RequestFuture. It then waits on future.get() and returns the parsed body or one of its fields.
 * Every method therefore holds the calling thread until the response or failure arrives. As
 * declared, failures surface as ExecutionException and interruptions as InterruptedException, and
 * none of these methods catches them.
 */
package com.zendavel.mobile.qumagie.network.api

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.RetrofitCallback
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_CreateShareFolder
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_PoolInfo
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_PoolInfoItem
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_SetSourceContent
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_ShareFolderDataList
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_ShareFolderList
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_VolumeInfo
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_VolumeInfoItem
import com.lanmetro.base.uiv2.fragment.mmc.vm.IMediaLibAPI
import java.util.concurrent.ExecutionException
import okhttp3.MultipartBody
import retrofit2.Call

class MediaLibAPIImpl : BaseApi(), IMediaLibAPI {

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun getSharedFolderList(): List<QBU_ShareFolderDataList> {

        val future = RequestFuture.newFuture<QBU_ShareFolderList>()
        val call: Call<QBU_ShareFolderList> = RetrofitManager.getInstance().mediaLibService.getSharedFolderList(CommonResource.getSelectedSession().sid)
        call.enqueue(RetrofitCallback(future))

        // Blocks until RetrofitCallback completes the future.
        val folderList = future.get()

        // A null body or a missing dataList falls through to an empty list rather than null. The
        // return inside let exits the whole function.
        folderList?.dataList?.let { dataList ->
            return dataList
        }

        return emptyList()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun setSourceContent(pathList: ArrayList<String>): QBU_SetSourceContent {
        // Each path adds two parts in order, path[] and then mask[] with ALL. For example, paths a
        // and b give four parts: path[]=a, mask[]=ALL, path[]=b, mask[]=ALL.
        val paramList : MutableList<MultipartBody.Part> = arrayListOf()
        for (path  in pathList){
            paramList.add(MultipartBody.Part.createFormData("path[]", path))
            paramList.add(MultipartBody.Part.createFormData("mask[]", "ALL"))
        }

        val future = RequestFuture.newFuture<QBU_SetSourceContent>()
        val call: Call<QBU_SetSourceContent> = RetrofitManager.getInstance().mediaLibService.setSourceContent(paramList, CommonResource.getSelectedSession().sid)
        call.enqueue(RetrofitCallback(future))

        return future.get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun createShareFolder(folderName: String, volumeValue: String): QBU_CreateShareFolder {

        val future = RequestFuture.newFuture<QBU_CreateShareFolder>()
        val call: Call<QBU_CreateShareFolder> = RetrofitManager.getInstance().mediaLibService.createShareFolder(folderName, volumeValue, CommonResource.getSelectedSession().sid)
        call.enqueue(RetrofitCallback(future))

        return future.get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun createQTSHeroShareFolder(folderName: String, poolID: String): QBU_CreateShareFolder {
        val future = RequestFuture.newFuture<QBU_CreateShareFolder>()
        val call: Call<QBU_CreateShareFolder> = RetrofitManager.getInstance().mediaLibService.createQTSHeroShareFolder(folderName, poolID, CommonResource.getSelectedSession().sid)
        call.enqueue(RetrofitCallback(future))

        return future.get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun getVolumeInfo(): List<QBU_VolumeInfoItem> {
        val future = RequestFuture.newFuture<QBU_VolumeInfo>()
        val call: Call<QBU_VolumeInfo> = RetrofitManager.getInstance().mediaLibService.getVolumeInfo(CommonResource.getSelectedSession().sid)
        call.enqueue(RetrofitCallback(future))

        // Returns the body's volumeInfo list directly, with no empty-list fallback like the one in
        // getSharedFolderList.
        return future.get().volumeInfo
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun getPoolInfo(): List<QBU_PoolInfoItem> {
        val future = RequestFuture.newFuture<QBU_PoolInfo>()
        val call: Call<QBU_PoolInfo> = RetrofitManager.getInstance().mediaLibService.getPoolInfo(CommonResource.getSelectedSession().sid)
        call.enqueue(RetrofitCallback(future))

        return future.get().pool_info
    }
}

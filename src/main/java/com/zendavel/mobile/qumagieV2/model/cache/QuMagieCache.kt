/*
 * Holds the app's cache objects for the whole process. One coroutine scope on the IO dispatcher is
 * passed to both the file list cache and the CacheManager. A state flow lets observers learn when
 * share link content changed. On first use, the init block registers JSON serializers and
 * deserializers with the manager for share link lists, domain IP info and limited file lists, so
 * that these types can be stored as strings.
 */
package com.zendavel.mobile.qumagieV2.model.cache

import android.util.Log
import com.fasterxml.jackson.module.kotlin.readValue
import com.zendavel.cachemanager.CacheInterface
import com.zendavel.cachemanager.CacheManager
import com.zendavel.cachemanager.type.TypeReference
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.common.LimitedList
import com.zendavel.mobile.qumagieV2.common.toLimitedList
import com.zendavel.mobile.qumagieV2.common.toSerializePair
import com.zendavel.mobile.qumagieV2.data.DomainIpInfo
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.action.sharlink.ShareLinkItem
import com.zendavel.mobile.qumagieV2.util.JacksonUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object QuMagieCache {
    private val mExceptionHandler = CoroutineExceptionHandler{ _, exception ->
        DebugLog.log(exception)
        Log.d("CacheManager","Encounter error with coroutine exception !")
    }
    /**
     * SupervisorJob keeps one failed cache coroutine from cancelling its siblings, and the handler
     * logs exceptions that no caller catches.
     */
    private val mScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + mExceptionHandler)
    //Cache setting
    val shareFileList = QuMagieFileListCache(QuMagieApp.instance.applicationContext,mScope)
    val manager = CacheManager(QuMagieApp.instance.applicationContext,mScope)

    /**
     * Starts at 0. StateFlow skips a value equal to the current one, so notifying twice with the
     * same time emits only once.
     */
    private val _sharelinkUpdateTimeMs = MutableStateFlow<Long>(0)
    val sharelinkUpdateTimeMs: StateFlow<Long> = _sharelinkUpdateTimeMs

    /**
     * Defaults to the current wall-clock time in milliseconds, and a caller can pass the list's
     * own update time instead.
     */
    fun notifyShareLinkContentChanged(listUpdateTime:Long = System.currentTimeMillis()){
        _sharelinkUpdateTimeMs.value = listUpdateTime
    }

    /**
     * Kotlin runs the property initializers above before this block, so manager already exists
     * here. Each call pairs a TypeReference with a serializer and a deserializer, and the first
     * argument is null in all three calls.
     */
    init {
        //Register ShareLink list.
        manager.registerTypeSerDes(null, object : TypeReference<List<ShareLinkItem>>() {},object : CacheInterface.Serializer<List<ShareLinkItem>> {
            override fun serialize(data:List<ShareLinkItem>): String {
                return JacksonUtil.getJsonMapper().writeValueAsString(data)
            }
        },object: CacheInterface.Deserializer<List<ShareLinkItem>> {
            override fun deserialize(content: String): List<ShareLinkItem> {
                // The declared type tells the reified readValue to build a list of ShareLinkItem.
                val result:List<ShareLinkItem> = JacksonUtil.getJsonMapper().readValue(content)
                return result
            }
        })

        //Register domain IP info cache
        manager.registerTypeSerDes(null, object : TypeReference<DomainIpInfo>() {},object : CacheInterface.Serializer<DomainIpInfo> {
            override fun serialize(data:DomainIpInfo): String {
                return JacksonUtil.getJsonMapper().writeValueAsString(data)
            }
        },object: CacheInterface.Deserializer<DomainIpInfo> {
            override fun deserialize(content: String): DomainIpInfo {
                val result:DomainIpInfo = JacksonUtil.getJsonMapper().readValue(content)
                return result
            }
        })

        //Register file list cache
        manager.registerTypeSerDes(null, object : TypeReference<LimitedList<FileItem>>() {},object : CacheInterface.Serializer<LimitedList<FileItem>> {
            override fun serialize(data:LimitedList<FileItem>): String {
                // Uses the same Pair form as CgiCacheData.toJsonString, so file lists written by
                // either path have one JSON shape.
                return JacksonUtil.getJsonMapper().writeValueAsString(data.toSerializePair())
            }
        },object: CacheInterface.Deserializer<LimitedList<FileItem>> {
            override fun deserialize(content: String): LimitedList<FileItem> {
                return JacksonUtil.getJsonMapper().readValue<Pair<Int,List<FileItem>>>(content).toLimitedList()
            }
        })
    }
}

/*
 * Watches for storage volumes being mounted or unmounted and exposes the changes as a Flow of
 * VolumeChangeInfo. API 30 and above register a StorageVolumeCallback; older versions use a
 * broadcast receiver. A shared uuidPathMap, guarded by uuidLock, lets events resolve a uuid or
 * path when the system omits one. Its key direction depends on the API level: uuid to path from
 * API 30, path to uuid below it. Callers use collectVolumeChangeInfo. On API 30 and above, onStart
 * and onCompletion keep a collector count that decides whether the stored flow is reused and when
 * the map is cleared.
 */
package com.lanmetro.common.library.sdcard

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.os.storage.StorageManager.StorageVolumeCallback
import android.os.storage.StorageVolume
import androidx.annotation.RequiresApi
import androidx.annotation.StringDef
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

object QCL_VolumeChangeHelper {

    /**
     * state holds only MOUNTED or UNMOUNTED; the StringDef lets lint check this at compile time.
     */
    data class VolumeChangeInfo(
        val uuid:String,
        val path:String,
        @Companion.State val state: String
    ) {
        companion object {
            const val MOUNTED = "mounted"
            const val UNMOUNTED = "unmounted"

            @StringDef(MOUNTED, UNMOUNTED)
            @Retention(AnnotationRetention.SOURCE)
            annotation class State
        }
    }

    private fun volumeChangeBroadCastReceiverFlow(ctx: Context): Flow<VolumeChangeInfo> {
        return callbackFlow(QCLVolumeChangeHelperVolumeChangeBroadCastReceiverFlowClosure(ctx))
        .onStart(QCLVolumeChangeHelperVolumeChangeBroadCastReceiverFlowClosure2(ctx))
        .onCompletion(QCLVolumeChangeHelperVolumeChangeBroadCastReceiverFlowClosure3())
    }
    /**
     * The map is read and written from broadcast, executor and collector threads, so every access
     * here goes through uuidLock.
     */
    internal val uuidPathMap = mutableMapOf<String,String>()
    internal val uuidLock = Any()
    internal var _collectStorageFlow: Flow<VolumeChangeInfo>? = null
    /**
     * Counts active collections of the API 30+ flow; it rises in onStart and falls in
     * onCompletion.
     */
    internal val collector = AtomicInteger()

    private fun createFlow(ctx: Context):Flow<VolumeChangeInfo>{
        val origFlow = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            storageVolumeCallbackFlow(ctx)
        } else {
            volumeChangeBroadCastReceiverFlow(ctx)
        }.distinctUntilChanged()

        _collectStorageFlow = origFlow
        return origFlow
    }

    fun collectVolumeChangeInfo(ctx: Context): Flow<VolumeChangeInfo> {
        // callbackFlow is cold, so returning the stored flow shares only the object. Each
        // collector still runs its own callback registration and onStart.
        if (collector.get() > 0) {
            val volumeChangeInfo = _collectStorageFlow
            if (volumeChangeInfo == null) {
                // collector count is set but the shared flow is gone: start over
                return createFlow(ctx)
            } else {
                return volumeChangeInfo
            }
        } else {
            return createFlow(ctx)
        }
    }
    @RequiresApi(Build.VERSION_CODES.R)
    private fun storageVolumeCallbackFlow(ctx: Context): Flow<VolumeChangeInfo> = callbackFlow<VolumeChangeInfo> {
        val storageManager =
            ctx.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        // A single thread delivers callbacks one at a time, so events arrive in order. The
        // executor is shut down in awaitClose.
        val executor = Executors.newSingleThreadExecutor()
        val volumeCb = object : StorageVolumeCallback() {
            override fun onStateChanged(volume: StorageVolume) {
                DebugLog.log("storageVolumeCallbackFlow onStateChange, uuid:${volume.uuid}, state:${volume.state}")
                val uuid = volume.uuid ?: ""
                // An unmounted volume may report no directory, so the path remembered at mount
                // time is used instead.
                val absolutePath = volume.directory?.absolutePath
                    ?: synchronized(uuidLock){
                        uuidPathMap[uuid]
                    } ?: ""
                // With no path to report, the event is skipped and the map is left unchanged.
                if(absolutePath.isEmpty()) {
                    DebugLog.log("storageVolumeCallbackFlow state chagne event is ignored, uuid:${volume.uuid}, state:${volume.state}")
                    return
                }
                val mediaUnmounted = when (volume.state) {
                    Environment.MEDIA_EJECTING,Environment.MEDIA_UNMOUNTED,Environment.MEDIA_REMOVED,Environment.MEDIA_BAD_REMOVAL
                        -> VolumeChangeInfo.UNMOUNTED
                    Environment.MEDIA_MOUNTED,Environment.MEDIA_MOUNTED_READ_ONLY
                        -> VolumeChangeInfo.MOUNTED
                    else -> {
                        // Any state not listed, such as checking, is reported as UNMOUNTED, which
                        // also drops the volume's map entry.
                        VolumeChangeInfo.UNMOUNTED
                    }
                }
                val vci = VolumeChangeInfo(uuid,absolutePath,mediaUnmounted)
                // The event is sent before the map changes, so the path fallback above still sees
                // the entry for this event.
                trySend(vci)
                if(mediaUnmounted == VolumeChangeInfo.MOUNTED) {
                    synchronized(uuidLock) {
                        uuidPathMap[uuid] = absolutePath
                    }
                }else{
                    synchronized(uuidLock) {
                            uuidPathMap.remove(uuid)
                    }
                }
            }
        }
        storageManager.registerStorageVolumeCallback(executor,volumeCb)
        // awaitClose suspends until the collector cancels. Then the callback is unregistered so no
        // further trySend reaches a closed channel.
        awaitClose {
            storageManager.unregisterStorageVolumeCallback(volumeCb)
            executor.shutdown()
        }
    }.onStart {
        DebugLog.log("storageVolumeCallbackFlow start!!")
        // The map is seeded before the callback is registered, so an early unmount can still
        // resolve its path.
        updateMap(ctx)
        collector.incrementAndGet()
    }.onCompletion{
        // Clearing the stored flow once the last collector finishes makes the next call to
        // collectVolumeChangeInfo build a fresh one.
        if (collector.decrementAndGet() == 0) {
            _collectStorageFlow = null
            synchronized(uuidLock) {
                uuidPathMap.clear()
            }
        }

        DebugLog.log("storageVolumeCallbackFlow finished!!")
    }

    internal fun updateMap(ctx: Context){
        synchronized(uuidLock) {
            // The whole rebuild runs under the lock, so readers never see the map half cleared. If
            // getStorageInfo returns null, the map is left empty.
            val info = QCL_SAFFunc.getStorageInfo(ctx)
            uuidPathMap.clear()
            val tempMap = info?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    //API 30
                    info.associate {
                        (it.mUUID ?: "") to it.mAbsolutePath
                    }
                } else {
                    //API 29-
                    info.associate {
                        it.mAbsolutePath to (it.mUUID ?: "")
                    }
                }
            }
            uuidPathMap.putAll(tempMap ?: emptyMap())
        }
    }
}

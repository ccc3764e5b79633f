/*
 * Keeps an in-memory map from cache name to zzpd metadata and mirrors it to a JSON array in an
 * index file under the app's files directory. Every read or change first waits for a one-time
 * background load of that index, then runs under a mutex on the map. Changes rewrite the whole
 * index while still holding that lock. Removing or replacing an entry also deletes its cache file,
 * which sits beside the index and is named by the entry's zzb().
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import android.content.Context
import android.util.Log
import java.io.File
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONException

class zzpb(
    backgroundExecutor: ExecutorService,
    cacheDirName: String,
    metadataFactory: zzpe,
) {

    private val zza: ExecutorService = backgroundExecutor
    private val zzb: String = cacheDirName
    private val zzc: zzpe = metadataFactory

    /**
     * Guards only the creation of the load job zzg, so concurrent first callers start a single
     * load.
     */
    private val zzf = Mutex()
    /**
     * Guards every access to zze, including the index write done inside zzx.
     */
    private val zzd = Mutex()
    /**
     * Kept after it completes, so later calls join a finished job and the index is read at most
     * once per instance.
     */
    private var zzg: Job? = null

    internal val zzh: CoroutineScope = CoroutineScope(backgroundExecutor.asCoroutineDispatcher())

    private val zze = mutableMapOf<String, zzpd>()

    fun zzb(context: Context): File = File(zzs(context), "index")

    /**
     * Builds the map keyed by each entry's zza(); with two objects both named "a", the second one
     * wins and a warning is logged.
     */
    fun zzq(array: JSONArray): MutableMap<String, zzpd> {
        val tempMap = mutableMapOf<String, zzpd>()
        for (index in 0 until array.length()) {
            val obj = array.getJSONObject(index)
            val metadata = zzc.zza(obj)
            if (tempMap.containsKey(metadata.zza())) {
                Log.w("CacheFileManager", "Duplicate cache name: ${metadata.zza()}. Overwriting.")
            }
            tempMap[metadata.zza()] = metadata
        }
        return tempMap
    }

    /**
     * Returns true only when the file existed and was deleted; a missing file, a failed delete or
     * a SecurityException all give false.
     */
    fun zzr(context: Context, entry: zzpd): Boolean {
        val cacheDir = zzs(context)
        val cacheFile = File(cacheDir, entry.zzb())
        if (!cacheFile.exists()) {
            return false
        }
        return try {
            if (cacheFile.delete()) {
                true
            } else {
                Log.w("CacheFileManager", "Failed to delete cache file: ${entry.zzb()}.")
                false
            }
        } catch (e: SecurityException) {
            Log.e("CacheFileManager", "Failed to delete cache file: ${entry.zzb()}", e)
            false
        }
    }

    /**
     * Resolves the directory from the application context and creates it on first use, so the
     * index and cache files have somewhere to be written.
     */
    private fun zzs(context: Context): File {
        val cacheDir = File(context.applicationContext.filesDir, zzb)
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return cacheDir
    }

    private suspend fun zzt(context: Context, key: String): Any? = withContext(zzh.coroutineContext) {
        // Drops the entry, deletes its file and saves the index.
        zzx(context) { data: MutableMap<String, zzpd> ->
            data.remove(key)?.let { zzr(context, it) }
        }
    }

    // Starts loading the index once and waits until it is loaded.
    private suspend fun zzu(context: Context) {
        zzf.withLock {
            if (zzg == null) {
                zzg = zzh.launch {
                    try {
                        zzv(context)
                    } catch (e: JSONException) {
                        Log.e("CacheFileManager", "Failed to load cache index.", e)
                    }
                }
            }
        }
        // zzg is assigned inside the lock above and never cleared, so join waits for the load
        // whether or not this call started it.
        val job = zzg ?: return
        job.join()
    }

    private suspend fun zzv(context: Context) {
        val newEntries = withContext(zzh.coroutineContext) {
            val indexFile = zzb(context)
            // A missing index file yields an empty map; an unreadable one makes the load fail and
            // leaves the entries empty.
            if (indexFile.exists()) zzq(JSONArray(indexFile.readText())) else mutableMapOf<String, zzpd>()
        }
        // The map is replaced under zzd, so no reader sees it half-filled.
        zzy { data: MutableMap<String, zzpd> ->
            data.clear()
            data.putAll(newEntries)
        }
    }

    /**
     * Read-only path: no index write follows the block.
     */
    private suspend fun zzw(context: Context, block: suspend (MutableMap<String, zzpd>) -> Any?): Any? {
        zzu(context)
        return zzy(block)
    }

    // Applies the transform to the entries and saves them afterwards.
    private suspend fun zzx(
        context: Context,
        transform: suspend (MutableMap<String, zzpd>) -> Any?
    ): Any? {
        zzu(context)
        return zzy { data: MutableMap<String, zzpd> ->
            val result = transform(data)
            zzz(context, data)
            result
        }
    }

    /**
     * The block runs while zzd is held, so it must not call zzw, zzx or zzy itself, because a
     * kotlinx Mutex is not reentrant.
     */
    private suspend fun <T> zzy(block: suspend (MutableMap<String, zzpd>) -> T): T {
        return zzd.withLock {
            block(zze)
        }
    }

    /**
     * Serializes every value in the map's iteration order and overwrites the whole index file.
     */
    private suspend fun zzz(context: Context, map: Map<String, zzpd>) {
        withContext(zzh.coroutineContext) {
            val array = JSONArray()
            map.values.forEach { array.put(it.toJson()) }
            zzb(context).writeText(array.toString())
        }
    }

    // Removes every entry together with its file.
    internal suspend fun `access$18200`(context: Context) {
        withContext(zzh.coroutineContext) {
            zzx(context) { data: MutableMap<String, zzpd> ->
                data.values.forEach { zzr(context, it) }
                data.clear()
            }
        }
    }

    /**
     * Removal goes by the entry's name, so whatever entry is stored under that name is dropped.
     */
    internal suspend fun `access$18700`(context: Context, entry: zzpd): Any? = zzt(context, entry.zza())

    /**
     * Checks only the file on disk, not the index.
     */
    internal suspend fun `access$18900`(context: Context, entry: zzpd): File? =
        withContext(zzh.coroutineContext) {
            File(zzs(context), entry.zzb()).takeIf { it.exists() }
        }

    /**
     * Hands the block the file path whether or not the file exists, without taking the map lock.
     */
    internal suspend fun `access$22700`(context: Context, entry: zzpd, block: (File) -> Any?): Any? =
        withContext(zzh.coroutineContext) {
            block(File(zzs(context), entry.zzb()))
        }

    internal suspend fun `access$23000`(context: Context, key: String): Any? {
        // An empty key returns null without loading the index.
        if (key.isEmpty()) {
            return null
        }
        return zzw(context) { data: MutableMap<String, zzpd> -> data[key] }
    }

    /**
     * Copies the values into a list so the caller never holds the live map outside the lock.
     */
    internal suspend fun `access$23200`(context: Context): Any? =
        zzw(context) { data: MutableMap<String, zzpd> -> data.values.toList() }

    // Stores the entry and deletes the file of an entry it replaces.
    internal suspend fun `access$23300`(context: Context, entry: zzpd) {
        val key = entry.zza()
        zzx(context) { data: MutableMap<String, zzpd> ->
            data.put(key, entry)?.takeIf { it.zzb() != entry.zzb() }?.let { zzr(context, it) }
        }
    }
}

@file:JvmName("QCL_StorageUtils")
@file:JvmMultifileClass

package com.lanmetro.common.library.util

import android.content.Context
import java.io.File
import kotlin.io.copyRecursively
import kotlin.io.deleteRecursively

/**
 * Migrates static folder hierarchies from the external storage to internal storage.
 *
 * This function transfers contents of specified folders from:
 * - `getExternalFilesDir(null)` → `getFilesDir()`
 * - `getExternalCacheDir()` → `getCacheDir()`
 *
 * **Important**: every listed folder must exist, otherwise the migration reports failure.
 * Only list the **top-level folder names**, not their children.
 *
 * For example, if `Android/data/<package>/files/Audio/Songs/` and
 * `files/Audio/Podcasts/` both exist, only pass `["Audio"]` in [foldersUnderFiles].
 *
 * @receiver The [Context] used to access internal and external storage.
 * @param foldersUnderFiles The list of top-level folder names inside the external files dir to be moved.
 * @param foldersUnderCache (Optional) The list of top-level folder names inside the external cache dir to be moved.
 * If null, nothing under the external cache folder is migrated.
 * @return `true` if the migration was successful for all specified folders; `false` on any failure.
 */
fun Context.migrateFilesAndCacheDirsFromExternalToInternal(
    foldersUnderFiles: List<String>,
    foldersUnderCache: List<String>? = null,
): Boolean {
    // 1. Move selected folders from the external files directory to the internal files directory
    val externalFilesDir = getExternalFilesDir(null) ?: return false
    // The files step result is kept rather than returned early, so the cache step still runs after
    // a files failure.
    val filesMoveSuccess = migrateFolders(
        folderNames = foldersUnderFiles,
        externalParent = externalFilesDir,
        internalDirProvider = { folderName ->
            getInternalFilesDir(folderName)
        }
    )
    // 2. Move selected folders from the external cache directory to the internal cache directory
    val cacheMoveSuccess = if (foldersUnderCache != null) {
        // A missing external cache dir fails the whole migration even if the files folders were
        // already moved.
        val externalCacheDir = externalCacheDir ?: return false
        migrateFolders(
            folderNames = foldersUnderCache,
            externalParent = externalCacheDir,
            internalDirProvider = { folderName ->
                getInternalCacheDir(folderName)
            }
        )
    } else {
        // A null cache list counts as success, so only the files result decides the outcome.
        true
    }
    // 3. Return success
    return filesMoveSuccess && cacheMoveSuccess
}

/**
 * Helper function to move specified folders from an external storage directory to an internal one.
 *
 * @param folderNames The list of top-level folder names to migrate.
 * @param externalParent The external parent directory containing the folders.
 * @param internalDirProvider A lambda that provides the target internal directory for a given folder name.
 * @param deleteExternal Whether to delete the external folder after migration (default = true).
 * @return `true` if all folders were moved successfully; `false` on any failure.
 */
private fun migrateFolders(
    folderNames: List<String>,
    externalParent: File,
    internalDirProvider: (String) -> File?,
    deleteExternal: Boolean = true
): Boolean {
    // An empty list is success; nothing is checked or created.
    if (folderNames.isEmpty()) return true
    for (folderName in folderNames) {
        val externalFolder = File(externalParent, folderName)
        // The first missing folder aborts the loop, and folders earlier in the list stay migrated,
        // so the result can be partial.
        if (!externalFolder.exists()) return false

        // The provider creates the target folder; for nested names such as "Audio/Songs" it
        // creates the intermediate directories too.
        val internalFolder = internalDirProvider(folderName) ?: return false

        // An exception while copying or deleting counts as a failed migration
        val uniCopySuccess = try {
            // overwrite = true replaces files already present internally; with false,
            // copyRecursively would fail on the first clash.
            externalFolder.copyRecursively(internalFolder, overwrite = true)
        } catch (e: Exception) {
            false
        }
        val uniteCleanSuccess = try {
            // The external copy is deleted only after a full copy, so a failed copy never loses
            // the source.
            if(deleteExternal && uniCopySuccess) {
                externalFolder.deleteRecursively()
            }else{
                true
            }
        } catch (e: Exception) {
            false
        }

        // A failed delete still leaves the copied data internal while reporting failure, so a
        // retry copies again with overwrite.
        if(!uniCopySuccess || !uniteCleanSuccess){
            return false
        }
    }
    return true
}

/**
 * Returns a subdirectory inside the app's internal file storage.
 * Creates the directory if it does not exist.
 *
 * **Important:**
 * - If a file with the same name already exists at the specified path,
 *   it will be deleted and replaced with a directory.
 * - If [name] is `null`, the root internal files directory is returned.
 * - If [name] contains nested folders (e.g., `"Audio/Songs"`),
 *   all missing intermediate directories will be created automatically.
 *
 * @receiver The [Context] used to access internal storage.
 * @param name The relative path under the root internal files directory
 * (e.g., `"Audio/Songs"`). You may use `/` to represent a nested hierarchy.
 * If `null`, the root internal files directory is returned directly.
 * @return The [File] object pointing to the resolved internal directory,
 * or `null` if the operation failed.
 */
fun Context.getInternalFilesDir(name: String? = null): File? {
    val internalFilesRoot = filesDir ?: return null
    if (name == null) {
        return internalFilesRoot
    }
    val targetFolder = File(internalFilesRoot, name)
    if (!targetFolder.exists()) {
        // mkdirs() returns false when any directory fails to be created; this maps to null.
        if (!targetFolder.mkdirs()) return null
    } else if (targetFolder.isFile) {
        // A plain file at the target path is deleted so a directory can take its place.
        if (!targetFolder.delete()) return null
        if (!targetFolder.mkdirs()) return null
    }
    return targetFolder
}

/**
 * Returns a subdirectory inside the app's internal cache storage.
 * Creates the directory if it does not exist.
 *
 * **Important:**
 * - If a file with the same name already exists at the specified path,
 *   it will be deleted and replaced with a directory.
 * - If [name] is `null`, the root internal cache directory is returned.
 * - If [name] contains nested folders (e.g., `"Audio/Songs"`),
 *   all missing intermediate directories will be created automatically.
 *
 * @receiver The [Context] used to access internal storage.
 * @param name The relative path under the root internal cache directory
 * (e.g., `"Audio/Songs"`). You may use `/` to represent a nested hierarchy.
 * If `null`, the root internal cache directory is returned directly.
 * @return The [File] object pointing to the resolved internal directory,
 * or `null` if the operation failed.
 */
fun Context.getInternalCacheDir(name: String? = null): File? {
    val internalCacheRoot = cacheDir ?: return null
    if (name == null) {
        return internalCacheRoot
    }
    val targetFolder = File(internalCacheRoot, name)
    if (!targetFolder.exists()) {
        // Same rules as getInternalFilesDir, applied under cacheDir instead of filesDir.
        if (!targetFolder.mkdirs()) return null
    } else if (targetFolder.isFile) {
        if (!targetFolder.delete()) return null
        if (!targetFolder.mkdirs()) return null
    }
    return targetFolder
}

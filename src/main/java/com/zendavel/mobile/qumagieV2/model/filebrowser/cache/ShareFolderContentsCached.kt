/*
 * Binds the base cache to one server and a virtual share root. It offers ways to start browsing at
 * that root, at a given folder, or at a slash-separated path. Each start clears folderDataMap and
 * makes the folder current. When rootContainMyFavorite is set, each start also launches the
 * favorites job.
 */
package com.zendavel.mobile.qumagieV2.model.filebrowser.cache

import com.zendavel.mobile.qumagieV2.common.ext.parsePath
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.Path
import com.lanmetro.base.wrapper2.login.process.SessionModel
import kotlinx.coroutines.CoroutineScope

open class ShareFolderContentsCached(val targetSeverId: String,
                                     onlyFolder: Boolean = false,
                                     rootContainMyFavorite: Boolean = false,
                                     checkCreateTime: Boolean = true): BaseRemoteContentCached(onlyFolder, rootContainMyFavorite, checkCreateTime) {
    /**
     * appendScope must run before scope is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _scope: CoroutineScope

    val sessions = SessionModel.getInstance()

    override val scope: CoroutineScope get() = _scope

    override fun appendScope(scope: CoroutineScope) {
        _scope = scope
    }

    override val currentServerId: String = targetSeverId

    /**
     * This is the virtual root, and the parentPath of every folder opened by path begins with this
     * root's path.
     */
    override val rootFolder = FileItem(
        path = Path("","My Nas"),
        parentPath = null,
        source = com.zendavel.mobile.qumagieV2.data.file.Source.Remote,
        type = com.zendavel.mobile.qumagieV2.data.file.Type.Folder.ShareRoot,
        attr = null,
        category = 0,
        isVirtual = true
    )

    /**
     * Example: "a/b" becomes [root, a] as paths with b as the folder. An empty path yields no
     * parts and does nothing.
     */
    override fun startContentWith(path: String) {
        val pathArray: List<Path> = path.parsePath("/")
            .path
            .map {
                // Each segment fills both Path fields with the same text.
                Path(it, it)
            }
        if (pathArray.isNotEmpty()) {
            val copy: MutableList<Path> = mutableListOf(rootFolder.path)
            copy.addAll(pathArray)
            startContentWith(
                FileItem(
                    path = copy.last(),
                    parentPath = copy.subList(0, copy.size - 1),
                    source = com.zendavel.mobile.qumagieV2.data.file.Source.Remote,
                    type = com.zendavel.mobile.qumagieV2.data.file.Type.Folder
                )
            )
            initialized = true
        }
    }

    override fun startContentWith(folder: FileItem?) {
        // A null folder leaves the state and initialized unchanged.
        folder?.let {
            folderDataMap.clear()
            updateCurrentFolder(it)
            if (rootContainMyFavorite) {
                launchMyFavoriteJob()
            }
            initialized = true
        }
    }

    override fun createRootContent() {
        startContentWith(this.rootFolder)
    }

    /**
     * This repeats createRootContent and then launches the favorites job again when the flag is
     * set, after startContentWith has already launched it once.
     */
    fun initContentWithRoot() {
        startContentWith(this.rootFolder)
        if (this.rootContainMyFavorite) {
            launchMyFavoriteJob()
        }
    }

}

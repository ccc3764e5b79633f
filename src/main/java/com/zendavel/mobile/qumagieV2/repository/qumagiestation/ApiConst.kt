/*
 * Holds path, protocol and API prefix constants, plus helpers that turn server paths into display
 * paths. Plain string helpers rewrite Qsync, team folder and virtual folder segments, and the
 * virtual ones use localized strings from a Context. Remote share paths take two steps.
 * ensureRemoteMap gets the remote folder name map from the share data cache and queries the server
 * only on a miss. refineRemotePath then swaps the first remote key in a path for its mapped name.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation

import android.content.Context
import com.zendavel.media.R
import com.lanmetro.base.wrapper2.login.process.SessionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ApiConst {
    const val SEP = "/"

    const val http = "http://"
    const val https = "https://"

    const val Protocol_CIFS = "cifs"
    const val Protocol_WEB_DAV = "davfs"
    const val Protocol_FTP = "ftpfs"
    const val Protocol_NFS = "nfs"
    const val Protocol_SFTP = "sftp"

    const val multimediaFolderName = "Multimedia"

    const val utilRequestCgi = "/apps/qumagie/api/"
    const val utilRequestCgiV2 = "/qumagie/api/"


    const val RecycleBinFolderName = "@Recycle"
    const val TranscodeFolderName = "@Transcode"
    const val qsyncFolder = ".Qsync"

    const val qsyncHomePath = "home/.Qsync"

    const val qsyncDisplayFolder = "Qsync"

    const val qtsHomeFolder = "home"
    const val qtsHomesFolder = "homes"
    const val qsynTeamFolderProtocol = "qtf://"

    const val remotePrefix = "remote:"
    /**
     * Captures the prefix plus every following character up to the next separator, so in
     * remote:abc/x the group is remote:abc.
     */
    fun getRemotePathRegex() = "(${remotePrefix}[^${SEP}]+)".toRegex()


    const val ShareFolderRootNode = "share_root"
    const val virtualShareRootName = "My Nas"
    const val virtualTeamFolderName = ".Qtf_TeamFolder"
    const val virtualShareLinkFolderName = ".share_link_virtual_folder"

    const val virtualMyFavoriteName = "My Favorite"

    /**
     * Removes each exact, case-sensitive occurrence of /home/.Qsync/.qtf_TeamFolder/, so
     * /home/.Qsync/.qtf_TeamFolder/a becomes a.
     */
    fun refineV2TeamFolderPath(fullPath:String): String {
        return fullPath.replace("$SEP$qsyncHomePath$SEP"+".qtf_TeamFolder${SEP}","")
    }

    fun refineQsyncPath(fullPath:String): String {
        // Only the first match changes: home/.Qsync/a becomes Qsync/a.
        return  fullPath.replaceFirst(qsyncHomePath, qsyncDisplayFolder)
    }

    fun getHomesQsyncRegex(sep:String = SEP): Regex {
        // Anchored at the start, this matches homes/<name>/.Qsync, with the dot escaped so it
        // stands for itself.
        return "^$qtsHomesFolder$sep[^$sep]+${sep}\\$qsyncFolder".toRegex()

    }

    fun refineVirtualPath(ctx: Context,fullPath:String): String {
        val htmlString = ctx.getString(R.string.accepted_team_folder)
        return fullPath.replaceFirst(virtualTeamFolderName,htmlString).replaceFirst(virtualShareLinkFolderName,ctx.getString(R.string.open_link))
    }

    fun getFixDisplayName(ctx: Context,virtualName:String): String {
        // Any name other than the four virtual names comes back unchanged.
        return  when(virtualName){
            virtualTeamFolderName ->  ctx.getString(R.string.accepted_team_folder)
            virtualShareRootName -> ctx.getString(com.zendavel.mobile.qumagie.R.string.my_nas)
            virtualShareLinkFolderName ->  ctx.getString(R.string.open_link)
            virtualMyFavoriteName -> ctx.getString(R.string.qcl_my_favorite)
            else -> { virtualName }
        }

    }
    /**
     * On the IO dispatcher, a cached map is returned at once. On a miss, a session is obtained for
     * the given uid or the default one, remote share folders are queried, and the cache is read
     * again.
     */
    suspend fun ensureRemoteMap(serverUid: String?): Map<String, String>? = withContext(Dispatchers.IO) {
            val localCache = QuMagieApiShareDataManager.getCacheShareData(serverUid)?.cacheRemoteFolderNameMap
            if (localCache != null) {
                return@withContext localCache
            }

            val sessionModel = (if (serverUid != null) {
                SessionModel.getInstance().obtainSessionAsync(serverUid)
            } else {
                SessionModel.getInstance().obtainSessionAsync()
            })?.await()
            val session = sessionModel?.session
            if (session != null) {
                // Query remote share folders, then read the cached name map
                val api = QuMagieApi.createApi(session)
                api?.list?.getRemoteShareFolders()
            }
            // Without a session no query runs, so the result is whatever the cache holds, possibly
            // null.
            val cacheRemoteFolderNameMap = QuMagieApiShareDataManager.getCacheShareData(serverUid)?.cacheRemoteFolderNameMap
            return@withContext cacheRemoteFolderNameMap
    }

    fun refineRemotePath(fullPath: String, replaceRemoteMap:Map<String,String>?,remoteRegex: Regex? = null): String {
        // A null or empty map leaves the path as it is.
        if(replaceRemoteMap.isNullOrEmpty()){
            return fullPath
        }
        val regex = remoteRegex ?:  getRemotePathRegex()

        val match = regex.find(fullPath)
        val remoteKey = if (match != null && match.groups.size > 0) {
            match.groupValues[1]
        } else {
            null
        }
        if (remoteKey != null && replaceRemoteMap.containsKey(remoteKey)) {
            // Only the first occurrence of the key text is replaced; with remote:abc mapped to
            // Photos, remote:abc/x becomes Photos/x.
            return fullPath.replaceFirst(remoteKey,replaceRemoteMap[remoteKey]?:remoteKey)
        } else {
            return fullPath
        }
    }
}

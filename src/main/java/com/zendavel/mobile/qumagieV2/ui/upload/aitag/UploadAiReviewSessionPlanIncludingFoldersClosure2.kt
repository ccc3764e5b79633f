package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import android.content.Context

import com.zendavel.mobile.qumagieV2.model.filetransfer.upload.UploadTaskConfig
import kotlinx.coroutines.CoroutineScope

/**
 * Splits the selected upload configs into media, folders and the rest, and resolves the media inside the folders.
 *
 * @param configs Selected upload configs.
 * @param context Context used to resolve folders and their members.
 */
internal class UploadAiReviewSessionPlanIncludingFoldersClosure2(
    private val configs: List<UploadTaskConfig>,
    private val context: Context
) : suspend (CoroutineScope) -> UploadAiReviewSession.InterceptPlan {
    /** @return Plan of media plus folders, media plus folder members, and all remaining configs. */
    override suspend fun invoke(scope: CoroutineScope): UploadAiReviewSession.InterceptPlan {
        val folders = configs.filter { UploadAiReviewSession.isFolder(context, it) }
        // A config that is both a folder and media shows up in both lists, so it appears twice in
        // the first plan list.
        val preserved = configs.filter { UploadAiReviewSession.isImage(it) || UploadAiReviewSession.isVideo(it) }
        val folderMedia = ArrayList<UploadTaskConfig>()
        for (folder in folders) {
            // Every folder's media is appended into one shared list, so a file reached from two
            // folders is added twice.
            UploadAiReviewSession.collectFolderMedia(context, folder, folderMedia)
        }
        val withFolderMedia = preserved + folderMedia
        return UploadAiReviewSession.InterceptPlan(
            preserved + folders,
            withFolderMedia,
            configs - folders.toSet() - preserved.toSet()
        )
    }
}

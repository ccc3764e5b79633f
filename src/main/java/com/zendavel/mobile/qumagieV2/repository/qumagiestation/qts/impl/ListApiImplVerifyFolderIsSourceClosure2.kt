/*
 * Decides whether a folder called folderName is listed under folderPath, as a suspend lambda that
 * runs in a coroutine scope. It lists the folder once to read its folderCount, then lists it again
 * using that count and searches the entries by title. A missing folder or a count of zero gives
 * Success(false), a missing or negative count gives Fail, and an Unknown judgement returns its own
 * result unchanged.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.impl

import com.zendavel.mobile.qumagieV2.common.ext.removeFirstSplashAndAddLastSplash
import com.zendavel.mobile.qumagieV2.common.ext.urlEncode
import com.zendavel.mobile.qumagieV2.data.file.toRealPath
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiResult
import kotlinx.coroutines.CoroutineScope

internal class ListApiImplVerifyFolderIsSourceClosure2(
    private val folderPath: String,
    private val listApi: ListApiImpl,
    private val folderName: String,
) : suspend (CoroutineScope) -> CgiResult<Boolean> {

    override suspend fun invoke(scope: CoroutineScope): CgiResult<Boolean> {
        // The same resolved, slash-adjusted and URL-encoded path is sent in both requests.
        val realPath = folderPath.toRealPath(listApi.userName).removeFirstSplashAndAddLastSplash().urlEncode()

        // 驗證資料夾本身是否存在，一併取得 folderCount
        val folderJudge = listApi.judgeSourceFolderResponse(listApi.fetchSourceFolderPage(realPath, 1))
        val folderData = when (folderJudge) {
            is ListApiImpl.SourceFolderJudge.Ok -> folderJudge
            is ListApiImpl.SourceFolderJudge.Absent -> return CgiResult.Success(false)
            is ListApiImpl.SourceFolderJudge.Unknown -> return folderJudge.result
        }

        val folderCount = folderData.list.folderCount
            ?: return CgiResult.Fail()
        if (folderCount < 0) return CgiResult.Fail()
        if (folderCount == 0) return CgiResult.Success(false)

        // 若 folderCount > 0，搜尋所有子資料夾檢查 folderName 是否存在
        val allFoldersJudge = listApi.judgeSourceFolderResponse(listApi.fetchSourceFolderPage(realPath, folderCount))
        val allFoldersData = when (allFoldersJudge) {
            is ListApiImpl.SourceFolderJudge.Ok -> allFoldersJudge
            is ListApiImpl.SourceFolderJudge.Absent -> return CgiResult.Success(false)
            is ListApiImpl.SourceFolderJudge.Unknown -> return allFoldersJudge.result
        }
        return CgiResult.Success(
            allFoldersData.list.DataList.any { it.FileItem?.cPictureTitle == folderName }
        )
    }
}

/*
 * Sends a set-time request for a batch of media and turns the outcome into a Serializable. The
 * result is the string "0" when the server status is "0", or a localized error message for any
 * other status. If anything in the request block throws, the caught Throwable itself is returned,
 * so callers must check the runtime type.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import com.zendavel.media.R
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.Generic

import java.io.Serializable

import kotlinx.coroutines.CoroutineScope

/**
 * 更新媒體時間信息的 API 調用
 */
internal class QuMagiePhotoViewModelV2EditMediasDateTimeClosure3(
    private val mediaIds: ArrayList<String>,
    private val formatTime: String,
    private val type: String,
    private val viewModel: QuMagiePhotoViewModelV2
) : suspend (CoroutineScope) -> Serializable {
    override suspend fun invoke(scope: CoroutineScope): Serializable {
        return runCatching {
            // All media ids go in one "f" parameter, joined by commas; for example, ids a and b
            // are sent as "a,b".
            val params = HashMap<String, String>().apply {
                put("f", mediaIds.joinToString(","))
                put("time", formatTime)
                put("a", "setTime")
            }
            val future = RequestFuture.newFuture<Generic>()
            GetPhotoAPI.updateMediaDateTime(type, params, future)
            // Statuses "-202" and "-102" both map to the permission-denied text, and every other
            // non-"0" status maps to the unknown-error text.
            future.get()
        }.fold(
            onSuccess = {
                when (it.status) {
                    "0" -> "0"
                    "-202" -> viewModel.mContext.getString(R.string.str_permission_denied)
                    "-102" -> viewModel.mContext.getString(R.string.str_permission_denied)
                    else -> viewModel.mContext.getString(R.string.str_unknown_error)
                }
            },
            onFailure = {
                it
            }
        )
    }
}

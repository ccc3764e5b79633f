/*
 * Gets the created URL with its target app, which may be null, or the error, which may also be
 * null.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.share.listener

import com.zendavel.mobile.qumagie.fragment.qumagie.share.model.AppInfo
import com.zendavel.mobile.qumagie.network.ApiErrorException

interface OnLinkCreateListener {
    fun linkCreateCopyComplete(url: String, app: AppInfo?)
    fun linkCreateFail(error: ApiErrorException?)
}

/*
 * Holds log prefix and postfix strings; the two thumbnail templates combine a page prefix with the
 * thumbnail prefix and expect two %s format arguments.
 */
package com.zendavel.mobile.qumagie.common.util

object LogStringDefine {

    const val PREFIX_THUMB = "[THUMB] "

    const val PREFIX_LIST = "[LIST] "
    const val PREFIX_GALLERY_PAGE = "[GALLERY] "
    const val PREFIX_FOLDER_PAGE = "[FOLDER] "

    const val POSTFIX_START = " start"
    const val POSTFIX_END = " end"

    const val GALLERY_THUMB_LOG_TEMPLATE = "[QNAPLOG] "+PREFIX_GALLERY_PAGE+PREFIX_THUMB+" name %s %s"
    const val FOLDER_THUMB_LOG_TEMPLATE = "[QNAPLOG] "+ PREFIX_FOLDER_PAGE+PREFIX_THUMB+" name %s %s"
}

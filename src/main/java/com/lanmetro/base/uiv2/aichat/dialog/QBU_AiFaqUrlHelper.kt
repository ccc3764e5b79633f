/*
 * Adds a lang query parameter to the URL unless the URL already contains "lang=".
 */
package com.lanmetro.base.uiv2.aichat.dialog

import com.lanmetro.common.library.util.QCL_HelperUtil

fun appendLangParamIfNeeded(url: String): String =
    if (url.contains("lang=")) url
    else url + (if (url.contains("?")) "&" else "?") + "lang=" + QCL_HelperUtil.getLanguageString(true)

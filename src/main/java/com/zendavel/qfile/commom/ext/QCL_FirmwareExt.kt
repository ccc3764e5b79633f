/*
 * Checks the receiver against a firmware string by passing both to
 * QCL_FirmwareParserUtil.validNASFWversion, firmware first.
 */
package com.zendavel.qfile.commom.ext

import com.lanmetro.common.library.util.QCL_FirmwareParserUtil

fun String.isValidFW(firmware: String): Boolean = QCL_FirmwareParserUtil.validNASFWversion(firmware, this)

/*
 * Holds one disk's details as mutable text fields plus a numeric disk number, built by mapper
 * functions from other disk records.
 */
package com.zendavel.mobile.qumagieV2.data

/**
 * Text fields default to empty, and diskNum defaults to -1, the same value a mapper gives when the
 * selected-disk text isn't a number.
 */
data class DiskInfo(
    var diskList: String="",
    var diskSelected: String="",

    var volLabel: String="",
    var shareFolder: String="",
    var diskPath:String="",
    var diskManufacture: String="",
    var diskModel: String="",
    var diskType: String="",
    var diskSizeInfo: String="",
    var diskFileSystem: String="",
    var diskStatus: String="",
    var diskFormatProgress: String="",
    var diskStopping: String="",
    var usedSize: String="",
    var isEncrypted: String = "",
    var diskNum: Int = -1
)

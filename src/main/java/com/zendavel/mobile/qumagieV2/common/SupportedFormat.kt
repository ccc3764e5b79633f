/*
 * Sets of lowercase file extensions without dots, grouped by kind of content. They are used for
 * membership checks, and Set.contains matches exactly. One extension can sit in more than one set,
 * so "mp4" is in both video and nativeMediaPlayer.
 */
package com.zendavel.mobile.qumagieV2.common

object SupportedFormat {

    val image = setOf(
        "jpg", "jpe", "jpeg", "png", "gif", "bmp", "webp", "tif", "tiff", "tiff", "iiq", "insp","heic","heif"
    )

    /**
     * Camera raw formats are kept apart from image.
     */
    val imageRaw = setOf(
        "arw", "srf", "sr2", "dcr", "k25", "kdc", "cr2", "crw", "nef", "mrw", "ptx", "pef", "raf", "3fr", "erf", "mef",
        "mos", "orf", "rw2", "dng", "x3f", "tga", "raw"
    )

    val audio = setOf(
        "mp3", "m4a", "aac", "wav", "flac"
    )

    val video = setOf(
        "3gp", "mp4", "avi", "mpg", "mpeg", "ts", "m2ts", "wmv", "divx", "mov", "mkv", "flv", "rm", "rmvb", "vob",
        "m4v","asf","trp","m1v","m2t","mts","mod","tod","m2v","tp","rmp4"
    )

    /**
     * Includes "webm", which the video set does not list.
     */
    val nativeMediaPlayer = setOf(
        "webm", "3gp", "mp4"
    )

    val document = setOf(
        "txt", "doc", "docx", "xls", "xlsx", "xlsm", "pdf", "htm", "html", "ppt", "pptx"
    )

    val archive = setOf(
        "7z", "gzip", "gz", "zip", "bzip2", "bz2", "tar", "rar", "tgz"
    )

    val subtitle = setOf(
        "sub", "sst", "son", "srt", "ssa", "ass", "smi", "psb", "pjs", "stl", "tts", "vsf", "zeg"
    )


    // supported upload thumb extensions
    val uploadThumbSupportFormat = setOf("bmp", "gif", "jpeg", "jpg", "png", "webp","heic","heif","avif")
}

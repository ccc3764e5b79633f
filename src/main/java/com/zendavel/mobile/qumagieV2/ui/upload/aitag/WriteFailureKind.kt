/*
 * Two failure classes that the tag and description write branches both use.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.aitag

/**
 * 兩個寫入支線共用的失敗分類詞彙。
 */
enum class WriteFailureKind {
    TERMINAL,
    RETRYABLE,
}

package com.zendavel.cachemanager.database

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = CacheData.TABLE_NAME,
    indices = [Index("groupId", "cacheKey", "part", unique = true)]
)
data class CacheData(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,            //Room 本地唯一 ID
    val groupId: String,
    val type: String,
    val cacheKey: String,
    val content: String,
    val cacheTimeMs: Long = System.currentTimeMillis(),
    val part: Int = 0,           // 0表示不分割，从1开始为分割项
) {
    /**
     * 將長度超過視窗上限的內容截為多筆紀錄
     */
    fun splitIfNeeded(preservedIdList: List<Long>? = null): List<CacheData> {
        // 內容位元組數超過 WINDOW_LIMIT 時才分割
        return if (content.length * Char.SIZE_BYTES > WINDOW_LIMIT) {
            // chunked counts chars, not bytes, so each part holds WINDOW_LIMIT / Char.SIZE_BYTES
            // chars, matching the 2 bytes per char counted by the split test above.
            content.chunked(WINDOW_LIMIT / Char.SIZE_BYTES).mapIndexed { index, substring ->
                // 每一個分割需對應各自的 id，否則分割後的資料會共用原 id 造成 sql 異常
                val id = preservedIdList?.getOrNull(index) ?: 0L
                copy(id = id, content = substring, part = index + 1)
            }
        } else {
            // An unsplit record keeps part 0, so it never collides with parts 1..n under the
            // unique index.
            listOf(this)
        }
    }

    companion object {
        const val TABLE_NAME = "cacheTB"
        const val WINDOW_LIMIT: Int = 2 * 1000 * 1000
    }
}

package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model

/**
 * PENDING_DELETE keeps the tag present until the apply step.
 */
enum class TagState {
    NORMAL,          // 已存在的 tag
    NEW,             // 新增 tag
    PENDING_DELETE  // 待刪除 tag（套用時才移除）
}

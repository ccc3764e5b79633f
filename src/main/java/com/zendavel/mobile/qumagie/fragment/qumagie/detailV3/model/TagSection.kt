package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model

/**
 * Decides which list a tag is shown in.
 */
enum class TagSection {
    SOME,      // 可選 tag（長按移除）
    ALL,       // all_keywords（原始未套用 tag）
    APPLIED    // applied_keywords（已套用 tag）
}

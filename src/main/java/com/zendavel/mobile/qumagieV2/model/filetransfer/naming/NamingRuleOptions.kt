package com.zendavel.mobile.qumagieV2.model.filetransfer.naming

import kotlin.ranges.coerceAtLeast

/*
 * 功能：決定「檔案重新命名」下拉選單內容與選項對應。
 */
object NamingRuleOptions {
    /** 選項順序：1、2，Labs 開啟時加 3，舊版使用者（[isLegacyUser]）再加 0。 */
    fun build(isLegacyUser: Boolean, labsOn: Boolean): List<Int> = buildList {
        // With legacy user and Labs on, the list is [1, 2, 3, 0], so index 3 maps to rule 0.
        add(1)
        add(2)
        if (labsOn) add(3)
        if (isLegacyUser) {
            add(0)
        }
    }

    /** 目前有效 rule 在 options 裡的 index；找不到回 0。 */
    fun selectIndexOf(options: List<Int>, effectiveRule: Int): Int = options.indexOf(effectiveRule).coerceAtLeast(0)

    /** 選單 index 對回 rule；越界回 null。 */
    fun ruleAt(options: List<Int>, index: Int): Int? = options.getOrNull(index)

    /** 需顯示 Labs 圖示（rule 3）的選項 index。 */
    fun labsIconIndices(options: List<Int>): List<Int> =
        options.indices.filter { options[it] == 3 }
}

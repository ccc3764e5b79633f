/*
 * Supplies the Labs changelog by choosing between two lazily called list sources each time entries
 * are requested.
 */
package com.lanmetro.base.wrapper2.labs

import com.lanmetro.base.uiv2.labs.QBU_LabsChangelogItem
import com.lanmetro.base.uiv2.labs.QBU_LabsChangelogProvider

/**
 * [QBU_LabsChangelogProvider] 的組合式實作。
 *
 * 把正式與測試兩個資料來源包起來；測試來源回傳非 null 時優先使用。
 */
class QBW_LabsChangelogRepository(
  private val entries: () -> List<QBU_LabsChangelogItem>,
  private val testEntries: () -> List<QBU_LabsChangelogItem>? = { null }
) : QBU_LabsChangelogProvider {
  // An empty test list still wins; only a null result falls back to the regular entries.
  override fun displayEntries(): List<QBU_LabsChangelogItem> =
    testEntries() ?: entries()
}

package com.lanmetro.base.uiv2.labs

/**
 * Contributes entries to the Labs changelog list.
 *
 * Pure logic: no Android imports.
 */
interface QBU_LabsChangelogProvider {

    /**
     * Returns the list of changelog rows contributed by this provider.
     *
     * @return List of changelog rows, in any order. The changelog
     *         fragment sorts by `departedMonth` descending at display
     *         time so providers do not need to.
     */
    fun displayEntries(): List<QBU_LabsChangelogItem>
}

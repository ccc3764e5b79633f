package com.lanmetro.base.uiv2.labs

/**
 * Lifecycle outcome for a changelog row.
 *
 * Pure logic: no Android imports. Maps to the two badge styles in the
 * Labs changelog list (see [QBU_LabsChangelogRowFormat]).
 */
enum class QBU_LabsChangelogType {
    /** Feature graduated from Labs into the main product. */
    GRADUATED,

    /** Feature retired before graduation. */
    RETIRED,
}

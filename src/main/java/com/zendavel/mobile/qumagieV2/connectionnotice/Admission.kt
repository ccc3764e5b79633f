/*
 * Declares four admission values, with no data or behavior attached.
 */
package com.zendavel.mobile.qumagieV2.connectionnotice

enum class Admission {
    LAUNCH,
    LAUNCH_REPLACING,
    SKIP,
    DEFER_UNTIL_END
}

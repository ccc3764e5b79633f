/*
 * Gives a basic-setting screen optional connection data, a suspend disk lookup that may yield
 * null, and the summary fragment that follows.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import com.lanmetro.base.uiv2.fragment.nasinit.QBU_NasInitSummaryFragment.NasInitDiskInfo

interface BasicSettingFragmentBehavior {
    val connectData: Triple<String, Int, Boolean>?

    suspend fun getDiskInfo(): NasInitDiskInfo?

    fun getNextFragment(): QBU_NasInitSummaryFragment
}

/*
 * Hooks an apply-settings screen calls: suspend queries for apply status, server reachability and
 * whether initialization is still allowed, plus the finish fragment shown next.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import android.content.Context
import com.lanmetro.base.uiv2.fragment.nasinit.QBU_NasinitApplySettingsFragment.NasInitApplyStatusData
import com.lanmetro.common.library.datastruct.QCL_Server

interface ApplySettingsFragmentBehavior {
    suspend fun getApplyStatus(): NasInitApplyStatusData

    suspend fun isServerReachable(server: QCL_Server): Boolean

    suspend fun isNasCanBeInitializedCgi(context: Context): Boolean

    fun getNextFragment(): QBU_NasInitFinishFragment
}

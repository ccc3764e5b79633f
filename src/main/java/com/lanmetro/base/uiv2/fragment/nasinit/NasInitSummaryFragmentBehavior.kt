/*
 * Backs a summary screen with suspend calls that load all init data, fetch text for a language,
 * and start initialization from the shared form output, reporting success.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import com.lanmetro.base.uiv2.fragment.nasinit.QBU_NasInitSummaryFragment.GetNasInitAllData
import com.lanmetro.base.uiv2.fragment.nasinit.SharedFormViewModel.OutputData

interface NasInitSummaryFragmentBehavior {
    /**
     * These firmware-update label lists default to empty, so implementers override only the ones
     * they need.
     */
    fun getFWUpdateOptionTitles(): List<String> = emptyList()
    fun getFWUpdateOptionDescriptions(): List<String> = emptyList()
    fun getFWUpdateRecurrenceTitles(): List<String> = emptyList()
    fun getFWUpdateWeekDayTitles(): List<String> = emptyList()

    suspend fun getNasInitDataAll(): GetNasInitAllData

    suspend fun getNasInitMultipleLanguage(lang: String): String

    suspend fun startDeviceInitialization(outputData: OutputData): Boolean

    fun getNextFragment(): QBU_NasinitApplySettingsFragment
}

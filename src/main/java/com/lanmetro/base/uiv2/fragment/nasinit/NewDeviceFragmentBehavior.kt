/*
 * A new-device screen asks whether initialization is possible, then gets the fragment to open
 * next.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

interface NewDeviceFragmentBehavior {
    suspend fun isNasCanBeInitializedCgi(): Boolean

    fun getNextFragment(): QBU_NasInitTeamsOfUseFragment
}

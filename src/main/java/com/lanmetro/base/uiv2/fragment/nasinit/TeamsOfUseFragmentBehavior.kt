package com.lanmetro.base.uiv2.fragment.nasinit

interface TeamsOfUseFragmentBehavior {
    val nextFragment: QBU_NasInitBasicSettingFragment
    /**
     * Returns the terms text for the given language.
     */
    suspend fun getTermsOfUse(language: String): String
    // called when agree button is clicked
    suspend fun onAgreeClicked(): Boolean{
        return true
    }
}

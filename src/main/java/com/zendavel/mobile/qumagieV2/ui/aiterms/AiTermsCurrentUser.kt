package com.zendavel.mobile.qumagieV2.ui.aiterms

import com.lanmetro.common.library.datastruct.QCL_Server

/**
 * Resolves whether the current NAS user has a usable profile for AI terms consent.
 */
object AiTermsCurrentUser {

    /** The resolved profile state. */
    sealed class Resolution {
        /** The server has a non-blank username. */
        data object HasProfile : Resolution()

        /** No server or a missing/blank username. */
        data object NoProfile : Resolution()
    }

    @JvmStatic
    fun resolve(server: QCL_Server?): Resolution {
        val username = server?.username
        // A blank username such as "   " is treated like a missing one, as is a null server.
        if (!username.isNullOrBlank()) return Resolution.HasProfile
        return Resolution.NoProfile
    }
}

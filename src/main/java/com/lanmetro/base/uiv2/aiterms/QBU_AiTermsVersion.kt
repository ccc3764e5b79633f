package com.lanmetro.base.uiv2.aiterms

import kotlin.jvm.JvmStatic

/**
 * The terms version comparison that decides whether the stored agreement is current,
 * plus the built-in default version.
 *
 * The comparison is plain string equality.
 */
object QBU_AiTermsVersion {

    /** The built-in fallback version, used by [resolveDisplayVersion] when no other version is known. */
    const val BUILT_IN_TERMS_VERSION = "2026-10-01"

    /**
     * Whether [termsVersion] equals [current]. A `null` [termsVersion] is never current.
     */
    @JvmStatic
    fun isCurrent(termsVersion: String?, current: String): Boolean =
        termsVersion == current

    /**
     * The version to display: [current] if known, else [argsVersion], else [BUILT_IN_TERMS_VERSION].
     */
    @JvmStatic
    fun resolveDisplayVersion(current: String?, argsVersion: String?): String =
        current ?: argsVersion ?: BUILT_IN_TERMS_VERSION

    /**
     * Renders a version stamp as a `/`-separated date for display: `2026-10-01` reads `2026/10/01`.
     */
    @JvmStatic
    fun displayDate(version: String): String =
        version.replace('-', '/')
}

package com.zendavel.mobile.qumagieV2.ui.aiterms

/**
 * The open-source notices shown with the AI terms, one section per library.
 */
object LicenseTextSections {
    /** One library's notice: its name and its license text. */
    data class Library(val name: String, val licenseText: String)
}

package com.lanmetro.base.uiv2.fragment.nasinit

/**
 * Dialog id shown when applying settings fails.
 */
const val DIALOG_ID_APPLYING_FAILED = 10034

/*
 * Supplies a fragment's arguments Bundle on demand and throws IllegalStateException when there are
 * none.
 */
package com.lanmetro.base.uiv2.common.ext

import android.os.Bundle

import androidx.fragment.app.Fragment

class QBUFragmentExtLazyArgsClosure(private val fragment: Fragment) : () -> Bundle {

    override fun invoke(): Bundle {
        return fragment.arguments ?: error("Fragment $fragment has null arguments")
    }
}

package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.fragment.app.Fragment

/**
 * A simple [Fragment] producer.
 * [Fragment]提供者
 */
class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    /**
     * Always returns the same fragment instance given at construction.
     */
    override fun invoke(): Fragment = fragment
}

/*
 * A singleton Runnable whose run method does nothing when invoked.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people

internal object QumagiePeopleFragmentInitViewModelClosure1x1 : Runnable {
    override fun run() {}
}

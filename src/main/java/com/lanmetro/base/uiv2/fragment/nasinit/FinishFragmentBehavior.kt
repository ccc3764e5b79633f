/*
 * Supplies the class a finish screen uses for its edit-server step.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

interface FinishFragmentBehavior {

    fun getEditServerActivityClass(): Class<*>
}

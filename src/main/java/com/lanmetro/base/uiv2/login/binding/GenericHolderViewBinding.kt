/*
 * Contract for binding one data item into an existing view binding.
 */
package com.lanmetro.base.uiv2.login.binding

import androidx.viewbinding.ViewBinding

interface GenericHolderViewBinding<Binding : ViewBinding, DATA> {
    fun doBindHolder(binding: Binding, data:DATA)

}

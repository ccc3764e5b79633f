/*
 * Contract for creating a view binding; SelectableViewBindingList calls it to inflate each new
 * row.
 */
package com.lanmetro.base.uiv2.login.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

interface GenericViewBinding<Binding: ViewBinding> {
    fun doCreateBindingInstance(inflater: LayoutInflater, viewGroup: ViewGroup, addToRoot:Boolean): Binding
}

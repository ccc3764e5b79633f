/*
 * Adds FragmentManager extensions for a single root back-stack entry and for passing typed results
 * between fragments. addOrGetRootFragment records the root under a fixed back-stack name, and
 * popToRootFragment pops back to that same name, so the two strings must stay equal.
 * listenOnResult and setResult both default their keys to the type's class name, so a sender and a
 * receiver that use the same type match without passing keys.
 */
@file:JvmName("QBU_FragmentManagerExtKt")

package com.lanmetro.base.uiv2.common.ext

import android.os.Bundle
import android.util.Log
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.LifecycleOwner

fun <T: Fragment> FragmentManager.addOrGetRootFragment(@IdRes contentId: Int, tag: String, createFragment: ()-> T): T {
    // If a fragment with this tag already exists, it is returned and createFragment is not called.
    return findFragmentByTag(tag) as? T ?: run {
        createFragment().also { newFragment ->
            beginTransaction().add(contentId, newFragment, tag)
                .addToBackStack("Add root content").commit()
            // Runs the commit at once, so a later lookup by this tag already finds the new
            // fragment.
            executePendingTransactions()
        }
    }
}

fun FragmentManager.popToRootFragment(inclusive: Boolean){
    // When inclusive is true, the root entry is popped as well. Passing 0 leaves the root entry on
    // top of the stack.
    popBackStack("Add root content", if (inclusive) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0)
}

inline fun <reified T> FragmentManager.listenOnResult(requestKey: String= T::class.java.name,
    bundleKey: String= T::class.java.name,
    lifecycleOwner: LifecycleOwner, crossinline resultListener: (T)->Unit){
    setFragmentResultListener(requestKey, lifecycleOwner, object: FragmentResultListener{
        override fun onFragmentResult(rKey: String, result: Bundle) {
            if (rKey == requestKey) {
                // T is reified, so a value of another type becomes null here and is logged rather
                // than passed on.
                val fragmentResult = result[bundleKey] as? T
                if (fragmentResult != null) {
                    resultListener.invoke(fragmentResult)
                } else {
                    Log.w("listenOnResult", "Can't retrieve data with requestKey: $requestKey, bundle key: $bundleKey")
                }
            }
        }

    })
}

inline fun <reified T: Any?> FragmentManager.setResult(result: T, requestKey: String= T::class.java.name,
    bundleKey: String= T::class.java.name){
    setFragmentResult(requestKey, bundleOf(bundleKey to result))
}

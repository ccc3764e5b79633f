package com.zendavel.mobile.qumagieV2.common.ext

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

// Wrap a parcelable in a Bundle, keyed by its class name
inline fun <reified T : Parcelable> T.toLazyArgs(): Bundle {
    val bundle = Bundle()
    // The class name is the key, so lazyArgs of the same type can read it back; two arguments of
    // one type would overwrite each other.
    bundle.putParcelable(T::class.java.name, this)
    return bundle
}

inline fun <reified T : Parcelable> Fragment.lazyArgs(): ParcelableLazyArgument<T> {
    // Throws on first access when the fragment has no arguments bundle.
    return ParcelableLazyArgument(T::class.java.name) {
        arguments
            ?: throw IllegalStateException("Fragment $this has null arguments")
    }
}

inline fun <reified T : Parcelable> Fragment.lazyArgsOrNull(): ParcelableLazyArgumentNullable<T> {
    // A missing arguments bundle gives null instead of throwing.
    return ParcelableLazyArgumentNullable(T::class.java.name) {
        arguments
    }
}

fun Context.showSoftwareKeyBoard(view: View) {
    val imm: InputMethodManager? =
        getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // Does nothing if the input method service can't be obtained.
    imm?.showSoftInput(view, 0)
}

/**
 * Exposes this MutableLiveData as a read-only [LiveData], so callers can't use [setValue] or [postValue].
 */
fun <T> MutableLiveData<T>.toLiveData(): LiveData<T> {
    return this
}

/**
 * This extension helps to zip the livedata results. By calling [onChange] with both values as parameters
 */
fun <T, A, B> LiveData<A>.combineAndCompute(
    other: LiveData<B>,
    onChange: (A, B) -> T
): MediatorLiveData<T> {
    var source1emitted = false
    var source2emitted = false

    val result = MediatorLiveData<T>()

    val mergeF = {
        val source1value = this.value
        val source2value = other.value

        if (source1emitted && source2emitted) {
            // Both sources must have emitted at least once before onChange runs, so a value that
            // is still unset never reaches the non-null assertions.
            result.value = onChange.invoke(source1value!!, source2value!!)
        }
    }

    // Either source changing recomputes the result from the latest value of both sources.
    result.addSource(this) { source1emitted = true; mergeF.invoke() }
    result.addSource(other) { source2emitted = true; mergeF.invoke() }

    return result
}

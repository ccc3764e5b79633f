/*
 * Adapts a function to a LiveData Observer by calling it with each changed value. Two adapters
 * wrapping the same function are equal and share a hash code, so equality-based lookups treat them
 * as one observer.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.search

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class QuMagieConditionSearchFragmentSamAndroidxLifecycleObserverClosure0 (private val function: (Any?) -> Unit) : Observer<Any?>,
	FunctionAdapter {
	override fun getFunctionDelegate(): Function<*> = function

	override fun onChanged(value: Any?) {
		function.invoke(value)
	}

	override fun equals(other: Any?): Boolean {
		return other is Observer<*> && other is FunctionAdapter &&
				getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
	}

	override fun hashCode() = getFunctionDelegate().hashCode()
}

/*
 * Wraps a Kotlin function as an androidx Observer so that each delivered value is passed straight
 * to that function.
 */
package com.zendavel.mobile.qumagieV2.ui.photo

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class QuMagiePhotoFragmentV3SamAndroidxLifecycleObserverClosure0(
  private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

  override fun onChanged(value: Any?) {
    function(value)
  }

  override fun getFunctionDelegate(): Function<*> = function

  /**
   * Equality and hash both come from the wrapped function, so two wrappers around the same
   * function are equal and hash alike.
   */
  override fun equals(other: Any?): Boolean {
    return (other is Observer<*>) && (other is FunctionAdapter) && getFunctionDelegate() == other.getFunctionDelegate()
  }

  override fun hashCode(): Int {
    return getFunctionDelegate().hashCode()
  }
}

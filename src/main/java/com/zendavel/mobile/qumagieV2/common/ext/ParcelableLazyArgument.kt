/*
 * A Lazy delegate that reads a Parcelable from the bundle returned by argumentProducer on first
 * access, then caches it. A missing bundle or key throws RuntimeException, so value must not be
 * read before the arguments are set.
 */
package com.zendavel.mobile.qumagieV2.common.ext

import android.os.Bundle
import android.os.Parcelable

/**
 * Lazily reads a [Parcelable] from a fragment argument bundle.
 */
public class ParcelableLazyArgument<P: Parcelable>(
    private val key:String,
    private val argumentProducer: () -> Bundle?
) : Lazy<P> {
    private var cached: P? = null

    override val value: P
        get() {
            var v = cached
            // Once the cache is filled, later reads never call argumentProducer again.
            if (v == null) {
                val b = argumentProducer()
                v = b?.getParcelable<P>(key)
                if (v == null) {
                    throw RuntimeException("Have you set class:${key} as fragment argument?")
                }
                cached = v
            }
            return v
        }

    override fun isInitialized(): Boolean = cached != null
}

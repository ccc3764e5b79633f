/*
 * A Lazy delegate like ParcelableLazyArgument, but it returns null instead of throwing. Only a
 * missing bundle is logged.
 */
package com.zendavel.mobile.qumagieV2.common.ext

import android.os.Bundle
import android.os.Parcelable
import android.util.Log

/**
 * Lazily reads a nullable [Parcelable] from an argument bundle.
 */
public class ParcelableLazyArgumentNullable<P: Parcelable>(
    private val key:String,
    private val argumentProducer: () -> Bundle?
) : Lazy<P?> {
    private var cached: P? = null

    override val value: P?
        get() {
            var v = cached
            // A null result is never cached, so each read calls argumentProducer again, and
            // isInitialized stays false until a value is found.
            if (v == null) {
                val b = argumentProducer()
                if (b == null) {
                    Log.w("ParcelableLazyArgumentNullable", "Null argument!")
                    return null
                }

                v = b.getParcelable<P>(key)
                cached = v
            }
            return v
        }

    override fun isInitialized(): Boolean = cached != null
}

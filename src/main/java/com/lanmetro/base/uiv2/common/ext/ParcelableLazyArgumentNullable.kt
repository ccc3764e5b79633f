/*
 * Reads a Parcelable from a Bundle that may be null the first time value is read, and caches it. A
 * null bundle logs a warning and gives null, and a missing key also gives null. Since null is
 * never cached, either case calls the producer again on the next read.
 */
package com.lanmetro.base.uiv2.common.ext

import android.os.Bundle
import android.os.Parcelable
import android.util.Log

import kotlin.Lazy

class ParcelableLazyArgumentNullable<P:Parcelable>(private val key:String, private val argumentProducer: () -> Bundle?):Lazy<P?> {
    private var cached:P? = null;
    override val value: P?
        get(){
            if(cached == null){
                val bundle = argumentProducer()?: run {
                    Log.w("ParcelableLazyArgumentNullable", "Null argument!");
                    return null;
                }
                cached = bundle.getParcelable(key);
            }//end if cache not set.

            return cached;
        }

    override fun isInitialized(): Boolean {
        return cached != null;
    }

}

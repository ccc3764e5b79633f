/*
 * Lazily reads a Parcelable from the producer's Bundle under the given key the first time value is
 * read, then keeps it for later reads.
 */
package com.lanmetro.base.uiv2.common.ext

import android.os.Bundle
import android.os.Parcelable

import kotlin.Lazy

class ParcelableLazyArgument<P:Parcelable>(private val key:String, private val argumentProducer: () -> Bundle):Lazy<P> {
    private var cached:P? = null;
    override val value: P
        get(){
            if(cached == null){
                cached = argumentProducer().getParcelable(key);
                if(cached == null){
                    // Nothing is cached when the entry is missing, so the producer is called again
                    // and this throws on every read until a value appears.
                    throw RuntimeException("Have you set class:$key as fragment argument?");
                }//end if argument not found.
            }//end if cache not set.

            return cached!!;
        }

    /**
     * True only after a non-null value has been read.
     */
    override fun isInitialized(): Boolean {
        return cached != null;
    }

}

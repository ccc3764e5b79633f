/*
 * Model and Glide cache key for an image on a given server, carrying its URL and optional headers.
 * The disk cache key and the hash come from serverUid plus either key or url. equals compares
 * serverUid, url and key, and headerList plays no part in identity.
 */
package com.lanmetro.glidelib.ssl

import com.bumptech.glide.load.Key
import java.security.MessageDigest
import java.util.Objects

class ServerUrlWrapper(val serverUid:String, val url: String, val key:String?=null,val headerList : Map<String,String>? = null) : Key {
    companion object{
        const val XForwardIp : String = "x-Forwarded-For"
    }
    // An explicit key takes precedence over the url when identifying the cached image
    private val cacheKey : String
        get(){
            // For example, serverUid "s1" with key "a" gives "s1-a", and without a key, url
            // "img/1" gives "s1-img/1".
            return if(key != null)
                "$serverUid-$key"
            else
                "$serverUid-$url"
        }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Kotlin's toByteArray encodes as UTF-8, so the digest input is the same on every device.
        messageDigest.update(cacheKey.toByteArray())
    }
    override fun equals(other: Any?): Boolean {
       if(this===other)
           return true
       if(other !is ServerUrlWrapper)
           return false
       return serverUid == other.serverUid && url == other.url && key == other.key
    }
    /**
     * Wrappers that are equal share serverUid, url and key, so they produce the same cacheKey and
     * the same hash.
     */
    override fun hashCode(): Int {
        return Objects.hashCode(cacheKey)
    }

    override fun toString(): String {
        return "ServerUrlWrapper, $serverUid ,$url, $key"
    }
}

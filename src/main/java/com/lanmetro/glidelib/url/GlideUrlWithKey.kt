/*
 * Lets Glide cache an image under a caller-chosen key rather than its request URL.
 */
package com.lanmetro.glidelib.url

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers

class GlideUrlWithKey(url:String, header:Headers, val key:String):GlideUrl(url,header) {
    override fun getCacheKey():String {
        return key
    }
}

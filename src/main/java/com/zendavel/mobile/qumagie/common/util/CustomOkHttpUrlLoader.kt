package com.zendavel.mobile.qumagie.common.util

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream
import okhttp3.Call

/**
 * Loads Glide's URL models through the given OkHttp client (with its certificate and timeout
 * settings); Glide's OkHttp integration does the fetching.
 */
class CustomOkHttpUrlLoader(client: Call.Factory) : OkHttpUrlLoader(client) {

    class Factory(private val client: Call.Factory) : ModelLoaderFactory<GlideUrl, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> =
            CustomOkHttpUrlLoader(client)

        override fun teardown() {}
    }
}

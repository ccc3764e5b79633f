package com.lanmetro.glidelib.ssl

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher
import com.bumptech.glide.load.model.GlideUrl
import okhttp3.OkHttpClient

/**
 * Streams the image at the url through the server's own client (its certificate checks and
 * per-host limit); Glide's OkHttp integration does the fetching.
 */
class ServerUrlDataFetcher(client: OkHttpClient, url: GlideUrl) : OkHttpStreamFetcher(client, url)

/*
 * Glide model loader that turns a ServerUrlWrapper into an InputStream fetch through the server's
 * shared OkHttpClient. buildLoadData gets or creates the client for the wrapper's serverUid. It
 * copies the wrapper's headers into a GlideUrl and pairs that with a ServerUrlDataFetcher. The
 * wrapper itself serves as the cache key.
 */
package com.lanmetro.glidelib.ssl

import android.content.Context
import android.util.Log
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

class ServerUrLoader(val applicationContext : Context, val hostCount : Int
 ) : ModelLoader<ServerUrlWrapper,InputStream> {
    class  Factory(val applicationContext : Context, val hostCount : Int) : ModelLoaderFactory<ServerUrlWrapper,InputStream>{
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ServerUrlWrapper, InputStream> {
            return ServerUrLoader(applicationContext,hostCount)
        }

        override fun teardown() {

        }

    }
    override fun buildLoadData(model: ServerUrlWrapper, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        // hostCount takes effect only the first time a serverUid is seen, because clients are
        // cached per id.
        val client = ServerOkhttpClientHelper.getClient(model.serverUid,applicationContext,hostCount)
        val headersBuilder = LazyHeaders.Builder()

        model.headerList?.let{
            for(entry in it) {
                // Headers with null or empty values are skipped, and an addHeader that throws is
                // only logged, so the remaining headers are still added.
                if(!entry.value.isNullOrEmpty()) {
                    try {
                        println("key: ${entry.key} value: ${entry.value}")
                        headersBuilder.addHeader(entry.key, entry.value)
                    }catch(ex : Exception){
                        Log.i(ServerUrLoader::class.simpleName,ex.toString())
                    }
                }

            }
        }

        val glideUrl = GlideUrl(model.url, headersBuilder.build())
        // The wrapper is the key, so its cacheKey decides cache hits; the headers and the full
        // GlideUrl do not.
        return ModelLoader.LoadData(model, ServerUrlDataFetcher(client, glideUrl))
    }

    override fun handles(model: ServerUrlWrapper): Boolean {
        // Accepts every wrapper, so this loader claims all ServerUrlWrapper models given to it.
        return  true
    }
}

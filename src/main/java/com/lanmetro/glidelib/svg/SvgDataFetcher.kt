/*
 * Glide DataFetcher that delivers an already parsed SVG object synchronously; nothing is opened,
 * so cleanup and cancel do nothing, and the data is reported as coming from the memory cache.
 */
package com.lanmetro.glidelib.svg

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.caverock.androidsvg.SVG

class SvgDataFetcher(val svg: SVG):DataFetcher<SVG> {
    override fun loadData(
        priority: Priority,
        callback: DataFetcher.DataCallback<in SVG>
    ) {
        callback.onDataReady(svg)
    }

    override fun cleanup() {}

    override fun cancel() {}

    override fun getDataClass(): Class<SVG> {
        return SVG::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.MEMORY_CACHE
    }
}

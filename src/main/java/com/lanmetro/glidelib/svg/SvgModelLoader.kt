/*
 * Glide model loader that passes an SVG model straight through as its data by pairing it with an
 * SvgDataFetcher. Its nested Factory builds a new loader per call and holds nothing to tear down.
 */
package com.lanmetro.glidelib.svg

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.caverock.androidsvg.SVG

class SvgModelLoader : ModelLoader<SVG, SVG> {

    override fun buildLoadData(
        model: SVG,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<SVG>{
        // The cache key wraps the SVG object itself, so cache hits follow that object's equals and
        // hashCode.
        return ModelLoader.LoadData(ObjectKey(model), SvgDataFetcher(model))
    }

    /**
     * Every SVG model is accepted.
     */
    override fun handles(model: SVG): Boolean {
        return true
    }

    class Factory : ModelLoaderFactory<SVG, SVG> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<SVG, SVG> {
            return SvgModelLoader()
        }

        override fun teardown() {
            // No-op
        }
    }
}

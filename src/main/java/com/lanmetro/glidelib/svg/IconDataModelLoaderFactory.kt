/*
 * Factory Glide calls to create IconDataModelLoader, which maps IconData models to InputStream
 * data; each build returns a new stateless loader, so teardown has nothing to release.
 */
package com.lanmetro.glidelib.svg

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.zendavel.deviceicon.imp.IconData
import java.io.InputStream

class IconDataModelLoaderFactory: ModelLoaderFactory<IconData, InputStream> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<IconData, InputStream> {
        return IconDataModelLoader()
    }

    override fun teardown() {}
}

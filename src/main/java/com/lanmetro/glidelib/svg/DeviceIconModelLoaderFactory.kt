/*
 * Factory Glide calls to create DeviceIconModelLoader, which maps DeviceIconModelNameWrapper
 * models to InputStream data; every build returns a new stateless loader, so teardown has nothing
 * to release.
 */
package com.lanmetro.glidelib.svg

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

class DeviceIconModelLoaderFactory : ModelLoaderFactory<DeviceIconModelNameWrapper, InputStream> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<DeviceIconModelNameWrapper, InputStream> {
        return DeviceIconModelLoader()
    }

    override fun teardown() {}
}

/*
 * Glide model loader that turns a DeviceIconModelNameWrapper into IconData looked up through
 * QnapDeviceIcon, plus the nested Factory that Glide uses to build it. buildLoadData only derives
 * a cache key from the model name and the current icon database info, then defers the lookup to
 * IconFetcher. Glide later calls IconFetcher.loadData, which does the lookup synchronously, falls
 * back to the "default" entry, and reports a FileNotFoundException only when both lookups come
 * back null. Neither loader nor fetcher keeps shared state, so each request is independent.
 */
package com.lanmetro.glidelib.svg

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.zendavel.deviceicon.QnapDeviceIcon
import com.zendavel.deviceicon.imp.IconData
import java.io.FileNotFoundException

class DeviceIconGetIconDataLoader : ModelLoader<DeviceIconModelNameWrapper, IconData> {
    override fun buildLoadData(
        wrapper: DeviceIconModelNameWrapper,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<IconData> {
        val dbInfo = QnapDeviceIcon.getUsingDbInfo()
        // The key carries the database version, style version and color style, so changing any of
        // them gives a new key and old cached results are not reused; for example name "TS-1",
        // version 5, styleVersion 2, colorStyle 1 gives "TS-1_5_2_1".
        val key = if (dbInfo!=null) {
            ObjectKey("${wrapper.modelName}_${dbInfo.version}_${dbInfo.styleVersion}_${dbInfo.colorStyle}")
        }else {
            // Without database info every request for the same name shares one key, whatever style
            // applies later.
            ObjectKey("${wrapper.modelName}_no_db_info")
        }
        return ModelLoader.LoadData(key, IconFetcher(wrapper.modelName))
    }

    /**
     * Every wrapper is accepted, so no other loader for this model type is consulted.
     */
    override fun handles(wrapper: DeviceIconModelNameWrapper): Boolean {
        return true
    }

    class IconFetcher(val modelName:String):DataFetcher<IconData> {
        override fun loadData(
            priority: Priority,
            callback: DataFetcher.DataCallback<in IconData>
        ) {
            var iconData = QnapDeviceIcon.get(modelName)
            // A missing model falls back to the "default" icon before the load is declared failed.
            if (iconData == null) {
                iconData = QnapDeviceIcon.get("default")
                if (iconData != null) {
                    callback.onDataReady(iconData)
                } else {
                    callback.onLoadFailed(FileNotFoundException())
                }
            } else {
                callback.onDataReady(iconData)
            }
        }

        /**
         * Nothing is opened and loadData finishes before returning, so there is nothing to clean
         * up or cancel.
         */
        override fun cleanup() {}

        override fun cancel() {}

        override fun getDataClass(): Class<IconData> {
            return IconData::class.java
        }

        override fun getDataSource(): DataSource {
            // Glide hands this source to the disk cache strategy when deciding what to write to
            // disk.
            return DataSource.MEMORY_CACHE
        }
    }

    /**
     * Each build returns a new, stateless loader, so teardown has nothing to release.
     */
    class Factory: ModelLoaderFactory<DeviceIconModelNameWrapper, IconData> {

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<DeviceIconModelNameWrapper, IconData> {
            return DeviceIconGetIconDataLoader()
        }

        override fun teardown() {}
    }
}

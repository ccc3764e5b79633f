/*
 * Glide model loader that hands an IconData model back unchanged as the data, so a ResourceDecoder
 * for IconData, such as IconDataResourceDecoder, can render it. buildLoadData builds a key from
 * the icon name and the current QnapDeviceIcon database info, and IconFetcher delivers the same
 * object synchronously. The nested Factory builds a new stateless loader for Glide's registry.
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

class IconDataPassThroughLoader : ModelLoader<IconData, IconData> {
    override fun buildLoadData(
        icon: IconData,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<IconData> {
        val dbInfo = QnapDeviceIcon.getUsingDbInfo()
        // When database info exists the key ignores icon.model, so two icons sharing a name map to
        // one key; without it the key becomes "<name>_<model>_no_db_info".
        val key = if (dbInfo!=null) {
            ObjectKey("${icon.name}_${dbInfo.version}_${dbInfo.styleVersion}_${dbInfo.colorStyle}")
        }else {
            ObjectKey("${icon.name}_${icon.model}_no_db_info")
        }
        return ModelLoader.LoadData(key, IconFetcher(icon))
    }

    override fun handles(model: IconData): Boolean {
        return true
    }

    class IconFetcher(val icon: IconData):DataFetcher<IconData> {
        override fun loadData(
            priority: Priority,
            callback: DataFetcher.DataCallback<in IconData>
        ) {
            // The model object itself is the data; no copy or conversion happens here.
            callback.onDataReady(icon)
        }

        override fun cleanup() {}

        override fun cancel() {}

        override fun getDataClass(): Class<IconData> {
            return IconData::class.java
        }

        override fun getDataSource(): DataSource {
            return DataSource.MEMORY_CACHE
        }
    }

    /**
     * Builds a fresh loader on each call; there is no state to release in teardown.
     */
    class Factory: ModelLoaderFactory<IconData, IconData> {

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<IconData, IconData> {
            return IconDataPassThroughLoader()
        }

        override fun teardown() {}
    }
}

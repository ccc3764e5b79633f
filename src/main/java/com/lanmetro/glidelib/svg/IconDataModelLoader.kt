/*
 * Glide model loader that turns an already loaded IconData into an InputStream over its SVG bytes.
 * buildLoadData derives a cache key from the icon and the current QnapDeviceIcon database info,
 * and IconFetcher streams icon.svg straight back to Glide with no lookup. Loading always succeeds
 * synchronously; nothing is held open, so cleanup and cancel do nothing.
 */
package com.lanmetro.glidelib.svg

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import com.zendavel.deviceicon.QnapDeviceIcon
import com.zendavel.deviceicon.imp.IconData
import java.io.ByteArrayInputStream
import java.io.InputStream

class IconDataModelLoader : ModelLoader<IconData, InputStream> {

    override fun buildLoadData(
        icon: IconData,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> {
        val dbInfo = QnapDeviceIcon.getUsingDbInfo()
        // With database info the key uses only icon.name plus version, style version and color
        // style; without it, icon.model is added, e.g. name "n" and model "m" give
        // "n_m_no_db_info".
        val key = if (dbInfo!=null) {
            ObjectKey("${icon.name}_${dbInfo.version}_${dbInfo.styleVersion}_${dbInfo.colorStyle}")
        }else {
            ObjectKey("${icon.name}_${icon.model}_no_db_info")
        }
        return ModelLoader.LoadData(key, IconFetcher(icon))
    }

    /**
     * Every IconData is accepted.
     */
    override fun handles(model: IconData): Boolean {
        return true
    }

    class IconFetcher(val icon: IconData):DataFetcher<InputStream> {
        override fun loadData(
            priority: Priority,
            callback: DataFetcher.DataCallback<in InputStream>
        ) {
            // The stream is over an in-memory array, so no closing is needed.
            callback.onDataReady(ByteArrayInputStream(icon.svg))
        }

        override fun cleanup() {}

        override fun cancel() {}

        override fun getDataClass(): Class<InputStream> {
            return InputStream::class.java
        }

        override fun getDataSource(): DataSource {
            return DataSource.MEMORY_CACHE
        }
    }
}

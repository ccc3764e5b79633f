/*
 * Glide model loader that maps a DeviceIconModelNameWrapper to an InputStream over the icon's SVG
 * bytes. buildLoadData computes the same kind of versioned cache key as
 * DeviceIconGetIconDataLoader and passes the model name to IconFetcher. IconFetcher.loadData looks
 * the name up through QnapDeviceIcon, falls back to the "default" icon, and fails with
 * FileNotFoundException only if both are missing. The stream is built over an in-memory array, so
 * there is nothing to close or cancel.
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
import java.io.FileNotFoundException
import java.io.InputStream

class DeviceIconModelLoader : ModelLoader<DeviceIconModelNameWrapper, InputStream> {
    override fun buildLoadData(
        wrapper: DeviceIconModelNameWrapper,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> {
        val dbInfo = QnapDeviceIcon.getUsingDbInfo()
        // Including version, style version and color style makes a database or style change
        // produce a fresh key; with no database info the key is just "<name>_no_db_info".
        val key = if (dbInfo!=null) {
            ObjectKey("${wrapper.modelName}_${dbInfo.version}_${dbInfo.styleVersion}_${dbInfo.colorStyle}")
        }else {
            ObjectKey("${wrapper.modelName}_no_db_info")
        }
        return ModelLoader.LoadData(key,IconFetcher(wrapper.modelName))
    }

    override fun handles(wrapper: DeviceIconModelNameWrapper): Boolean {
        return true
    }

    class IconFetcher(val modelName:String):DataFetcher<InputStream> {
        override fun loadData(
            priority: Priority,
            callback: DataFetcher.DataCallback<in InputStream>
        ) {
            // The lookup runs on whatever thread Glide calls loadData on and delivers a result
            // before returning.
            var iconData = QnapDeviceIcon.get(modelName)
            if (iconData==null) {
                iconData = QnapDeviceIcon.get("default")
                if (iconData!=null) {
                    // Wrapping the svg byte array in a ByteArrayInputStream needs no closing,
                    // which is why cleanup is empty.
                    callback.onDataReady(ByteArrayInputStream(iconData.svg))
                }else {
                    callback.onLoadFailed(FileNotFoundException())
                }
            }else {
                callback.onDataReady(ByteArrayInputStream(iconData.svg))
            }
        }

        override fun cleanup() {}

        override fun cancel() {}

        override fun getDataClass(): Class<InputStream> {
            return InputStream::class.java
        }

        override fun getDataSource(): DataSource {
            // Reporting MEMORY_CACHE feeds Glide's disk cache strategy decision for this data.
            return DataSource.MEMORY_CACHE
        }
    }
}

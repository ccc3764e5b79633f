/*
 * Wraps a mutable list of items together with a paging cursor and an end-of-data flag, and
 * converts such layers to and from JSON through a shared Jackson mapper. Every list operation is
 * delegated to data, but the four add overloads are overridden. Once isEndReached is true,
 * additions are ignored, while reads, removals and sets still pass through. toJsonString writes
 * the same three-part shape that the reader functions parse back.
 */
package com.zendavel.cloud

import com.fasterxml.jackson.databind.type.TypeFactory
import com.fasterxml.jackson.module.kotlin.readValue
import com.zendavel.cloud.data.CloudObject
import com.zendavel.cloud.data.CloudSpace
import com.lanmetro.common.library.util.QCL_JacksonUtil

open class CloudLayer<T>(val cursor: String = "", val isEndReached: Boolean = false, val data: MutableList<T> = mutableListOf()): MutableList<T> by data  {
    override fun add(element: T): Boolean {
        // When the end is reached this returns false rather than throwing, so callers see the
        // element as not added.
        return if(!isEndReached) data.add(element) else false
    }

    override fun add(index: Int, element: T) {
        if(!isEndReached) data.add(index, element)
    }

    override fun addAll(elements: Collection<T>): Boolean {
        return if(!isEndReached) data.addAll(elements) else false
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        return if(!isEndReached) data.addAll(index, elements) else false
    }

    override fun toString(): String {
        return data.toString()
    }

    companion object {
        inline fun <reified T: Any>toData(stringData: String): CloudLayer<T> {
            TypeFactory.defaultInstance()
            val propertiesJacksonmapper = QCL_JacksonUtil.getJsonMapper()
            // Parsed once as a CloudObject layer before the typed read; the result is not used.
            val lockObtainCloudLayer = toCloudObjectLayer(stringData)

            // The reified T lets Jackson build the full Triple type, so items come back as T
            // rather than as generic maps.
            val element = propertiesJacksonmapper.readValue<Triple<String, Boolean, MutableList<T>>>(stringData)
            return CloudLayer(element.first, element.second, element.third)
        }

        // Layers are stored as a Triple of cursor, end flag and items.
        fun toCloudObjectLayer(stringData: String): CloudLayer<CloudObject> {
            val propertiesJacksonmapper = QCL_JacksonUtil.getJsonMapper()
            val element = propertiesJacksonmapper.readValue<Triple<String, Boolean, MutableList<CloudObject>>>(stringData)
            return CloudLayer(element.first, element.second, element.third)
        }

        fun toCloudSpaceLayer(stringData: String): CloudLayer<CloudSpace> {
            val propertiesJacksonmapper = QCL_JacksonUtil.getJsonMapper()
            val element = propertiesJacksonmapper.readValue<Triple<String, Boolean, MutableList<CloudSpace>>>(stringData)
            return CloudLayer(element.first, element.second, element.third)
        }

        fun <T: Any>toJsonString(data: CloudLayer<T>): String {
            val propertiesJacksonmapper = QCL_JacksonUtil.getJsonMapper()
            // data.data is written instead of the layer itself, so the third part of the JSON
            // holds the plain list.
            return propertiesJacksonmapper.writeValueAsString(Triple(data.cursor, data.isEndReached, data.data))
        }
    }
}

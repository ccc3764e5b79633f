package com.zendavel.mobile.qumagieV2.util

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import com.fasterxml.jackson.module.kotlin.KotlinFeature
import com.fasterxml.jackson.module.kotlin.KotlinModule

/**
 * The shared Jackson mappers: JSON for the server's replies and the caches, XML for the CGI
 * replies. Server replies carry fields the classes don't name, and names differ in case, so both
 * are read leniently; Kotlin objects read back as the same instance.
 */
object JacksonUtil {

    private fun <T : ObjectMapper> T.lenient(): T = apply {
        registerModule(KotlinModule.Builder().enable(KotlinFeature.SingletonSupport).build())
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
        configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
    }

    @get:JvmName("lazyJsonMapper")
    private val jsonMapper: ObjectMapper by lazy { ObjectMapper().lenient() }

    @get:JvmName("lazyXmlMapper")
    private val xmlMapper: XmlMapper by lazy { XmlMapper().lenient() }

    @JvmStatic
    fun getJsonMapper(): ObjectMapper = jsonMapper

    @JvmStatic
    fun getXmlMapper(): XmlMapper = xmlMapper
}

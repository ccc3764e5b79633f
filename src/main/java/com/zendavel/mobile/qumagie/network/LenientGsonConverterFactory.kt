/*
 * Bridges Retrofit and Gson. Retrofit asks the factory for a converter per declared type, and each
 * converter keeps the Gson adapter looked up once for that type. Response converters read the
 * whole body into a string before parsing it. Request converters serialize into an in-memory
 * buffer and send the bytes as UTF-8 JSON.
 */
package com.zendavel.mobile.qumagie.network

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import java.io.OutputStreamWriter
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Retrofit converter that writes request bodies as JSON and reads the NAS answers with a lenient
 * JSON reader, so that answers which are not strict JSON still parse; an empty answer gives null.
 */
class LenientGsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    /**
     * This never returns null, so Retrofit uses it for every response type that reaches this
     * factory. A blank body yields null even where a non-null type is declared.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return Converter<ResponseBody, Any?> { body ->
            body.use {
                // use closes the body once it is read, also when parsing throws. A body of only
                // whitespace, such as "\n", gives null instead of an end-of-input error.
                val text = it.string()
                if (text.isBlank()) {
                    null
                } else {
                    val reader = JsonReader(text.reader())
                    // Lenient mode accepts input such as unquoted names and single-quoted strings.
                    @Suppress("DEPRECATION")
                    reader.isLenient = true
                    adapter.read(reader)
                }
            }
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        // The cast lets any value, null included, be handed to the adapter of the declared type.
        @Suppress("UNCHECKED_CAST")
        val adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any?>
        return Converter<Any?, RequestBody> { value ->
            val buffer = Buffer()
            // newJsonWriter applies the Gson instance's own settings, such as null serialization.
            val writer = gson.newJsonWriter(OutputStreamWriter(buffer.outputStream(), Charsets.UTF_8))
            adapter.write(writer, value)
            // Closing flushes the OutputStreamWriter into the buffer; without it the body could be
            // empty or cut short.
            writer.close()
            buffer.readByteString().toRequestBody(JSON_MEDIA_TYPE)
        }
    }

    companion object {
        private val JSON_MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()

        /**
         * JvmStatic lets Java callers write LenientGsonConverterFactory.create(gson).
         */
        @JvmStatic
        fun create(gson: Gson): LenientGsonConverterFactory = LenientGsonConverterFactory(gson)
    }
}

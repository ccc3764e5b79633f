package com.zendavel.mobile.qumagie.network

import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

/**
 * A type adapter that reads integers sent as strings and changes an empty string to 0.
 *
 *
 * A JSON null is read as null.
 *
 */
class IntegerTypeAdapter : TypeAdapter<Number>() {

    @Throws(IOException::class)
    override fun write(writer: JsonWriter?, num: Number?) {
        if (num == null) {
            writer?.nullValue()
            return
        }

        writer?.value(num)
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader?): Number? {
        // A JSON null is consumed so the reader stays positioned on the next token.
        if (reader == null || reader.peek() == JsonToken.NULL) {
            reader?.nextNull()
            return null
        }

        try {
            // nextString also accepts a bare JSON number, so "12" and 12 both parse to 12.
            val value = reader.nextString()
            return if (value.isEmpty()) {
                0
            } else {
                // Values outside the Int range or with a fraction, such as "1.5", fail here and
                // surface as JsonSyntaxException.
                Integer.parseInt(value)
            }
        } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
        }
    }
}

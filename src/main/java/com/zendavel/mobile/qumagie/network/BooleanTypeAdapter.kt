/*
 * Reads Gson booleans that the server may send as real booleans, as "1"-style strings or numbers,
 * or inside an object keyed by a resolution name. Writing always emits a plain JSON boolean or
 * null.
 */
package com.zendavel.mobile.qumagie.network

import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class BooleanTypeAdapter: TypeAdapter<Boolean>() {

    val TAG = "BooleanTypeAdapter"
    override fun write(writer: JsonWriter?, num: Boolean?) {
        if(num==null)
        {writer?.nullValue()}
        else writer?.value(num)
    }

    override fun read(reader: JsonReader?): Boolean? {
    // A JSON null is consumed and read as a null Boolean rather than false.
    if(reader ==null||reader.peek() == JsonToken.NULL)
    {
        reader?.nextNull()
        return null
    }

        if (reader.peek() == JsonToken.BOOLEAN) return reader.nextBoolean()
        // `nextName` succeeds only when the reader sits on an object member name. For one of the
        // six resolution keys, the following value counts as true only if it is exactly "1". Any
        // other name reads its value as a real boolean.
        return try {
            when (reader.nextName()) {
                "V1080P" -> return reader.nextString() == "1"
                "V240P" -> return reader.nextString() == "1"

                "V360P" -> return reader.nextString() == "1"

                "V480P" -> return reader.nextString() == "1"

                "V720P" -> return reader.nextString() == "1"
                "Voriginal" -> return reader.nextString() == "1"
                else -> reader.nextBoolean()
            }
        } catch (e:IllegalStateException)
        {
            return reader.nextString() == "1"
        }
        catch (e: Exception) {
            throw JsonSyntaxException(e)
        }

    }
}

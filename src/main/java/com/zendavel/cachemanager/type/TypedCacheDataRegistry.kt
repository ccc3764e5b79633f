/*
 * Ties a stored type to its serializer, its deserializer and the label it is saved under,
 * preferring the alias over the reflected type name.
 */
package com.zendavel.cachemanager.type

import com.zendavel.cachemanager.CacheInterface

/**
 * 資料儲存時用此物件去判斷此類資料使用甚麼key值作為儲存標籤，並取得該資料類型專用的序列化器。
 *
 * @property alias 資料在資料庫中的別名，請注意別名不能與任何其他類型重複，否則會互相覆寫
 * @property typeInfo 儲存類型
 * @property serializer 該類型所使用的序列化function
 * @property deserializer 該類型所使用的解序列化function
 */
internal class TypedCacheDataRegistry<T>(
    val alias: String? = null,
    val typeInfo: TypeReference<T>,
    serializer: CacheInterface.Serializer<in T>,
    val deserializer: CacheInterface.Deserializer<T>,
) {
    /**
     * The unchecked cast only narrows the accepted input: a serializer that takes a supertype of T
     * still takes every T.
     */
    @Suppress("UNCHECKED_CAST")
    val serializer: CacheInterface.Serializer<T> = serializer as CacheInterface.Serializer<T>

    /**
     * 優先使用用戶自定義的資料庫儲存key值，否則透過[TypeReference.type]取得儲存key值
     */
    val databaseTypeName: String get() {
        return alias ?: typeInfo.type.getTypeNameCompat()
    }
}

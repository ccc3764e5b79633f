package com.zendavel.cachemanager.type

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Captures the full generic type of T through an anonymous subclass, e.g.
 * `object : TypeReference<List<String>>() {}`; the registry keys serializers by [type]'s name.
 */
abstract class TypeReference<T> protected constructor() {
    val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}

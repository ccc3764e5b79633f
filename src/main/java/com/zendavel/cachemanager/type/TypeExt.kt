/*
 * Gives a Type's name, falling back to toString below API 28, where typeName is absent.
 */
package com.zendavel.cachemanager.type

import android.os.Build

import java.lang.reflect.Type

internal fun Type.getTypeNameCompat(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        typeName!!
    } else {
        toString() //fall back to toString
    }
}

/*
 * Gives any result a payload accessor that yields Success data, else null.
 */
@file:JvmName("CloudResultKt")

package com.zendavel.cloud

val <T> CloudResult<T>.dataOrNull: T?
    get() = (this as? CloudResult.Success<T>)?.data

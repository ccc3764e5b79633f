/*
 * Converts between plain lists, LimitedList, and an (total, items) pair used for serializing. A
 * max of -1 means the total is the list's own count.
 */
@file:JvmName("LimitedListKt")

package com.zendavel.mobile.qumagieV2.common

fun <T> List<T>.toLimitedList(max: Int = -1) = if (this.isEmpty())
    emptyLimitedList()
else
    LimitedList<T>(if (max == -1) this.count() else max, this.toMutableList())

fun <T> emptyLimitedList() = LimitedList<T>(0, mutableListOf())

fun <T> LimitedList<T>.toSerializePair(): Pair<Int, List<T>> {
    return Pair(this.total, this.toList())
}

fun <T> Pair<Int, List<T>>.toLimitedList(): LimitedList<T> {
    // A zero total gives an empty LimitedList even when the pair still holds items.
    return if (this.first == 0)
        emptyLimitedList()
    else
        LimitedList(this.first, this.second.toMutableList())
}

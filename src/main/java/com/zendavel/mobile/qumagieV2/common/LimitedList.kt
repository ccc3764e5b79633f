package com.zendavel.mobile.qumagieV2.common

/**
 * One page of a longer list: the items loaded so far, and the total count the server reports
 * for the whole list (which may be larger than the items held).
 */
class LimitedList<T>(val total: Int, private val items: MutableList<T>) : MutableList<T> by items {

    override fun equals(other: Any?): Boolean =
        other is LimitedList<*> && other.total == total && other.items == items

    override fun hashCode(): Int = 31 * total + items.hashCode()

    override fun toString(): String = "LimitedList(total=$total, items=$items)"
}

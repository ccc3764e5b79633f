/*
 * Contract that lets callers turn an adapter's cache use on or off.
 */
package com.zendavel.mobile.qumagieV2.ui.adapter

interface BaseAdapter {
    fun useCache(useCache: Boolean)

}

/*
 * Exposes a single string key; fetch jobs are tracked by group paired with it.
 */
package com.zendavel.cachemanager

interface ICacheKey {
    val key: String
}

/*
 * Progress states that the cache closures post while a folder is loading.
 */
package com.zendavel.mobile.qumagieV2.model.filebrowser.cache

enum class ProgressType {
    None,
    Loading,
    RemoteFetching,
    LoadMore
}

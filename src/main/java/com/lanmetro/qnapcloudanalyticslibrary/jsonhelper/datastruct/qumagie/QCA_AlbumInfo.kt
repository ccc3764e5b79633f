/*
 * Holds one integer per album category, each defaulting to zero, so an instance can start empty
 * and have its fields set one by one.
 */
package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct.qumagie

/**
 * Because every property is a mutable var with a default, the data class gets a no-argument
 * constructor, and its equality and copy cover all sixteen fields.
 */
data class QCA_AlbumInfo(
        var my_album: Int = 0,
        var people_album: Int = 0,
        var things_album: Int = 0,
        var similar_photos: Int = 0,
        var tagged_album: Int = 0,
        var places_album: Int = 0,
        var video_album: Int = 0,
        var photos_360_album: Int = 0,
        var live_photos_album: Int = 0,
        var recently_viewed: Int = 0,
        var most_viewed: Int = 0,
        var recently_imported: Int = 0,
        var favorite_album: Int = 0,
        var documents_album: Int = 0,
        var my_device_album: Int = 0,
        var shared_album_from_sharelink: Int = 0

)

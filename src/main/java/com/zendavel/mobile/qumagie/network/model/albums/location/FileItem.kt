/*
 * Holds one location album entry, with its coordinates, photo count and cover all kept as strings.
 */
package com.zendavel.mobile.qumagie.network.model.albums.location

data class FileItem(
    val iPhotoAlbumId: String,
    val longitude: String,
    val latitude: String,
    val photoCount: String,
    val iAlbumCover: String,
    val coverType: String? = "photo"
)

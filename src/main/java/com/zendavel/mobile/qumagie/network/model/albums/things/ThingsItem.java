/*
 * Shares all of PlaceItem's fields and accessors, while Room keeps its rows in a separate
 * ThingAlbumList table.
 */
package com.zendavel.mobile.qumagie.network.model.albums.things;

import androidx.room.Entity;
import com.zendavel.mobile.qumagie.network.model.albums.place.PlaceItem;

@Entity(tableName = "ThingAlbumList")
public class ThingsItem extends PlaceItem {

    public static final String TableName = "ThingAlbumList";
}

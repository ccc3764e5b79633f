package com.zendavel.mobile.qumagie.network.model.albums.things;

import com.zendavel.mobile.qumagie.network.model.albums.place.PlaceItem;

/**
 * Same fields as PlaceItem; only the TableName constant differs.
 */
public class ThingsItem extends PlaceItem {

    public static final String TableName = "ThingAlbumList";
}

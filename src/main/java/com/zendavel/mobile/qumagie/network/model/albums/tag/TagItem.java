/*
 * Reuses every PlaceItem field and accessor, but Room stores its rows in a separate TagAlbumList
 * table.
 */
package com.zendavel.mobile.qumagie.network.model.albums.tag;

import androidx.room.Entity;
import com.zendavel.mobile.qumagie.network.model.albums.place.PlaceItem;

@Entity(tableName = "TagAlbumList")
public class TagItem extends PlaceItem {
    public static final String TableName = "TagAlbumList";
}

/*
 * Room entity for the DocAlbumList table, reusing the fields and mappings inherited from
 * PlaceItem.
 */
package com.zendavel.mobile.qumagie.network.model.albums.doc;

import androidx.room.Entity;
import com.zendavel.mobile.qumagie.network.model.albums.place.PlaceItem;

@Entity(tableName = "DocAlbumList")
public class DocItem extends PlaceItem {
	/**
	 * Must match the tableName given in the Entity annotation above.
	 */
	public static final String TableName = "DocAlbumList";
}

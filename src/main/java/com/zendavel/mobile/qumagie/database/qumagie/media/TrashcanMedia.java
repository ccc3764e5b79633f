/*
 * Keeps trashed media in a separate Room table, TrashcanMediaTable, with every column and both
 * QCL_MediaEntry conversions inherited from Media.
 */
package com.zendavel.mobile.qumagie.database.qumagie.media;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.TypeConverters;

import com.zendavel.mobile.qumagie.database.qumagie.photo.PhotoTypeConverter;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

@Entity(tableName = TrashcanMedia.TableName)
@TypeConverters(PhotoTypeConverter.class)
public class TrashcanMedia extends Media {

    public static final String TableName = "TrashcanMediaTable";

    public TrashcanMedia() {
    }

    @Ignore
    public TrashcanMedia(QCL_MediaEntry entry) {
        super(entry);
    }

    /**
     * Delegates unchanged to Media's conversion.
     */
    @Override
    public QCL_MediaEntry getMediaEntry() {
        return super.getMediaEntry();
    }
}

package com.zendavel.mobile.qumagie.database.qumagie.media;

import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

/**
 * Media rows kept for the trash can. The class adds only its own table name. Conversion is
 * inherited unchanged.
 */
public class TrashcanMedia extends Media {

    public static final String TableName = "TrashcanMediaTable";

    public TrashcanMedia() {
    }

    public TrashcanMedia(QCL_MediaEntry entry) {
        super(entry);
    }

    @Override
    public QCL_MediaEntry getMediaEntry() {
        return super.getMediaEntry();
    }
}

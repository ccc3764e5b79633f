/*
 * Holds three immutable image-loading options: whether to prefer a MediaStore thumbnail, whether
 * the source is a photo or a video, and which thumbnail size to use. The constructor is private,
 * so instances come only from the nested Builder.
 */
package com.lanmetro.base.ui.widget.imageprocess;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class QBU_ImageLoadExtraSetting {
    /**
     * These source-retained annotations list no allowed values, so any int is accepted wherever
     * they appear.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SourceType {}
    public static final int TypePhoto = 0;
    public static final int TypeVideo = 1;

    @Retention(RetentionPolicy.SOURCE)
    @interface ThumbSize {}
    public static final int ThumbSizeMini = 0;
    public static final int ThumbSizeMicro = 1;


    public final boolean useMediaStoreThumbnail;
    public final int sourceType;
    public final int thumbSize;

    private QBU_ImageLoadExtraSetting(final boolean mediaThumbFirst, @SourceType final int sourceType, @ThumbSize final int thumbSize) {
        this.useMediaStoreThumbnail = mediaThumbFirst;
        this.sourceType = sourceType;
        this.thumbSize = thumbSize;
    }

    public static final class Builder {
        /**
         * If a setter is never called, the defaults give no MediaStore preference, a photo source
         * and the mini thumbnail size.
         */
        private boolean useMediaStoreThumbnail = false;
        @SourceType
        private int sourceType = TypePhoto;

        @ThumbSize
        private int thumbSize = ThumbSizeMini;

        public Builder() {

        }

        public Builder useMediaStoreThumbFirst(final boolean useMediaStoreThumbnail){
            this.useMediaStoreThumbnail = useMediaStoreThumbnail;
            return this;
        }

        public Builder withSourceType(@SourceType final int sType){
            this.sourceType = sType;
            return this;
        }
        public Builder withSThumbSize(@ThumbSize final int thSize){
            this.thumbSize = thSize;
            return this;
        }

        /**
         * Copies the current values into a new object, so the builder can be changed and built
         * again without affecting earlier results.
         */
        public QBU_ImageLoadExtraSetting build(){
            return new QBU_ImageLoadExtraSetting(this.useMediaStoreThumbnail, this.sourceType, this.thumbSize);
        }
    }
}

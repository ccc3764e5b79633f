package com.zendavel.mobile.qumagie.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The horizontal strip of photos under the V1 player.
 */
@SuppressWarnings("deprecation")
public class CustomizeGallery extends Gallery {

    public CustomizeGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

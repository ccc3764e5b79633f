/*
 * An image view that, in CENTER_CROP mode with a drawable set, sizes itself to the drawable's
 * aspect ratio instead of the offered spec. The longer side of the offered size is kept and the
 * other side is computed from the drawable's intrinsic width and height. In every other case it
 * measures as a normal shaped image view.
 */
package com.lanmetro.base.ui.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.google.android.material.imageview.ShapeableImageView;

public class QBU_TopCropImageView extends com.google.android.material.imageview.ShapeableImageView
{
    public QBU_TopCropImageView(Context context)
    {
        super(context);
        init();
    }

    public QBU_TopCropImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public QBU_TopCropImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Only CENTER_CROP triggers the ratio sizing; any other scale type and a null drawable
        // both fall back to normal measuring.
        if ( getScaleType() == ImageView.ScaleType.CENTER_CROP)
        {
            Drawable d = getDrawable();
            if ( d != null)
            {
                // Spec modes are ignored here; only the sizes are used, so AT_MOST limits can be
                // exceeded.
                int height = MeasureSpec.getSize(heightMeasureSpec);
                int width = MeasureSpec.getSize(widthMeasureSpec);
                // For example, a 1080 by 600 spec with a 400 by 300 drawable keeps the width and
                // sets the height to ceil(1080 × 300 / 400) = 810.
                if ( width >= height )
                {
                    height = (int)Math.ceil((float)width * (float)d.getIntrinsicHeight() / (float)d.getIntrinsicWidth());
                }
                else
                {
                    // In a taller spec the height is kept instead: 600 by 1000 with the same
                    // drawable gives a width of ceil(1000 × 400 / 300) = 1334.
                    width= (int)Math.ceil((float)height * (float)d.getIntrinsicWidth() / (float)d.getIntrinsicHeight());
                }

                setMeasuredDimension(width, height);
            }
            else
            {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}

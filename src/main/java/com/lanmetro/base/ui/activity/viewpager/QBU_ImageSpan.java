/*
 * Draws an image span that adds two vertical alignments measured from the line top. The drawable
 * is held through a weak reference and fetched again only after it is collected.
 */
package com.lanmetro.base.ui.activity.viewpager;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class QBU_ImageSpan extends ImageSpan
{
    /**
     * Aligns the top of the span with the top of the line, shifted down by the font descent.
     */
    public static final int ALIGN_BASELINE_TOP = 2;

    /**
     * Aligns the top of the span with the top of the line.
     */
    public static final int ALIGN_TOP = 3;

    /**
     * A weak reference, so the span does not keep the drawable alive; getCachedDrawable refills it
     * when needed.
     */
    private WeakReference<Drawable> mDrawableRef;

    public QBU_ImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }


    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {

        Drawable b = getCachedDrawable();
        // save and restore keep the translation from affecting later drawing on the canvas.
        canvas.save();

        // By default the drawable's bottom sits on the line bottom. ALIGN_BASELINE lifts it by the
        // font descent. The two top modes measure from the line top instead: with top 10, bounds
        // top 0 and descent 4, ALIGN_BASELINE_TOP gives 14 and ALIGN_TOP gives 10.
        int transY = bottom - b.getBounds().bottom;
        switch (mVerticalAlignment) {
            case ALIGN_BASELINE:
                transY -= paint.getFontMetricsInt().descent;
                break;
            case ALIGN_BASELINE_TOP:
                transY = (top - b.getBounds().top) + paint.getFontMetricsInt().descent;
                break;
            case ALIGN_TOP:
                transY = (top - b.getBounds().top);
                break;
        }

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }

        return d;
    }
}

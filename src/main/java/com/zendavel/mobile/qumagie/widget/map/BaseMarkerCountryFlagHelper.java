package com.zendavel.mobile.qumagie.widget.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import com.zendavel.mobile.qumagie.R;

/**
 * Builds marker bitmaps and looks up flag drawables by resource name.
 */
public class BaseMarkerCountryFlagHelper {
    private static final String DRAWABLE = "drawable";
    private static final String COUNTRY_FLAG_IDENTIFIER = "country_";


    /**
     * Returns map marker bitmap
     *
     * @param context     for getting resources
     * @param countryCode country code of the marker, currently unused
     * @return map marker bitmap
     */
    public static Bitmap getMapMarkerBitmap(Context context, String countryCode) {
        // A single-layer LayerDrawable with zero insets, so countryCode has no effect on the
        // result.
        Drawable[] layers = new Drawable[1];
        layers[0] = ContextCompat.getDrawable(context, R.drawable.icon_map);
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        return getMarkerIconFromDrawable(layerDrawable);
    }

    /**
     * Converts drawable to bitmap
     */
    private static Bitmap getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        // Drawables without an intrinsic size (-1) make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns circular image
     *
     * @param c             context for which we need the image
     * @param imageResId    resource id of the image to be transformed in circle
     * @param markerResName resource id of the marker image whose size sets the circle size
     * @return new transformed drawable in circular form
     */
    private static Drawable getCircularImage(Context c, int imageResId, int markerResName) {

        Bitmap markerIcon = BitmapFactory.decodeResource(c.getResources(), markerResName);
        int markerCirclePadding = c.getResources().getDimensionPixelOffset(R.dimen.marker_circle_padding_tlr);
        // The circle's diameter is the marker width minus padding on both sides.
        int markerIconWidth = markerIcon.getWidth() - (2 * markerCirclePadding);

        Bitmap source = BitmapFactory.decodeResource(c.getResources(), imageResId);

        Bitmap output = Bitmap.createBitmap(markerIconWidth
                , markerIconWidth, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect sourceFrame = new Rect(0, 0, source.getWidth(), source.getHeight());
        final Rect destinationFrame = new Rect(0, 0, output.getWidth(), output.getHeight());

        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);
        float strokeWidth = c.getResources().getDimensionPixelOffset(R.dimen.marker_circle_stroke_width);
        // This opaque circle becomes the mask. SRC_IN below keeps the flag pixels only inside it.
        // strokeWidth is not used.
        canvas.drawCircle(output.getWidth() / 2, output.getHeight() / 2, markerIconWidth / 2, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, sourceFrame, destinationFrame, paint);
        return new BitmapDrawable(c.getResources(), output);

    }

    /**
     * Returns resource id for the drawable country flag
     *
     * @param c           context for which we need the flag
     * @param countryCode country code for which we want the flag
     * @return resource id
     */
    public static int getFlagFromCountryCode(Context c, String countryCode) {
        if (countryCode == null) {
            // 0 is never a valid resource id, and getIdentifier also returns 0 when no
            // "country_<code>" drawable exists.
            return 0;
        }
        return c.getResources().getIdentifier(COUNTRY_FLAG_IDENTIFIER + countryCode.toLowerCase(Locale.ROOT), DRAWABLE, c.getPackageName());
    }
}

/*
 * Glide decoder that renders an IconData's SVG bytes into a bitmap at the SVG's own size and tints
 * it with the current QnapDeviceIcon style color. The width and height Glide passes are not used;
 * the size comes from the document width and height or, failing that, the viewBox. After
 * rendering, the bitmap is redrawn onto itself through a SRC_IN color filter, so every visible
 * pixel takes the style color and keeps its alpha. The result is wrapped in a SimpleResource,
 * which Glide does not recycle.
 */
package com.lanmetro.glidelib.svg

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.PreserveAspectRatio
import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG
import com.zendavel.deviceicon.QnapDeviceIcon
import com.zendavel.deviceicon.imp.IconData
import java.io.ByteArrayInputStream

class IconDataResourceDecoder : ResourceDecoder<IconData, BitmapDrawable> {
    override fun decode(
        source: IconData,
        width: Int,
        height: Int,
        options: Options
    ): Resource<BitmapDrawable> {
        val svg = SVG.getFromInputStream(ByteArrayInputStream(source.svg))
        val loWidth = svg.documentWidth.toInt()
        val loHeight = svg.documentHeight.toInt()
        // AndroidSVG gives a non-positive document size when the attribute is absent, so the
        // viewBox is used instead; e.g. no width and viewBox 0 0 24 24 gives w = 24.
        val w = if (loWidth>0) loWidth else svg.documentViewBox.width().toInt()
        val h = if (loHeight>0) loHeight else svg.documentViewBox.height().toInt()
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Clears the new bitmap to fully transparent so untouched areas stay see-through.
        canvas.drawARGB(0x00, 0xFF, 0xFF, 0xFF)
        val renderOps = RenderOptions.create()
        // LETTERBOX scales the drawing to fit the canvas while keeping its aspect ratio.
        renderOps.preserveAspectRatio(PreserveAspectRatio.LETTERBOX)
        svg.renderToCanvas(canvas, renderOps)
        val colorForStyle = QnapDeviceIcon.getCurrentStyleColorString()
        // Black is used when there is no style color or when Color.parseColor rejects the string,
        // since the exception is caught and defaultColor is left unchanged.
        var defaultColor = Color.BLACK
        colorForStyle?.let {
            Log.i("IconDataResourceDecoder", "Color string: $colorForStyle")
            try {
                defaultColor = Color.parseColor(colorForStyle)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // Tint the rendered icon with the style color
        val paint = Paint()
        // SRC_IN keeps each pixel's alpha from the bitmap and takes the color from the filter,
        // turning the icon into one flat color.
        paint.colorFilter = PorterDuffColorFilter(defaultColor, PorterDuff.Mode.SRC_IN)
        val canvas2 = Canvas(bitmap)
        canvas2.drawBitmap(bitmap, 0f, 0f, paint)
        val drawable = BitmapDrawable(bitmap)
        return SimpleResource(drawable)
    }

    override fun handles(source: IconData, options: Options): Boolean {
        return true
    }
}

/*
 * Glide decoder that rasterises an SVG into a BitmapDrawable at the width and height Glide
 * requests, by rendering to a Picture and drawing that Picture into an ARGB_8888 bitmap. Any
 * exception during rendering results in null.
 */
package com.lanmetro.glidelib.svg

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG

class SvgToBitmapDrawableDecoder : ResourceDecoder<SVG, BitmapDrawable> {
    override fun decode(source: SVG, width: Int, height: Int, options: Options): Resource<BitmapDrawable>? {
        return try {
            val picture = source.renderToPicture(width, height)
            // The bitmap takes the Picture's size, which comes from the width and height passed to
            // renderToPicture.
            val bitmap = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val canvas2 = Canvas(bitmap)
            canvas2.drawPicture(picture)
            SimpleResource(BitmapDrawable(null, bitmap))
        }catch (e:Exception) {
            // A null result tells Glide this decoder could not decode the source.
            null
        }
    }

    override fun handles(source: SVG, options: Options): Boolean {
        return true
    }
}

/*
 * Turns one located photo into a map marker by filling an icon view with a rounded-corner
 * thumbnail, drawing the whole marker view into a bitmap, and adding that bitmap to the map style
 * under the file item's album cover id. It then creates a point annotation that shows that image
 * and records it in the fragment's marker map. A null style or annotation manager skips that step
 * without error.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.places

import android.graphics.Bitmap
import android.view.View

import androidx.core.view.drawToBitmap

import com.google.android.material.imageview.ShapeableImageView
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.network.model.albums.location.FileItem
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.CoroutineScope

internal class QuMagiePlaceMapViewFragmentAddMarkerViewClosure(
    private val entry: QCL_MediaEntry,
    private val imageIcon: ShapeableImageView,
    private val customView: View,
    private val fragment: QuMagiePlaceMapViewFragment,
    private val fileItem: FileItem,
    private val point: Point
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception while loading the thumbnail is logged and treated as no bitmap, so the
        // default photo icon is shown.
        val bitmap: Bitmap? = try {
            PhotoDisplayUtil.instance!!.getRoundedCornerImageBitmap(entry, "1")
        } catch (e: Exception) {
            DebugLog.log(e)
            null
        }
        if (bitmap != null) {
            imageIcon.setImageBitmap(bitmap)
        } else {
            imageIcon.setImageResource(R.drawable.icon_photo_default)
        }

        // The view is measured at its natural size and laid out at the origin, so drawToBitmap
        // gets a view with a size to draw.
        customView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        customView.layout(0, 0, customView.measuredWidth, customView.measuredHeight)

        val markerBitmap = customView.drawToBitmap()

        try {
            fragment.mStyle?.addImage(fileItem.iAlbumCover, markerBitmap)
        } catch (e: Exception) {
            DebugLog.log("Error adding image to style, e: ${e}")
            return
        }

        val customMarkerOptions = PointAnnotationOptions()
            .withPoint(point)
            .withIconImage(fileItem.iAlbumCover)
            .withIconSize(1.0)

        // The album cover id names both the style image and the map key, so a second marker with
        // the same id replaces the earlier map entry.
        fragment.mPointAnnotationManager?.create(customMarkerOptions)?.let {
            fragment.mLocationMarkerMap[fileItem.iAlbumCover] = MapboxMarker(it, fileItem)
        }
    }
}

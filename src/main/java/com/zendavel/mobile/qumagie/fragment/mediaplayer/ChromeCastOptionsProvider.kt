/*
 * Supplies the Cast framework configuration: the receiver application to launch, the media
 * notification with its buttons and tap target, the receiver for media intents, and how artwork is
 * chosen. The notification options are built first, then wrapped in the media options, which are
 * then wrapped in the cast options. ImagePickerImpl is handed to the framework and consulted for
 * artwork.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.Context
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.android.gms.common.images.WebImage
import com.zendavel.chromecast.CastOptionsProvider

class ChromeCastOptionsProvider: CastOptionsProvider() {
    override fun getCastOptions(context: Context): CastOptions {
        // The compact-view indices point into the four-action list: 2 selects SKIP_NEXT and 3
        // selects STOP_CASTING.
        val notificationOptions = NotificationOptions.Builder()
            .setActions(listOf(
                MediaIntentReceiver.ACTION_SKIP_PREV,
                MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                MediaIntentReceiver.ACTION_SKIP_NEXT,
                MediaIntentReceiver.ACTION_STOP_CASTING), intArrayOf(2, 3))
            .setTargetActivityClassName(ChromecastNotificationActivity::class.java.name)
            .build()
        val mediaOptions = CastMediaOptions.Builder()
            .setImagePicker(ImagePickerImpl())
            .setNotificationOptions(notificationOptions)
            .setMediaIntentReceiverClassName(ChromecastIntentReceiver::class.java.name)
            .build()

        return CastOptions.Builder()
            .setReceiverApplicationId("1367231F")
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    inner class ImagePickerImpl: ImagePicker(){
        /**
         * Ignores hints and returns the first image. It returns null when the metadata is null,
         * reports no images, or holds an empty list.
         */
        override fun onPickImage(mediaMetadata: MediaMetadata?, hints: ImageHints): WebImage? {

            return if (mediaMetadata == null || !mediaMetadata.hasImages()) {
                null
            } else {
                val images: List<WebImage> = mediaMetadata.getImages()
                if (images.isNotEmpty()) {
                    images[0]
                }else{
                    null
                }
            }
        }
    }
}

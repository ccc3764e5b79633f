/*
 * Builds the custom layout of an audio-player notification as a RemoteViews. It switches between a
 * loading state, which shows a progress bar, and a playback state, which shows play or pause
 * controls and track text. The caller supplies the pending intents for previous, next, play/pause
 * and cancel.
 */
package com.lanmetro.base.ui.widget.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.lanmetro.base.ui.R;

public class QBU_RemoteView_AudioPlayer
{
    /**
     * A new RemoteViews is returned on each call, or null if any step throws. Outside loading mode
     * title must be non-null, since title.equals is called on it; a NullPointerException there is
     * caught and yields null.
     */
    public static RemoteViews createRemoteView(Context context, boolean bLoading, boolean bPlaying, int iconRes, String title, String defaultTitle,
                                               String albumArtist, PendingIntent previousintent, PendingIntent nextintent, PendingIntent playintent, PendingIntent cancelintent)
    {
        RemoteViews outputView = null;
        try
        {
            outputView = new RemoteViews(context.getPackageName(), R.layout.qbu_notification_base_audioplayer);
            // While loading, the status, title and artist texts are not set, so they keep whatever
            // the layout defines.
            if(bLoading)
            {
                outputView.setViewVisibility(R.id.qbu_base_notification_audioplayer_PlayCtrl, View.GONE);
                outputView.setViewVisibility(R.id.qbu_base_notification_audioplayer_progressBar, View.VISIBLE);
            }
            else
            {
                outputView.setViewVisibility(R.id.qbu_base_notification_audioplayer_PlayCtrl, View.VISIBLE);
                outputView.setViewVisibility(R.id.qbu_base_notification_audioplayer_progressBar, View.GONE);

                // Exactly one of play and pause is visible: while playing, the pause button is
                // shown.
                if(bPlaying == true)
                {
                    outputView.setViewVisibility(R.id.qbu_base_notification_imageButton_Play, View.GONE);
                    outputView.setViewVisibility(R.id.qbu_base_notification_imageButton_Pause, View.VISIBLE);
                }
                else
                {
                    outputView.setViewVisibility(R.id.qbu_base_notification_imageButton_Play, View.VISIBLE);
                    outputView.setViewVisibility(R.id.qbu_base_notification_imageButton_Pause, View.GONE);
                }

                outputView.setTextViewText(R.id.qbu_base_notification_textView_CurrentStatus, (bPlaying?"Play:":"Pause:"));

                // An empty title falls back to defaultTitle.
                outputView.setTextViewText(R.id.qbu_base_notification_textView_Title, title.equals("")? defaultTitle : title);
                outputView.setTextViewText(R.id.qbu_base_notification_textView_AlbumAtristInfo, albumArtist);
            }

            // The icon and every click intent are set in both states, so buttons hidden during
            // loading still carry their intents.
            outputView.setImageViewResource(R.id.qbu_base_notification_audioplayer_imageView_Qicon, iconRes);
            outputView.setOnClickPendingIntent(R.id.qbu_base_notification_imageButton_Previous, previousintent);
            outputView.setOnClickPendingIntent(R.id.qbu_base_notification_imageButton_Next, nextintent);
            outputView.setOnClickPendingIntent(R.id.qbu_base_notification_imageButton_Play, playintent);
            // Play and pause share playintent, so the receiver cannot tell from the intent which
            // of the two was pressed.
            outputView.setOnClickPendingIntent(R.id.qbu_base_notification_imageButton_Pause, playintent);
            outputView.setOnClickPendingIntent(R.id.qbu_base_notification_audioplayer_btn_cancel, cancelintent);
        }
        catch(Exception e)
        {
            Log.e("QBU_RV_AudioPlayer", "Create Fail, Exception :" + e);
            outputView = null;
        }
        return outputView;
    }
}

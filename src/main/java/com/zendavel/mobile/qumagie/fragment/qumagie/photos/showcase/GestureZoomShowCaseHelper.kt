/*
 * Stores a private SharedPreferences flag deciding whether the gesture-zoom hint should appear,
 * and builds that hint as a ShowcaseView. Callers check shouldDisplayShowcase before showing it.
 * The one-argument builder clears the flag itself when the hint hides, so the hint appears only
 * until first dismissed; the two-argument builder leaves that to the passed listener.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.showcase

import android.app.Activity
import android.content.Context

import androidx.core.content.edit

import com.github.amlcurran.showcaseview.ShowcaseView
import com.github.amlcurran.showcaseview.SimpleShowcaseEventListener
import com.zendavel.mobile.qumagie.R

class GestureZoomShowCaseHelper {

    companion object {
        private const val PREFERENCE_SHOWCASE_GESTURE_ZOOM = "preference_gesture_zoom_showcase_view"

        /**
         * Defaults to true when the key was never written, so a fresh install shows the hint.
         */
        fun shouldDisplayShowcase( context:Context ):Boolean {
            val preferences =
                context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
            return preferences.getBoolean(PREFERENCE_SHOWCASE_GESTURE_ZOOM,true)
        }

        fun setDisplayShowcase(context: Context, display : Boolean ) {
            val preferences =
                context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
            // The KTX edit block applies the change asynchronously, because its commit parameter
            // defaults to false.
            preferences.edit{
                putBoolean(PREFERENCE_SHOWCASE_GESTURE_ZOOM, display)
            }
        }

        fun showGestureZoomShowcase(activity : Activity) : ShowcaseView {

            val view = ShowcaseView.Builder(activity)
                .setContentTitle(R.string.str_gesture_zoom_title)
                .setContentText(R.string.str_gesture_zoom_msg)
                .setGestureZoomShowCaseIndicateIcon( R.drawable.ic_gesture , 1)
                .setShowcaseEventListener(object : SimpleShowcaseEventListener(){
                    // Writing false here makes later shouldDisplayShowcase calls return false once
                    // the user dismisses the hint.
                    override fun onShowcaseViewHide(showcaseView: ShowcaseView?) {
                        setDisplayShowcase(activity,false)
                    }
                })
                .avoidClickPenetrate(false)
                .setCenterText(true)
                .withMaterialShowcase()
                .hideOnTouchOutside()
                .build()
            // With the button hidden, hideOnTouchOutside is the configured way to dismiss the
            // view.
            view.hideButton()
            return view
        }

        /**
         * Same configuration, but the caller's listener replaces the built-in one, so the
         * preference stays unchanged unless that listener calls setDisplayShowcase.
         */
        fun showGestureZoomShowcase(activity : Activity, listener:SimpleShowcaseEventListener) : ShowcaseView {

            val view = ShowcaseView.Builder(activity)
                .setContentTitle(R.string.str_gesture_zoom_title)
                .setContentText(R.string.str_gesture_zoom_msg)
                .setGestureZoomShowCaseIndicateIcon( R.drawable.ic_gesture , 1)
                .setShowcaseEventListener(listener)
                .avoidClickPenetrate(false)
                .setCenterText(true)
                .withMaterialShowcase()
                .hideOnTouchOutside()
                .build()
            view.hideButton()
            return view
        }
    }

}

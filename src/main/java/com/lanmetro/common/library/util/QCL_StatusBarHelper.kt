package com.lanmetro.common.library.util

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

class QCL_StatusBarHelper @JvmOverloads constructor(
    private val activity: Activity,
    private val statusBarColor: Int,
    private val lightAppearanceStatusBars: Boolean = false
) {

    private var spacerView: View? = null

    private var userVisible = true
    fun install() {
        val window = activity.window
        // The cast throws if the decor view is not a ViewGroup, unlike dispose(), which returns
        // quietly.
        val decorViewOrNull = window.decorView as ViewGroup

        // Create spacerView once if not already created
        if (spacerView == null) {
            spacerView = View(activity).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                setBackgroundColor(statusBarColor)
                visibility = if (userVisible) View.VISIBLE else View.GONE
            }
        } else {
            // Just update the color
            spacerView?.setBackgroundColor(statusBarColor)
        }

        // Set the status bar icon appearance
        WindowCompat.getInsetsController(
            activity.window,
            decorViewOrNull as View
        ).isAppearanceLightStatusBars = lightAppearanceStatusBars


        // Re-add the spacer as the topmost child of the decor view
        decorViewOrNull.apply {
            // Removing first keeps repeated install() calls from adding the same spacer twice and
            // moves it to the last, topmost child.
            removeView(spacerView)
            addView(spacerView)
        }
        // Add listener to dynamically adjust height of spacer
        ViewCompat.setOnApplyWindowInsetsListener(
            decorViewOrNull as View
        ) { _, insets ->
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // The listener replaces any earlier one on the decor view, and re-layout happens only
            // when the status bar height actually changes.
            spacerView?.apply {
                if (layoutParams.height != statusBarHeight) {
                    layoutParams.height = statusBarHeight
                    requestLayout()
                }
            }
            // The insets are returned unconsumed so other views still receive them.
            insets
        }

        // Trigger initial insets apply to set spacer height
        ViewCompat.requestApplyInsets(decorViewOrNull)
    }

    fun hide() {
        // userVisible records the caller's choice; visibility is applied to an already created
        // spacer now, and to a new spacer when install() creates it.
        userVisible = false
        spacerView?.visibility = View.GONE
    }

    fun show() {
        userVisible = true
        spacerView?.visibility = View.VISIBLE
    }

    fun dispose() {
        val window = activity.window
        val decorViewOrNull = window.decorView as? ViewGroup ?: return
        // Clearing the listener before dropping the spacer keeps later insets passes from touching
        // a detached view.
        ViewCompat.setOnApplyWindowInsetsListener(decorViewOrNull as View, null)
        spacerView?.let { decorViewOrNull.removeView(it) }
        spacerView = null
    }

}

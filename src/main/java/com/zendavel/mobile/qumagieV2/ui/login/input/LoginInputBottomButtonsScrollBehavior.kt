/*
 * A CoordinatorLayout behavior that fades out a second row of login buttons while content scrolls
 * forward and fades it back in when scrolling back. On the first nested-scroll start it finds the
 * views, sets which ids the Group controls, and pads the server widget by the height of the bottom
 * button container. onNestedScroll picks a direction from dyConsumed and calls
 * fadeInOutSecondLine, which runs one 200 ms alpha animation at a time and records its end state
 * in fadeTarget. updateSupportLoginWithQid switches the row between the scan button alone and the
 * four-view set.
 */
package com.zendavel.mobile.qumagieV2.ui.login.input

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.zendavel.mobile.qumagie.R

class LoginInputBottomButtonsScrollBehavior(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<View>(context, attrs) {
    private var secondLineGroup: Group? = null
    private var groupViewList: List<View?>? = null
    private var scanQrCode: View? = null
    private var loginWithQnapId: View? = null
    private var vSpace: View? = null
    private var loginQidInfo: View? = null
    private var supportLoginWithQid = false
    private var fadeAnimator: AnimatorSet? = null
    /**
     * The visibility that the running fade will end at, or null when no fade is running.
     */
    private var fadeTarget: Int? = null
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // The null group serves as the "not looked up yet" flag, so the lookup runs again on each
        // scroll start until the group is found.
        if (secondLineGroup == null) {
            secondLineGroup = coordinatorLayout.findViewById<Group>(R.id.group_second_line)
            scanQrCode = coordinatorLayout.findViewById<View>(R.id.btn_scan_qrcode)
            vSpace = coordinatorLayout.findViewById<View>(R.id.v_space)
            loginWithQnapId = coordinatorLayout.findViewById<View>(R.id.btn_login_with_qnap_id)
            loginQidInfo = coordinatorLayout.findViewById<View>(R.id.iv_qid_login_info)
            updateGroupConfiguration()
            val bottomBtnContainer =
                coordinatorLayout.findViewById<View>(R.id.cl_button_groups)
            // Example: a container 120 px tall gives the server widget 120 px of bottom padding,
            // so its last content can scroll clear of the buttons; a container not yet laid out
            // adds no padding.
            val shouldScrollHeight =
                bottomBtnContainer?.height ?: 0
            if (shouldScrollHeight > 0) {
                val serverWidget =
                    coordinatorLayout.findViewById<View>(R.id.editserver_widget)
                serverWidget.setPadding(
                    serverWidget.paddingLeft,
                    serverWidget.paddingTop,
                    serverWidget.paddingRight,
                    shouldScrollHeight
                )
            }
        }
        // Infix and binds tighter than !=, so this is a bitmask test that accepts only vertical
        // nested scrolls.
        return axes and View.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type,
            consumed
        )
        if (secondLineGroup == null) {
            return
        }
        // Checks on the running fade's target (or the visibility when idle) stop a fade from
        // restarting on every scroll step in the same direction.
        if (dyConsumed > 0 && secondLineGroup != null && (fadeTarget ?: secondLineGroup!!.visibility) == View.VISIBLE) {
            fadeInOutSecondLine(false)
        } else if (dyConsumed < 0 && secondLineGroup != null && (fadeTarget ?: secondLineGroup!!.visibility) == View.GONE) {
            fadeInOutSecondLine(true)
        }
    }

    /**
     * Fades the second-line views in or out.
     * @param isFadeIn true to fade in, false to fade out
     */
    private fun fadeInOutSecondLine(isFadeIn: Boolean) {
        // Cancelling an AnimatorSet also calls onAnimationEnd, which resets fadeTarget to null, so
        // the new target must be set after this line.
        fadeAnimator?.cancel()
        fadeTarget = if (isFadeIn) View.VISIBLE else View.GONE
        if (isFadeIn) {
            // The views must be visible before a fade-in starts; otherwise the alpha change would
            // not be seen.
            secondLineGroup?.visibility = View.VISIBLE
        }
        var secondLineViews: List<ObjectAnimator>? = null
        if (groupViewList != null) {
            secondLineViews =
                groupViewList!!.filterNotNull().map {
                    // Only the end alpha is given, so a fade that reverses midway starts from the
                    // current alpha.
                    ObjectAnimator.ofFloat(
                        it,
                        "alpha",
                        if (isFadeIn) 1f else 0f
                    )
                }
        }
        fadeAnimator = AnimatorSet().apply {
            this.playTogether(secondLineViews)
            this.duration = 200
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Views are hidden only after the 200 ms fade-out ends; a newer fade cancels
                    // this one before starting.
                    secondLineGroup?.visibility =
                        if (isFadeIn) View.VISIBLE else View.GONE
                    fadeTarget = null
                }
            })
        }
        fadeAnimator?.start()

    }

    /**
     * May run before the views are looked up; the flag is still stored, and the lookup applies it
     * later through updateGroupConfiguration.
     */
    fun updateSupportLoginWithQid(supportLoginWithQid: Boolean) {
        this.supportLoginWithQid = supportLoginWithQid
        updateGroupConfiguration()
    }

    private fun updateGroupConfiguration() {
        secondLineGroup?.apply {
            // The Group sets the visibility of only the listed ids, so in scan-only mode the other
            // three views are left out of fades and hiding.
            referencedIds = if (supportLoginWithQid)
                intArrayOf(
                    R.id.btn_scan_qrcode,
                    R.id.v_space,
                    R.id.btn_login_with_qnap_id,
                    R.id.iv_qid_login_info
                )
            else
                intArrayOf(R.id.btn_scan_qrcode)
        }
        // Must list the same views as referencedIds so that the alpha animations and the
        // visibility changes act on one set.
        groupViewList = if (supportLoginWithQid) {
            listOf(
                scanQrCode,
                vSpace,
                loginWithQnapId,
                loginQidInfo
            )
        } else {
            listOf(scanQrCode)
        }
    }
}

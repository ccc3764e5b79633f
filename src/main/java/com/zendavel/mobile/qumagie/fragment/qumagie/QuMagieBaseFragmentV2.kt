/*
 * Abstract base fragment that holds shared state for photo pages: the host activity, a retained
 * root view, lazily built page query info, and a floating action menu with upload and camera
 * buttons. setFabsMenu must run after faBsMenu, uploadFab and cameraFab are assigned, because it
 * builds the slide-in and slide-out animators that setFaBsMenuVisible reuses and then wires the
 * buttons. Both buttons pass a click code from the companion object to
 * checkSourceContentAndDoNextAction. The class also runs the instant-upload path picker, checks
 * download-folder permission on Android R and later, and adds a hidden anchor view to the activity
 * content.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.zendavel.mobile.qumagie.camera.showcase.InstantUploadShowCaseHelper
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.database.ServerLocalSettingDatabase
import com.zendavel.mobile.qumagie.uploadfile.UploadPathSelector
import com.zendavel.mobile.qumagie.widget.dialog.sort.QphotoListSortFunctionWrapper
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.lanmetro.base.wrapper.utility.QBW_ChooseFolderWithPermission
import com.lanmetro.common.library.sdcard.QCL_File
import jahirfiquitiva.libs.fabsmenu.FABsMenu
import jahirfiquitiva.libs.fabsmenu.FABsMenuListener
import jahirfiquitiva.libs.fabsmenu.TitleFAB

abstract class QuMagieBaseFragmentV2 : Fragment() {
    /**
     * Set only when the attaching context is a QuMagieMainActivity, so it can stay null; menuType
     * then falls back to 0 and the sort preferences are read with a null activity.
     */
    var mActivity: Activity? = null
    var mBaseView: View? = null
    var mStartActivityLaunch: ActivityResultLauncher<Intent>? = null
    var mPageInfo: PSPageWrapperEntry? = null
    var faBsMenu: FABsMenu? = null
    var uploadFab: TitleFAB? = null
    var cameraFab: TitleFAB? = null
    var faBsMenuIn: ObjectAnimator? = null
    var faBsMenuOut: ObjectAnimator? = null
    var mSubTitle: String? = null
    private var showCaseAnchor: FrameLayout? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is QuMagieMainActivity) {
            mActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setHasOptionsMenu(true)
    }

    protected abstract fun setupToolbar()
    protected abstract fun setupBottomNavigation()
    override fun onResume() {
        super.onResume()
    }

    /**
     * Detaches the retained root view before super. endViewTransition drops any pending transition
     * hold so removeView really removes it, and the same view can later be added again without
     * already having a parent.
     */
    override fun onDestroyView() {
        if (mBaseView != null) {
            val parent = mBaseView!!.parent as ViewGroup?
            if (parent != null) {
                parent.endViewTransition(mBaseView!!)
                parent.removeView(mBaseView)
            }
        }
        super.onDestroyView()
    }

    /**
     * Built once and cached, starting at page 0 with the current policy and saved sort settings.
     * Later changes to the sort preferences are not seen until mPageInfo is set back to null.
     */
    fun getPageInfo(): PSPageWrapperEntry? {
        if (mPageInfo == null) {
            val policy = SystemConfig.NOW_SELECT_POLICY
            val sortItem = QphotoListSortFunctionWrapper.getPreferenceSortByString(mActivity)
            val sortOrder = QphotoListSortFunctionWrapper.getPreferenceSortOrderString(mActivity)
            mPageInfo = PSPageWrapperEntry.createBuilder(0)
                .setPolicy(policy)
                .setSortItem(sortItem)
                .setSortOrder(sortOrder)
                .build()
        }
        return mPageInfo
    }

    fun showGestureZoomAndInstantUploadShowcase() {
    }

    fun setFabsMenu() {
        faBsMenu?.setMenuListener(object : FABsMenuListener() {
            override fun onMenuExpanded(menu: FABsMenu) {
                super.onMenuExpanded(menu)
            }

            override fun onMenuClicked(menu: FABsMenu) {
                super.onMenuClicked(menu)
            }

            override fun onMenuCollapsed(menu: FABsMenu) {
                super.onMenuCollapsed(menu)
            }
        })
        // Both animators are created with the single value 0. setFaBsMenuVisible gives them their
        // real range before each start.
        faBsMenuIn = ObjectAnimator.ofFloat(faBsMenu, "translationY", 0f)
        faBsMenuIn?.removeAllListeners()
        faBsMenuIn?.addListener(object : AnimatorListenerAdapter() {
            // Shows the menu as the slide-in begins, so the movement is visible.
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                faBsMenu?.visibility = View.VISIBLE
            }
        })
        faBsMenuOut = ObjectAnimator.ofFloat(faBsMenu, "translationY", 0f)
        faBsMenuOut?.removeAllListeners()
        faBsMenuOut?.addListener(object : AnimatorListenerAdapter() {
            // Also hides on cancel. When setFaBsMenuVisible(VISIBLE) cancels a running slide-out,
            // the menu is already GONE by the time the following check runs, so the slide-in still
            // starts.
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                faBsMenu?.visibility = View.GONE
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                faBsMenu?.visibility = View.GONE
            }
        })
        setFabsMenuButton()
    }

    fun setFabsMenuButton() {
        // Each button collapses the menu before acting, so the expanded menu does not stay open
        // behind the next screen.
        uploadFab?.setOnClickListener (View.OnClickListener { v: View? ->
            faBsMenu?.collapse()
            showUploadSelectDialog()
        })
        cameraFab!!.setOnClickListener(View.OnClickListener { v: View? ->
            faBsMenu!!.collapse()
            openCamera()
        })
    }

    /**
     * False when no menu has been assigned; otherwise reports the menu's own expanded state.
     */
    val isFaBsMenuExpand: Boolean
        get() = if (faBsMenu == null) {
            false
        } else faBsMenu!!.isExpanded

    /**
     * Toggles the menu: collapses it when expanded, expands it otherwise, and does nothing without
     * a menu.
     */
    fun setFaBsMenuExpand() {
        if (faBsMenu != null && faBsMenu!!.isExpanded) {
            faBsMenu!!.collapse()
        } else if (faBsMenu != null) {
            faBsMenu!!.expand()
        }
    }

    /**
     * Any value other than View.VISIBLE hides the menu. The slide distance is the menu height plus
     * its bottom margin. With a height of 150 px and a 40 px margin, showing animates translationY
     * from 190 to 0, and hiding animates from the current offset to 190.
     */
    fun setFaBsMenuVisible(visible: Int) {
        if (faBsMenu != null) {
            faBsMenu!!.collapse()
            if (visible == View.VISIBLE) {
                if (faBsMenuOut != null) {
                    faBsMenuOut!!.cancel()
                }
                if (faBsMenuIn != null) {
                    // Runs only from GONE, so repeated show calls while the menu is on screen do
                    // not replay the slide.
                    if (faBsMenu!!.visibility == View.GONE) {
                        faBsMenuIn!!.setFloatValues((faBsMenu!!.height + Utils.getMarginBottom(faBsMenu!!)).toFloat(), 0f)
                        faBsMenuIn!!.start()
                    }
                }
            } else if (faBsMenuOut != null) {
                // Runs only from VISIBLE, so a second hide call does not restart the slide-out.
                if (faBsMenu!!.visibility == View.VISIBLE) {
                    faBsMenuOut!!.setFloatValues((faBsMenu!!.height + Utils.getMarginBottom(faBsMenu!!)).toFloat())
                    faBsMenuOut!!.start()
                }
            }
        }
    }



    fun showUploadSelectDialog() {
        checkSourceContentAndDoNextAction(CLICK_FAB_UPLOAD)
    }

    fun openCamera() {
        checkSourceContentAndDoNextAction(CLICK_FAB_CAMERA)
    }

    fun checkSourceContentAndDoNextAction(clickFAB:Int) {}

    /**
     * Requires a selected session, because session is dereferenced with !!. The picker reports
     * back through the handler, and the chosen path is stored for that server's uniqueID.
     */
    private fun showInstantUploadPathSelect(isPhoto: Boolean) {
        val session = CommonResource.getSelectedSession()
        val selServer = session!!.server
        UploadPathSelector.showUploadPathSelector(
            activity,
            0,
            selServer,
            object : Handler() {
                override fun handleMessage(m: Message) {
                    // Only message code 1 carrying a non-empty path string is acted on. Any other
                    // message, or an empty path, leaves the stored setting unchanged.
                    if (m.what == 1) {
                        val selPath = m.obj as String
                        if (!TextUtils.isEmpty(selPath)) {
                            val db = ServerLocalSettingDatabase(mActivity)
                            db.setInstantUploadPath(selServer.uniqueID, selPath)
                            // The database is closed right after the single write. When the picker
                            // was opened for a photo, openCamera runs again so the camera flow
                            // continues with the new path.
                            db.close()
                            if (isPhoto) {
                                openCamera()
                            }
                        }
                    }
                }
            },
            menuType,
            true
        )
    }

    /**
     * Maps the saved photoFolder preference, which defaults to ALL_PHOTOS, to a type for the path
     * picker. ALL_PHOTOS and SHARED_PHOTOS give 0, PRIVATE_COLLECTION gives 1 and QSYNC gives 2.
     * An unknown value or a missing activity gives 0.
     */
    val menuType: Int
        get() {
            val preferences = mActivity?.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
            when (preferences?.getString("photoFolder", "ALL_PHOTOS")) {
                "ALL_PHOTOS" -> return 0
                "SHARED_PHOTOS" -> return 0
                "PRIVATE_COLLECTION" -> return 1
                "QSYNC" -> return 2
                else -> return 0
            }
        }

    fun openCameraInternal() {}
    /**
     * Shows the showcase only when the helper allows it for id 1 and the menu exists and is
     * visible, since a hidden button cannot be highlighted.
     */
    fun showInstantUploadShowcase() {
        if (InstantUploadShowCaseHelper.shouldDisplayShowcase(
                requireContext(), 1)) {
            Log.e(
                "QuMagieBaseFragmentV2",
                "[onResume] fab==null? " + (faBsMenu == null)
            )
            if (faBsMenu != null && faBsMenu!!.visibility == View.VISIBLE) {
                InstantUploadShowCaseHelper.showFloatingBtnShowcase(requireActivity(), faBsMenu)
            }
        }
    }

    /**
     * Returns false only on Android R and later when existsAndPermission gives -1. In that case it
     * opens the folder chooser, and the caller should stop its current action. Any other result,
     * and any older version, returns true.
     */
    protected fun checkDownloadFolderPermission(): Boolean {
        val downloadFolder = Utils.getDownloadFolder(requireContext())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val clFile = QCL_File(requireContext(), downloadFolder)
            val result = clFile.existsAndPermission()
            if (result == -1) {
                QBW_ChooseFolderWithPermission.showChooseDownloadFolderForPermission(
                    this@QuMagieBaseFragmentV2, downloadFolder)
                return false
            }
        } else {
            return true
        }
        return true
    }
    /**
     * Builds the anchor as a hidden child of the activity's content view. Returns early with no
     * activity, leaving showCaseAnchor null.
     */
    private fun initShowCaseUI() {
        if (mActivity == null) return
        val context = mActivity as Context
        // 建立 Anchor View
        showCaseAnchor = FrameLayout(context)
        // 將 Anchor View 加入到頁面的 Content View 中
        (mActivity!!.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup).addView(showCaseAnchor)

        // 預設隱藏 Anchor View
        showCaseAnchor?.visibility = View.GONE

        // addView without layout params uses the parent's default params, so when the parent is a
        // RelativeLayout the cast holds and the anchor is pinned to the top-right corner.
        if (showCaseAnchor != null && showCaseAnchor!!.parent is ViewGroup) {
            val parent = showCaseAnchor!!.parent as ViewGroup
            if (parent is RelativeLayout) {
                val lp = showCaseAnchor!!.layoutParams as RelativeLayout.LayoutParams
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                showCaseAnchor!!.layoutParams = lp
            }
        }


    }

    /**
     * Click codes passed to checkSourceContentAndDoNextAction: 1 for the upload button, 2 for the
     * camera button.
     */
    companion object {
        const val CLICK_FAB_UPLOAD = 1
        const val CLICK_FAB_CAMERA = 2
    }
}

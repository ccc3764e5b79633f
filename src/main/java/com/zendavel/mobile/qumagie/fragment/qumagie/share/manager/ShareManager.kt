/*
 * Runs the share flows and keeps no state, so every method needs only the Context it is given. It
 * shows bottom-sheet menus that report the chosen option through listener interfaces, checks the
 * file-sharing permission, and sends a link as text to one chosen app. It also shares file URIs
 * through a system chooser and opens link creation, either as an activity for a result or as a
 * ShareLinkDialogFragment. prepareShareFiles shares nothing itself and only reports grant or
 * denial, while the link-creation entry points cast the context to AppCompatActivity.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.share.manager

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.qumagie.share.ShareLinkDialogFragment
import com.zendavel.mobile.qumagie.fragment.qumagie.share.listener.OnAlbumLinkCreateListener
import com.zendavel.mobile.qumagie.fragment.qumagie.share.listener.OnAlbumLinkSelectListener
import com.zendavel.mobile.qumagie.fragment.qumagie.share.listener.OnLinkCreateListener
import com.zendavel.mobile.qumagie.fragment.qumagie.share.listener.OnShareSelectListener
import com.zendavel.mobile.qumagie.fragment.qumagie.share.model.AppInfo
import com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui.ShareLinkSettingActivity
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagieV2.common.DynamicPermission
import com.zendavel.mobile.qumagieV2.common.DynamicPermissionManager
import com.zendavel.mobile.qumagieV2.util.PermissionCallback
import com.zendavel.mobile.qumagieV2.util.Utils
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.debugtools.DebugLog

import kotlin.math.roundToInt

object ShareManager {
    /**
     * Request codes for startActivityForResult, plus RESULT_SHARE. In this object only
     * REQUEST_SHARE_PHOTO_VIDEOS is used, by createShareLink. The values must stay distinct so a
     * result handler can tell the flows apart.
     */
    const val REQUEST_SHARE_PHOTO_VIDEOS = 200
    const val REQUEST_SHARE_ALBUM = 201
    const val REQUEST_COPY_SHARE_LINK = 202
    const val RESULT_SHARE = 203
    const val REQUEST_EDIT_SHARE_LINK = 204

    /**
     * 顯示相片分享dialog
     * @param context Activity Context
     * @param isLocal 顯示地端檔案
     * @param listener 分享按鈕監聽器
     */
    fun showSharePhotoDialog(context: Context, isLocal: Boolean, listener: OnShareSelectListener) {
        // Photo menu: isAlbum false keeps the share-file option, and isLocal true hides the link
        // option.
        showShareSelectDialog(context, isLocal, false, listener)
    }

    fun showShareAlbumDialog(context: Context, listener: OnShareSelectListener) {
        // Album menu: isAlbum hides share-file and isLocal false keeps the link, so only the link
        // option shows.
        showShareSelectDialog(context, false, true, listener)
    }

    /**
     * 顯示相片分享選項dialog
     * @param context Activity Context
     * @param isLocal 顯示地端檔案
     * @param listener 分享按鈕監聽器
     */
    private fun showShareSelectDialog(
        context: Context,
        isLocal: Boolean = false,
        isAlbum: Boolean = false,
        listener: OnShareSelectListener
    ) {
        val shareSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
        val shareSheetView: View = LayoutInflater.from(context)
            .inflate(R.layout.bottom_dialog_qumagie_share_select, null)

        //設定dialog寬度
        val maxWidth: Int = context.getResources()
            .getDimension(R.dimen.bottom_sheet_max_width).roundToInt()
        // Caps the sheet's width at the bottom_sheet_max_width dimension. getDimension gives
        // pixels as a float, which is rounded to the nearest pixel, for example 512.6 becomes 513.
        shareSheetDialog.getBehavior().setMaxWidth(maxWidth)

        //設定dialog按鈕功能
        shareSheetDialog.setContentView(shareSheetView)

        val tvShareLink = shareSheetView.findViewById<TextView>(R.id.tv_share_link)
        // GONE rather than INVISIBLE, so a hidden option leaves no empty space in the sheet.
        tvShareLink.setVisibility(if (isLocal) View.GONE else View.VISIBLE)
        tvShareLink.setOnClickListener {
            // cancel comes first and the listener second, so the sheet is already closing when the
            // chosen flow starts.
            shareSheetDialog.cancel()
            listener.onCreateLinkSelected()
        }

        val tvShareFile = shareSheetView.findViewById<TextView>(R.id.tv_share_file)
        tvShareFile.setVisibility(if (isAlbum) View.GONE else View.VISIBLE)
        tvShareFile.setOnClickListener {
            shareSheetDialog.cancel()
            listener.onShareFileSelected()
        }

        // design_bottom_sheet is the container BottomSheetDialog wraps the content in. It exists
        // once setContentView has run, which the non-null assertion relies on.
        val bottomSheetInternal =
            shareSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        var behavior: BottomSheetBehavior<*> =
            BottomSheetBehavior.from<View>(bottomSheetInternal!!)
        // Opening expanded shows every option at once instead of a partly collapsed sheet.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)

        shareSheetDialog.show()
    }

    /**
     * 顯示相簿分享選項dialog
     * @param context Activity Context
     * @param listener 按鈕監聽器
     */
    fun showSharedAlbumSelectDialog(context: Context, listener: OnAlbumLinkSelectListener) {
        val dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
        val dialogView = LayoutInflater.from(context)
            .inflate(R.layout.bottom_dialog_qumagie_shared_album_select, null)
        dialog.setContentView(dialogView)

        val tvCopyLink = dialogView.findViewById<TextView>(R.id.tv_copy_link)
        // Here the listener runs before cancel, the reverse of showShareSelectDialog.
        tvCopyLink.setOnClickListener {
            listener.onCopyLinkSelected()
            dialog.cancel()
        }

        val tvStopShare = dialogView.findViewById<TextView>(R.id.tv_stop_share)
        tvStopShare.setOnClickListener {
            listener.onStopLinkSelected()
            dialog.cancel()
        }

        dialog.show()
    }

    fun prepareShareFiles(context: Context, callback: PermissionCallback) {
        // Below Android 10 (API 29) the callback is granted at once, with no request or dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            callback.onPermissionGranted()
            return
        }
        val permissionList =
            arrayListOf<Int>(210)
        // Both dialog texts come from DynamicPermissionManager resource IDs and are formatted with
        // the application name. One is for a refusal and the other for a permanent refusal that
        // points to the settings.
        val permissionMessage = context.getString(
            DynamicPermissionManager.getShareFilesUserRejectDlgMsgResId(),
            QCL_HelperUtil.getApplicationName(context)
        )
        val permissionPermanentlyMessage = context.getString(
            DynamicPermissionManager.getShareFilesRedirectSettingDlgMsgResId(),
            QCL_HelperUtil.getApplicationName(context)
        )

        val dynamicPermission =
            DynamicPermission(
                100,
                permissionList,
                null,
                permissionMessage,
                null,
                permissionPermanentlyMessage
            )
        // DynamicPermissionManager decides whether to prompt or show these messages. Its two
        // lambdas map straight onto the callback's granted and denied methods.
        DynamicPermissionManager.checkPermissions(context,
            dynamicPermission,
            { callback.onPermissionGranted() },
            { callback.onPermissionDenied() })
    }

    /**
     * Sends content as plain text to one app only, because setPackage limits resolution to
     * appInfo.appPackageName. If that package has no matching activity, startActivity throws
     * ActivityNotFoundException, which is not caught here.
     */
    fun shareLinkLaunchApp(context: Context, content: String, appInfo: AppInfo) {
        val sendIntent = Intent()
        sendIntent.setAction(Intent.ACTION_SEND)
        sendIntent.putExtra(Intent.EXTRA_TEXT, content)
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_Title))
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the activity.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        sendIntent.setType("text/plain")
        sendIntent.setPackage(appInfo.appPackageName)
        context.startActivity(sendIntent)
    }

    /**
     * 取得分享檔案uri後執行分享動作
     */
    fun shareFiles(context: Context, uriList: List<Uri?>) {
        val mimeType: String
        val shareIntent: Intent
        // uriList must hold at least one URI, since an empty list reaches uriList.get(0) in the
        // else branch and throws. Two or more URIs use ACTION_SEND_MULTIPLE.
        if (uriList.size > 1) {
            shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
            mimeType = "image/*"
            shareIntent.setType(mimeType)
            shareIntent.putParcelableArrayListExtra(
                Intent.EXTRA_STREAM,
                ArrayList<Uri?>(uriList)
            )
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            shareIntent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
            shareIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        } else {
            mimeType = context.getContentResolver().getType(uriList.get(0)) ?: "image/*"
            shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.setType(mimeType)
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriList.get(0))
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            shareIntent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
            shareIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        }

        startActivityWithExcludeCurrentPackage(context, shareIntent, uriList)
    }

    /**
     * Starts a chooser for shareIntent that leaves this app out of the targets. Normally this
     * app's own activities are passed as EXTRA_EXCLUDE_COMPONENTS. When Utils.isHuaWeiDevice() is
     * true, the chooser is instead built from one explicit intent per other app. Any exception is
     * logged and shown as the no-suitable-app toast.
     */
    private fun startActivityWithExcludeCurrentPackage(
        context: Context,
        shareIntent: Intent,
        uriList: List<Uri?>
    ) {
        try {
            // MATCH_ALL turns off any filtering the platform would apply to the results, so every
            // candidate activity is listed.
            val resolvedInfoList = context.getPackageManager()
                .queryIntentActivities(shareIntent, PackageManager.MATCH_ALL)
            val appPackageName = context.getApplicationInfo().packageName
            if (!Utils.isHuaWeiDevice()) {
                val exclusionList = ArrayList<ComponentName>()
                for (resInfo in resolvedInfoList) {
                    val installedAppPkgName = resInfo.activityInfo.packageName
                    // Only components of this app's own package go on the exclusion list. If none
                    // resolve, the list is empty and the chooser offers every app.
                    if (installedAppPkgName == appPackageName) {
                        exclusionList.add(
                            ComponentName(
                                installedAppPkgName,
                                resInfo.activityInfo.name
                            )
                        )
                    }
                }
                val chooser = Intent.createChooser(shareIntent, context.getString(R.string.str_share_file))
                chooser.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, exclusionList.toTypedArray<ComponentName>())
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(chooser)
            }else if(Utils.isHuaWeiDevice()){
                // One targeted intent per resolved app, leaving out this app
                val targetShareIntents = ArrayList<Intent>()
                for (resInfo in resolvedInfoList) {
                    val installedAppPkgName = resInfo.activityInfo.packageName
                    if (installedAppPkgName != appPackageName) {
                        // Each targeted intent repeats shareIntent's action choice, MIME type and
                        // stream, then is pinned to one activity by component and package.
                        val targeted = if (uriList.size > 1) Intent(Intent.ACTION_SEND_MULTIPLE) else Intent(
                            Intent.ACTION_SEND
                        )
                        targeted.setType(shareIntent.getType())
                        if (uriList.size > 1) targeted.putParcelableArrayListExtra(
                            Intent.EXTRA_STREAM,
                            ArrayList<Uri?>(uriList)
                        )
                        else targeted.putExtra(Intent.EXTRA_STREAM, uriList.get(0))
                        targeted.setComponent(
                            ComponentName(
                                installedAppPkgName,
                                resInfo.activityInfo.name
                            )
                        )
                        targeted.setPackage(installedAppPkgName)
                        targetShareIntents.add(targeted)
                    }
                }

                // The first targeted intent becomes the chooser's main intent and the rest go in
                // EXTRA_INITIAL_INTENTS. For example, with targets A, B and C, A is the base and B
                // and C are added as extra entries. With no target, only the toast shows.
                if (targetShareIntents.size > 0) {
                    val chooser = Intent.createChooser(
                        targetShareIntents.removeAt(0),
                        context.getString(R.string.str_share_file)
                    )
                    chooser.putExtra(
                        Intent.EXTRA_INITIAL_INTENTS,
                        targetShareIntents.toTypedArray<Intent?>()
                    )
                    context.startActivity(chooser)
                }else {
                    Toast.makeText(
                        context,
                        R.string.str_please_check_you_have_appropriate_application_to_open_it,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } catch (e: Exception) {
            // Any exception from the query or the start is logged and reported with the same toast
            // as the no-target case.
            DebugLog.log(e)
            Toast.makeText(
                context,
                R.string.str_please_check_you_have_appropriate_application_to_open_it,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Starts ShareLinkSettingActivity with the IDs under the photoID extra and request code
     * REQUEST_SHARE_PHOTO_VIDEOS, so the outcome arrives in the calling activity's
     * onActivityResult. context must be an AppCompatActivity, or the cast throws
     * ClassCastException.
     */
    fun createShareLink(context: Context, idList: ArrayList<String>) {
        val intent = Intent()
        intent.putStringArrayListExtra("photoID", idList)
        intent.setClass(context, ShareLinkSettingActivity::class.java)
        (context as AppCompatActivity).startActivityForResult(intent, REQUEST_SHARE_PHOTO_VIDEOS)
    }

    /**
     * Shows the link dialog for the photo and video IDs; the listener gets the link made, or the
     * error. context must be an AppCompatActivity.
     */
    fun createShareLink(context: Context, idList: ArrayList<String>, listener: OnLinkCreateListener) {
        ShareLinkDialogFragment.newInstance(idList, listener)
            .show((context as AppCompatActivity).supportFragmentManager, ShareLinkDialogFragment::class.java.simpleName)
    }

    /**
     * Shows the link dialog for an album: shared true copies the album's link, false makes one.
     * context must be an AppCompatActivity.
     */
    fun createCopyShareAlbumLink(context: Context, album: MyAlbumItem, shared: Boolean, listener: OnAlbumLinkCreateListener) {
        // Uses the same tag as the photo variant, so both kinds of link dialog are found under one
        // name in the fragment manager.
        ShareLinkDialogFragment.newInstance(album, shared, listener)
            .show((context as AppCompatActivity).supportFragmentManager, ShareLinkDialogFragment::class.java.simpleName)
    }
}

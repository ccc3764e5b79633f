package com.zendavel.mobile.qumagieV2.common

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch.QuMagieAISearchSourceHostActivity
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.util.PermissionCallback
import com.lanmetro.base.uiv2.permission.QBU_DynamicPermission
import com.lanmetro.base.uiv2.permission.QBU_DynamicPermissionCallback
import com.lanmetro.base.uiv2.permission.QBU_DynamicPermissionDefineValue
import com.lanmetro.common.library.util.QCL_AndroidVersion
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.debugtools.DebugLog
import kotlin.jvm.JvmStatic

object DynamicPermissionManager {

    const val REQUEST_STORAGE_PERMISSION = 100


    @Deprecated(message = "Not call onRequestPermissionsResult() in EasyPermissions")
    fun checkPermission(activity: Activity, requestCode: Int, permissionTypes: ArrayList<Int>,
                        callback: QBU_DynamicPermissionCallback) {
        val qbuDynamicPermission = QBU_DynamicPermission(activity,callback)
        qbuDynamicPermission.checkPermission(requestCode,permissionTypes)
    }

    /**
     * Only the two host activities below can run the request; any other context matches no branch
     * and neither callback ever runs.
     */
    fun checkPermissions(context: Context, dynamicPermission: DynamicPermission, actionPermissionGranted: () -> Unit, actionPermissionDenied: () -> Unit, treatPartialMediaAccessAsGranted: Boolean = false) {
        val permissionCallback = object : PermissionCallback {
            override fun onPermissionGranted() {
                actionPermissionGranted.invoke()
            }

            // When partial access is accepted and media is still readable, a denial from the
            // shared request is reported as granted instead.
            override fun onPermissionDenied() {
                // When partial media access is acceptable and media is readable, treat the denial as granted.
                if (treatPartialMediaAccessAsGranted && hasMediaReadAccess(context)) {
                    DebugLog.log("DynamicPermissionManager: denied by shared lib but media readable (${getMediaAccessState(context)}), treat as granted")
                    actionPermissionGranted.invoke()
                    return
                }
                actionPermissionDenied.invoke()
            }

            // This must use the same condition as onPermissionDenied, so a denial that will be
            // treated as granted shows no denied dialog.
            override fun ignoreDeniedDialog(): Boolean {
                // Suppress the shared lib's denied dialog when partial media access is treated as granted.
                return treatPartialMediaAccessAsGranted && hasMediaReadAccess(context)
            }
        }
        when(context) {
            is QuMagieMainActivity -> context.checkPermissions(dynamicPermission,permissionCallback)
            is QuMagieAISearchSourceHostActivity ->context.checkPermissions(dynamicPermission,permissionCallback)
        }
    }

    fun checkDownloadPermission(context: Context,
                                actionPermissionGranted: () -> Unit,
                                actionPermissionDenied: () -> Unit) {
        val optionalPermissions  : ArrayList<Int>?
        val requestPermissions = getStoragePermissionList()
        // From Tiramisu on, the notification type is requested but also marked optional, so refusing it alone need
        // not block the download.
        if(QCL_AndroidVersion.isTiramisuOrLatter()) {
            requestPermissions.add(QBU_DynamicPermissionDefineValue.TYPE_PUSH_NOTIFICATION)
            optionalPermissions = arrayListOf(QBU_DynamicPermissionDefineValue.TYPE_PUSH_NOTIFICATION)
        } else {
            optionalPermissions = null
        }
        val userRejectMsg = context.getString(getUploadDownloadFilesUserRejectDlgMsgResId(),
            QCL_HelperUtil.getApplicationName(context))
        val redirectSettingMsg = context.getString(getUploadDownloadFilesRedirectSettingDlgMsgResId(),
            QCL_HelperUtil.getApplicationName(context))

        val dynamicPermission = DynamicPermission(requestCode = REQUEST_STORAGE_PERMISSION,
        permissions = requestPermissions, optionalPermissions = optionalPermissions,
        userRejectDlgMsg = userRejectMsg,
        redirectSettingDlgMsg = redirectSettingMsg)
        // Partial media access is not accepted here, unlike upload, so a partial grant goes
        // through the denied path.
        checkPermissions(context,dynamicPermission,
            actionPermissionGranted,
            actionPermissionDenied)
    }

    fun checkUploadPermission(context: Context,
                                actionPermissionGranted: () -> Unit,
                                actionPermissionDenied: () -> Unit) {
        // With partial media access, treat upload as granted without requesting again;
        // otherwise go through the normal request.
        if (getMediaAccessState(context) == MediaAccessState.PARTIAL) {
            actionPermissionGranted.invoke()
            return
        }
        val optionalPermissions  : ArrayList<Int>?
        val requestPermissions = getStoragePermissionList(true)
        if(QCL_AndroidVersion.isTiramisuOrLatter()) {
            requestPermissions.add(QBU_DynamicPermissionDefineValue.TYPE_PUSH_NOTIFICATION)
            optionalPermissions = arrayListOf(QBU_DynamicPermissionDefineValue.TYPE_PUSH_NOTIFICATION)
        } else {
            optionalPermissions = null
        }
        val userRejectMsg = context.getString(getBrowseLocalFilesUserRejectDlgMsgResId(),
            QCL_HelperUtil.getApplicationName(context))
        val redirectSettingMsg = context.getString(getBrowseLocalFilesRedirectSettingDlgMsgResId(),
            QCL_HelperUtil.getApplicationName(context))

        val dynamicPermission = DynamicPermission(requestCode = REQUEST_STORAGE_PERMISSION,
        permissions = requestPermissions, optionalPermissions = optionalPermissions,
        userRejectDlgMsg = userRejectMsg,
        redirectSettingDlgMsg = redirectSettingMsg)
        // Passing true lets a denial still count as granted while media stays readable.
        checkPermissions(context,dynamicPermission,
            actionPermissionGranted,
            actionPermissionDenied,
            true)
    }

    /**
     * Compute the current media-library access state by checking each media permission this API
     * level can query.
     */
    fun getMediaAccessState(context: Context): MediaAccessState {
        // The same SDK level picks both which permissions are checked and how the granted set is
        // read, so the two stay in step.
        val sdkInt = Build.VERSION.SDK_INT
        val granted = MediaAccessResolver.mediaPermissionsToQuery(sdkInt)
            .filter { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
            .toSet()
        return MediaAccessResolver.resolve(sdkInt, granted)
    }

    /**
     * True when local media can be read. EXIF location additionally needs [hasMediaLocationAccess].
     */
    fun hasMediaReadAccess(context: Context): Boolean = getMediaAccessState(context).canReadMedia

    /**
     * Check if storage permission is granted — requires FULL media access.
     *
     * The ACCESS_MEDIA_LOCATION grant is not required: when [includeMediaLocation] is set and it is
     * missing, this is only logged, since EXIF location will be redacted rather than blocking.
     */
    fun hasStoragePermission(context: Context, includeMediaLocation: Boolean = false): Boolean {
        // A PARTIAL state returns false here even though hasMediaReadAccess may be true.
        if (getMediaAccessState(context) != MediaAccessState.FULL) return false
        if (includeMediaLocation && !hasMediaLocationAccess(context)) {
            DebugLog.log("DynamicPermissionManager: ACCESS_MEDIA_LOCATION not granted, EXIF location will be redacted (not blocking)")
        }
        return true
    }

    /**
     * True when ACCESS_MEDIA_LOCATION is granted, so EXIF GPS tags can be read.
     * Auto-satisfied below API 29.
     */
    fun hasMediaLocationAccess(context: Context): Boolean {
        // Below API 29 there is no separate runtime grant for media location, so location is
        // treated as available.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return true
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_MEDIA_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
    }

    /**
     * Get the storage permission type list. When [includeMediaLocation] is true (API 29+),
     * the media location permission type is appended.
     */
    @JvmStatic
    fun getStoragePermissionList(includeMediaLocation: Boolean = false): ArrayList<Int> {
        val list: ArrayList<Int> = if (QCL_AndroidVersion.isTiramisuOrLatter()) {
            // From Tiramisu on, the single storage type is replaced by two media types.
            arrayListOf(QBU_DynamicPermissionDefineValue.TYPE_PHOTOS, QBU_DynamicPermissionDefineValue.TYPE_VIDEOS)
        } else {
            arrayListOf(QBU_DynamicPermissionDefineValue.TYPE_STORAGE)
        }
        // The location type is appended only on API 29 and above; below that the flag is ignored.
        // For example, with the flag set on API 28 the list is just TYPE_STORAGE.
        if (includeMediaLocation && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            list.add(QBU_DynamicPermissionDefineValue.TYPE_MEDIA_LOCATION)
        }
        return list
    }

    /** Upload download files */
    @JvmStatic
    fun getUploadDownloadFilesUserRejectDlgMsgResId() : Int {
        return if(QCL_AndroidVersion.isTiramisuOrLatter()) {
            R.string.str_photos_notification_permission_to_upload_download_file_tip_msg
        } else R.string.str_storage_permission_to_upload_download_file_tip_msg
    }

    /** Auto-upload files */
    fun getAutoUploadFilesUserRejectDlgMsgResId() : Int {
        return if(QCL_AndroidVersion.isTiramisuOrLatter()) {
            R.string.str_photos_permission_to_upload_download_file_tip_msg
        } else R.string.str_storage_permission_to_upload_download_file_tip_msg
    }

    /** Upload download files */
    @JvmStatic
    fun getUploadDownloadFilesRedirectSettingDlgMsgResId() : Int {
        return if(QCL_AndroidVersion.isTiramisuOrLatter()) {
            R.string.str_photos_notification_permission_to_upload_download_file_and_go_to_settings_msg
        } else R.string.str_storage_permission_to_upload_download_file_and_go_to_settings_msg
    }

    /** Auto-upload files */
    fun getAutoUploadFilesRedirectSettingDlgMsgResId() : Int {
        return if(QCL_AndroidVersion.isTiramisuOrLatter()) {
            R.string.str_photos_permission_to_upload_download_file_and_go_to_settings_msg
        } else R.string.str_storage_permission_to_upload_download_file_and_go_to_settings_msg
    }

    /** Browse local files */
    fun getBrowseLocalFilesUserRejectDlgMsgResId() : Int {
        return if(QCL_AndroidVersion.isTiramisuOrLatter()) {
            R.string.str_photos_permission_to_browse_file_tip_msg
        } else com.zendavel.media.R.string.qbu_permission_browse_file_tip_msg
    }

    /** Browse local files */
    fun getBrowseLocalFilesRedirectSettingDlgMsgResId() : Int {
        return if(QCL_AndroidVersion.isTiramisuOrLatter()) {
            R.string.str_photos_permission_to_browse_file_and_go_to_settings_msg
        } else com.zendavel.media.R.string.qbu_permission_browse_file_permanently_denied_msg
    }

    /** Share media files */
    fun getShareFilesUserRejectDlgMsgResId() : Int {
        return if(QCL_AndroidVersion.isTiramisuOrLatter()) {
            R.string.str_photos_permission_to_share_file_tip_msg
        } else R.string.str_storage_permission_to_share_file_tip_msg
    }

    /** Share media files */
    fun getShareFilesRedirectSettingDlgMsgResId() : Int {
        return if(QCL_AndroidVersion.isTiramisuOrLatter()) {
            R.string.str_photos_permission_to_share_file_and_go_to_settings_msg
        } else R.string.str_storage_permission_to_share_file_and_go_to_settings_msg
    }
}

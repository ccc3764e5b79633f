/*
 * Backs the share-link screens by collecting the media to share and running create, edit and copy
 * flows against album network calls. It also turns the server's domain list into a numbered map of
 * link choices. Each flow launches in viewModelScope, shows progress through
 * mUpdateCreateLinkProgress, and ends with getDomainInfo, which rebuilds mLinkTypeMap and the
 * stored ports. Building the shared text needs that map first: createCopyShareLink fills full URLs
 * for the selected entry or for every entry, sorts them into per-type lists, groups them and
 * publishes the text either for copying or for a chosen app. Expiry, password and upload-limit
 * state live in LiveData, with limits kept in bytes and -1 meaning unset.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.viewmodel

import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.ShareLinkContentBuilder
import com.zendavel.mobile.qumagie.common.util.ShareLinkContentBuilder.LinkGroup
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.controller.ListController
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.fragment.qumagie.share.model.AppInfo
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagieV2.data.file.SystemInfo
import com.zendavel.mobile.qumagieV2.model.questionnaire.QuMagieQuestionnaires
import com.zendavel.mobile.qumagieV2.model.share.ShareLinkSettings
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.common.library.datastruct.QCL_DomainIPList
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil
import com.lanmetro.debugtools.DebugLog

import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

class ShareLinkViewModel : ViewModel() {

    companion object {
        /**
         * Used as the linkType of entry 0 in mLinkTypeMap and as the fallback when no entry is
         * selected, which means every parsed link goes into the shared text.
         */
        const val TYPE_ALL_AVAILABLE_LINKS = "all available links"
        /**
         * A bare placeholder, so String.format returns the smart-share link unchanged.
         */
        private const val QUMAGIE_SHARE_LINK_SMART_SHARE = "%s"
        /**
         * Chosen on each use from whichever session is selected at that moment.
         * The format arguments are protocol, host, port and album id.
         */
        private val QUMAGIE_SHARE_LINK_BASE get() = if (QCL_FirmwareParserUtil.validQpkgVersion(
                "2.0.0",
                CommonResource.getSelectedSession()?.nasAppVersion
            )
        ) "%s://%s:%s/qumagie/sl/%s" else "%s://%s:%s/apps/qumagie/sl/%s"

        /**
         * Unit codes 0 and 1 are the second value of the pairs from getUploadLimitsDisplay and the
         * unit argument of the size setters; the two byte values are 2^20 and 2^30.
         */
        private const val UPLOAD_LIMIT_SIZE_UNIT_MB = 0
        private const val UPLOAD_LIMIT_SIZE_UNIT_GB = 1
        private const val UPLOAD_LIMIT_SIZE_UNIT_MB_VALUE = 1048576L
        private const val UPLOAD_LIMIT_SIZE_UNIT_GB_VALUE = 1073741824L
    }

    /**
     * Application context, used for strings, drawables, the package manager and the database, so
     * the view model holds no screen.
     */
    val mContext = QuMagieApp.instance.applicationContext
    var mCustomPeriodValue = MutableLiveData<String>()
    var mCustomPeriodShow = MutableLiveData<String>()
    /**
     * Expiry as text: "0" for no expiry, otherwise end-of-day seconds since the epoch.
     */
    var mValidPeriod = MutableLiveData<String>()
    var mIsSSL = false
    /**
     * 0 means no expiry and 1 means today; 3 is set for a custom date when an existing album is
     * loaded, and initPeriod treats any value other than 0 and 1 as custom.
     */
    var mExpireOption = 0
    var mCopyShareLinkOnly = MutableLiveData<String>()
    var mShowAppList = MutableLiveData<List<AppInfo>>()
    var mCopyShareLinkLaunchApp = MutableLiveData<CopyShareLinkLaunchApp>()
    var mCopyLinkComplete = MutableLiveData<Boolean>()
    var mCreateShareLinkFail = MutableLiveData<ApiErrorException>()
    var mGetAvailableLinkComplete = MutableLiveData<Boolean>()
    var mCustomPeriod = MutableLiveData<String>()
    var mSharedAlbumCreateComplete = MutableLiveData<Event<Unit>>()
    var mFullProgressVisible = MutableLiveData<Event<Boolean>>()
    var mSystemInfoValue = MutableLiveData<Event<SystemInfo.Qts>>()
    var mUpdateCreateLinkProgress = MutableLiveData<UpdateCreateLinkProgress>()
    var mShowSharedItemsCover = MutableLiveData<QCL_MediaEntry>()
    /**
     * Filled by getSharedItemsEntry and read by addItemsToAlbum.
     */
    private val mPhotoList = ArrayList<QCL_MediaEntry>()
    private val mVideoList = ArrayList<QCL_MediaEntry>()
    var mShareItemsNum = MutableLiveData<ShareItemsNum>()
    var mShareLinkType = MutableLiveData<String>()
    private var mExistingAlbumAllowUpload = false
    private val mAllowUploadAreaVisibility = MutableLiveData<Int>()
    val allowUploadAreaVisibility: LiveData<Int>
        get() = mAllowUploadAreaVisibility
    private val mUploadDestinationPath = MutableLiveData<String>()
    val uploadDestinationPath: LiveData<String>
        get() = mUploadDestinationPath
    /**
     * A MediatorLiveData, so it recomputes whenever either limit changes.
     */
    private val mUploadLimitSet = MediatorLiveData<Boolean>()
    val uploadLimitSet: LiveData<Boolean>
        get() = mUploadLimitSet
    /**
     * Byte count where -1 means no limit; a server value of 0 is also stored as -1.
     */
    private val mUploadMaxFileSize = MutableLiveData<Long>(-1)
    val uploadMaxFileSize: LiveData<Long>
        get() = mUploadMaxFileSize
    /**
     * Mapped to a (number, unit code) pair for the editors through getUploadLimitsDisplay.
     */
    val uploadMaxFileSizePair: LiveData<Pair<Int, Int>> =
        uploadMaxFileSize.map { getUploadLimitsDisplay(it) }
    private val mUploadQuota = MutableLiveData<Long>(-1)
    val uploadQuota: LiveData<Long>
        get() = mUploadQuota
    val uploadQuotaPair: LiveData<Pair<Int, Int>> =
        uploadQuota.map { getUploadLimitsDisplay(it) }
    /**
     * Starts at -1, so toggleQuotaSwitch shows no usage text until an existing album's used quota
     * is loaded.
     */
    private val mUploadUsedQuota = MutableLiveData<Long>(-1)
    private val mUploadUsedQuotaDisplay = MutableLiveData<String>()
    val uploadUsedQuotaDisplay: LiveData<String>
        get() = mUploadUsedQuotaDisplay
    private val mShareLinkSettingVisible = MutableLiveData<Boolean>()
    val shareLinkSettingVisible: LiveData<Boolean>
        get() = mShareLinkSettingVisible
    private val mAllowUpload = MutableLiveData<Boolean>()
    val allowUpload: LiveData<Boolean>
        get() = mAllowUpload
    private val mShowMaxFileSizeError = MutableLiveData<String>()
    val showMaxFileSizeError: LiveData<String>
        get() = mShowMaxFileSizeError
    private val mShowQuotaError = MutableLiveData<String>()
    val showQuotaError: LiveData<String>
        get() = mShowQuotaError
    private val mProtectByPassword = MutableLiveData(false)
    val protectByPassword: LiveData<Boolean>
        get() = mProtectByPassword

    init {
        // Upload limits count as set unless both the max file size and the quota are unset (-1)
        mUploadLimitSet.addSource(mUploadMaxFileSize, ShareLinkViewModelSamAndroidxLifecycleObserverClosure0 {
            mUploadLimitSet.value = !(it == -1L && mUploadQuota.value == -1L)
        })
        mUploadLimitSet.addSource(mUploadQuota, ShareLinkViewModelSamAndroidxLifecycleObserverClosure0 {
            mUploadLimitSet.value = !(mUploadMaxFileSize.value == -1L && it == -1L)
        })
    }

    val mFormattedSmartShareDomains = ArrayList<String>()
    val mFormattedMyQNAPCloudDomains = ArrayList<String>()
    val mFormattedDDNSDomains = ArrayList<String>()
    val mFormattedWanIpDomains = ArrayList<String>()
    val mFormattedLanIpDomains = ArrayList<String>()
    /**
     * Port strings from the domain list, empty until parseDomainInfo runs; createShareLink falls
     * back to the session port unless both strings of a pair are set.
     */
    private var mInnerPort: String = ""
    private var mInnerPortSsl: String = ""
    private var mExternalPort: String = ""
    private var mExternalPortSsl: String = ""
    /**
     * Key into mLinkTypeMap where -1 means nothing chosen; parseDomainInfo then selects key 0, the
     * all-links entry.
     */
    var mSelectLinkIndex = -1
    /**
     * Keys run 0, 1, 2 and so on in the order parseDomainInfo adds them, so a position passed to
     * setShareLinkType maps to one entry.
     */
    var mLinkTypeMap = HashMap<Int, LinkType>()
    var mPassword: String? = ""
    var mAlbumID = ""
    var mAlbumName = ""

    /**
     * When true and a smart-share link exists, copyLink shares only that group.
     */
    var mSmartShareOnly = false

    /**
     * Cached after the first load in edit mode; while it is set, getShareLinkSettingsInternal does
     * not fetch again.
     */
    private var mAlbumInfo: MyAlbumItem? = null

    /**
     * Splits a yyyy/MM/dd string into numbers and lowers the second one by one to a zero-based
     * month, so a middle part of "03" becomes 2. A non-numeric part throws NumberFormatException.
     */
    fun parsePeriod(date: String): List<Int> {
        val period = ArrayList<Int>()
        val listString = date.split("/")
        for (index in listString.indices) {
            var value = listString[index].toInt()
            if (index == 1) {
                value -= 1
            }
            period.add(value)
        }
        return period
    }

    /**
     * Stores the chosen day as its last second in the device time zone, as seconds since the
     * epoch; setValidPeriod reads it back for custom positions. A string not in yyyy/MM/dd form
     * makes parse throw.
     */
    fun setCustomPeriod(period: String) {
        Log.e("set period", period)
        val dateStr = "$period 23:59:59"
        val formatter = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
        val date = formatter.parse(dateStr)
        mCustomPeriodValue.value = (date.time / 1000).toString()
    }

    /**
     * Sets the label for the current option and always refreshes mCustomPeriod with a yyyy/MM/dd
     * date, which is today when no expiry is set.
     */
    fun initPeriod() {
        when (mExpireOption) {
            0 -> mCustomPeriodShow.value =
                mContext.getString(R.string.str_period_anytime)
            1 -> mCustomPeriodShow.value = mContext.getString(R.string.str_today)
            else -> mCustomPeriodShow.value = getCustomPeriod()
        }
        mCustomPeriod.value = getCustomPeriod()
    }

    /**
     * mValidPeriod holds seconds, so it is multiplied by 1000 for Date; "0" or null yields today's
     * date.
     */
    private fun getCustomPeriod(): String {
        val formatter = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        val time = mValidPeriod.value
        return if (time == "0" || time == null) {
            formatter.format(Date())
        } else {
            formatter.format(Date(time.toLong() * 1000))
        }
    }

    /**
     * Position 0 clears the expiry and 1 means the end of today; any other position takes the
     * value saved by setCustomPeriod, which is null if that was never called.
     */
    fun setValidPeriod(position: Int) {
        mValidPeriod.value = when (position) {
            0 -> "0"
            1 -> {
                // Formatting with a literal time and parsing it back gives 23:59:59 today in local
                // time; dividing by 1000 turns milliseconds into seconds.
                val dateFormatter2 = SimpleDateFormat("yyyy/MM/dd 23:59:59", Locale.getDefault())
                val dateStr = dateFormatter2.format(Date())
                val dateFormatter22 = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                val date = dateFormatter22.parse(dateStr)
                (date.time / 1000).toString()
            }
            else -> mCustomPeriodValue.value
        }

        // Custom positions keep the label already shown instead of computing a new one.
        mCustomPeriodShow.value = when (position) {
            0 -> mContext.getString(R.string.str_period_anytime)
            1 -> mContext.getString(R.string.str_today)
            else -> mCustomPeriodShow.value
        }
    }

    /**
     * Entry point for sharing loose items. It shows progress with getAvailableLinks false, splits
     * the items into photo and video lists and stores the settings. The block handed to
     * coroutineScope then runs as a child scope, and any failure in it lands in the catch. Only
     * after that are the domains fetched, so the link choices exist.
     */
    fun createShareLink(shareLinkSettings: ShareLinkSettings) {
        viewModelScope.launch {
            try {
                mUpdateCreateLinkProgress.postValue(
                    UpdateCreateLinkProgress(
                        true,
                        false
                    )
                )
                // A null entry list throws here and is reported as a network error below. Values
                // are set directly, which works because viewModelScope runs on the main thread.
                getSharedItemsEntry(shareLinkSettings.entryList!!)
                mValidPeriod.postValue(shareLinkSettings.period)
                mIsSSL = shareLinkSettings.isSSL
                mSelectLinkIndex = shareLinkSettings.selectLinkIndex

                coroutineScope(
                    ShareLinkViewModelCreateShareLinkClosure1x1(this@ShareLinkViewModel, shareLinkSettings)
                )

                QuMagieQuestionnaires.recordFunctionUsage("QuMagie share link satisfaction")
                getDomainInfo()
                mUpdateCreateLinkProgress.postValue(
                    UpdateCreateLinkProgress(
                        false,
                        false
                    )
                )

            } catch (exception: Exception) {
                // Exceptions other than ApiErrorException are replaced by a generic network-error
                // message, so observers always receive an ApiErrorException.
                DebugLog.log(exception)
                mUpdateCreateLinkProgress.postValue(UpdateCreateLinkProgress(false, false))
                mCreateShareLinkFail.postValue(
                    exception as? ApiErrorException
                        ?: ApiErrorException(mContext.getString(R.string.str_network_error))
                )
            }
        }
    }

    /**
     * Suspends until the callback closure resumes the continuation with the result string. The
     * name is URL-encoded and each + is then turned into %20, so "a b" is sent as a%20b; a literal
     * + is already %2B after encoding and stays. The password becomes JSON through parsePassword.
     */
    internal suspend fun createSharedAlbum(
        albumName: String,
        validPeriod: String,
        password: String
    ): String =
        suspendCoroutine { cont ->
            GetAlbumAPI.createSharedLinkAlbum(
                CommonResource.getSelectedSession(),
                replaceBlank(URLEncoder.encode(albumName, "UTF-8")),
                validPeriod,
                parsePassword(true, password),
                ShareLinkViewModelCreateSharedAlbumClosure2x1(cont)
            )
        }

    /**
     * Adds photos first, then videos, with one request per media type. An empty list skips its
     * call, which also keeps the index-0 read in the helpers from failing.
     */
    internal suspend fun addItemsToAlbum(albumNoForCreate: String) {
        if (mPhotoList.isNotEmpty()) {
            addPhotoToAlbum(albumNoForCreate)
        }
        if (mVideoList.isNotEmpty()) {
            addVideoToAlbum(albumNoForCreate)
        }
    }

    internal suspend fun addPhotoToAlbum(albumNoForCreate: String) {
        // Builds a comma-joined id list, so ids a, b and c give "a,b,c"; with a single item the
        // range 1..0 is empty and only the first id is sent.
        var photoIdStr: String = mPhotoList[0].id
        for (i in 1..mPhotoList.lastIndex) {
            photoIdStr += "," + mPhotoList[i].id
        }

        addToAlbum(albumNoForCreate, "photo", photoIdStr)
    }

    internal suspend fun addVideoToAlbum(albumNoForCreate: String) {
        // Same joining as addPhotoToAlbum, sent with media type "video".
        var videoIdStr: String = mVideoList[0].id
        for (i in 1..mVideoList.lastIndex) {
            videoIdStr += "," + mVideoList[i].id
        }

        addToAlbum(albumNoForCreate, "video", videoIdStr)
    }

    internal suspend fun addToAlbum(
        albumNoForCreate: String,
        mediaType: String,
        idStr: String
    ) {
        // Resumes with Unit from the callback closure, which also receives the media type.
        suspendCoroutine<Unit> { cont ->
            GetAlbumAPI.addToMyAlbum(
                CommonResource.getSelectedSession(),
                albumNoForCreate,
                mediaType,
                idStr,
                ShareLinkViewModelAddToAlbumClosure2x1(mediaType, cont)
            )
        }
    }

    /**
     * URLEncoder encodes spaces as +, and this swaps them for %20.
     */
    private fun replaceBlank(str: String): String {
        return str.replace("+", "%20")
    }

    /**
     * Only creation with a non-empty password wraps it as {"password":...} JSON; every other call,
     * and an empty password, passes the string through unchanged.
     */
    private fun parsePassword(isCreateLink: Boolean, password: String) =
        if (password.isNotEmpty() && isCreateLink) {
            val jsonObj = JSONObject()
            jsonObj.put("password", password)
            jsonObj.toString()
        } else {
            password
        }

    /**
     * The first entry becomes the cover. ShareItemsNum reports the full list sizes after this
     * call's additions.
     */
    fun getSharedItemsEntry(entryList: List<QCL_MediaEntry>) {
        for (index in entryList.indices) {
            if (index == 0) {
                mShowSharedItemsCover.value = entryList[index]
            }
            // Only an exact "photo" match counts as a photo; every other media type goes to the
            // video list.
            if (entryList[index].mediaType == "photo") {
                mPhotoList.add(entryList[index])
            } else {
                mVideoList.add(entryList[index])
            }
        }

        mShareItemsNum.value = ShareItemsNum(mPhotoList.size, mVideoList.size)
    }

    /**
     * Records the index even if no entry exists for it, in which case the posted name is null.
     */
    fun setShareLinkType(position: Int) {
        mSelectLinkIndex = position
        val shareLinkType = mLinkTypeMap[position]
        mShareLinkType.postValue(
            shareLinkType?.linkTypeName
        )

    }

    /**
     * Sends the album's iPhotoAlbumId with the new expiry and suspends until the callback resumes.
     */
    internal suspend fun setShareAlbumExpiration(
        album: MyAlbumItem,
        validPeriod: String
    ) {
        suspendCoroutine<Unit> { cont ->
            GetAlbumAPI.setSharedLinkExpiration(
                CommonResource.getSelectedSession(),
                album.iPhotoAlbumId,
                validPeriod,
                ShareLinkViewModelSetShareAlbumExpirationClosure2x1(cont)
            )
        }
    }

    /**
     * Passes the album's current type together with two fixed "1" arguments.
     */
    internal suspend fun setShareAlbumType(
        album: MyAlbumItem
    ) {
        suspendCoroutine<Unit> { cont ->
            GetAlbumAPI.setSharedLinkType(
                CommonResource.getSelectedSession(), album.iPhotoAlbumId,
                album.albumType, "1", "1",
                ShareLinkViewModelSetShareAlbumTypeClosure2x1(cont)
            )
        }
    }

    internal suspend fun setShareAlbumPassword(
        album: MyAlbumItem,
        password: String
    ) {
        suspendCoroutine<Unit> { cont ->
            val decodePassword = parsePassword(false, password)
            GetAlbumAPI.setSharedLinkPassword(
                CommonResource.getSelectedSession(),
                album.iPhotoAlbumId,
                decodePassword,
                ShareLinkViewModelSetShareAlbumPasswordClosure2x1(cont)
            )
        }
    }

    /**
     * The copy entry from getAppList has an empty package name, so an empty name means copy rather
     * than launching an app.
     */
    fun createCopyShareLink(clickedApp: AppInfo) {
        createShareLink(mAlbumID, clickedApp, clickedApp.appPackageName.isEmpty())
    }

    fun createCopyShareLink(albumId: String, clickedApp: AppInfo) {
        createShareLink(albumId, clickedApp, clickedApp.appPackageName.isEmpty())
    }

    /**
     * Picks the protocol and ports, fills fullPathLinkUrl on the selected entry or on every entry,
     * then hands off to copyLink.
     */
    private fun createShareLink(albumId: String, appInfo: AppInfo, isCopy: Boolean) {
        Log.e("create share link", "start")
        val protocol = if (mIsSSL) "https" else "http"

        // Parsed ports are used only when both the plain and the SSL strings are set; with inner
        // ports "8080" and "8443" and mIsSSL true, the LAN port is 8443. Otherwise the session
        // port serves both LAN and WAN, and a non-numeric port string makes toInt throw.
        val lanPort =
            if (mInnerPort.isNotEmpty() && mInnerPortSsl.isNotEmpty()) {
                if (mIsSSL) mInnerPortSsl.toInt() else mInnerPort.toInt()
            } else {
                CommonResource.getSelectedSession().portInt
            }

        val wanPort =
            if (mExternalPort.isNotEmpty() && mExternalPortSsl.isNotEmpty()) {
                if (mIsSSL) mExternalPortSsl.toInt() else mExternalPort.toInt()
            } else {
                CommonResource.getSelectedSession().portInt
            }

        var WANlinks = ArrayList<String>()
        var LANlinks = ArrayList<String>()
        // A missing or unselected entry counts as all links.
        val linkType = mLinkTypeMap[mSelectLinkIndex]?.linkType ?: TYPE_ALL_AVAILABLE_LINKS

        if (linkType == TYPE_ALL_AVAILABLE_LINKS) {
            fillFullPathLink(protocol, wanPort, lanPort, albumId, mIsSSL)
        } else {
            appendAPIUrlTolink(protocol, wanPort, lanPort, albumId, mIsSSL)
        }

        copyLink(WANlinks, LANlinks, appInfo, isCopy)
    }

    /**
     * Fills fullPathLinkUrl on every entry of mLinkTypeMap. Smart-share links keep their own URL,
     * with every "https" replaced by the protocol when SSL is off. Cloud, DDNS and WAN entries use
     * the WAN port in the base pattern, and LAN entries use the LAN port. The all-links entry
     * matches no branch and keeps an empty URL.
     */
    private fun fillFullPathLink(
        protocol: String,
        wanPort: Int,
        lanPort: Int,
        albumId: String,
        isSSL: Boolean
    ) {
        for (mutableEntry in mLinkTypeMap) {

            val type = mutableEntry.value.linkType
            // linkType holds the enum name, so comparisons go through toString().
            if (type == Link_Type.TYPE_SMARTSHARE.toString()) {
                var urlLink = mutableEntry.value.linkUrl
                if (!isSSL) {
                    urlLink = urlLink.replace("https", protocol)
                }
                mutableEntry.value.fullPathLinkUrl =
                    String.format(QUMAGIE_SHARE_LINK_SMART_SHARE, urlLink)
            } else if (type == Link_Type.TYPE_MYQNAPCLOUD.toString()
                || type == Link_Type.TYPE_DDNS.toString()
                || type == Link_Type.TYPE_WAN.toString()
            ) {
                mutableEntry.value.fullPathLinkUrl = String.format(
                    QUMAGIE_SHARE_LINK_BASE,
                    protocol,
                    mutableEntry.value.linkUrl,
                    wanPort,
                    albumId
                )
            } else if (type == Link_Type.TYPE_LAN.toString()) {
                mutableEntry.value.fullPathLinkUrl = String.format(
                    QUMAGIE_SHARE_LINK_BASE,
                    protocol,
                    mutableEntry.value.linkUrl,
                    lanPort,
                    albumId
                )
            }
        }
    }

    /**
     * Applies the same rules as fillFullPathLink to the selected entry only; nothing happens when
     * the index has no entry.
     */
    private fun appendAPIUrlTolink(
        protocol: String,
        wanPort: Int,
        lanPort: Int,
        albumId: String,
        isSSL: Boolean = false
    ) {
        val shareLinkType = mLinkTypeMap[mSelectLinkIndex]
        shareLinkType?.apply {
            val type = shareLinkType.linkType
            if (type == Link_Type.TYPE_SMARTSHARE.toString()) {
                var urlLink = linkUrl
                if (!isSSL) {
                    urlLink = urlLink.replace("https", protocol)
                }
                fullPathLinkUrl = String.format(QUMAGIE_SHARE_LINK_SMART_SHARE, urlLink)
            } else if (type == Link_Type.TYPE_MYQNAPCLOUD.toString()
                || type == Link_Type.TYPE_DDNS.toString()
                || type == Link_Type.TYPE_WAN.toString()
            ) {
                fullPathLinkUrl = String.format(
                    QUMAGIE_SHARE_LINK_BASE,
                    protocol,
                    linkUrl,
                    wanPort,
                    albumId
                )
            } else if (type == Link_Type.TYPE_LAN.toString()) {
                fullPathLinkUrl = String.format(
                    QUMAGIE_SHARE_LINK_BASE,
                    protocol,
                    linkUrl,
                    lanPort,
                    albumId
                )
            }
        }
    }

    /**
     * Text to share, plus the app to launch with it.
     */
    data class CopyShareLinkLaunchApp(
        val content: String,
        val appInfo: AppInfo
    )

    /**
     * Clears the five per-type lists and refills them from fullPathLinkUrl, for every entry or
     * just the selected one. It therefore has to run after the URLs are filled.
     */
    private fun assignLinkByType() {
        val shareLinkType = mLinkTypeMap[mSelectLinkIndex]
        val linkType = shareLinkType?.linkType ?: TYPE_ALL_AVAILABLE_LINKS

        mFormattedSmartShareDomains.clear()
        mFormattedMyQNAPCloudDomains.clear()
        mFormattedDDNSDomains.clear()
        mFormattedLanIpDomains.clear()
        mFormattedWanIpDomains.clear()

        if (linkType == TYPE_ALL_AVAILABLE_LINKS) {
            for (item in mLinkTypeMap.asIterable()) {
                val url = item.value.fullPathLinkUrl
                val type = item.value.linkType
                if (type == Link_Type.TYPE_SMARTSHARE.toString()) {
                    mFormattedSmartShareDomains.add(url)
                } else if (type == Link_Type.TYPE_MYQNAPCLOUD.toString()) {
                    mFormattedMyQNAPCloudDomains.add(url)
                } else if (type == Link_Type.TYPE_DDNS.toString()) {
                    mFormattedDDNSDomains.add(url)
                } else if (type == Link_Type.TYPE_WAN.toString()) {
                    mFormattedWanIpDomains.add(url)
                } else if (type == Link_Type.TYPE_LAN.toString()) {
                    mFormattedLanIpDomains.add(url)
                }
            }
        } else {
            // An unknown or null type adds nothing.
            val url = shareLinkType?.fullPathLinkUrl ?: ""
            val type = shareLinkType?.linkType
            if (type == Link_Type.TYPE_SMARTSHARE.toString()) {
                mFormattedSmartShareDomains.add(url)
            } else if (type == Link_Type.TYPE_MYQNAPCLOUD.toString()) {
                mFormattedMyQNAPCloudDomains.add(url)
            } else if (type == Link_Type.TYPE_DDNS.toString()) {
                mFormattedDDNSDomains.add(url)
            } else if (type == Link_Type.TYPE_WAN.toString()) {
                mFormattedWanIpDomains.add(url)
            } else if (type == Link_Type.TYPE_LAN.toString()) {
                mFormattedLanIpDomains.add(url)
            }
        }
    }

    /**
     * Builds the shared text and publishes it. Groups are added in the order smart share, cloud,
     * DDNS, LAN, WAN, and each is copied so later clears of the working lists do not change it.
     * Because it sets .value, it has to run on the main thread.
     */
    private fun copyLink(
        wanLinks: List<String>, lanLinks: List<String>, appInfo: AppInfo,
        isCopy: Boolean
    ) {
        assignLinkByType()
        val groups = ArrayList<LinkGroup>()

        // If smart-share only is set but no smart-share link exists, this falls through to the
        // full set of groups.
        if (mSmartShareOnly && mFormattedSmartShareDomains.isNotEmpty()) {
            groups.add(
                LinkGroup(
                    R.string.str_share_type_smartShare,
                    ArrayList(mFormattedSmartShareDomains)
                )
            )
        } else {
            if (mFormattedSmartShareDomains.isNotEmpty()) {
                groups.add(
                    LinkGroup(
                        R.string.str_share_type_smartShare,
                        ArrayList(mFormattedSmartShareDomains)
                    )
                )
            }
            if (mFormattedMyQNAPCloudDomains.isNotEmpty()) {
                groups.add(
                    LinkGroup(
                        R.string.str_share_type_myqnapcloud,
                        ArrayList(mFormattedMyQNAPCloudDomains)
                    )
                )
            }
            if (mFormattedDDNSDomains.isNotEmpty()) {
                groups.add(
                    LinkGroup(
                        R.string.str_share_type_ddns,
                        ArrayList(mFormattedDDNSDomains)
                    )
                )
            }
            if (mFormattedLanIpDomains.isNotEmpty()) {
                groups.add(
                    LinkGroup(
                        R.string.str_share_type_lan,
                        ArrayList(mFormattedLanIpDomains)
                    )
                )
            }
            if (mFormattedWanIpDomains.isNotEmpty()) {
                groups.add(
                    LinkGroup(
                        R.string.str_share_type_wan,
                        ArrayList(mFormattedWanIpDomains)
                    )
                )
            }
        }

        val finalLink = ShareLinkContentBuilder.formatShareContent(
            mContext,
            mAlbumName,
            groups,
            mPassword,
            mValidPeriod.value,
        )

        // Only one of the two results is published, and the copy case sends only the text.
        if (isCopy) {
            mCopyShareLinkOnly.value = finalLink
        } else {
            mCopyShareLinkLaunchApp.value = CopyShareLinkLaunchApp(finalLink, appInfo)
        }
        mUpdateCreateLinkProgress.value = UpdateCreateLinkProgress(false, false)
        mCopyLinkComplete.value = true
    }

    /**
     * getAvailableLinks true marks this progress as belonging to the link-type fetch rather than
     * to a create flow.
     */
    fun getAvailableLinkTypes() {
        viewModelScope.launch {
            mUpdateCreateLinkProgress.postValue(
                UpdateCreateLinkProgress(
                    true,
                    true
                )
            )
            getDomainInfo()
            mUpdateCreateLinkProgress.postValue(
                UpdateCreateLinkProgress(
                    false,
                    true
                )
            )
        }
    }

    /**
     * Fetches the domain list for mAlbumID on the IO dispatcher. A null list posts a network error
     * instead of throwing, so the callers' try blocks carry on.
     */
    private suspend fun getDomainInfo() = withContext(Dispatchers.IO) {
        val controller = QBW_CommandResultController()
        val domainIPList = ListController.getDomainListEX(CommonResource.getSelectedSession(),
            controller, mAlbumID)
        if (domainIPList != null) {
            parseDomainInfo(domainIPList)
        } else {
            mCreateShareLinkFail.postValue(
                ApiErrorException(
                    mContext.getString(
                        R.string.str_network_error
                    )
                )
            )
        }
    }

    /**
     * visible toggles the spinner; getAvailableLinks is true only from getAvailableLinkTypes.
     */
    data class UpdateCreateLinkProgress(
        val visible: Boolean,
        val getAvailableLinks: Boolean
    )

    /**
     * Rebuilds mLinkTypeMap from scratch on the Default dispatcher, which is why it uses
     * postValue. Keys grow from 0 in this order: the all-links entry, each comma-separated
     * myCloudNas name stored with the DDNS type, the cloud link, the filtered DDNS names, the
     * external IP, then each LAN IP. With one myCloudNas name, a cloud link, an external IP and
     * two LAN IPs, the keys are 0 to 5.
     */
    private suspend fun parseDomainInfo(domainIPList: QCL_DomainIPList) =
        withContext(Dispatchers.Default) {

            mLinkTypeMap.clear()
            //add first type for show all links
            var count = 0
            mLinkTypeMap[count++] = LinkType(
                mContext.getString(R.string.str_all_available_link),
                "",
                TYPE_ALL_AVAILABLE_LINKS
            )
            //myCloudNas
            if (domainIPList.myCloudNas.isNotEmpty()
                && !CommonResource.containMyQNAPCloudPathChina(domainIPList.myCloudNas)
            ) {
                domainIPList.myCloudNas.split(",").forEach {
                    mLinkTypeMap[count++] = LinkType(
                        it.trim(),
                        it.trim(),
                        Link_Type.TYPE_DDNS.toString()
                    )
                }
            }
            //SmartShare
            if (domainIPList.cloudLink.isNotEmpty() && domainIPList.cloudLink != "#install") {
                mLinkTypeMap[count++] =
                    LinkType(
                        mContext.getString(R.string.str_share_smartshare),
                        domainIPList.cloudLink,
                        Link_Type.TYPE_SMARTSHARE.toString()
                    )
            }

            val ddnsList: ArrayList<String> =
                CommonResource.filterDdnsList(domainIPList.ddnsList)

            ddnsList.forEachIndexed { _, url ->
                mLinkTypeMap[count++] = LinkType(
                    url, url, Link_Type.TYPE_DDNS.toString()
                )
            }

            if (domainIPList.extIP.isNotEmpty()) {
                mLinkTypeMap[count++] =
                    LinkType(
                        domainIPList.extIP, domainIPList.extIP,
                        Link_Type.TYPE_WAN.toString()
                    )
            }
            domainIPList.lanIPs
                .forEachIndexed { _, s ->
                    mLinkTypeMap[count++] = LinkType(
                        s,
                        s,
                        Link_Type.TYPE_LAN.toString()
                    )
                }

            /**
             * Saved for createShareLink, which needs both strings of a pair non-empty to use them.
             */
            mInnerPort = domainIPList.innerPort
            mInnerPortSsl = domainIPList.innerPortSsl
            mExternalPort = domainIPList.externalPort
            mExternalPortSsl = domainIPList.externalPortSsl

            /**
             * setShareLinkType posts, so mShareLinkType updates later on the main thread.
             */
            if (mSelectLinkIndex == -1) {
                setShareLinkType(0)
            }

            mGetAvailableLinkComplete.postValue(true)

        }

    /**
     * Lists the activities that accept plain-text ACTION_SEND, after a first copy entry whose
     * empty package name marks it as copy-only. Labels and icons load on the calling thread.
     */
    fun getAppList() {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
        }

        val packageManager: PackageManager = mContext.packageManager
        val resolveInfoList = packageManager
            .queryIntentActivities(intent, 0)

        val appList = ArrayList<AppInfo>()
        //add copy option first
        appList.add(
            AppInfo(
                mContext.getString(R.string.str_copy_link),
                mContext.getDrawable(R.drawable.icons_copy_dark)!!, ""
            )
        )
        resolveInfoList.forEach {
            val appName = it.loadLabel(packageManager).toString()
            val icon = it.loadIcon(packageManager)
            val packageName = it.activityInfo.packageName
            appList.add(
                AppInfo(appName, icon, packageName)
            )
        }
        mShowAppList.value = appList
    }

    /**
     * Same shape as createShareLink, but for an existing album: it sets LiveData directly and
     * takes mAlbumID from the album item before fetching domains. A null albumItem throws and is
     * reported as a network error, and completion is signalled with a one-shot Event.
     */
    fun createAlbumShareLink(shareLinkSettings: ShareLinkSettings) {
        viewModelScope.launch {
            try {
                mUpdateCreateLinkProgress.value = UpdateCreateLinkProgress(
                    true,
                    false
                )
                mValidPeriod.postValue(shareLinkSettings.period)
                mIsSSL = shareLinkSettings.isSSL
                mSelectLinkIndex = shareLinkSettings.selectLinkIndex

                coroutineScope(
                    ShareLinkViewModelCreateAlbumShareLinkClosure1x1(shareLinkSettings, this@ShareLinkViewModel)
                )

                QuMagieQuestionnaires.recordFunctionUsage("QuMagie share link satisfaction")
                mAlbumID = shareLinkSettings.albumItem!!.iPhotoAlbumId
                getDomainInfo()

                mSharedAlbumCreateComplete.value = Event(Unit)
                mUpdateCreateLinkProgress.value = UpdateCreateLinkProgress(
                    false,
                    false
                )
            } catch (exception: Exception) {
                DebugLog.log(exception)
                mUpdateCreateLinkProgress.value = UpdateCreateLinkProgress(false, false)
                mCreateShareLinkFail.value = exception as? ApiErrorException
                    ?: ApiErrorException(mContext.getString(R.string.str_network_error))
            }
        }
    }

    /**
     * Follows the same order of steps and error handling as createAlbumShareLink, differing only
     * in the block run in coroutineScope.
     */
    fun editAlbumShareLink(shareLinkSettings: ShareLinkSettings) {
        viewModelScope.launch {
            try {
                mUpdateCreateLinkProgress.value = UpdateCreateLinkProgress(
                    true,
                    false
                )
                mValidPeriod.postValue(shareLinkSettings.period)
                mIsSSL = shareLinkSettings.isSSL
                mSelectLinkIndex = shareLinkSettings.selectLinkIndex

                coroutineScope(
                    ShareLinkViewModelEditAlbumShareLinkClosure1x1(this@ShareLinkViewModel, shareLinkSettings)
                )

                QuMagieQuestionnaires.recordFunctionUsage("QuMagie share link satisfaction")
                mAlbumID = shareLinkSettings.albumItem!!.iPhotoAlbumId
                getDomainInfo()

                mSharedAlbumCreateComplete.value = Event(Unit)
                mUpdateCreateLinkProgress.value = UpdateCreateLinkProgress(
                    false,
                    false
                )
            } catch (exception: Exception) {
                DebugLog.log(exception)
                mUpdateCreateLinkProgress.value = UpdateCreateLinkProgress(false, false)
                mCreateShareLinkFail.value = exception as? ApiErrorException
                    ?: ApiErrorException(mContext.getString(R.string.str_network_error))
            }
        }
    }

    /**
     * Only refreshes the domain list for an existing album, with no catch around the calls.
     */
    fun copyAlbumShareLink(albumItem: MyAlbumItem) {
        viewModelScope.launch {
            mUpdateCreateLinkProgress.value = UpdateCreateLinkProgress(
                true,
                false
            )
            QuMagieQuestionnaires.recordFunctionUsage("QuMagie share link satisfaction")
            mAlbumID = albumItem.iPhotoAlbumId
            getDomainInfo()

            mUpdateCreateLinkProgress.value = UpdateCreateLinkProgress(
                false,
                false
            )
        }
    }

    /**
     * Shows the full-screen progress, publishes the system info, loads the settings for the action
     * type, then hides the progress.
     */
    fun getShareLinkSettings(
        sharedAlbum: MyAlbumItem?, shareLinkActionType: Int
    ) {
        viewModelScope.launch {
            mFullProgressVisible.value = Event(true)
            val session = CommonResource.getSelectedSession()
            val systemInfoValue = getSystemInfo(session)
            mSystemInfoValue.value = Event(systemInfoValue)
            getShareLinkSettingsInternal(sharedAlbum, shareLinkActionType)
            mFullProgressVisible.value = Event(false)
        }
    }

    // Action types: 0 creates a link, 1 shares an existing album, 2 edits an existing album
    fun isLinkNameEditable(
        sharedAlbum: MyAlbumItem?, shareLinkActionType: Int
    ): Boolean {
        // Creating allows a name only for a new album, sharing never does, editing does only for
        // public albums, and any other type allows it.
        return when (shareLinkActionType) {
            0 -> sharedAlbum == null
            1 -> false
            2 -> sharedAlbum?.albumType == "public"
            else -> true
        }
    }

    fun isExistingAlbumAllowUpload(): Boolean {
        return mExistingAlbumAllowUpload
    }

    fun setAllowUpload(isAllowUpload: Boolean) {
        mAllowUpload.value = isAllowUpload
    }

    /**
     * Type 1 hides the settings. Type 0 fills a default upload path only when upload is allowed
     * and no path is set, so a path already chosen survives a repeat call. Type 2 loads the album
     * once and copies its expiry, password flag and upload settings into LiveData.
     */
    private suspend fun getShareLinkSettingsInternal(
        sharedAlbum: MyAlbumItem?, shareLinkActionType: Int
    ) {
        if (shareLinkActionType == 1) {
            mShareLinkSettingVisible.value = false
            return
        }

        mShareLinkSettingVisible.value = true
        val allowUpload = supportAllowUpload(sharedAlbum)
        mAllowUploadAreaVisibility.value = if (allowUpload) View.VISIBLE else View.GONE

        if (shareLinkActionType == 0) {
            if (allowUpload && TextUtils.isEmpty(mUploadDestinationPath.value)) {
                mUploadDestinationPath.value = getDefaultUploadDestinationPath()
            }
            return
        }

        // Album info is only loaded once, when editing an existing album
        if (shareLinkActionType != 2 || mAlbumInfo != null) {
            return
        }

        // Type 2 requires a non-null album.
        val albumId = sharedAlbum!!.iPhotoAlbumId
        mAlbumInfo = getAlbumInfo(albumId)

        val albumInfo = mAlbumInfo
        if (albumInfo == null) {
            DebugLog.log("Failed to get album info")
            return
        }

        // "0" means no expiry; any other value is taken as seconds and shown as a custom date.
        if (albumInfo.expiration == "0") {
            mExpireOption = 0
        } else {
            mExpireOption = 3 // set Custom period
            mValidPeriod.value = albumInfo.expiration
            mCustomPeriodValue.value = albumInfo.expiration
            mCustomPeriodShow.value = getCustomPeriod()
        }

        // The password flag arrives as the text "true".
        mProtectByPassword.value = (albumInfo.password == "true")
        if (!allowUpload) {
            return
        }

        mExistingAlbumAllowUpload = (albumInfo.upload == "true")
        mAllowUpload.value = (mExistingAlbumAllowUpload)
        mUploadDestinationPath.value = albumInfo.uploadDir.ifEmpty { getDefaultUploadDestinationPath() }
        // A server value of 0 is stored as -1 (unset). A used quota of -1 becomes 0, so quota
        // validation compares against zero.
        mUploadMaxFileSize.value = if (albumInfo.uploadMaxSize == 0L) -1 else albumInfo.uploadMaxSize
        mUploadQuota.value = if (albumInfo.uploadQuota == 0L) -1 else albumInfo.uploadQuota
        mUploadUsedQuota.value = if (albumInfo.uploadUsedQuota == -1L) 0 else albumInfo.uploadUsedQuota
    }

    internal suspend fun getAlbumInfo(albumId: String): MyAlbumItem? =
        withContext(Dispatchers.IO, ShareLinkViewModelGetAlbumInfoClosure2(albumId))

    fun updateUploadDestinationPath(newUploadDestinationPath: String) {
        mUploadDestinationPath.value = newUploadDestinationPath
    }

    private suspend fun getSystemInfo(session: QCL_Session): SystemInfo.Qts? =
        withContext(Dispatchers.IO, ShareLinkViewModelGetSystemInfoClosure2(session))

    /**
     * Prefers the path from the local upload settings and falls back to the session's default
     * upload path when that is empty.
     */
    private suspend fun getDefaultUploadDestinationPath(): String {
        val settings = getDefaultUploadDestinationPathFromSettings()
        if (settings.isNotEmpty()) {
            return settings
        }

        return CommonResource.getSelectedSession().defaultUploadPath
    }

    /**
     * Reads the upload settings for the selected server from the database on IO. The path is used
     * only when upload_dest is 1; otherwise, and when no row exists, the result is empty.
     */
    internal suspend fun getDefaultUploadDestinationPathFromSettings(): String {
        return withContext(Dispatchers.IO) {
            val uploadItemDao = QuMagieDatabase.getBackgroundThreadInstance(mContext).settingsDao()
            val serverUniqueId = CommonResource.getSelectedSession().server.uniqueID
            val uploadItem = uploadItemDao.getUploadItems(serverUniqueId)
            uploadItem?.let {
                if (it.upload_dest == 1) {
                    it.upload_dest_path
                } else {
                    ""
                }
            } ?: ""
        }
    }

    /**
     * Requires the feature check to pass; after that only albums of type "smart" are refused, and
     * a null album is allowed.
     */
    private fun supportAllowUpload(sharedAlbum: MyAlbumItem?): Boolean {
        if (!Utils.isSupportShareLinkAllowUpload(mContext)) {
            return false
        }

        return (sharedAlbum?.albumType != "smart")
    }

    /**
     * A size of 0 or less stores -1; any unit other than 0 (MB), including the default -1, is
     * treated as GB.
     */
    fun updateUploadMaxFileSize(maxFileSize: Int, fileSizeUnit: Int = -1) {
        mUploadMaxFileSize.value = getSizeWithUnit(maxFileSize, fileSizeUnit)
    }

    fun updateUploadQuota(quota: Int, quotaUnit: Int = -1) {
        mUploadQuota.value = getSizeWithUnit(quota, quotaUnit)
    }

    /**
     * Checks only the enabled fields and stops at the first error, so at most one message is set
     * per call. Empty, zero or non-numeric text fails as empty. The quota, converted with
     * quotaUnit, must not fall below the used quota, so 1 GB against 2 GB used fails.
     */
    fun validateUploadLimits(
        maxFileSizeChecked: Boolean, maxFileSize: String, quotaChecked: Boolean,
        quota: String, quotaUnit: Int = -1
    ): Boolean {
        if (maxFileSizeChecked) {
            if (maxFileSize.isEmpty() || (maxFileSize.toIntOrNull() ?: 0) == 0) {
                mShowMaxFileSizeError.value =
                    mContext.getString(R.string.str_cannot_be_empty)
                return false
            }
        }

        if (quotaChecked) {
            if (quota.isEmpty() || (quota.toIntOrNull() ?: 0) == 0) {
                mShowQuotaError.value = mContext.getString(R.string.str_cannot_be_empty)
                return false
            }
            if (getSizeWithUnit(quota.toInt(), quotaUnit) < mUploadUsedQuota.value ?: 0L) {
                mShowQuotaError.value =
                    mContext.getString(R.string.str_cannot_lower_than_used_quota)
                return false
            }
        }

        return true
    }

    /**
     * An empty string is the no-error value for both messages.
     */
    fun resetUploadLimitsError() {
        resetMaxFileSizeError()
        resetQuotaError()
    }

    fun resetMaxFileSizeError() {
        mShowMaxFileSizeError.value = ""
    }

    fun resetQuotaError() {
        mShowQuotaError.value = ""
    }

    /**
     * Converts bytes to whole GB when the size is at least 1 GB, otherwise to whole MB,
     * truncating. 1610612736 bytes gives (1, 1), 536870912 gives (512, 0), and anything below 1 MB
     * gives (0, 0). -1 passes through as (-1, -1).
     */
    private fun getUploadLimitsDisplay(sizeInByte: Long): Pair<Int, Int> {
        if (sizeInByte == -1L) {
            return Pair(-1, -1)
        }

        val gbSize = sizeInByte / UPLOAD_LIMIT_SIZE_UNIT_GB_VALUE
        if (gbSize > 0) {
            return Pair(gbSize.toInt(), UPLOAD_LIMIT_SIZE_UNIT_GB)
        }

        return Pair(
            (sizeInByte / UPLOAD_LIMIT_SIZE_UNIT_MB_VALUE).toInt(),
            UPLOAD_LIMIT_SIZE_UNIT_MB
        )
    }

    /**
     * Runs the request block on IO and returns its Deferred, so the outcome is known only once the
     * caller awaits it.
     */
    internal suspend fun setAlbumUpload(
        albumId: String,
        toggle: Int,
        destinationPath: String,
        maxFileSize: Long,
        quota: Long
    ): Deferred<Generic?> = withContext(
        Dispatchers.IO,
        ShareLinkViewModelSetAlbumUploadClosure2(destinationPath, maxFileSize, quota, albumId, toggle)
    )

    internal suspend fun setAlbumName(albumId: String, albumName: String): Deferred<Generic?> =
        withContext(Dispatchers.IO, ShareLinkViewModelSetAlbumNameClosure2(albumId, albumName))

    /**
     * Turned on with no quota set, usage is shown against a 10 GB default of 10 × 2^30 bytes;
     * turning it off clears the text.
     */
    fun toggleQuotaSwitch(isChecked: Boolean) {
        if (isChecked) {
            val quota = if (mUploadQuota.value == -1.toLong() || mUploadQuota.value == null) {
                10 * 1024 * 1024 * 1024L
            } else {
                mUploadQuota.value!!
            }
            val usedQuota = mUploadUsedQuota.value ?: -1
            updateUsedQuotaDisplay(quota, usedQuota)
        } else {
            mUploadUsedQuotaDisplay.value = ""
        }
    }

    /**
     * A used quota of -1 shows nothing; otherwise 536870912 of 10737418240 bytes reads "512.00 MB
     * / 10.00 GB", using the default locale's decimal mark.
     */
    private fun updateUsedQuotaDisplay(quota: Long, usedQuota: Long) {
        val display = if (usedQuota == -1L) {
            ""
        } else {
            "${formatSize(usedQuota)} / ${formatSize(quota)}"
        }
        mUploadUsedQuotaDisplay.value = display
    }

    /**
     * Uses GB from 1 GB upward and MB below that, both to two decimals.
     */
    private fun formatSize(sizeInByte: Long): String {
        val gbSize = sizeInByte.toDouble() / UPLOAD_LIMIT_SIZE_UNIT_GB_VALUE.toDouble()
        if (gbSize >= 1.0) {
            return String.format("%.2f GB", gbSize)
        }
        return String.format("%.2f MB", sizeInByte.toDouble() / UPLOAD_LIMIT_SIZE_UNIT_MB_VALUE)
    }

    /**
     * Also false when the value is null.
     */
    fun isAlbumProtectedByPassword() = mProtectByPassword.value == true

    fun disablePasswordProtection() {
        mProtectByPassword.value = (false)
    }

    /**
     * Multiplies as Long, so large Int sizes do not overflow; 5 with unit 1 gives 5368709120.
     */
    private fun getSizeWithUnit(size: Int, unit: Int): Long {
        if (size <= 0) {
            return -1
        }

        return size * if (unit == UPLOAD_LIMIT_SIZE_UNIT_MB) {
            UPLOAD_LIMIT_SIZE_UNIT_MB_VALUE
        } else {
            UPLOAD_LIMIT_SIZE_UNIT_GB_VALUE
        }
    }

    /**
     * Entries are matched by their name string against LinkType.linkType.
     */
    enum class Link_Type {
        TYPE_SMARTSHARE,
        TYPE_MYQNAPCLOUD,
        TYPE_DDNS,
        TYPE_WAN,
        TYPE_LAN
    }

    /**
     * Counts of photos and videos after the shared entries are split.
     */
    data class ShareItemsNum(val photoListSize: Int, val videoListSize: Int)

    /**
     * linkTypeName is the label, linkUrl the host or link from the domain list, linkType an enum
     * name or TYPE_ALL_AVAILABLE_LINKS, and fullPathLinkUrl the URL filled just before sharing.
     */
    data class LinkType(
        var linkTypeName: String,
        var linkUrl: String = "",
        var linkType: String,
        var fullPathLinkUrl: String = ""
    )
}

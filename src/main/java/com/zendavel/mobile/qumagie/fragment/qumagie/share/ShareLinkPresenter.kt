/*
 * Builds shareable links for a set of photos and videos by creating a shared album on the NAS,
 * filling it, and formatting its URLs for every known LAN and WAN address. getAvailableLinkTypes
 * must run first: it fills the address lists, the ports and the parallel index-matched label lists
 * from QCL_DomainIPList. The UI then sets the link type, password and validity period, and
 * createCopyShareLink chains album creation, item upload, an optional extra step and link
 * formatting in order. Each step reads the shared m* fields, so the order of these calls decides
 * the output, and copyLink hands the final text to the view.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.share

import android.content.Context
import android.content.Intent
import android.util.Log
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.fragment.qumagie.share.model.AppInfo
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.lanmetro.common.library.datastruct.QCL_DomainIPList
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.suspendCoroutine
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

@Deprecated("Use ShareLinkViewModel instead")
class ShareLinkPresenter(
    val mContext: Context,
    val mView: ShareLinkContract.View
): ShareLinkContract.Presenter {
    companion object {
        private val QUMAGIE_SHARE_LINK_BASE get() = if (QCL_FirmwareParserUtil.validQpkgVersion(
                "2.0.0",
                CommonResource.getSelectedSession()?.nasAppVersion
            )
        ) {
            "%s://%s:%s/qumagie/sl/%s"
        }
        else {
            "%s://%s:%s/apps/qumagie/sl/%s"
        }
        private const val QUMAGIE_SHARE_LINK_SMART_SHARE = "%s"

        /**
         * Positions of the validity choice as the view reports them; any other position means the
         * custom date.
         */
        private const val VALID_PERIOD_ANYTIME = 0
        /**
         * Sentinel stored in mLinkTypeList at index 0 by parseDomainInfo; when selected,
         * createShareLink and copyLink emit every address instead of one.
         */
        private const val TYPE_ALL_AVAILABLE_LINKS = "all available links"
        private const val VALID_PERIOD_TODAY = 1

        /**
         * Shared by both scopes so an uncaught failure in a launched coroutine is only printed
         * instead of crashing.
         */
        private val errorHandler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
        }
    }

    /**
     * Filled by getSharedItemsEntry and never cleared, so a second call adds to the entries of the
     * first.
     */
    private var mPhotoList: MutableList<QCL_MediaEntry> = arrayListOf()
    private var mVideoList: MutableList<QCL_MediaEntry> = arrayListOf()

    /**
     * mLinkTypeList holds the raw address per choice and mLinkTypeStringList its label, index for
     * index; setShareLinkType maps a UI position into mLinkTypeList by that alignment.
     */
    private var mLinkTypeList: MutableList<String> = arrayListOf()
    private var mLanIpList: MutableList<String> = arrayListOf()
    private var mWanIpList: MutableList<String> = arrayListOf()

    private var mLinkTypeStringList: MutableList<String> = arrayListOf()
    /**
     * Port strings from the domain info; createShareLink uses a pair only when both its plain and
     * SSL values are non-empty.
     */
    private var mInnerPort: String = ""
    private var mInnerPortSsl: String = ""
    private var mExternalPort: String = ""
    private var mExternalPortSsl: String = ""

    private var mSelectedLink: String = ""
    /**
     * Holds a JSON object with the URL-encoded password, or stays empty when no password was set.
     */
    private var mPassword: String = ""
    /**
     * Expiry as epoch seconds in a string; "0" means no expiry and suppresses the "valid until"
     * line.
     */
    private var mValidPeriod = "0"
    private var mCustomPeriod = "0"
    private var mSelectedPeriodType = 0

    /**
     * UI work runs on the main scope, which cancelJob cancels; mIOScope is separate and is not
     * cancelled there.
     */
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main + Job() + errorHandler)

    private val mIOScope = CoroutineScope(Dispatchers.IO + Job() + errorHandler)

    override fun getSharedItemsEntry(idList: List<String>) {
        idList.forEachIndexed { index, id ->
            QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(id)?.let {
                val entry = it.mediaEntry
                if (index == 0) {
                    mView.showSharedItemsCover(entry)
                }
                // Any media type other than "photo" is counted and uploaded as video.
                if (entry.mediaType == "photo") {
                    mPhotoList.add(entry)
                } else {
                    mVideoList.add(entry)
                }
            }
        }
        mView.updateShareItemsNum(mPhotoList.size, mVideoList.size)
    }

    /**
     * Lists every activity that accepts plain-text ACTION_SEND. A copy entry with an empty package
     * name is put first, and createCopyShareLink treats that empty name as "copy only".
     */
    override fun getAppList() {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
        }
        val resInfos =
            mContext.packageManager.queryIntentActivities(sendIntent, 0)

        val appInfoList = mutableListOf<AppInfo>()
        val copyLabel = mContext.getString(R.string.str_copy_link)
        val copyIcon = mContext.getDrawable(R.drawable.icons_copy_dark)!!
        appInfoList.add(AppInfo(copyLabel, copyIcon, ""))
        resInfos.forEach {
            val label = it.loadLabel(mContext.packageManager).toString()
            val icon = it.loadIcon(mContext.packageManager)
            val packageName = it.activityInfo.packageName
            appInfoList.add(AppInfo(label, icon, packageName))
        }
        mView.showAppList(appInfoList)
    }

    override fun getAvailableLinkTypes(albumId: String) {
        mCoroutineScope.launch {
            // Suspends on getDomainInfo, so the labels shown afterwards are the lists
            // parseDomainInfo just rebuilt.
            mView.updateCreateLinkProgress(true, true)
            getDomainInfo(albumId)
            mView.showAvailableLinkTypes(mLinkTypeStringList)
            mView.updateCreateLinkProgress(false, true)
        }
    }

    /**
     * The position must come from the list built by the last parseDomainInfo, or the index may be
     * out of range.
     */
    override fun setShareLinkType(linkTypePos: Int) {
        mSelectedLink = mLinkTypeList[linkTypePos]
    }

    /**
     * Draws 8 characters from a 62-symbol alphabet with SecureRandom, giving something like
     * "aB3kZ9qL". It only shows the result in the view; nothing is stored until setPassword is
     * called.
     */
    override fun generatePassword() {
        val target = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        val random = SecureRandom().asKotlinRandom()
        var password = List(8) { target.random(random) }.joinToString("")
        mView.setPassword(password)
    }

    override fun setPassword(password: String) {
        // An empty password leaves any earlier mPassword unchanged.
        if (password.isNotEmpty()) {
            val jsonObject = JSONObject()
            jsonObject.put("password", URLEncoder.encode(password, "UTF-8"))
            mPassword = jsonObject.toString()
        }
    }

    override fun getPassword() {
        val password = parsePassword(true)
        mView.setPassword(password)
    }

    override fun setValidPeriod(position: Int) {
        // For "today" the date is formatted with a fixed 23:59:59 time and parsed back, so the
        // expiry is the last second of the current local day in epoch seconds.
        mValidPeriod = when (position) {
            VALID_PERIOD_ANYTIME -> { "0" }
            VALID_PERIOD_TODAY -> {
                val today = SimpleDateFormat("yyyy/MM/dd 23:59:59", Locale.getDefault()).format(Date())
                (SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).parse(today).time / 1000).toString()
            }
            else -> { mCustomPeriod }
        }
        mSelectedPeriodType = position
    }

    /**
     * Expects "yyyy/MM/dd" and stores the end of that day in epoch seconds; input that does not
     * match makes SimpleDateFormat.parse throw ParseException.
     */
    override fun setCustomPeriod(period: String) {
        Log.e("set period", period)
        val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
        val time = dateFormat.parse("$period 23:59:59")
        mCustomPeriod = (time.time / 1000).toString()
    }

    /**
     * Seeds the date picker with the current expiry date, or today when there is none. It also
     * stores that date through setCustomPeriod, so choosing "custom" without picking a date still
     * yields the end of that day.
     */
    override fun getSelectedAndCustomPeriod() {
        val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        var period = ""
        if (mValidPeriod != "0") {
            period = dateFormat.format(Date(mValidPeriod.toLong() * 1000))
        }
        else {
            period = dateFormat.format(Date())
        }
        setCustomPeriod(period)
        mView.setSelectedAndCustomPeriod(mSelectedPeriodType, period)
    }

    /**
     * Splits a "yyyy/MM/dd" string into numbers for a calendar picker, so "Y/03/15" becomes [Y, 2,
     * 15]. Any non-numeric part makes toInt throw.
     */
    override fun parsePeriod(date: String): List<Int> {
        val periodList = mutableListOf<Int>()
        date.split("/").toMutableList().forEachIndexed { index, s ->
            var time = s.toInt()
            // month is zero-based
            if (index == 1) {
                time -= 1
            }
            periodList.add(time)
        }
        return periodList
    }

    /**
     * True when any WAN entry is a smart-share URL; createCopyShareLink uses this to decide
     * whether to run its extra awaited step.
     */
    internal fun isCloudlinkAvailable(): Boolean {
        for (element in mWanIpList) {
            if (element.contains("www.myqnapcloud.com/smartshare/")) {
                return true
            }
        }
        return false
    }

    /**
     * Each async is awaited at once, so the album is created, then filled, then optionally given
     * the extra step, and only then is the link text built. The first block's result is used as
     * the album id.
     */
    override fun createCopyShareLink(appInfo: AppInfo) {
        mView.updateCreateLinkProgress(true, false)
        mCoroutineScope.launch {
            val album = async(block = ShareLinkPresenterCreateCopyShareLinkDeferredCreateAlbumClosure1x1(this@ShareLinkPresenter))
            val albumId = album.await()
            val addItemToAlbum = async(block = ShareLinkPresenterCreateCopyShareLinkDeferredAddToAlbumClosure1x1(this@ShareLinkPresenter, albumId))
            addItemToAlbum.await()
            if (isCloudlinkAvailable()) {
                val link = async(block = ShareLinkPresenterCreateCopyShareLinkDeferredGetLinkClosure1x1(this@ShareLinkPresenter, albumId))
                link.await()
            }
            createShareLink(albumId, appInfo, appInfo.appPackageName.isEmpty())
        }
    }

    override fun createCopyShareLink(
        albumItem: MyAlbumItem,
        shared: Boolean,
        appInfo: AppInfo
    ) {
        mView.updateCreateLinkProgress(true, false)
        // Existing-album variant; all of its work is delegated to the launched block with the
        // shared flag, the album and the chosen app.
        mCoroutineScope.launch(block = ShareLinkPresenterCreateCopyShareLinkClosure2(shared, this, albumItem, appInfo))
    }

    override fun cancelJob() {
        mCoroutineScope.cancel()
    }

    /**
     * Names the new album after the current local timestamp, URL-encoded. The call suspends until
     * the callback resumes the continuation, and the result is the album id.
     */
    internal suspend fun createSharedAlbum(): String = suspendCoroutine {
        val createTime = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(
            Date(System.currentTimeMillis())
        )
        val encodeTime = URLEncoder.encode (createTime, "UTF-8")
        val albumName = replaceBlank(encodeTime)
        GetAlbumAPI.createSharedLinkAlbum(
            CommonResource.getSelectedSession(),
            albumName,
            mValidPeriod,
            mPassword,
            ShareLinkPresenterCreateSharedAlbumClosure2x1(it, this)
        )
    }

    /**
     * URLEncoder turns spaces into "+", so this turns "12:00 05" into "12%3A00+05" and then into
     * "12%3A00%2005", making the space a URL space.
     */
    private fun replaceBlank(src: String): String {
        var dest = src
        if (src.contains("+")) {
            dest = src.replace("+", "%20") //空格
        }
        return dest
    }

    /**
     * Each helper is called only when its list is non-empty, since both read index 0 without
     * checking.
     */
    internal suspend fun addItemsToAlbum(albumId: String) {
        if (mPhotoList.isNotEmpty()) {
            addPhotoToAlbum(albumId)
        }
        if (mVideoList.isEmpty()) {
            return
        }
        else {
            addVideoToAlbum(albumId)
        }
    }

    internal suspend fun addPhotoToAlbum(albumId: String) {
        // Joins the ids with commas, so the ids a, b and c become "a,b,c"; one request adds all of
        // them.
        var photoIDs = mPhotoList[0].id
        for (i in 1..mPhotoList.lastIndex) {
            photoIDs += "," + mPhotoList[i].id
        }
        addToAlbum(albumId, "photo", photoIDs)
    }

    internal suspend fun addVideoToAlbum(albumId: String) {
        var videoIDs = mVideoList[0].id
        for (i in 1..mVideoList.lastIndex) {
            videoIDs += "," + mVideoList[i].id
        }
        addToAlbum(albumId, "video", videoIDs)
    }

    /**
     * Wraps the callback API in a suspend call that finishes when the callback resumes the
     * continuation; type tells the API whether the ids are photos or videos.
     */
    internal suspend fun addToAlbum(albumId: String, type: String, IDs: String) = suspendCoroutine<Unit> {
        GetAlbumAPI.addToMyAlbum(
            CommonResource.getSelectedSession(),
            albumId,
            type,
            IDs,
            ShareLinkPresenterAddToAlbumClosure2x1(type, it, this)
        )
    }

    /**
     * Applies the current mValidPeriod to an existing album.
     */
    internal suspend fun setShareAlbumExpiration(albumItem: MyAlbumItem) = suspendCoroutine<Unit> {
        GetAlbumAPI.setSharedLinkExpiration(
            CommonResource.getSelectedSession(),
            albumItem.iPhotoAlbumId,
            mValidPeriod,
            ShareLinkPresenterSetShareAlbumExpirationClosure2x1(it)
        )
    }

    internal suspend fun setShareAlbumType(albumItem: MyAlbumItem) = suspendCoroutine<Unit> {
        GetAlbumAPI.setSharedLinkType(
            CommonResource.getSelectedSession(),
            albumItem.iPhotoAlbumId,
            albumItem.albumType,
            "1",
            "1",
            ShareLinkPresenterSetShareAlbumTypeClosure2x1(it)
        )
    }

    /**
     * Sends the stored, still URL-encoded form of the password, and an empty string when none is
     * set.
     */
    internal suspend fun setShareAlbumPassword(albumItem: MyAlbumItem) = suspendCoroutine<Unit> {
        val password = parsePassword(false)
        GetAlbumAPI.setSharedLinkPassword(
            CommonResource.getSelectedSession(),
            albumItem.iPhotoAlbumId,
            password,
            ShareLinkPresenterSetShareAlbumPasswordClosure2x1(it)
        )
    }

    /**
     * With isDecode set it returns the plain text for display; without it, the encoded value as
     * stored.
     */
    private fun parsePassword(isDecode: Boolean): String {
        return if (mPassword.isNotEmpty()) {
            if (isDecode) {
                URLDecoder.decode(JSONObject(mPassword).getString("password"), "UTF-8")
            }
            else {
                JSONObject(mPassword).getString("password")
            }
        }
        else {
            mPassword
        }
    }

    /**
     * Builds the URLs for the selected address. WAN hosts use the external port and LAN hosts the
     * inner port, taking the SSL variant when the session's server ssl flag is "1". If either port
     * of a pair is empty, the session port is used instead, for both plain and SSL.
     */
    internal fun createShareLink(albumId: String, appInfo: AppInfo, isCopyOnly: Boolean) {
        Log.e("create share link", "start")
        val isSSL = CommonResource.getSelectedSession().server.ssl == "1"
        val protocolType = if (isSSL) "https" else "http"
        val innerPort = if (mInnerPort.isNotEmpty() && mInnerPortSsl.isNotEmpty()) {
            if (isSSL) {
                mInnerPortSsl.toInt()
            }
            else {
                mInnerPort.toInt()
            }
        }
        else {
            CommonResource.getSelectedSession().portInt
        }
        val externalPort = if (mExternalPort.isNotEmpty() && mExternalPortSsl.isNotEmpty()) {
            if (isSSL) {
                mExternalPortSsl.toInt()
            }
            else {
                mExternalPort.toInt()
            }
        }
        else {
            CommonResource.getSelectedSession().portInt
        }
        var wanLinks = mutableListOf<String>()
        var lanLinks = mutableListOf<String>()
        var shareLink = ""
        // "All available links" produces one URL per WAN entry and one per LAN IP, keeping
        // parseDomainInfo's order.
        if (mSelectedLink == TYPE_ALL_AVAILABLE_LINKS) {
            mWanIpList.forEach { wanIp ->
                shareLink = if (wanIp.contains("www.myqnapcloud.com/smartshare/")) {
                    var link = wanIp
                    if (!isSSL) {
                        // Smart-share URLs are used as given; over a non-SSL session "https" is
                        // rewritten to "http" inside the URL.
                        link = wanIp.replace("https", protocolType)
                    }
                    String.format(QUMAGIE_SHARE_LINK_SMART_SHARE, link)
                }
                else {
                    String.format(QUMAGIE_SHARE_LINK_BASE, protocolType, wanIp, externalPort, albumId)
                }
                wanLinks.add(shareLink)
            }
            for (i in mLanIpList.indices) {
                shareLink = String.format(QUMAGIE_SHARE_LINK_BASE, protocolType, mLanIpList[i], innerPort, albumId)
                lanLinks.add(shareLink)
            }
        }
        else {
            // When the selection is a smart-share URL it is replaced by the matching WAN entry,
            // the last match winning, before the WAN check below.
            mWanIpList.forEach { wanIp ->
                if (wanIp.contains("www.myqnapcloud.com/smartshare/") && mSelectedLink.contains(
                        "www.myqnapcloud.com/smartshare/")) {
                    mSelectedLink = wanIp
                }
            }
            var isWanLink = mWanIpList.contains(mSelectedLink)
            shareLink = if (mSelectedLink.contains("www.myqnapcloud.com/smartshare/")) { //with domain name
                if (!isSSL) {
                    mSelectedLink = mSelectedLink.replace("https", protocolType)
                }
                String.format(QUMAGIE_SHARE_LINK_SMART_SHARE, mSelectedLink)
            }
            else if (isWanLink) { //with external(WAN) port
                String.format(QUMAGIE_SHARE_LINK_BASE, protocolType, mSelectedLink, externalPort, albumId)
            }
            else { //with inner(LAN) port & SSL
                String.format(QUMAGIE_SHARE_LINK_BASE, protocolType, mSelectedLink, innerPort, albumId)
            }
            // Exactly one link is added on this path, so copyLink's single-link branch always
            // finds an element in one of the lists.
            if (isWanLink) {
                wanLinks.add(shareLink)
            }
            else {
                lanLinks.add(shareLink)
            }
        }
        copyLink(wanLinks, lanLinks, appInfo, isCopyOnly)
    }

    /**
     * Copy-only output is the bare URLs, one per line. Sharing to an app adds an intro text,
     * "--------" separators and a same-network heading before the first LAN link. Password and
     * expiry lines are added in both cases.
     */
    private fun copyLink(wanLinks: List<String>, lanLinks: List<String>, appInfo: AppInfo, isCopyOnly: Boolean) {
        var link = ""
        if (isCopyOnly) {
            for (i in wanLinks.indices) {
                link += wanLinks[i] + "\n"
            }
            for (i in lanLinks.indices) {
                link += lanLinks[i] + "\n"
            }
        }
        else {
            link = "" + mContext.resources.getString(R.string.share_Content) + "\n\n"
            if (mSelectedLink == TYPE_ALL_AVAILABLE_LINKS) {
                for (i in wanLinks.indices) {
                    link += wanLinks[i] + "\n" + "--------" + "\n\n"
                }
                for (i in lanLinks.indices) {
                    if (i == 0) {
                        link += mContext.resources.getString(R.string.str_sharelink_same_local_network) + "\n\n"
                    }
                    link += lanLinks[i] + "\n" + "--------" + "\n\n"
                }
            }
            else {
                // WAN is preferred; otherwise the single link is in lanLinks.
                link += if (wanLinks.isEmpty()) {
                    "\n" + lanLinks[0] + "\n\n"
                }
                else {
                    "\n" + wanLinks[0] + "\n\n"
                }
            }
        }

        if (mPassword.isNotEmpty()) {
            val password = parsePassword(true)
            link += mContext.getString(R.string.password) + ": $password" + "\n"
        }
        if (mValidPeriod != "0") {
            val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
            val time = dateFormat.format(Date(mValidPeriod.toLong() * 1000))
            link += mContext.getString(R.string.valid_until) + ": $time" + "\n"
        }
        if (isCopyOnly) {
            mView.copyShareLinkOnly(link)
        }
        else {
            mView.copyShareLinkLaunchApp(link, appInfo)
        }
        // Progress is hidden only after the text is handed to the view.
        mView.updateCreateLinkProgress(false, false)
        mView.copyLinkComplete()
    }

    /**
     * Runs the lookup on mIOScope and suspends the caller until the launched block resumes this
     * continuation, so getAvailableLinkTypes waits for the lists.
     */
    internal suspend fun getDomainInfo(albumId: String) = suspendCoroutine<Unit> {
        mIOScope.launch(Dispatchers.IO, block = ShareLinkPresenterGetDomainInfoClosure2x1(albumId, this, it))
    }

    /**
     * Rebuilds all address and label lists from scratch in a fixed order, which is also the order
     * of the menu and of the "all" output: the all-links sentinel, the cloud NAS name, the cloud
     * link, DDNS names, the external IP, then LAN IPs. Each addition goes to mLinkTypeList and
     * mLinkTypeStringList together to keep them aligned.
     */
    internal suspend fun parseDomainInfo(domainList: QCL_DomainIPList) {
        withContext(Dispatchers.Default) {
            mLinkTypeList.clear()
            mLinkTypeStringList.clear()
            mLanIpList.clear()
            mWanIpList.clear()

            mLinkTypeList.add(TYPE_ALL_AVAILABLE_LINKS)
            mLinkTypeStringList.add(mContext.getString(R.string.str_all_available_link))

            if (domainList.myCloudNas.isNotEmpty()) {
                // The cloud NAS name is skipped entirely when containMyQNAPCloudPathChina matches
                // it.
                if (!CommonResource.containMyQNAPCloudPathChina(domainList.myCloudNas)) {
                    mLinkTypeList.add(domainList.myCloudNas)
                    mLinkTypeStringList.add(mContext.getString(R.string.str_share_myqnapcloud))
                    mWanIpList.add(domainList.myCloudNas)
                }
            }
            // A cloud link equal to "#install" is treated as absent.
            if (domainList.cloudLink.isNotEmpty() && domainList.cloudLink != "#install") {
                mLinkTypeList.add(domainList.cloudLink)
                mLinkTypeStringList.add(mContext.getString(R.string.str_share_smartshare))
                mWanIpList.add(domainList.cloudLink)
            }

            var ddnsList = CommonResource.filterDdnsList(domainList.ddnsList)
            for (i in ddnsList.indices) {
                mLinkTypeList.add(ddnsList[i])
                // Labels are numbered only when there are several, e.g. "DDNS 1" and "DDNS 2", and
                // a single entry gets the plain label; the LAN loop below does the same.
                if (ddnsList.size > 1) {
                    mLinkTypeStringList.add(mContext.getString(R.string.str_share_ddns) + " " + (i + 1))
                }
                else
                    mLinkTypeStringList.add(mContext.getString(R.string.str_share_ddns))
                mWanIpList.add(ddnsList[i])
            }
            if (domainList.extIP.isNotEmpty()) {
                mLinkTypeList.add(domainList.extIP)
                mLinkTypeStringList.add(mContext.getString(R.string.str_share_wan_ip))
                mWanIpList.add(domainList.extIP)
            }

            val lanIPList = domainList.lanIPs
            for (i in lanIPList.indices) {
                mLinkTypeList.add(lanIPList[i])
                if (lanIPList.size > 1) {
                    mLinkTypeStringList.add(mContext.getString(R.string.str_share_lan_ip) + " " + (i + 1))
                }
                else
                    mLinkTypeStringList.add(mContext.getString(R.string.str_share_lan_ip))
                mLanIpList.add(lanIPList[i])
            }

            // Ports are stored as given, even when empty; createShareLink then falls back to the
            // session port.
            mInnerPort = domainList.innerPort
            mInnerPortSsl = domainList.innerPortSsl
            mExternalPort = domainList.externalPort
            mExternalPortSsl = domainList.externalPortSsl
        }
    }
}

/*
 * Runs a page that searches the local network for NAS devices. When the page opens, and on each
 * rescan, it clears the list, spins a scan icon and asks the thread handler to start a search.
 * Starting a search takes a Wi-Fi multicast lock, and a worker thread then builds a
 * QtsUdpSearchController that reports back through mMsgHandler. A delayed stop message ends the
 * search after TIMEOUT_SEARCH_SERVER milliseconds. Results become ServerDisplayItem rows, and
 * serverListChanged swaps the scan view for either the found list or the not-found help. Picking a
 * server, or adding one by hand, stops the search and opens the subclass's edit page.
 */
package com.zendavel.mobile.qumagie.searchnas

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Animatable
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.serverlist.ServerListAdapter
import com.zendavel.mobile.qumagieV2.model.serverinfo.ServerDisplayItem
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.qdk.qtsudp.QtsUdpRemoteNAS
import com.lanmetro.qdk.qtsudp.QtsUdpRemoteNASType
import com.lanmetro.qdk.qtsudp.udpsearch.QtsUdpSearchController

abstract class QBW_SearchNas_Ext : QBU_SearchNas_Ext(), View.OnClickListener, AdapterView.OnItemClickListener {
    protected var mServerListView: RecyclerView? = null
    /**
     * Null until the first non-empty result. updateServerList refills it in place, and
     * onClickRefresh clears it while holding its monitor.
     */
    protected var mServerDisplayItemList: ArrayList<ServerDisplayItem>? = null
    @JvmField
    protected var mServerListAdapter: ServerListAdapter? = null
    private var mIVFoundNASProgress: AppCompatImageView? = null
    /**
     * Milliseconds between starting a search and its queued stop, so 10000 gives a ten-second
     * scan. Subclasses can change it before a search starts.
     */
    protected var TIMEOUT_SEARCH_SERVER = 10000
    private var mOpenQfile = false
    @JvmField
    protected var mFromSharePage = false
    private var mScan: AppCompatImageView? = null
    private var mCannotFoundNASLayout: LinearLayout? = null
    private var mFoundNASAmount: TextView? = null
    /**
     * Built from a base address, the language string from getLanguageString(true) and a fixed
     * how-to path, so the page follows the app language.
     */
    private val howToResolveLink: String
        get() {
            var url = "https://www.nas-vendor.example/"
            url += QCL_HelperUtil.getLanguageString(true)
            url += "/how-to/search"
            return url
        }

    /**
     * The bounds check drops clicks on positions the adapter no longer holds. The search is
     * stopped without a UI refresh because the page is about to be left.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        try {
            if (position >= 0 && position < mServerListAdapter!!.getCount()) {
                val qclServer = mServerListAdapter!!.getItem(position) as QCL_Server?
                if (qclServer != null) {
                    stopToSearchServer(false)
                    goToEditNASPage(qclServer)
                }
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    override fun initMainFrameControl(savedInstanceState: Bundle?): Boolean {
        super.initMainFrameControl(savedInstanceState)
        // The result stays cancelled unless a later step sets another one.
        setResult(RESULT_CANCELED)
        // instance local variable
        if (intent != null) {
            // Kept here so goToEditNASPage can pass both flags on to the edit page.
            mOpenQfile = intent.getBooleanExtra("openQfile", false)
            mFromSharePage = intent.getBooleanExtra("fromSharePage", false)
        }

        // initial ActionBar
        if (mActionBar != null) {
            mActionBar!!.setDisplayHomeAsUpEnabled(true)
            mActionBar!!.setHomeButtonEnabled(true)
            mActionBar!!.setTitle(R.string.str_device_in_local_network)
        }
        mServerListAdapter = ServerListAdapter(this, 2, null)
        mServerListAdapter?.setItemClickListener(ItemClicklistener())
        mServerListAdapter?.setNextFocusRightId(R.id.IDTV_MANUAL)
        // Only positive resource ids are applied, so a subclass can return 0 to keep the adapter's
        // default.
        if (getServerStateBackground() > 0) mServerListAdapter?.setBackgroundColorId(getServerStateBackground())
        if (getBottomBottonStateBackground() > 0) {
            val manual = findViewById<TextView>(R.id.IDTV_MANUAL)
            manual.setBackgroundResource(getBottomBottonStateBackground())
        }
        mServerListView = findViewById(R.id.IDLV_SERVERS)
        if (mServerListView != null) {
            mServerListView!!.setHasFixedSize(true)
            // RecyclerView refuses setHasStableIds once the adapter has observers, so this must
            // run before the adapter is attached on the next line.
            mServerListAdapter!!.setHasStableIds(true)
            mServerListView!!.adapter = mServerListAdapter
            mServerListView!!.itemAnimator = null // disable insert item animation
        }
        mIVFoundNASProgress = findViewById(R.id.iv_scan_progress)
        mScan = findViewById(R.id.iv_scan)
        mCannotFoundNASLayout = findViewById(R.id.ll_rescan)
        mFoundNASAmount = findViewById(R.id.tv_found_nas)
        // isNeedQidLogin decides whether the extra login entry also reacts to clicks.
        if (isNeedQidLogin()) {
            setOnClickListenerForViews(
                intArrayOf(
                    R.id.IDTV_MANUAL,
                    R.id.Qid_login
                ), this
            )
        } else {
            setOnClickListenerForViews(intArrayOf(R.id.IDTV_MANUAL), this)
        }
        // A search starts as soon as the page is built, with no user action needed.
        onClickRefresh()
        findViewById<TextView>(R.id.tv_cannot_found_nas_rescan).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_rescan).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_login_qid).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add_nas_manually).setOnClickListener(this)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the UDP search, releases the multicast lock and ends the endless scanning
        // rotation when the page goes away.
        stopToSearchServer(false)
        mScanningAnimator?.cancel()
        mScanningAnimator = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.qbu_action_refresh) {
            onClickRefresh()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun onActionAbout() {
        try {
            val clsPage = getAboutPageClass()
            if (clsPage != null) startActivity(Intent(this, clsPage))
        } catch (e: Exception) {
            Toast.makeText(
                this.application,
                "Something error happens (get about page)!",
                Toast.LENGTH_LONG
            ).show()
            DebugLog.log(e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Returning from the region page restarts discovery and rechecks the subclass's
        // permissions. Every other result goes straight to the superclass.
        if (requestCode == REQUEST_REGION) {
            onClickRefresh()
            firstCheckAllPermission(getDynamicPermissionList())
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private var mScanningAnimator: ObjectAnimator? = null

    /**
     * The animator is built once and reused; each turn is 2000 ms and repeats without end.
     * serverListChanged cancels it and sets it to null, so the next scan builds a fresh one. mScan
     * must already be bound by initMainFrameControl.
     */
    private fun startScanAnimation() {
        if (mScanningAnimator == null) {
            mScanningAnimator =
                ObjectAnimator.ofFloat(mScan!!, "rotation", 0f, 360f).setDuration(2000).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    repeatMode = ValueAnimator.RESTART
                    repeatCount = ValueAnimator.INFINITE
                }
        }
        mScanningAnimator?.start()
    }

    protected fun onClickRefresh() {
        // Dropping a start that is still queued means repeated taps lead to only one search.
        mMsgThreadHandler.removeMessages(MSG_THREAD_START_TO_SEARCH_SERVER)

        // initial component visibility state
        val visibleComponentList =
            intArrayOf(R.id.IDLV_SERVERS, R.id.scrollview_nas_not_found, R.id.ll_scan_nas,
                R.id.tv_found_nas, R.id.ll_not_found_device)
        for (component in visibleComponentList) {
            val componentObj = findViewById<View>(component)
            if (componentObj != null) {
                // Only the scan container stays visible; the list, the count and both not-found
                // views are hidden until results or a timeout arrive.
                componentObj.visibility = if (component == R.id.ll_scan_nas) View.VISIBLE else View.GONE
            }
            val scanContainer: View = findViewById(R.id.ll_scan_nas)
            if (scanContainer.visibility == View.VISIBLE) {
                startScanAnimation()
            }
        }
        // clear synced server list
        if (mServerDisplayItemList != null && !mServerDisplayItemList!!.isEmpty()) {
            // The adapter is reset with the emptied list so rows from the previous scan disappear
            // right away.
            synchronized(mServerDisplayItemList!!) {
                mServerDisplayItemList!!.clear()
                mServerListAdapter!!.resetServerList(mServerDisplayItemList, true)
            }
        }

        // start to probe server
        stopToSearchServer(false)
        mMsgThreadHandler.sendEmptyMessage(MSG_THREAD_START_TO_SEARCH_SERVER)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_cannot_found_nas_rescan,
            R.id.tv_rescan,
                -> onClickRefresh()

            R.id.Qid_login,
            R.id.tv_login_qid,
                -> onClickQidLogin()

            R.id.IDTV_MANUAL,
            R.id.tv_add_nas_manually,
                -> {
                // The scan stops before leaving so it does not keep running behind the edit page.
                stopToSearchServer(false)
                onClickManual()
            }
        }
    }

    protected fun onClickManual() {
        try {
            // A null server is put in the "server" extra, which separates manual entry from a
            // picked device.
            goToEditNASPage(null)
        } catch (e: Exception) {
            Toast.makeText(this.application, "Something error happens !", Toast.LENGTH_LONG).show()
            DebugLog.log(e)
        }
    }

    protected fun onClickQidLogin() {
        try {
            val clsPage = getQidLoginPageClass()
            if (clsPage != null) {
                val intent = Intent(this, clsPage)
                startActivityForResult(intent, REQUEST_CODE_QID_LOGIN)
            }
        } catch (e: Exception) {
            Toast.makeText(this.application, "Something error happens !", Toast.LENGTH_LONG).show()
            DebugLog.log(e)
        }
    }


    inner class ItemClicklistener : ServerListAdapter.ItemClicklistener {
        override fun onItemClick(
            server: QCL_Server?,
            isLoginedServer: Boolean,
            relogin: Boolean,
            forceVerify: Boolean,
        ) {
            // Null rows are ignored. For a real server, the scan stops, the edit page opens and
            // this page finishes.
            if (server == null) return
            stopToSearchServer(false)
            goToEditNASPage(server)
            finish()
        }

        /**
         * Long presses and edit-icon taps do nothing on this page.
         */
        override fun onItemLongClick(
            server: QCL_Server?,
            isLoginedServer: Boolean,
        ) {
        }

        override fun onEditIconClick(
            server: QCL_Server?,
            isLoginedServer: Boolean,
        ) {
        }
    }


    /**
     * The server passed in goes to the intent as "server", with the openQfile and fromSharePage
     * flags, and the page is opened for REQUEST_CODE_ADD_SERVER.
     */
    protected open fun goToEditNASPage(serverInfo: QCL_Server?) {
        // If the subclass gives no edit page class, nothing is started.
        val clsPage = getServerEditPageClass()
        if (clsPage != null) {
            val intent = Intent(this, clsPage)
            intent.putExtra("server", serverInfo)
            intent.putExtra("openQfile", mOpenQfile)
            intent.putExtra("fromSharePage", mFromSharePage)
            startActivityForResult(intent, REQUEST_CODE_ADD_SERVER)
        }
    }

    /**
     * Subclasses supply the target pages, the background resources and the permission list; a null
     * page class turns the matching action into a no-op.
     */
    protected abstract fun getAboutPageClass(): Class<*>?
    protected abstract fun getQidLoginPageClass(): Class<*>?
    protected abstract fun getServerEditPageClass(): Class<*>?
    protected abstract fun getRegionSettingPageClass(): Class<*>?
    protected abstract fun getIDimgIcon(): Int
    protected abstract fun getServerStateBackground(): Int
    protected abstract fun getBottomBottonStateBackground(): Int
    protected abstract fun getDynamicPermissionList(): ArrayList<Int>?
    protected fun serverListChanged() {
        val visibleComponentList =
            intArrayOf(R.id.IDLV_SERVERS, R.id.scrollview_nas_not_found, R.id.ll_scan_nas,
                R.id.tv_found_nas, R.id.ll_not_found_device)
        for (component in visibleComponentList) {
            val componentObj = findViewById<View>(component)
            if (componentObj != null) {
                when (component) {
                    R.id.IDLV_SERVERS, R.id.tv_found_nas -> {
                        componentObj.visibility =
                            if (mServerDisplayItemList != null && !mServerDisplayItemList!!.isEmpty()) View.VISIBLE else View.GONE
                        mScanningAnimator?.cancel()
                        mScanningAnimator = null
                    }

                    R.id.ll_not_found_device -> {
                        componentObj.visibility =
                            if (mServerDisplayItemList == null || mServerDisplayItemList?.isEmpty() == true) View.VISIBLE else View.GONE
                        mScanningAnimator?.cancel()
                        mScanningAnimator = null
                    }

                    R.id.scrollview_nas_not_found -> {
                        componentObj.visibility =
                            if (mServerDisplayItemList == null || mServerDisplayItemList?.isEmpty() == true) View.VISIBLE else View.GONE
                        val tvDescription: TextView =
                            componentObj.findViewById(R.id.tv_nas_not_found_description)
                        // The hint is formatted with the app's own label taken from its
                        // application info.
                        tvDescription.text = String.format(
                            getString(R.string.udp_search_device_hint),
                            getString(applicationContext.applicationInfo.labelRes)
                        )
                        mScanningAnimator?.cancel()
                        mScanningAnimator = null
                    }

                    else -> componentObj.visibility = View.GONE
                }
            }
        }
        // The adapter always receives the current list, even when it is null or empty.
        mServerListAdapter!!.resetServerList(mServerDisplayItemList, true)

        mServerDisplayItemList?.apply {
            // The count text uses the list size, so three found devices put 3 into the
            // str_found_nas_devices format.
            val foundAmount = String.format(
                resources.getString(R.string.str_found_nas_devices),
                this.size
            )
            mFoundNASAmount!!.text = foundAmount
        }
    }

    protected var mSearchController: QtsUdpSearchController? = null
    /**
     * This runs on a worker thread started by onHandleThreadMessage, so the view changes are
     * posted to the main looper rather than made here.
     */
    protected fun startToSearchServer() {
        DebugLog.log("startToSearchServer")
        try {
            Handler(Looper.getMainLooper()).post( {
                mIVFoundNASProgress?.visibility = View.VISIBLE
                val drawable = mIVFoundNASProgress?.drawable
                if (drawable is Animatable) (drawable as Animatable).start()
                mCannotFoundNASLayout!!.visibility = View.GONE
            } );
            // Set under the lock that stopToSearchServer takes, so a stop on the UI thread never
            // misses it, an earlier controller is stopped first, and none starts once destroyed.
            synchronized(this) {
                if (isDestroyed) return
                mSearchController?.stopSearchNAS()
                mSearchController = QtsUdpSearchController(this, 3, mMsgHandler)
                mSearchController!!.startSearchNAS()
            }
            // The timeout is queued only after the controller starts; a failure instead queues an
            // immediate stop so the page still leaves the scanning state.
            mMsgHandler.sendEmptyMessageDelayed(MSG_STOP_TO_SEARCH_SERVER, TIMEOUT_SEARCH_SERVER.toLong())
        } catch (e: Exception) {
            DebugLog.log(e)
            mMsgHandler.sendEmptyMessage(MSG_STOP_TO_SEARCH_SERVER)
        }
    }

    /**
     * Removing the pending update and timeout messages keeps a late result or a second stop from
     * arriving after this stop.
     */
    protected fun stopToSearchServer(updateServerListUI: Boolean) {
        DebugLog.log("stopToSearchServer")
        mMsgHandler.removeMessages(MSG_UPDATE_SERVER_LIST)
        mMsgHandler.removeMessages(MSG_STOP_TO_SEARCH_SERVER)
        synchronized(this) {
            if (mSearchController != null) {
                mSearchController!!.stopSearchNAS()
                mSearchController = null
            }
        }
        // The lock is reference counted and acquired once per start, so this single release frees
        // it; a failed acquire left the field null, which skips the release.
        if (multicastLock != null) {
            multicastLock!!.release()
            multicastLock = null
        }
        // Button and item paths pass false because they leave the page; the timeout passes true to
        // show the final result.
        if (updateServerListUI) {
            serverListChanged()
        }
        // With at least one server found, the rescan layout is shown and the progress drawable is
        // stopped and hidden.
        if (mServerDisplayItemList != null && mServerDisplayItemList!!.size > 0) {
            mCannotFoundNASLayout!!.visibility = View.VISIBLE
            mIVFoundNASProgress?.let {
                val drawable = it.drawable
                if (drawable is Animatable) (drawable as Animatable).stop()
                it.visibility = View.GONE
            }
        }
    }

    protected fun updateServerList(serverList: ArrayList<QtsUdpRemoteNAS>?) {
        // A null or empty result keeps the current rows. A non-empty one replaces them completely:
        // a report of 2 devices after one of 3 leaves 2 rows.
        if (serverList != null && serverList.size > 0) {
            if (mServerDisplayItemList != null) mServerDisplayItemList!!.clear() else mServerDisplayItemList =
                ArrayList()
            val len = serverList.size
            for (i in 0 until len) {
                val server =
                    QCL_HelperUtil.convertServerInfo(serverList[i])
                // The QGenie flag is set only while a controller exists, because the type lookup
                // goes through it.
                if (mSearchController != null) {
                    val type =
                        mSearchController!!.GetRemoteNASType(serverList[i])
                    if (type == QtsUdpRemoteNASType.QTS_UDP_NAS_TYPE_QGENIE) {
                        server.setIsQGenie(true)
                    }
                }
                mServerDisplayItemList!!.add(ServerDisplayItem(server))
            }
        }
        // Runs even when no rows changed, so the views always match the current list.
        serverListChanged()
    }

    /**
     * Held from the start of a search until stopToSearchServer releases it.
     */
    var multicastLock: WifiManager.MulticastLock? = null
    override fun onHandleThreadMessage(msg: Message) {
        // This is the message onClickRefresh sends through mMsgThreadHandler.
        if (msg.what == MSG_THREAD_START_TO_SEARCH_SERVER) {
            // hold a multicast lock so UDP discovery replies are received
            val wifi =
                QuMagieApp.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            if (wifi != null) {
                val lock = wifi.createMulticastLock("multicastLock")
                if (lock != null) {
                    lock.setReferenceCounted(true)
                    multicastLock = try {
                        lock.acquire()
                        lock
                    } catch (_: Exception) {
                        null
                    }
                }
            }
            // The search itself runs on a new thread. If it throws, the stop is still queued after
            // the usual timeout so the lock and the UI get cleaned up.
            Thread {
                try {
                    startToSearchServer()
                } catch (e: Exception) {
                    DebugLog.log(e)
                    mMsgHandler.sendEmptyMessageDelayed(MSG_STOP_TO_SEARCH_SERVER, TIMEOUT_SEARCH_SERVER.toLong())
                }
            }.start()
        }
    }
    /**
     * Handler() binds to the looper of the thread that builds the activity, so update and stop
     * messages run where views can be touched.
     */
    private val mMsgHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_UPDATE_SERVER_LIST -> {
                    val obj = msg.obj
                    // Payloads that are not lists are ignored; list elements are assumed to be
                    // QtsUdpRemoteNAS.
                    if (obj is ArrayList<*>) {
                        @Suppress("UNCHECKED_CAST")
                        val serverList = obj as ArrayList<QtsUdpRemoteNAS>
                        updateServerList(serverList)
                    }
                }

                MSG_STOP_TO_SEARCH_SERVER -> stopToSearchServer(true)
            }
        }
    }

    companion object {
        /**
         * Request codes used for startActivityForResult; of these, only REQUEST_REGION is handled
         * in onActivityResult here.
         */
        const val REQUEST_CODE_ADD_SERVER = 0
        const val REQUEST_CODE_QID_LOGIN = 10
        const val REQUEST_REGION = 20
        private const val MSG_UPDATE_SERVER_LIST = 0
        private const val MSG_STOP_TO_SEARCH_SERVER = 1
        /**
         * This code goes to mMsgThreadHandler, not mMsgHandler, so it cannot be confused with the
         * two codes above.
         */
        protected const val MSG_THREAD_START_TO_SEARCH_SERVER = 0x0FFF
    }
}

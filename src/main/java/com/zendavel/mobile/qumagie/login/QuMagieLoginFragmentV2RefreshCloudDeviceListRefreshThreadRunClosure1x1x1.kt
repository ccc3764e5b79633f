package com.zendavel.mobile.qumagie.login

/** Shows the server list and then signals the progress handler. */
class QuMagieLoginFragmentV2RefreshCloudDeviceListRefreshThreadRunClosure1x1x1(private val fragment: QuMagieLoginFragmentV2) : Runnable {

    override fun run() {
        // The list is shown before the handler is signalled, so message 2 follows the refresh.
        fragment.showServerList()
        fragment.mProgressHandler!!.sendEmptyMessage(2)
    }
}

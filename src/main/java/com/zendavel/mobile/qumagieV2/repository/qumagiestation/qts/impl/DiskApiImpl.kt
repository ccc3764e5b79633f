/*
 * Fetches the station's external disks over HTTP CGI calls and returns them as DiskInfo, choosing
 * between two server interfaces by params.isStorageV2. The storage-V2 path makes one
 * disk_manage.cgi request whose XML lists every volume. The other path calls devRequest.cgi once
 * per disk, using the first disk's reply to learn how many disks to ask for. Each request runs on
 * the IO dispatcher and parses XML with the shared Jackson XML mapper. A failed connection or
 * unparseable reply becomes CgiResult.Fail instead of an exception.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.impl

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.readValue
import com.zendavel.mobile.qumagieV2.data.DiskInfo
import com.zendavel.mobile.qumagieV2.data.toDiskInfo
import com.zendavel.mobile.qumagieV2.model.session.ConnectResult
import com.zendavel.mobile.qumagieV2.model.session.Connections
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiResult
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiShareData
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.external_get_all
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.usb_disk
import com.zendavel.mobile.qumagieV2.util.JacksonUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DiskApiImpl(
    private val params: QuMagieApi.Params,
    private val cacheShareCb: CgiShareData.UpdateCallback? = null,
) : QuMagieApi.ApiImplBase(params, cacheShareCb), QuMagieApi.DiskApi {
    /**
     * Returns the result of whichever fetch path matches the server's storage interface,
     * unchanged.
     */
    override suspend fun getExternalDisks(): CgiResult<List<DiskInfo>> {
        return if (params.isStorageV2) {
            getExternalStorageSMD()
        } else {
            getExternalUsbDevices()
        }
    }

    private suspend fun getExternalUsbDevices(): CgiResult<List<DiskInfo>> {
        return withContext(Dispatchers.IO) {
            // The first disk reports how many disks there are; the rest are fetched one by one.
            when (val usbDisk = getExternalUsbDevices(1)) {
                is CgiResult.Success -> {
                    // If the first reply has no f section or no disk entry, the whole call fails,
                    // even if other disks exist.
                    val disks = usbDisk.data.f?.disks?.firstOrNull() ?: return@withContext CgiResult.Fail()
                    val diskList = mutableListOf<DiskInfo>()
                    // Disk 1 is added first, and its Disk_Num bounds the loop. With Disk_Num 3 the
                    // loop requests disks 2 and 3. With Disk_Num 1 or less the range is empty and
                    // only disk 1 is returned.
                    diskList.add(disks.toDiskInfo())
                    (2..disks.Disk_Num).map { i ->
                        val diskResult = getExternalUsbDevices(i)
                        when (diskResult) {
                            is CgiResult.Success -> {
                                // A failed or empty reply for a later disk is skipped, not treated
                                // as an error, so the list can hold fewer than Disk_Num entries.
                                diskResult.data.f?.disks?.firstOrNull()?.let { diskList.add(it.toDiskInfo()) }
                            }
                            else -> {}
                        }
                    }
                    // Requests run one after another in disk order, so the list stays in
                    // disk-number order.
                    return@withContext CgiResult.Success(diskList)
                }
                else -> {}
            }
            return@withContext CgiResult.Fail()
        }
    }
    /**
     * Requests a single disk by its number and returns the parsed usb_disk reply without
     * converting it to DiskInfo.
     */
    private suspend fun getExternalUsbDevices(diskNo: Int): CgiResult<usb_disk> {
        return withContext(Dispatchers.IO) {
            val urlStr =
                "$urlPrefix/cgi-bin/devices/devRequest.cgi?" +
                        "todo=refresh&" +
                        "subfunc=usb_disk&" +
                        "disk_page=USB&" +
                        "sid=${sid}&" +
                        "disk_no=$diskNo"
            when (val result = Connections.doGetSuspend(
                urlStr, false, 10000,
                serverUid, "ExampleVendor PhotoApp for Android 2.0.0", params.connectInfo.forwardIp, null
            )) {
                is ConnectResult.Success -> {
                    try {
                        // Any Throwable from parsing is turned into Fail below and is not logged.
                        val ret = JacksonUtil.getXmlMapper().readValue<usb_disk>(result.data)
                        return@withContext CgiResult.Success(ret)
                    } catch (e: Throwable) {
                        return@withContext CgiResult.Fail()
                    }
                }
                else -> {}
            }
            return@withContext CgiResult.Fail()
        }
    }

    private suspend fun getExternalStorageSMD(): CgiResult<List<DiskInfo>> {
        return withContext(Dispatchers.IO) {
            val urlStr =
                "$urlPrefix/cgi-bin/disk/disk_manage.cgi?" +
                        "&func=external_get_all&todo=refresh&sid=${sid}"
            val result = Connections.doGetSuspend(
                urlStr, false, 10000,
                serverUid, "ExampleVendor PhotoApp for Android 2.0.0", params.connectInfo.forwardIp, null
            )
            when (result) {
                is ConnectResult.Success -> {
                    // Parse errors are logged and mapped to null, so a malformed reply reaches the
                    // Fail branch below.
                    val ret: external_get_all? = try {
                        JacksonUtil.getXmlMapper().readValue(result.data, object : TypeReference<external_get_all>() {})
                    } catch (e: Exception) {
                        DebugLog.log(e)
                        null
                    }
                    if (ret == null) {
                        return@withContext CgiResult.Fail()
                    }
                    // A missing Disk_Vol element gives Fail, while an empty one gives Success with
                    // an empty list.
                    return@withContext ret.Disk_Vol?.map { res -> res.toDiskInfo() }?.let { CgiResult.Success(it) }
                        ?: CgiResult.Fail()
                }
                else -> {}
            }
            // Reached when the connection did not succeed.
            return@withContext CgiResult.Fail()
        }
    }
}

/*
 * Derives connection ports for a server record from its internal, external, user-entered and
 * system values, falling back step by step to a default from Connections. The user-input getters
 * defer to the internal or external getters, and those read internalPort, externalPort and
 * systemPort. It also loads a device icon into an ImageView through Glide and builds a server
 * record from cloud device info. The remaining helpers answer capability questions from the model
 * name, host type, firmware version and bits of functionBit.
 */
package com.zendavel.mobile.qumagieV2.common.ext

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.zendavel.deviceicon.QnapDeviceIcon
import com.zendavel.media.R
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.common.util.GlideRequests
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AlbumAutoUploadConfig
import com.zendavel.mobile.qumagieV2.model.session.Connections
import com.zendavel.qfile.commom.ext.isValidFW
import com.zendavel.tutkcontroller.definevalue.CloudDeviceInfo
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.glidelib.svg.DeviceIconModelNameWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.text.toIntOrNull

/**
 * Returns the first positive value from the internal port, the system port and then the default;
 * e.g. an internal port of 0 and a system port of 8080 give 8080.
 */
fun QCL_Server.getInternalPortDefaultValue(ssl: Boolean): Int {
    return when {
        internalPort(ssl) > 0 -> internalPort(ssl)
        systemPort(ssl) > 0 -> systemPort(ssl)
        else -> Connections.getDefaultPort(ssl)
    }
}

fun QCL_Server.getExternalPortDefaultValue(ssl: Boolean): Int {
    return when {
        externalPort(ssl) > 0 -> externalPort(ssl)
        systemPort(ssl) > 0 -> systemPort(ssl)
        else -> Connections.getDefaultPort(ssl)
    }
}

fun QCL_Server.getUserInputInternalPortDefaultValue(ssl: Boolean): Int {
    // A blank or non-numeric entry such as "abc" becomes -1, so the stored-port chain decides the
    // result.
    val userInputInternalPort = this.userInputInternalPort.toIntOrNull() ?: -1
    return if (userInputInternalPort > 0) {
        userInputInternalPort
    } else {
        getInternalPortDefaultValue(ssl)
    }
}

fun QCL_Server.getUserInputExternalPortDefaultValue(ssl: Boolean): Int {
    val userInputExternalPort = this.userInputExternalPort.toIntOrNull() ?: -1
    return if (userInputExternalPort > 0) {
        userInputExternalPort
    } else {
        getExternalPortDefaultValue(ssl)
    }
}

fun QCL_Server.internalPort(ssl: Boolean) =
    if (ssl) internalHttpsPort else internalHttpPort

fun QCL_Server.externalPort(ssl: Boolean) =
    if (ssl) externalHttpsPort else externalHttpPort

/**
 * A system port string that does not parse as an integer is replaced by the default port for the
 * scheme.
 */
fun QCL_Server.systemPort(ssl: Boolean): Int =
    (if (ssl) systemSSLPort else systemPort)!!.toIntOrNull()
        ?: Connections.getDefaultPort(ssl)

fun QCL_Server.showByGlide(ctx: Context, img: ImageView) {
    GlideApp.with(ctx).let { req ->
        req.showDeviceIcon(toIcon(), img)
    }
}

fun QCL_Server.toIcon(): DeviceIconModelNameWrapper {
    return DeviceIconModelNameWrapper(displayModelName, QnapDeviceIcon.getCurrentStyleColorString())
}

fun GlideRequests.showDeviceIcon(icon: DeviceIconModelNameWrapper, img: ImageView) {
    // Decodes the icon as a BitmapDrawable at full size, skips the disk cache, fades it in, and
    // shows the fallback NAS drawable if loading fails.
    this.`as`(BitmapDrawable::class.java)
        .load(icon)
        .error(R.drawable.ic_nas_0b_t1)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .downsample(DownsampleStrategy.NONE)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(img)
}

fun CloudDeviceInfo.toServer(): QCL_Server {
    val server = QCL_Server()
    // The name falls back to deviceName when hostName is empty, while the host is always set to
    // deviceName.
    val hostname = if (hostName.isEmpty()) this.deviceName else this.hostName

    server.name = hostname
    server.setHost(this.deviceName)
    server.modelName = this.modelName
    server.displayModelName = this.displayModelName
    server.setMAC0(this.getMac0())
    server.deviceName = this.deviceName
    server.addDdns(this.myQNAPcloudAddress)
    server.qid = this.qid

    server.setCloudDeviceBelongType(this.belongType)
    server.setRememberPassword("1")

    server.deviceId = this.deviceId

    if (this.clusterUid.length > 0) server.cuid = this.clusterUid

    server.setHostType(this.deviceType)

    if (this.firmwareVersion.length > 0) server.setFWversoin(this.firmwareVersion)

    if (this.firmwareNumber.length > 0) server.setFirmwareNumber(this.firmwareNumber)

    server.internalHttpPort = this.internalPort
    server.internalHttpsPort = this.internalSslPort
    server.externalHttpPort = this.externalPort
    server.externalHttpsPort = this.externalSslPort

    var localIP = ""
    // Joins the LAN addresses with ";" and leaves no trailing separator, so [a, b] gives "a;b" and
    // an empty list gives an empty string.
    for (i in 0 until this.lanIpV4List.size) {
        localIP += if (i == this.lanIpV4List.size - 1) this.lanIpV4List[i]
        else this.lanIpV4List[i] + ";"
    }
    server.setLocalIPstring(localIP)

    for (i in 0 until this.wanIpV4List.size)
        server.setExternalIP(this.wanIpV4List[i])
    server.setFWversoin(this.firmwareVersion)
    server.setFirmwareNumber(this.firmwareNumber)

    if (this.isQidLoginEnabled) {
        // quick login capability bit
        server.addLoginCapability(2)
    }

    return server
}

val QCL_Server.isEsNas get() = internalModelName.startsWith("es", ignoreCase = true)
val QCL_Server.isQneNas get() = hostType == 32L

/**
 * A host-type match returns true first. Otherwise a model name starting with "es" in any case
 * returns false, and every other server needs firmware that isValidFW accepts against 4.3.0.
 */
fun QCL_Server.supportRename() =
    if (isQneNas) {
        true
    } else {
        when {
            isEsNas -> false
            else -> getFWversion().isValidFW("4.3.0")
        }
    }

/**
 * Loads the auto-upload config on the IO dispatcher and compares its target server id with this
 * server's uniqueID.
 */
suspend fun QCL_Server.hasAutoUploadSettings() = withContext(Dispatchers.IO) {
    val aID = this@hasAutoUploadSettings.uniqueID
    val settings = AlbumAutoUploadConfig.loadSetting()
    aID == settings?.targetServerId
}

/**
 * Tests bit 3 of functionBit. For example, 8 or 24 shifted right by 3 leave a low bit of 1, so
 * both report support.
 */
fun QCL_Server.supportChunkUpload() = (this.functionBit shr 3 and 1L) == 1L

/**
 * Tests bit 4 the same way, so 16 gives true and 8 gives false.
 */
fun QCL_Server.supportAICoreFaceParsing() = (this.functionBit shr 4 and 1L) == 1L

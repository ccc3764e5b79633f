package com.zendavel.mobile.qumagie.wrapper.stationapi

import android.content.Context
import android.os.Handler
import com.zendavel.mobile.qumagieV2.data.file.SystemInfo
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.zendavel.qdk.qtshttp.qumagiestation.Features
import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieStation
import com.zendavel.qdk.qtshttp.system.QtsHttpSystem
import com.zendavel.qdk.qtshttp.system.appcenter.SYSAppCenterQPKGEntry
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.util.QCL_NetworkCheck
import com.lanmetro.debugtools.DebugLog
import org.w3c.dom.Document
import org.w3c.dom.Element
import java.io.Serializable

class PhotoStationAPI : QBW_AuthenticationAPI {

    private var qtshHttpSystem: QtsHttpSystem? = null
    private var qumagieStation: QuMagieStation? = null
    private lateinit var mContext: Context
    private val mCancelController = QtsHttpCancelController()

    @Deprecated("use enableStation with callback instead")
    override fun enableStation(`object`: Any?, commandResultController: QBW_CommandResultController, progressDialogHandler : Handler? ): Boolean {
        return false
    }

    @Deprecated("Use installStation with callback instead")
    override fun installStation(`object`: Any?, volumeId: String, commandResultController: QBW_CommandResultController, progressDialogHandler : Handler?): Boolean {
        return false
    }

    /**
     * The system session is returned unchanged; no separate station login is made.
     */
    override fun loginWithSystemSession(systemSession: QCL_Session, commandResultController: QBW_CommandResultController): QCL_Session? {
        return systemSession
    }

    override fun logout(user: QCL_Session, commandResultController: QBW_CommandResultController): Boolean {
        return false
    }

    override fun qsyncLogout(user: QCL_Session, commandResultController: QBW_CommandResultController) = false

    override fun getQsyncSid(session: QCL_Session, ctx: QBW_CommandResultController): Int {
        return 0
    }

    override fun enableWebServer(`object`: Any, commandResultController: QBW_CommandResultController): Boolean {
        return false
    }

    /**
     * Always reports the station as valid without any server check.
     */
    override fun validateStationStatus(session: QCL_Session, commandResultController: QBW_CommandResultController): Boolean {
        return true
    }

    private fun getQPKGInstallStatus(commandResultController: QBW_CommandResultController, stationType : Int): Int {
        DebugLog.log("getQPKGInstallStatus() stationType $stationType")
        // The cast throws if qdkSystem is not a QtsHttpSystem, before the null check below and
        // outside the try, so the caller sees the exception.
        this.qtshHttpSystem = commandResultController.qdkSystem as QtsHttpSystem
        if (this.qtshHttpSystem !=null) {

            try {
                // mContext is lateinit and has to be assigned before this call, or reading it
                // throws.
                if (QCL_NetworkCheck.isNetworkAvailable(mContext)) {
                    val parameter = SYSAppCenterQPKGEntry()
                    parameter.qpkgType = stationType
                    val res = this.qtshHttpSystem!!.getQPKGStatus(parameter,mCancelController)
                    DebugLog.log("getQPKGInstallStatus() status ${res?.qpkgStatus}")

                    // Server status 0..3 maps to install status 2..5 (status + 2); anything else,
                    // including a null response, sets install status 0.
                    when (res?.qpkgStatus) {

                        0 -> {//queue process
                            DebugLog.log("getQPKGInstallStatus(): queue")
                            commandResultController.setStationInstallStatus(2)
                        }
                        1 -> {//downloading
                            DebugLog.log("getQPKGInstallStatus() download: "+res.qpkgDownloadPercent+"%")
                            commandResultController.setStationInstallStatus(3)
                            // A percent of -1 means no figure was reported, so the last progress
                            // value is left in place rather than overwritten.
                            if(res.qpkgDownloadPercent != -1)
                                commandResultController.setStationDownloadingProgress(res.qpkgDownloadPercent)
                        }
                        2 -> {//download complete
                            DebugLog.log("getQPKGInstallStatus() download complete")
                            commandResultController.setStationInstallStatus(4)
                        }
                        3 -> {//installing
                            DebugLog.log("getQPKGInstallStatus() install: "+res.qpkgInstallPercent+"%")
                            commandResultController.setStationInstallStatus(5)
                            // Same rule as the download branch: -1 is skipped so the installing
                            // progress keeps its previous value.
                            if(res.qpkgInstallPercent != -1)
                                commandResultController.setStationInstallingProgress(res.qpkgInstallPercent)
                        }
                        else -> {
                            DebugLog.log("getQPKGInstallStatus() unknown")
                            commandResultController.setStationInstallStatus(0)
                        }
                    }

                    // A null response falls to the else branch above, setting install status 0 and
                    // returning -1, the same value used for every failure path.
                    return res?.qpkgStatus ?: -1
                }
                else {
                    // The network check fails fast with 104 without contacting the server; server
                    // or parsing exceptions report 82 instead.
                    commandResultController.errorCode = 104
                }
            } catch (e: Exception) {
                DebugLog.log(e)
                commandResultController.errorCode = 82
            }
        } else {
            commandResultController.errorCode = 82
        }

        return  -1
    }

    private fun getFeatures() : Features? {
        var features: Features? = null
        try {
            // A fresh cancel controller is used, so cancelling mCancelController does not stop
            // this request; any exception, or a null qumagieStation, yields null.
            features = qumagieStation?.getFeatures(QtsHttpCancelController())
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return features
    }

    // Maps a QNAP ID access token result to an error code.
    private fun getQnapIdErrorCode(accessTokeRetInt : Int) : Int {
        // Codes not listed here, such as -2, all collapse to 2.
        return when (accessTokeRetInt) {
            -1 -> {
                1024
            }
            -3 -> {
                1028
            }
            -12 -> {
                1025
            }
            -13 -> {
                1026
            }
            -14 -> {
                1027
            }
            -4 -> {
                1029
            }
            else -> {
                2
            }
        }
    }

    companion object {
        /**
         * Only "+" is rewritten, so "a+b" becomes "a%20b"; other characters pass through
         * unchanged.
         */
        fun replaceBlank(str: String): String {
            var ret_str = str

            if (ret_str.contains("+")) {
                ret_str = ret_str.replace("+", "%20")
            }

            return ret_str
        }

        fun parseFirmwareVersion(doc: Document?) : String {
            if(doc != null) {
                // Normalizing merges adjacent text nodes, so the version text read below is a
                // single child node.
                doc.documentElement.normalize()
                DebugLog.log("Xml document root: " + doc.documentElement.nodeName)

                val firmwareList = doc.getElementsByTagName("firmware")
                if (firmwareList != null) {
                    // item(0) is null when no firmware tag exists, and the cast then throws rather
                    // than returning ""; the null check above never catches an empty list.
                    val ele = firmwareList.item(0) as Element
                    if (ele.hasChildNodes()) {
                        val versioNodeList = ele.getElementsByTagName("version")
                        if (versioNodeList != null) {
                            val versionElement = versioNodeList.item(0) as Element
                                val nml = versionElement.childNodes
                                if (nml != null && nml.item(0) != null) {
                                    val nd = nml.item(0)
                                    val version = nd.nodeValue
                                    DebugLog.log("Firmware Version: $version")
                                    // Trimming drops every char up to and including space, so
                                    // surrounding newlines and tabs from the XML are removed.
                                    return version.trim { it <= ' ' }
                                } else
                                    DebugLog.log("versionNodeList or versionNodeList.item(0) is null! wth!?")
                        } else
                            DebugLog.log("versionNodeList is null! wth!?")
                    }
                } else
                    return ""
            } else
                DebugLog.log("doc is null! wth!?")

            // Reached when a firmware or version element has no child text, or doc is null.
            return ""
        }
    }

    /**
     * Serializable so the whole object can be passed under the key below, for example in a Bundle
     * or Intent extra.
     */
    data class LoginExtraInfo(
        val isStorageV2: Boolean = false,
        val isZFS: Boolean = false,
        val internalModelName: String = "",
        val sysInfo: SystemInfo? = null
    ) : Serializable {
        companion object {
            const val key = "LoginExtraInfo"
       }
    }
}

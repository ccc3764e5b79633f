package com.zendavel.mobile.qumagie.wrapper.stationapi

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.database.qumagie.settings.SettingDBUtil
import com.zendavel.mobile.qumagieV2.data.login.LoginAnalyticsInfo
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.zendavel.qdk.qtshttp.QtsHttpServer
import com.zendavel.qdk.qtshttp.QtsHttpServerInfo
import com.zendavel.qdk.qtshttp.QtsHttpStationType
import com.zendavel.qdk.qtshttp.exception.QtsHttpAuthorizationFailedException
import com.zendavel.qdk.qtshttp.exception.QtsHttpException
import com.zendavel.qdk.qtshttp.exception.QtsHttpForceSSLRedirectException
import com.zendavel.qdk.qtshttp.exception.QtsHttpForceTwoStepException
import com.zendavel.qdk.qtshttp.exception.QtsHttpMediaLibraryDisabledException
import com.zendavel.qdk.qtshttp.exception.QtsHttpNeedTwoStepException
import com.zendavel.qdk.qtshttp.exception.QtsHttpPermissionDeniedException
import com.zendavel.qdk.qtshttp.exception.QtsHttpSSLCertificateException
import com.zendavel.qdk.qtshttp.exception.QtsHttpStationNotEnabledException
import com.zendavel.qdk.qtshttp.exception.QtsHttpWrongFirewareVersionException
import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieLoginInfo
import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieStation
import com.zendavel.qdk.qtshttp.system.QtsHttpSystem
import com.zendavel.tutkcontroller.VlinkController1_1
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.cerificate.CertificateHelper
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.login.QCL_NASRelatedInfo
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil
import com.lanmetro.common.library.util.QCL_NetworkCheck
import com.lanmetro.common.library.util.QCL_QNAPCommonResource
import com.lanmetro.common.library.util.QCL_VersionUtils
import com.lanmetro.debugtools.DebugLog
import java.net.HttpURLConnection

class PhotoStationAPI : QBW_AuthenticationAPI {
    private var analyticsInfo: LoginAnalyticsInfo? = null
    private var httpServer: QtsHttpServer? = null
    private var qtshHttpSystem: QtsHttpSystem? = null
    private var qumagieLoginInfo: QuMagieLoginInfo? = null
    private var qumagieStation: QuMagieStation? = null
    private val mCancelController = QtsHttpCancelController()
    private var mContext: Context? = null

    // Login routine that connects to the QuMagie station, maps connection failures to error codes,
    // and fills in the session and server details after a successful login.
    private fun loginQuMagie(
        server: QCL_Server,
        port: String,
        connectIPType: Int,
        connectAddr: String,
        nasRelatedInfo: QCL_NASRelatedInfo,
        method: Int,
        skipCuidCheck: Boolean,
        vlinkController: VlinkController1_1?,
        cancelController: QtsHttpCancelController,
        commandResultController: QBW_CommandResultController?,
        ipInfo: QCL_IPInfoItem?,
        mSession: QCL_Session? = null,
    ): QCL_Session {

        // An empty session is returned on every failure path, so callers must check the error code
        // in the command result controller rather than the session.
        var session = QCL_Session()
        // Both fields are reset first so a failed attempt never leaves the station or login info
        // from an earlier login. The null check after the try depends on this.
        qumagieStation = null
        qumagieLoginInfo = null

        try {
            //set NAS port and ssl port
            httpServer!!.setQuMagieStationPortNum(port.toInt())
            httpServer!!.setQuMagieStationSSLPortNum(port.toInt())
            httpServer!!.setQuMagieQPKGVersion(server.getQuMagieVersion())
            httpServer!!.setQtoken(server.getQtoken())

            // check login connection
            httpServer!!.login(QtsHttpStationType.QTS_HTTP_STATION_TYPE_QUMAGIE_STATION, cancelController)
            // The station is assigned only after login succeeds, so it stays null whenever any
            // exception is caught.
            qumagieStation = httpServer!!.openQuMagieStation() as QuMagieStation
            analyticsInfo?.success(QuMagieApp.context)

        } catch (e: QtsHttpStationNotEnabledException) {
            DebugLog.log("[Qphoto]---==== setRequest start to get QtsHttpStationNotEnabledException")
            qumagieStation = null
            if (server.isQGenie) {
                commandResultController!!.errorCode = 2
            } else {
                commandResultController!!.errorCode = 116
            }

            DebugLog.log(e)

            analyticsInfo?.fail(QuMagieApp.context, "Station No Enable")
        } catch (e: QtsHttpSSLCertificateException) {
            qumagieStation = null
            DebugLog.log("[Qphoto]---==== setRequest Get SSLCertificateException")
            commandResultController!!.errorCode = 102
            DebugLog.log(e)

            analyticsInfo?.fail(QuMagieApp.context)
        } catch (e: QtsHttpForceSSLRedirectException) {
            commandResultController!!.errorCode = 129
            commandResultController.redirectIpAddress = e.redirectIPAddress
            commandResultController.redirectPort = e.redirectPort
            DebugLog.log(e)

            analyticsInfo?.fail(QuMagieApp.context, "SSL Redirect")
        } catch (e: QtsHttpAuthorizationFailedException) {
            qumagieStation = null
            commandResultController!!.errorCode = 3
            DebugLog.log(e)

            analyticsInfo?.fail(QuMagieApp.context, "Username Pwd Error")
        } catch (e: QtsHttpNeedTwoStepException) {
            qumagieStation = null
            commandResultController!!.errorCode = 49
            // The try count and limit are passed on as strings for the two-step prompt.
            commandResultController.emergencyTryCount = e.emergencyTryCount.toString()
            commandResultController.emergencyTryLimit = e.emergencyTryLimit.toString()
            commandResultController.lostPhone = e.lostPhone
            DebugLog.log(e)

            analyticsInfo?.copy(step = "Two Step Login")?.fail(QuMagieApp.context, "Need Two Step")
        } catch (e: QtsHttpForceTwoStepException) {
            qumagieStation = null
            commandResultController!!.errorCode = 134
            DebugLog.log(e)
        } catch (e: QtsHttpMediaLibraryDisabledException) {
            qumagieStation = null
            commandResultController!!.errorCode = 72
            DebugLog.log(e)

            analyticsInfo?.fail(QuMagieApp.context, "MMC Not Enable")
        } catch (e: QtsHttpPermissionDeniedException) {
            qumagieStation = null
            commandResultController!!.errorCode = 151
            DebugLog.log(e)

            analyticsInfo?.fail(QuMagieApp.context, "FS Permission Deny")
        } catch (e: QtsHttpWrongFirewareVersionException) {
            qumagieStation = null
            commandResultController!!.errorCode = 11
            DebugLog.log(e)

            analyticsInfo?.fail(QuMagieApp.context, "FW Error")
        } catch (e: QtsHttpException) {
            DebugLog.log("[Qphoto]---QtsHttpException :$e")
            qumagieStation = null
            commandResultController!!.errorCode = 2
            DebugLog.log(e)

            analyticsInfo?.fail(QuMagieApp.context)
        } catch (e: Exception) {
            qumagieStation = null
            commandResultController!!.errorCode = 2
            DebugLog.log(e)

            analyticsInfo?.fail(QuMagieApp.context)
        } finally {
            // When the caller has cancelled, the connecting flag is cleared here whether login
            // succeeded or failed.
            if (commandResultController?.isCancelled == true) {
                SystemConfig.setIsConnecting(mContext, 0)
            }
        }
        // station login fail
        if (qumagieStation == null) {

           DebugLog.log("[loginQuMagie] qumagieStation == null")
           // The package and license checks below run only for code 116, the not-enabled case on a
           // non-QGenie server. All other failures keep the code set in their catch block and fall
           // through to the shared tail.
           if( commandResultController!!.errorCode == 116) {
               DebugLog.log("[loginQuMagie] error code = ${commandResultController.errorCode}")
               // The HTTP status is read from the cancel controller's own result holder, not from
               // the caller's controller, because the failed login request recorded it there.
               val result = cancelController.commandResultController
               val httpResponseStatusCode = result.networkStatusCode

               DebugLog.log("[loginQuMagie] httpResponseStatusCode = $httpResponseStatusCode")

               // Admins and other users take different paths. Only an admin is checked for the
               // license and the media library, and only an admin gets station status 1 or 2.
               val isAdminValue = qtshHttpSystem!!.isAdmin == "1"
               DebugLog.log("[Qphoto]---====Login isAdmin:$isAdminValue")
               if (isAdminValue) {
                   // Qu magie not exist
                   // check QuMagie license
                   var result = isQtsCloudQuMagieLicenseValid(mCancelController)
                   if(result != 148)
                   {
                       commandResultController.errorCode = result
                       return session
                   }

                   //check media library enabled
                   if (!QCL_FirmwareParserUtil.validNASFWversion(
                           "5.0.0",
                           qtshHttpSystem!!.fWversion
                       )
                   ) {
                       if (!isMediaLibraryEnabled(mCancelController)) {
                           commandResultController.errorCode = 72
                           return session
                       }

                   }

                   //if qumagie is install, try login again.
                   val entry = getQpkgStatus(mCancelController, 11)
                   if (entry != null) {
                       if (entry.isEnabled || entry.isInstalled) {
                           if (entry.isEnabled) {
                               DebugLog.log("entry qpkg version " + entry.version)
                               // The station is logged into again only when the stored QuMagie
                               // version is empty or differs from the installed package version.
                               // The version is saved first, so the second call sees them equal
                               // and cannot recurse again for the same package.
                               if (server.getQuMagieVersion()
                                       .isEmpty() || server.getQuMagieVersion() != entry.version
                               ) {
                                   //update version
                                   server.setQuMagieVersion(entry.version)
                                   //re-login
                                   return loginQuMagie(
                                       server,
                                       port,
                                       connectIPType,
                                       connectAddr,
                                       nasRelatedInfo,
                                       method,
                                       skipCuidCheck,
                                       vlinkController,
                                       cancelController,
                                       commandResultController,
                                       ipInfo
                                   )
                               } else {

                                   // The version already matches, so a second attempt would fail
                                   // the same way. The HTTP status saved by the cancel controller
                                   // then decides between 771 for 403 or 404 and the generic 2.
                                   if (httpResponseStatusCode == HttpURLConnection.HTTP_FORBIDDEN || httpResponseStatusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                                       commandResultController.errorCode = 771
                                   } else {
                                       commandResultController.errorCode = 2
                                   }
                                   return session
                               }
                           } else {
                               commandResultController.stationStatus = 1
                           }
                       } else {
                           commandResultController.stationStatus = 2
                       }

                       val installStatus = entry.qpkgStatus
                       DebugLog.log("[Qphoto]---====Login installStatus: $installStatus")
                       // Install status 1, 2 or 3 sets 152. For statuses 2 and other values
                       // outside 1 and 3, the station state then overrides it: 112 when installed
                       // but not enabled, 153 when not installed. So status 2 never ends as 152
                       // once a station state is set.
                       if (installStatus == 1 || installStatus == 2 || installStatus == 3) {
                           commandResultController.errorCode = 152
                       }
                       if (installStatus != 1 && installStatus != 3) {
                           if (commandResultController.stationStatus == 1) {
                               commandResultController.errorCode = 112
                           } else if (commandResultController.stationStatus == 2) {
                               commandResultController.errorCode = 153
                           }
                       }
                   }

               } else {

                   // A non-admin retries only when the package is both installed and enabled.
                   // Every other case, including a null entry, ends with 113.
                   val entry = getQpkgStatus(mCancelController, 11)
                   if (entry != null) {
                       //if qumagie is install, try login again finally.
                       if (entry.isInstalled && entry.isEnabled) {
                           DebugLog.log("non admin entry qpkg version " + entry.version)
                           if (server.getQuMagieVersion()
                                   .isEmpty() || server.getQuMagieVersion() != entry.version
                           ) {
                               //update version
                               server.setQuMagieVersion(entry.version)
                               //re-login
                               return loginQuMagie(
                                   server,
                                   port,
                                   connectIPType,
                                   connectAddr,
                                   nasRelatedInfo,
                                   method,
                                   skipCuidCheck,
                                   vlinkController,
                                   cancelController,
                                   commandResultController,
                                   ipInfo
                               )
                           } else {
                               if (httpResponseStatusCode == HttpURLConnection.HTTP_FORBIDDEN || httpResponseStatusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                                   commandResultController.errorCode = 771
                               } else {
                                   commandResultController.errorCode = 2
                               }
                               return session
                           }
                       }
                   }

                   // QuMagie station is not install or enable on NAS.
                   commandResultController.errorCode = 113
               }
           }
        } else {
            //Station login success
            commandResultController!!.errorCode = 81
            // Error 81 marks a station login that has not yet been confirmed. It stays 81 when the
            // status is missing or is not 1, or when an early return occurs below. Only full
            // success sets 0.
            qumagieLoginInfo = qumagieStation?.quMagieStaionLoginInfo

            // check is enable
            if (qumagieLoginInfo == null || qumagieLoginInfo!!.status == null || qumagieLoginInfo!!.status?.toInt() != 1) {

            } else {
                // try for get features first
                val appVersion = qumagieLoginInfo?.appVersion ?: ""
                // The feature list is requested only when the app version is compatible with
                // 2.9.0. Without it, the alias, country, face and image-search fields keep what
                // login returned.
                if (QCL_VersionUtils.isCompatibleWith(appVersion, "2.9.0")) {
                    val features = getFeatures()
                    if (features != null) {
                        qumagieLoginInfo?.addressAlias = features.addressAlias
                        qumagieLoginInfo?.countryList = features.countryList
                        qumagieLoginInfo?.videoFace = features.videoFace
                        qumagieLoginInfo?.mobileFaceData = features.mobileFaceData
                        qumagieLoginInfo?.imageSearch = features.imageSearch
                    }
                } else {
                    DebugLog.log("QUMAGIE_WEB_SUPPORT_FEATURE_API not supported")
                }

                val bIsAdmin = qumagieLoginInfo?.isAdmin == 1
                val strSid = qumagieLoginInfo?.sid

                // Values already in nasRelatedInfo win. Login info only fills fields that are
                // still empty.
                if (TextUtils.isEmpty(nasRelatedInfo.fwVersion)) {
                    if (!TextUtils.isEmpty(qumagieLoginInfo?.builtinFirmwareVersion)) {
                        nasRelatedInfo.setFwVersion(qumagieLoginInfo?.builtinFirmwareVersion)
                    }
                }
                if (TextUtils.isEmpty(nasRelatedInfo.modelname)) {
                    if (!TextUtils.isEmpty(qumagieLoginInfo?.systemModelName)) {
                        nasRelatedInfo.setModelname(qumagieLoginInfo?.systemModelName)
                    }
                }
                if (TextUtils.isEmpty(nasRelatedInfo.displayModelname)) {
                    if (!TextUtils.isEmpty(qumagieLoginInfo?.displayModelName)) {
                        nasRelatedInfo.setDisplayModelname(qumagieLoginInfo?.displayModelName)
                    }
                }
                if (TextUtils.isEmpty(nasRelatedInfo.cuid)) {
                    if (!TextUtils.isEmpty(qumagieLoginInfo?.cuid)) {
                        nasRelatedInfo.setCuid(qumagieLoginInfo?.cuid)
                    }
                }

                DebugLog.log("QuMagie login strNasCuid: " + nasRelatedInfo.cuid)
                DebugLog.log("QuMagie login firmwareVersion: " + nasRelatedInfo.fwVersion)
                DebugLog.log("QuMagie login modelName: " + nasRelatedInfo.modelname)
                DebugLog.log("QuMagie login displayModelName: " + nasRelatedInfo.displayModelname)

                // store server function bits
                server.functionBit = qumagieLoginInfo?.funcBits
                server.username = qumagieLoginInfo?.userName

                val loginAppVersion = qumagieLoginInfo?.appVersion
                // An app version below 1.0.0 is rejected. The station is logged out so no session
                // is left open on the NAS.
                if (!QCL_FirmwareParserUtil.validQpkgVersion("1.0.0", loginAppVersion)) {
                    qumagieStation?.logout()
                    commandResultController.errorCode = 262
                    return session
                } else {

                    val nasInfoHelper = QPhotoManager.getInstance().nasInfoHelper
                    nasInfoHelper.cacheLoginInfo(server.uniqueID, qumagieLoginInfo)

                    val defaultUploadPath = qumagieLoginInfo?.defaultUpload
                    val photoShares = qumagieLoginInfo?.photoShares
                    // If no address is found for the first variant, the other one is tried.
                    var LanIP = QCL_NetworkCheck.getIPAddress(true)
                    if (LanIP == "")
                        LanIP = QCL_NetworkCheck.getIPAddress(false)
                    val readOnlyFolder = qumagieLoginInfo?.readonly
                    // The readonly list must be present at this point, or the not-null assertion
                    // throws.
                    val bNeedReadFace = readOnlyFolder!!.contains("Multimedia")
                    val writeableFolder = qumagieLoginInfo?.writable
                    val userID = qumagieLoginInfo?.userId

                    session = QCL_Session(
                        server.name,
                        connectAddr,
                        server.username,
                        server.password,
                        bIsAdmin,
                        strSid,
                        port,
                        server.ssl,
                        nasRelatedInfo.fwVersion,
                        LanIP,
                        writeableFolder
                    )
                    session.systemSid = qtshHttpSystem!!.sid
                    session.connectiveType = QCL_NetworkCheck.getConnectiveType()
                    session.setVerifiedPeriod(SystemClock.uptimeMillis())
                    session.setLoginMethod(method)
                    session.defaultUploadPath = defaultUploadPath

                    session.photoShares = photoShares

                    val settingsDao = QuMagieDatabase.getInstance(mContext).settingsDao()
                    val uploadItems = settingsDao.getUploadItems(server.uniqueID)

                    SettingDBUtil.setDefaultUploadPathFromServer(defaultUploadPath.toString())
                    SettingDBUtil.insertOrUpdateUploadConfig(mContext!!, uploadItems, server.uniqueID)

                    if (vlinkController != null) {
                        session.vlinkId = vlinkController.cloudDeviceConnectionInfo.vlinkId
                    } else {
                        session.vlinkId = server.vlinkId
                    }
                    session.serverUserID = userID
                    session.nasAppVersion = qumagieLoginInfo?.appVersion

                    val nasInfoHelpr = QPhotoManager.getInstance().nasInfoHelper
                    nasInfoHelpr.setQuMagieStation(server.uniqueID, qumagieStation)

                    session.firmwareVersion = nasRelatedInfo.fwVersion
                    // The CUID is copied to the server when none is stored yet, or when the caller
                    // asks to skip the CUID check. An empty CUID never overwrites a stored one.
                    if ((TextUtils.isEmpty(server.cuid) || skipCuidCheck)
                        && !TextUtils.isEmpty(nasRelatedInfo.cuid)
                    ) {
                        server.cuid = nasRelatedInfo.cuid
                    }

                    // store last success connection information
                    DebugLog.log("====Login success  (bCheckMAC0Success == true)==")

                    Log.e("PhotoStationAPI", "[loginQuMagie] qtshHttpSystem?.getQtoken() empty= ${TextUtils.isEmpty(qtshHttpSystem?.qtoken)}")
                    // A stored qtoken is replaced only by a non-empty one, so a login that returns
                    // none keeps the previous token.
                    if(!TextUtils.isEmpty(qtshHttpSystem?.qtoken)){
                        server.qtoken = qtshHttpSystem?.qtoken
                    }
                    server.lastConnectAddr = connectAddr
                    server.lastConnectType = connectIPType
                    server.lastConnectPort = port
                    server.setFWversoin(nasRelatedInfo.fwVersion)
                    server.quMagieVersion = loginAppVersion
                    server.modelName = nasRelatedInfo.modelname
                    server.displayModelName = nasRelatedInfo.displayModelname

                    // For TAS devices the station gets new server info with the host name turned
                    // into an IP address.
                    if (server.displayModelName.startsWith(QCL_BoxServerUtil.TAS_DEVICE)) {
                        server.isTVRemoteServer = true
                        qumagieStation?.upadteServerInfo(
                            QtsHttpServerInfo(
                                QCL_BoxServerUtil.transferHostNameToIP(connectAddr),
                                server.username,
                                server.password,
                                server.isSSL,
                                server.name,
                                server.uniqueID,
                                server.isSslCertificatePass,
                                server.isTVRemoteServer
                            )
                        )
                    }

                    if (server.isTVRemoteServer && QCL_BoxServerUtil.isTASDevice()) {
                        val name = server.name
                        // The generic default TAS name, or an empty name, is replaced by the
                        // display model name.
                        if (name.isEmpty() || server.name == QCL_BoxServerUtil.TAS_DEFAULT_MODULENAME) {
                            server.name = server.displayModelName
                        }
                    }

                    if (vlinkController != null) {
                        server.setInternalHttpPort(vlinkController.cloudDeviceConnectionInfo.internalPort)
                        server.setInternalHttpsPort(vlinkController.cloudDeviceConnectionInfo.internalSslPort)
                        server.setExternalHttpPort(vlinkController.cloudDeviceConnectionInfo.externalPort)
                        server.setExternalHttpsPort(vlinkController.cloudDeviceConnectionInfo.externalSslPort)
                    }

                    // A known internal port wins. Otherwise the system port is filled only for the
                    // scheme in use. Connect types 4 and 5 take the fixed defaults, and all others
                    // reuse the login port. For example, with ssl "0", type 2 and port 8080, the
                    // system port becomes 8080.
                    if (server.getInternalHttpPort() > 0) {
                        server.setSystemPort(server.getInternalHttpPort().toString())
                    } else {
                        if (server.ssl == "0") {
                            if (connectIPType == 4 || connectIPType == 5) {
                                server.systemPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF
                            } else {
                                server.systemPort = port
                            }
                        }
                    }

                    if (server.getInternalHttpsPort() > 0) {
                        server.systemSSLPort = server.getInternalHttpsPort().toString()
                    } else {
                        if (server.ssl == "1") {
                            if (connectIPType == 4 || connectIPType == 5) {
                                server.systemSSLPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON
                            } else {
                                server.systemSSLPort = port
                            }
                        }
                    }
                    server.isQsyncFolderEnable = java.lang.Boolean.parseBoolean(qumagieLoginInfo?.qsync)
                    server.isUserHome = java.lang.Boolean.parseBoolean(qumagieLoginInfo?.userHome)

                    // A login made over https marks the certificate as accepted for later
                    // connections.
                    if (session.getSSL() == "https://") {
                        server.hasSSLLoginPass = true
                        server.isSslCertificatePass = true
                    }

                    if (server.ssl == "1") {
                        CertificateHelper.addWhiteList(server.uniqueID)
                    }

                    Log.e("PhotoStationAPI", "[loginQuMagie] qtoken empty= ${TextUtils.isEmpty(server.qtoken)}")

                    session.server = server

                    commandResultController.errorCode = 0
                    DebugLog.log("====Login SUCCESS===")

                }
            }
        }

        // The security login info is carried over from the given session on both success and
        // failure paths.
        if (mSession != null) {
            session.setExtraInfo(
                "SECURITY_LOGIN_INFO",
                mSession.getExtraInfo("SECURITY_LOGIN_INFO")
            );
        }

        // This runs for every outcome, including the empty session returned after a failure.
        packNeededInfo(server, session, null, null)

        return session
    }
}

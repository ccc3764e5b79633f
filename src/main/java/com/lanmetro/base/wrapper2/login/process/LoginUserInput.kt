/*
 * Holds the login values a user typed and copies them onto a QCL_Server. wrapServer builds a new
 * server: it leaves session and device fields empty and picks the port from the SSL and auto-port
 * flags. fillUserInput overwrites only the fields the user can edit on an existing server.
 * mergeUserInput does the same, but when the host has changed it also calls the server's reset and
 * clear methods. The class is Parcelable, so writeToParcel and CREATOR must keep the same field
 * order.
 */
package com.lanmetro.base.wrapper2.login.process

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.lanmetro.common.library.datastruct.QCL_Server

// 外部輸入要進入登入後續流程的資訊
data class LoginUserInput(
    val url: String,
    val name: String,//登入顯示用，不是連線需要
    val userName: String,
    val password: String,
    val savePassword: Boolean,
    val useSsl: Boolean,
    val useAutoPort: Boolean,
    val internalPort: Int,
    val externalPort: Int,
    val rememberLoginPriority: Boolean = false,
    val userPreferConnectType: Int = 0,
    val userPreferConnectAddress: String = "",
    val connectMode: Int = 0,
    val loginMethod: Int = 1,
    val qidLoginUserId: String = "",
) : Parcelable {


    /**
     * Booleans become the strings "1" or "0". With auto-port the default port for the SSL flag is
     * used. Otherwise SSL takes internalPort and plain takes externalPort. For example,
     * useSsl=true, useAutoPort=false, internalPort=443 and externalPort=8080 give port "443".
     */
    fun wrapServer(ctx: Context): QCL_Server {
        var server = QCL_Server()
        var savePswd = if (savePassword) {
            "1"
        } else {
            "0"
        };

        var secureLogin = if (useSsl) {
            "1"
        } else {
            "0"
        }

        var port = when (useSsl) {
            true -> {
                if (useAutoPort) {
                    LoginHelper.getDefaultPort(ctx, useSsl).toString()
                } else {
                    internalPort.toString()
                }
            }
            false -> {
                if (useAutoPort) {
                    LoginHelper.getDefaultPort(ctx, useSsl).toString()
                } else {
                    externalPort.toString()
                }
            }
        }

        // These placeholder values fill the session, cookie, model and WebDAV slots of
        // setServerInfo; cgiVersion starts at "1" and the numeric types at -1.
        val sid: String = ""
        val httpCookies: HashMap<String, String> = hashMapOf()
        val modelNameList: ArrayList<String> = arrayListOf()
        val shareFolder: String = ""
        val cgiVersion: String = "1"
        val isCloudDevice: Boolean = false
        val macAddress: String = ""
        val displayModelName: String = ""
        val productName: String = ""
        val isWebDavHttpsType: Int = -1
        val webDavHttpsPort: Int = -1
        val isWebDavHttpType: Int = -1
        val webDavHttpPort: Int = -1
        val sid2: String = ""
        val cookieString: String = ""
        val httpCookies2: HashMap<String, String> = hashMapOf()
        val modelNameList2: ArrayList<String> = arrayListOf()
        val discoveryType: Int = -1

        // setServerInfo takes positional arguments, so this order must match its parameter list;
        // the bare "" sits between cookieString and httpCookies2.
        server.setServerInfo(
            name,
            url,
            userName,
            password,
            savePswd,
            port,
            secureLogin,
            httpCookies,
            sid,
            modelNameList,
            shareFolder,
            cgiVersion,
            isCloudDevice,
            macAddress,
            displayModelName,
            productName,
            sid2,
            isWebDavHttpsType,
            webDavHttpsPort,
            isWebDavHttpType,
            webDavHttpPort,
            cookieString,
            "",
            httpCookies2,
            modelNameList2,
            discoveryType
        );
        // Both typed ports are stored even when auto-port is on; fillUserInput blanks them in that
        // case.
        server.setUseAutoPort(useAutoPort)
        server.setUserInputInternalPort(internalPort.toString())
        server.setUserInputExternalPort(externalPort.toString())
        // This is set to true on every server built here.
        server.setTryDefaultPort(true)

        server.setConnectMode(connectMode)

        // 2 = QID login method / capability
        if (loginMethod == 2) {
            // The capability is added only for login method 2; every other value only sets the
            // method below.
            server.addLoginCapability(2)
        }
        server.setLoginMethod(loginMethod)

        //如果是qid登入，則這個為登入後取得資訊的子帳號
        server.setQidLoginUserId(qidLoginUserId)

        return server
    }

    /**
     * Updates an existing server in place and leaves its session and device data as they are. With
     * auto-port on, both port strings are set to "", so no old typed port is kept.
     */
    fun fillUserInput(server: QCL_Server) {

        server.setHost(url)
        server.setName(name)
        server.setUsername(userName)
        server.setPassword(password)
        server.setRememberPassword(if (savePassword) "1" else "0")
        server.setSecureLogin(useSsl)
        server.setUseAutoPort(useAutoPort)
        if(useAutoPort) {
            server.setUserInputInternalPort("")
            server.setUserInputExternalPort("")
        }
        else{
            server.setUserInputInternalPort(internalPort.toString())
            server.setUserInputExternalPort(externalPort.toString())
        }
        // The preferred-connection fields are set only on this path; wrapServer and the
        // host-changed branch of mergeUserInput do not set them.
        server.setRememberLoginFirstPriority(rememberLoginPriority)
        server.setLoginFirstPriority(userPreferConnectType)
        server.setLoginFirstPriorityAddress(userPreferConnectAddress)
        server.setConnectMode(connectMode)
        server.setLoginMethod(loginMethod)
        server.setQidLoginUserId(qidLoginUserId)
    }

    /**
     * Compares url with the stored host. The same host goes to fillUserInput. A different host
     * gets the same user fields, then the reset and clear calls, but not the preferred-connection
     * fields.
     */
    fun mergeUserInput(server: QCL_Server) {
        when {
            (url != server.getHost()) -> {
                server.setHost(url)
                server.setName(name)
                server.setUsername(userName)
                server.setPassword(password);
                server.setRememberPassword(if (savePassword) "1" else "0");
                server.setSecureLogin(useSsl);
                server.setUseAutoPort(useAutoPort)
                if(useAutoPort) {
                    server.setUserInputInternalPort("")
                    server.setUserInputExternalPort("")
                }
                else {
                    server.setUserInputInternalPort(internalPort.toString())
                    server.setUserInputExternalPort(externalPort.toString())
                }
                // These calls run after the new host and credentials are set; cuid and device name
                // are also cleared to "".
                server.resetOauthInfo();
                server.resetLastConnectionInfo(true);
                server.clearAllConnectionAdressInfo();
                server.cleanLoginRelatedList();
                server.resetQIDInfo();
                server.setCuid("");
                server.setDeviceName("");
                server.setConnectMode(connectMode)
                server.setLoginMethod(loginMethod)
                server.setQidLoginUserId(qidLoginUserId)
            }
            else -> fillUserInput(server)
        }
    }

    /**
     * Booleans are written as ints 1 or 0. The write order must match the read order in
     * createFromParcel exactly, or fields will be read into the wrong slots.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(name)
        dest.writeString(userName)
        dest.writeString(password)
        dest.writeInt(if (savePassword) 1 else 0)
        dest.writeInt(if (useSsl) 1 else 0)
        dest.writeInt(if (useAutoPort) 1 else 0)
        dest.writeInt(internalPort)
        dest.writeInt(externalPort)
        dest.writeInt(if (rememberLoginPriority) 1 else 0)
        dest.writeInt(userPreferConnectType)
        dest.writeString(userPreferConnectAddress)
        dest.writeInt(connectMode)
        dest.writeInt(loginMethod)
        dest.writeString(qidLoginUserId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginUserInput> =
            object : Parcelable.Creator<LoginUserInput> {
                // Reads in the same order as writeToParcel, and any nonzero int becomes true. The
                // !! relies on every string having been written from a non-null property.
                override fun createFromParcel(source: Parcel): LoginUserInput {
                    return LoginUserInput(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt(),
                        source.readInt(),
                        source.readInt() != 0,
                        source.readInt(),
                        source.readString()!!,
                        source.readInt(),
                        source.readInt(),
                        source.readString()!!,
                    )
                }

                // Returns an array of nulls of the requested size, as the Parcelable contract
                // expects.
                override fun newArray(size: Int): Array<LoginUserInput?> {
                    return arrayOfNulls(size)
                }
            }

    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }
}

/*
 * Contract for a login flow on a QCL_Server. Results are not returned but published on one-shot
 * LiveEvent streams that callers observe.
 */
package com.zendavel.mobile.qumagieV2.model.session

import com.hadilq.liveevent.LiveEvent
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session

import kotlin.Pair
import kotlin.Triple

interface SimpleLoginModel {

    /**
     * The overloads accept a LoginOption, a force-change-password flag, or that flag with an
     * optional list of station types.
     */
    fun doLogin(server: QCL_Server, option: SessionModel.LoginOption?)
    fun doLogin(server: QCL_Server, forceChangePassword: Boolean)
    fun doLogin(server: QCL_Server, forceChangePassword: Boolean, stationTypeList: List<Int>?)

    fun doLoginCheck(server: QCL_Server)

    fun doLoginMain(isRelogin: Boolean)
    val mSession: QCL_Session?
    fun changeMainServer(nextLoginServer: QCL_Server)
    val sessionModel : SessionModel

    /**
     * Failure events pair the server with an Int, and station events carry the server between two
     * Ints.
     */
    val loginFailEvent: LiveEvent<Pair<QCL_Server, Int>>
    val loginSuccessEvent: LiveEvent<Pair<String, Boolean>>
    val loginStationEvent: LiveEvent<Triple<Int, QCL_Server, Int>>
    val unExpectedParamError: LiveEvent<Long>

}

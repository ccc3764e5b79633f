/*
 * Each method reads the sid of the currently selected session from CommonResource, builds the
 * matching GetUserService call and enqueues it. Results arrive asynchronously in the passed
 * RequestFuture through RetrofitCallback. A session must already be selected before any method is
 * called, and nothing here waits for the response. Callers decide whether to block on the future
 * or poll it.
 */
package com.zendavel.mobile.qumagie.network.api

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.RetrofitCallback
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.model.user.DomainUserList
import com.zendavel.mobile.qumagie.network.model.user.GroupList
import com.zendavel.mobile.qumagie.network.model.user.UserInfo
import com.zendavel.mobile.qumagie.network.model.user.UserList
import retrofit2.Call

object GetUserApi : BaseApi(){

    fun getUserInfo(future : RequestFuture<UserInfo>){
        val call: Call<UserInfo> = RetrofitManager.getInstance().userAPI.getUserInfo(CommonResource.getSelectedSession().sid)
        call.enqueue(RetrofitCallback(future))
    }

    fun getUserList(future: RequestFuture<UserList>) {
        val call: Call<UserList> = RetrofitManager.getInstance().userAPI.getUserList(CommonResource.getSelectedSession().sid)
        call.enqueue(RetrofitCallback(future))
    }

    fun getGroupList(future: RequestFuture<GroupList>) {
        val call: Call<GroupList> = RetrofitManager.getInstance().userAPI.getGroupList(CommonResource.getSelectedSession().sid)
        call.enqueue(RetrofitCallback(future))
    }

    /**
     * p and c are forwarded unchanged as the p and c query parameters, alongside the selected
     * session's sid.
     */
    fun getDomainUserList(p: String, c: String, future: RequestFuture<DomainUserList>) {
        val call: Call<DomainUserList> = RetrofitManager.getInstance().userAPI.getDomainUserList(p, c, CommonResource.getSelectedSession().sid)
        call.enqueue(RetrofitCallback(future))
    }
}

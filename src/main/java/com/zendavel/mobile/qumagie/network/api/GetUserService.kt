/*
 * Declares the user.php requests, resolved against the client's base URL. Every call sends the
 * session id as sid. The list calls fix the a action in the path string, and Retrofit appends the
 * @Query values after it.
 */
package com.zendavel.mobile.qumagie.network.api

import com.zendavel.mobile.qumagie.network.model.user.DomainUserList
import com.zendavel.mobile.qumagie.network.model.user.GroupList
import com.zendavel.mobile.qumagie.network.model.user.UserInfo
import com.zendavel.mobile.qumagie.network.model.user.UserList
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface GetUserService {

    /**
     * No a action is sent here, unlike the three list calls below.
     */
    @GET("user.php")
    fun getUserInfo(
        @Query("sid") sid:String): Call<UserInfo>

    @GET("user.php?a=getUserList")
    fun getUserList(
        @Query("sid") sid:String): Call<UserList>

    @GET("user.php?a=getGroupList")
    fun getGroupList(
        @Query("sid") sid:String): Call<GroupList>

    @GET("user.php?a=getDomainUserList")
    fun getDomainUserList( @Query("p") p: String,
                          @Query("c") c: String,
                          @Query(
        "sid") sid:String
    ): Call<DomainUserList>
}

/*
 * Declares the Retrofit calls behind the map authentication flow. Every method takes an absolute
 * @Url, so the client's base URL is bypassed. It also takes a @Tag string that travels with the
 * request for interceptors to read.
 */
package com.zendavel.mobile.qumagie.widget.map.openstreetmap.authentication

import java.util.HashMap

import retrofit2.Call
import com.zendavel.mobile.qumagie.widget.map.openstreetmap.accesstoken.AuthToken
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Tag
import retrofit2.http.Url

interface GetAuthenticationService {
    /**
     * Posts the map as the request body with the given headers and appends sid as a query
     * parameter.
     */
    @POST
    fun getAuthentication(
        @Tag tag: String?,
        @Url url: String?,
        @HeaderMap headers: HashMap<String, String?>?,
        @Body params: HashMap<String, Any?>?,
        @Query("sid") sid: String?
    ): Call<AuthResponse?>

    /**
     * Retrofit appends sid to any query already in the url, such as the Policy parameters built by
     * CheckSignedUrl.
     */
    @GET
    fun getCheckSignedUrl(
        @Tag tag: String?,
        @Url url: String?,
        @Query("sid") sid: String?
    ): Call<String?>

    /** The client-credentials token request of the account service (form fields). */
    @FormUrlEncoded
    @POST
    fun getAuthToken(
        @Tag tag: String?,
        @Url url: String?,
        @Field("grant_type") grantType: String?,
        @Field("client_id") clientId: String?,
        @Field("client_secret") clientSecret: String?
    ): Call<AuthToken?>
}

package com.bravotra.baselib.model

import com.bravotra.baselib.model.entity.LoginResp
import com.bravotra.baselib.model.entity.ServiceTime
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 应用服务器的接口
 */
interface CommonService {

    /** The server's current time. */
    @GET("api/servicetime")
    suspend fun getServiceTime(): ServiceTime

    /** Logs in again with a token the server issued. */
    @FormUrlEncoded
    @POST("api/login")
    suspend fun login(
        @Field("username") username: String,
        @Field("usertoken") usertoken: String,
        @Field("logintype") loginType: String?,
        @Field("loginid") loginID: String
    ): LoginResp

    /** The virtual account of this device, created at its first request. */
    @FormUrlEncoded
    @POST("api/virtuallogin")
    suspend fun virtualLogin(@Field("deviceid") deviceId: String): LoginResp
}

package com.bravotra.baselib.model

import com.bravotra.baselib.model.entity.AliPayEntity
import com.bravotra.baselib.model.entity.BaseResp
import com.bravotra.baselib.model.entity.LoginResp
import com.bravotra.baselib.model.entity.PayReq
import com.bravotra.baselib.model.entity.PayStateReq
import com.bravotra.baselib.model.entity.ServiceTime
import com.bravotra.baselib.model.entity.WechatPayResp
import retrofit2.http.Body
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

    /** Creates an Alipay order; its paygateway is the order string for Alipay's SDK. */
    @POST("api/alipayorder")
    suspend fun aliPayOrder(@Body req: PayReq): AliPayEntity

    /** Creates a WeChat Pay order. */
    @POST("api/wechatpayorder")
    suspend fun wechatPayOrder(@Body req: PayReq): WechatPayResp

    /** Whether an order is paid: a success code once it is. */
    @POST("api/paystate")
    suspend fun queryPayState(@Body req: PayStateReq): BaseResp
}

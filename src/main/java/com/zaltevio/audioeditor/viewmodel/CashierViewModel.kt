/*
 * Holds the checkout screen's state as LiveData and places pay orders through PaymentRepository.
 * initCashier sets the defaults, and the select methods change the choices. startAliPay or
 * startWeChatPay then creates an order for the package picked by vipType. On success it stores the
 * order number and package under the pay path's key in orders. queryPayStatus later reads that
 * entry back and asks the server for the order's state; once the order is paid it logs the user in
 * again so the new membership shows at once. Results reach the screen through aliPayResult and
 * payResult.
 */
package com.zaltevio.audioeditor.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bravotra.baselib.model.entity.AliPayEntity
import com.bravotra.baselib.model.entity.BaseResp
import com.bravotra.baselib.model.entity.UserLiveData
import com.bravotra.baselib.model.payment.LoginRepository
import com.bravotra.baselib.model.payment.PaymentRepository
import com.zaltevio.audioeditor.R
import com.zaltevio.audioeditor.login.BindingAdapters
import kotlinx.coroutines.launch

/**
 * 收银台：所选会员类型与支付方式、限时优惠倒计时、下单和支付结果
 */
class CashierViewModel(application: Application) : AndroidViewModel(application) {

    val countDownMinutes = MutableLiveData<String>()
    val countDownSeconds = MutableLiveData<String>()
    /** 0 privileges section, 1 comments section */
    val headerState = MutableLiveData<Int>()
    val payType = MutableLiveData<Int>()
    val vipType = MutableLiveData<Int>()
    val aliPayResult = MutableLiveData<AliPayEntity?>()
    val payResult = MutableLiveData<BaseResp?>()

    /**
     * Written only by initCashier, so it stays empty until the screen has called that.
     */
    var cashierName = ""
        private set
    private val repository = PaymentRepository()
    /** The last order of each pay path ("0" WeChat, "1" Alipay): order number and package. */
    private val orders = HashMap<String, Pair<String, String>>()

    /**
     * Call this first: until it runs vipType is null, and packageId falls back to the first entry
     * of the package array.
     */
    fun initCashier(cashierName: String) {
        this.cashierName = cashierName
        headerState.value = 0
        payType.value = BindingAdapters.PAY_TYPE_ALIPAY
        vipType.value = BindingAdapters.VIP_TYPE_LIFETIME
    }

    fun selectTab(tab: Int) {
        headerState.value = tab
    }

    fun selectPayType(type: Int) {
        payType.value = type
    }

    fun selectVipType(type: Int) {
        vipType.value = type
    }

    fun startAliPay() {
        // The package is read before the coroutine starts, so the one stored with the order is the
        // one chosen at the tap, even if vipType changes while the request is out.
        val packageId = packageId()
        viewModelScope.launch {
            val order = repository.payAliOrder(softName(), softVersion(), packageId)
            // Only a successful order is remembered for queryPayStatus, and a newer one replaces
            // the previous entry under "1"; the result is posted either way, so the observer also
            // sees a failed order.
            if (order.isSuccess) orders["1"] = order.orderno to packageId
            aliPayResult.value = order
        }
    }

    /** Creates the WeChat order; the WeChat app's answer arrives on "WeChatLiveBusPayCode". */
    fun startWeChatPay() {
        val packageId = packageId()
        viewModelScope.launch {
            val order = repository.payWechatOrder(softName(), softVersion(), packageId)
            // A successful order posts nothing here; a failed one goes straight to payResult so
            // the screen can show its error.
            if (order.isSuccess) orders["0"] = order.orderno to packageId
            else payResult.value = order
        }
    }

    /** Asks the server whether the last order of the path ("0" WeChat, "1" Alipay) is paid. */
    fun queryPayStatus(type: String) {
        // With no stored order for this path, nothing is asked and payResult is left unchanged.
        val (orderNo, packageId) = orders[type] ?: return
        viewModelScope.launch {
            // reloadUser runs inside the same try, so an exception while reloading also ends as
            // the code -1 answer, even after the server has reported the order paid.
            payResult.value = try {
                repository.payOrderState(UserLiveData.get().value.username, orderNo, packageId)
                    .also { if (it.isSuccess) reloadUser() }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception becomes a BaseResp with code -1 and the library's network error
                // text, so observers get a result instead of no answer.
                BaseResp().apply {
                    code = -1
                    message = getApplication<Application>().getString(com.bravotra.baselib.R.string.error_network)
                }
            }
        }
    }

    /**
     * The paid user again from the server, logged in with the stored token as at start, so that
     * the VIP applies at once in the running app.
     */
    private suspend fun reloadUser() {
        val user = UserLiveData.get().value
        val response = LoginRepository().login(user.username, user.usertoken, user.loginType, user.loginID)
        // A failed login or a missing userinfo leaves the current user in place.
        if (response.isSuccess) response.userinfo?.let { UserLiveData.get().value = it }
    }

    /**
     * The vipType value is used as an index into the package id array; a null vipType reads index
     * 0.
     */
    private fun packageId(): String =
        getApplication<Application>().resources.getStringArray(R.array.cashier_package_ids)[vipType.value ?: 0]

    private fun softName(): String = getApplication<Application>().getString(R.string.app_name)

    private fun softVersion(): String {
        val app = getApplication<Application>()
        // A null versionName is sent as an empty string.
        return app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
    }
}

/*
 * Builds the main screen's state as soon as it is created: it syncs the offset between server and
 * local clocks, then logs in again with the stored user or falls back to a virtual login. The
 * resulting user is published through the shared user LiveData. It also holds the index of the
 * current page.
 */
package com.zaltevio.audioeditor.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.bravotra.baselib.config.AppConfig
import com.bravotra.baselib.model.entity.UserInfo
import com.bravotra.baselib.model.entity.UserLiveData
import com.bravotra.baselib.model.payment.CommonRemoteRepository
import com.bravotra.baselib.model.payment.LoginRepository
import com.bravotra.baselib.util.PreferenceDelegate

class MainViewModel(application: Application) : LoadingViewModel(application) {

    /**
     * Starts at page 0 and is only created on first access.
     */
    private val pageIndexLazy = lazy { MutableLiveData(0) }
    val pageIndex: MutableLiveData<Int> by pageIndexLazy

    var userLiveData = UserLiveData.get()

    private val commonRepositoryLazy = lazy { CommonRemoteRepository() }
    private val commonRepository by commonRepositoryLazy

    private val loginRepositoryLazy = lazy { LoginRepository() }
    private val loginRepository by loginRepositoryLazy

    private val firstTimeLoginDelegate = PreferenceDelegate("firstTimeLogin", true)
    var firstTimeLogin by firstTimeLoginDelegate

    init {
        initBasicInfo()
    }

    /**
     * 初始化基本信息
     */
    private fun initBasicInfo() {
        launchDialog {
            try {
                val response = commonRepository.requestServiceTime()
                // A failed time request ends the routine, so no login is attempted.
                if (!response.isSuccess) return@launchDialog
                // Offset between server time and local time, in seconds
                response.utctime?.let {
                    // For example, a server time of 1000010 against a local time of 1000000
                    // seconds stores 10.
                    AppConfig.setTimeDifference(
                        it.toLong() - System.currentTimeMillis() / 1000
                    )
                }
                val user = userLiveData.value
                // Users who are not actually logged in go straight to virtual login.
                if (!user.isActuallyLogin) {
                    virtualLogin()
                    return@launchDialog
                }
                val loginResponse = loginRepository.login(
                    user.username, user.usertoken, user.loginType, user.loginID
                )
                // A failed login, or one without user info, falls through to virtual login.
                if (loginResponse.isSuccess && loginResponse.userinfo != null) {
                    loginResponse.userinfo?.let { userLiveData.value = it }
                    return@launchDialog
                }
                virtualLogin()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 虚拟登录
     */
    private suspend fun virtualLogin() {
        loginRepository.virtualLogin().let {
            if (!it.isSuccess) return
            val userInfo = it.userinfo ?: return
            // The username becomes the login ID, which a later startup passes back to login.
            userInfo.loginType = UserInfo.LoginType.VIRTUAL
            userInfo.loginID = userInfo.username
            userLiveData.value = userInfo
        }
    }

    /**
     * 设置页面index
     */
    fun setPageIndex(index: Int) {
        pageIndex.value = index
    }
}

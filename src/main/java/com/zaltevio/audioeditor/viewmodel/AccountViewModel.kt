/*
 * Turns the shared user LiveData into display values for the account screen. Each property is a
 * Transformations.map over liveUser, so every one of them recomputes on each user emission while
 * it is observed.
 */
package com.zaltevio.audioeditor.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.bravotra.baselib.model.entity.UserInfo
import com.bravotra.baselib.model.entity.UserLiveData
import com.bravotra.baselib.viewmodel.BaseViewModel
import com.zaltevio.audioeditor.R

class AccountViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The maps below bind to this instance when they are built, so assigning a new value to
     * liveUser later does not rewire them.
     */
    var liveUser = UserLiveData.get()

    val userName: LiveData<String> = Transformations.map(liveUser) {userInfo ->
        if (userInfo == null || !userInfo.isLogin || userInfo.loginType == UserInfo.LoginType.VIRTUAL){
            getApplication<Application>().getString(R.string.login_immediately)
        }else if (userInfo.nickname.isNotEmpty()){
            userInfo.nickname
        }else{
            userInfo.loginID
        }
    }
    var errorPlaceHolder = R.drawable.ic_default_head

    val vipLevel: LiveData<Int> = Transformations.map(liveUser) {userInfo ->
        if (userInfo.isLifeMember){
            2
        }else if (userInfo.isUserVip){
            1
        }else{
            0
        }
    }

    val showGetVip: LiveData<Int> = Transformations.map(liveUser) {userInfo ->
        if (userInfo != null && userInfo.isActuallyLogin && !userInfo.isUserVip){
            0
        }else{
            8
        }
    }
    val vipHint: LiveData<String> = Transformations.map(liveUser) {userInfo ->
        if (userInfo.isUserVip || userInfo.isVipOverdue){
            getApplication<Application>().getString(R.string.vip_privileges)
        }else{
            getApplication<Application>().getString(R.string.open_vip_functions)
        }
    }

}

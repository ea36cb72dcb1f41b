/*
 * Holds the current user as an observable value that never reads back as null, and copies every
 * assignment into AppConfig storage. The shared instance from get() is loaded from AppConfig on
 * first use, and sensorsUserProfile copies the current fields into a new profile object.
 */
package com.bravotra.baselib.model.entity

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import com.bravotra.baselib.config.AppConfig
import com.solnero.sensors.bean.SensorsUserProfile

class UserLiveData : MutableLiveData<UserInfo>(){

    override fun getValue(): UserInfo {
        // When nothing is stored, a new default UserInfo is returned, so callers need no null
        // check.
        return super.getValue() ?: UserInfo()
    }

    override fun setValue(value: UserInfo?) {
        // A null value is saved as a default UserInfo before the observers are notified.
        AppConfig.setUserInfo(value?:UserInfo())
        super.setValue(value)
    }

    //创建神策用户资料
    val sensorsUserProfile: SensorsUserProfile get() {
        return SensorsUserProfile().apply {
            uid = value.uid.toString()
            username = value.username
            user_type = value.accounttype
            nickname = value.nickname
            head_portrait = value.head_portrait
            bindMobile = value.bindmobile
            bindEmail = value.bindemail
            createTime = value.createtime
            lastLoginIp = value.lastloginip
            lastLoginTime = value.lastlogintime
            nowTime = value.nowtime
            isVIP = value.isUserVip
            vipEndTime = value.vipTimeLong
        }
    }

    companion object {

        private lateinit var sInstance: UserLiveData

        @MainThread
        fun get(): UserLiveData {
            // Loading through the value setter writes the user straight back to AppConfig.
            sInstance = if (this::sInstance.isInitialized) sInstance else UserLiveData().apply {value = AppConfig.getUserInfo2()}
            return sInstance
        }

    }
}

package com.zaltevio.audioeditor

import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bravotra.baselib.BaseApp
import com.bravotra.baselib.R as LibR
import com.bravotra.baselib.config.AppConfig
import com.bravotra.baselib.model.entity.UserInfo
import com.bravotra.baselib.model.entity.UserLiveData
import com.bravotra.baselib.model.payment.LocalRepository
import com.bravotra.baselib.model.payment.LoginRepository
import com.bravotra.baselib.util.UserBindHelperHolder
import com.zaltevio.audioeditor.activity.CashierActivity
import com.zaltevio.audioeditor.viewmodel.MainViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class AccountTest {

    private val server = StartApp.server()

    @Before
    fun newDeviceWithNoStoredUser() {
        // A fresh device id and an empty user, so each test begins without an account.
        Settings.Secure.putString(BaseApp.app.contentResolver, Settings.Secure.ANDROID_ID, UUID.randomUUID().toString())
        UserLiveData.get().value = UserInfo()
    }

    /** Starts the launcher and waits for its start-up login to end. */
    private fun start(): FragmentActivity {
        // Counted before launch so that the wait below cannot be satisfied by earlier requests.
        val asked = server.received("api/servicetime").size
        val activity = StartApp.launch() as FragmentActivity
        // the launcher itself starts the login: the server time is asked before the test looks
        StartApp.idleUntil { server.received("api/servicetime").size > asked }
        val main = ViewModelProvider(activity)[MainViewModel::class.java]
        StartApp.idleUntil { main.loading.value == false }
        return activity
    }

    private fun shown(activity: FragmentActivity, id: Int): TextView = activity.findViewById<TextView>(id)!!

    /** Stores the user as a real (non-virtual) login, the way the login screen leaves it. */
    private fun storeRealLogin(token: String) {
        // Changes the current user's login type and token and sets the user again.
        val user = UserLiveData.get().value
        user.loginType = UserInfo.LoginType.ONE_KEY
        user.usertoken = token
        UserLiveData.get().value = user
    }

    @Test
    fun firstStartCreatesVirtualAccountAndLaterStartKeepsIt() {
        val before = server.received("api/virtuallogin").size
        val activity = start()
        assertTrue(server.received("api/servicetime").isNotEmpty())
        // Exactly one virtual login for the first start.
        assertEquals(before + 1, server.received("api/virtuallogin").size)
        val stored = AppConfig.userInfo
        assertTrue(stored.isLogin)
        assertEquals(UserInfo.LoginType.VIRTUAL, stored.loginType)
        assertEquals(stored.username, stored.loginID)
        // the account state shown for a virtual account: the login prompt, no VIP offer
        assertEquals("立即登录", shown(activity, R.id.tv_user_name).text.toString())
        assertEquals(View.GONE, shown(activity, R.id.tv_get_vip).visibility)
        // The second start reuses the stored account, keeping the same uid and token.
        start()
        assertEquals(stored.uid, AppConfig.userInfo.uid)
        assertEquals(stored.usertoken, AppConfig.userInfo.usertoken)
    }

    @Test
    fun laterStartLogsInAgainWithStoredToken() {
        start()
        val first = AppConfig.userInfo
        // Reuses the virtual account's token, now marked as a real login.
        storeRealLogin(first.usertoken)
        val logins = server.received("api/login").size
        val activity = start()
        // The first login request after the count carries the stored token.
        assertEquals(first.usertoken, server.received("api/login")[logins].param("usertoken"))
        assertEquals(first.uid, AppConfig.userInfo.uid)
        assertEquals(UserInfo.LoginType.ONE_KEY, AppConfig.userInfo.loginType)
        // a real login without VIP: its name and the VIP offer
        assertEquals(first.loginID, shown(activity, R.id.tv_user_name).text.toString())
        assertEquals(View.VISIBLE, shown(activity, R.id.tv_get_vip).visibility)
        // the offer opens the VIP purchase page
        shown(activity, R.id.tv_get_vip).performClick()
        assertEquals(CashierActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun wrongTokenFallsBackToVirtualLogin() {
        start()
        val first = AppConfig.userInfo
        // A token the server never issued.
        storeRealLogin("not-issued")
        start()
        // The bad token was sent, and the login then fell back to a virtual one. It keeps the
        // first account's uid and token, since the device id is unchanged within the test.
        assertEquals("not-issued", server.received("api/login").last().param("usertoken"))
        val now = AppConfig.userInfo
        assertEquals(UserInfo.LoginType.VIRTUAL, now.loginType)
        assertEquals(first.uid, now.uid)
        assertEquals(first.usertoken, now.usertoken)
    }

    @Test
    fun serverErrorCodesAreMappedToMessages() = runBlocking {
        val refused = LoginRepository().login("nobody", "not-issued", UserInfo.LoginType.ONE_KEY, "nobody")
        assertEquals(19314, refused.code)
        assertEquals(BaseApp.app.getString(LibR.string.verify_failed), refused.message)
        // no server at all: code -1 with the network error text
        AppConfig.baseUrl = ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()).use { "http://127.0.0.1:${it.localPort}/" }
        val unreachable = LoginRepository().virtualLogin()
        assertEquals(-1, unreachable.code)
        assertEquals(BaseApp.app.getString(LibR.string.error_network), unreachable.message)
    }

    @Test
    fun loginGateCreatesAnAccountWhenThereIsNone() {
        val activity = start()
        // Clears the user after start so that checkLogin finds no account.
        UserLiveData.get().value = UserInfo()
        val virtualLogins = server.received("api/virtuallogin").size
        var result: Boolean? = null
        UserBindHelperHolder.userBindHelper.checkLogin(activity) { result = it }
        // checkLogin answers through its callback, so the looper runs until the callback has
        // fired.
        StartApp.idleUntil { result != null }
        assertEquals(true, result)
        assertEquals(virtualLogins + 1, server.received("api/virtuallogin").size)
        assertTrue(UserLiveData.get().value.isLogin)
    }

    @Test
    fun browsingHistoryIsReadBackSinceATime() = runBlocking {
        val repository = LocalRepository()
        // The offset is 3600 s ahead of the local clock, as the later asserts in ms show.
        AppConfig.setTimeDifference(3600)
        val start = System.currentTimeMillis()
        repository.insertBrowsingHistory("7", 0)
        repository.insertBrowsingHistory("7", 0)
        repository.insertBrowsingHistory("7", 1)
        repository.insertBrowsingHistory("8", 0)
        // Of the four rows, only the two for user 7 with function 0 match.
        val uses = repository.getBrowsingHistoryAfterTime("7", 0, start)
        assertEquals(2, uses.size)
        // stamped with server time: an hour ahead of the local clock here
        assertTrue(uses.all { it.createTime >= start + 3_600_000 && it.userId == "7" && it.functionCode == 0 })
        // The rows are stamped about start + 1 h, so nothing lies after start + 2 h.
        assertEquals(0, repository.getBrowsingHistoryAfterTime("7", 0, start + 7_200_000).size)
    }
}

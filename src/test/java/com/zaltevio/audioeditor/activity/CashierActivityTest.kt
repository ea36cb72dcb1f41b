/*
 * Drives the cashier screen under Robolectric. Each test starts the launcher, waits for its
 * start-up login and registers the payment app's package with the shadow package manager. It then
 * opens the cashier from the home banner and pays. Orders are read back from StartApp.server()'s
 * payment records and matched to the logged-in username. The first test checks prices, the
 * countdown and that an unpaid Alipay order leaves the user without VIP. The second marks the
 * WeChat order paid, posts the WeChat result code, and checks the success page and the VIP use
 * gate.
 */
package com.zaltevio.audioeditor.activity

import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bravotra.baselib.model.entity.UserLiveData
import com.fenvavan.audio.FunctionAuthUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zaltevio.audioeditor.R
import com.zaltevio.audioeditor.StartApp
import com.zaltevio.audioeditor.viewmodel.CashierViewModel
import com.zaltevio.audioeditor.viewmodel.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CashierActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Starts the program and waits for its start-up login (a virtual account on a first start). */
    private fun start(): FragmentActivity {
        // a device of its own, whose virtual account the stand-in keeps from one start to the next
        if (Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID).isNullOrEmpty()) {
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, UUID.randomUUID().toString())
        }
        val launcher = StartApp.launch() as FragmentActivity
        val main = ViewModelProvider(launcher)[MainViewModel::class.java]
        // MainViewModel's loading flag turning false marks the end of start-up. openCashier
        // asserts isLogin right after this, so returning earlier would make that check fail.
        StartApp.idleUntil { main.loading.value == false }
        return launcher
    }

    /** Starts the program, then opens the cashier through the home page's banner. */
    private fun openCashier(payApp: String): CashierActivity {
        val launcher = start()
        assertTrue(UserLiveData.get().value.isLogin)
        // Adds a package with that name to Robolectric's package manager, so lookups of that
        // package name find it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = payApp })
        launcher.findViewById<View>(R.id.iv_banner)!!.performClick()
        // Robolectric only records the intent from the banner click on the launcher's shadow and
        // does not start it. The cashier is built from that intent and taken through setup
        // (create, start, resume).
        return Robolectric.buildActivity(CashierActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
    }

    /** The order the stand-in created for this user, once it arrives. */
    private fun orderOf(username: String): String {
        val orders = StartApp.server().payments.orders()
        // Idles until some order carries this username. last then takes the final matching entry
        // in the map's iteration order, so when one user has several orders, the last one listed
        // is returned.
        StartApp.idleUntil { orders.values.any { it.get("username").asString == username } }
        return orders.entries.last { it.value.get("username").asString == username }.key
    }

    @Test
    fun showsPricesAndCountdownAndAnUnpaidAlipayOrderLeavesTheUserWithoutVip() {
        val activity = openCashier("com.eg.android.AlipayGphone")
        val binding = activity.binding
        assertEquals("¥198", binding.tvVipLifeTimePrice.text.toString())
        assertEquals("¥98", binding.tvVipYearPrice.text.toString())
        assertEquals("¥28", binding.tvVipMonthPrice.text.toString())
        assertEquals(View.VISIBLE, binding.tvCountDownMinutes.visibility)
        // Both 04 and 05 are accepted, so the check holds whichever minute the countdown shows.
        assertTrue(binding.tvCountDownMinutes.text.toString() in setOf("04", "05"))
        // The lifetime plan and Alipay are the selections the cashier opens with.
        assertTrue(binding.viewLifeTimeVip.isSelected && binding.tvAliPay.isSelected)
        StartApp.shoot(activity, "cashier")

        binding.viewMonth.performClick()
        // executePendingBindings applies pending data-binding updates at once, so the selected
        // states checked next already reflect the click.
        binding.executePendingBindings()
        assertTrue(binding.viewMonth.isSelected)
        assertFalse(binding.viewLifeTimeVip.isSelected)
        // The countdown is visible while the lifetime plan is selected and hidden once the month
        // plan is chosen.
        assertEquals(View.GONE, binding.tvCountDownMinutes.visibility)

        binding.tvPay.performClick()
        val username = UserLiveData.get().value.username
        // orders is keyed by order number. The record names the plan in orderpackinfo and the
        // payment method in paytype.
        val order = StartApp.server().payments.orders()[orderOf(username)]!!
        assertEquals("vip_month", order.get("orderpackinfo").asString)
        assertEquals("alipay", order.get("paytype").asString)
        // The failure toast arrives asynchronously, so the test idles until any toast exists
        // before comparing its text.
        StartApp.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast())
        // After a failed payment the user still lacks VIP, no further screen is started and the
        // cashier stays open.
        assertFalse(UserLiveData.get().value.isUserVip)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anOrderMarkedPaidOpensPaySuccessAndTheRunningAppHasTheVipAtOnce() {
        val activity = openCashier("com.tencent.mm")
        activity.binding.tvWechatPay.performClick()
        activity.binding.executePendingBindings()
        assertTrue(activity.binding.tvWechatPay.isSelected)
        activity.binding.tvPay.performClick()
        val orderNo = orderOf(UserLiveData.get().value.username)
        assertEquals("weixinpay", StartApp.server().payments.orders()[orderNo]!!.get("paytype").asString)

        // WeChat answers once the app has the order back from the stand-in
        val orders = CashierViewModel::class.java.getDeclaredField("orders")
            .apply { isAccessible = true }.get(activity.mVM) as Map<*, *>
        // The view model's private orders map is read by reflection. The key "0" appearing is the
        // signal that the order is back in the app, and only then is the order marked paid and the
        // WeChat code posted.
        StartApp.idleUntil { orders.containsKey("0") }
        // The server record is marked paid before the WeChat result is posted, so anything the app
        // reads after the post already sees a paid order.
        StartApp.server().payments.markPaid(orderNo)
        // what the WeChat app's answer does once it returns to the app
        LiveEventBus.get<Any>("WeChatLiveBusPayCode").post(0)
        StartApp.idleUntil { activity.isFinishing }
        assertEquals(PaySuccessActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // the running app has the lifetime VIP the order bought: more uses than a free day has pass the gate
        assertTrue(UserLiveData.get().value.isUserVip)
        var allowed = false
        // FREE_USES + 1 asks for one use beyond the free allowance, so the callback that sets
        // allowed must come from a user the gate counts as VIP. idleUntil then waits for that
        // callback.
        FunctionAuthUtil.getInstance(activity).authorize(UserLiveData.get().value.uid.toString(), 0,
            FunctionAuthUtil.FREE_USES + 1, "音频裁剪") { allowed = true }
        StartApp.idleUntil { allowed }
    }
}

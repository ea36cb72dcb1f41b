/*
 * Drives FunctionAuthUtil's free-use gate against the app's database and preferences under
 * Robolectric. Each test starts as user 7, who is not a member, with the first start 25 hours
 * back, so the current cycle began an hour ago. One helper asks for uses and waits until either
 * the feature callback ran or an activity was started. Another records a use and waits until the
 * stored count grows by one, because both effects arrive asynchronously. The tests then check
 * which uses count, when the cashier opens and that membership lifts the limit.
 */
package com.fenvavan.audio

import android.content.Context
import com.bravotra.baselib.model.AppDatabaseHolder
import com.bravotra.baselib.model.entity.BrowsingHistory
import com.bravotra.baselib.model.entity.UserInfo
import com.bravotra.baselib.model.entity.UserLiveData
import com.bravotra.baselib.model.payment.LocalRepository
import com.zaltevio.audioeditor.StartApp
import com.zaltevio.audioeditor.activity.CashierActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FunctionAuthUtilTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so getInstance is called again on each access.
     */
    private val auth get() = FunctionAuthUtil.getInstance(app)
    private val hour = 60 * 60 * 1000L

    @Before
    fun nonVipUserWhoseFreeDayBeganAnHourAgo() {
        UserLiveData.get().value = UserInfo().apply { uid = 7; usertoken = "t" }
        // the home page's daily cycle runs from the first start, 25 hours ago
        app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
            .putLong("firstStartTime", System.currentTimeMillis() - 25 * hour).commit()
    }

    /** Asks for [count] uses of [code]; true when the feature ran, false when the cashier opened instead. */
    private fun authorize(code: Int, count: Int = 1): Boolean {
        var allowed = false
        var done = false
        auth.authorize("7", code, count, "音频裁剪") { allowed = true }
        StartApp.idleUntil {
            // Peeking leaves the started intent queued, so the test can still read or clear it
            // after the call returns.
            done = allowed || shadowOf(app).peekNextStartedActivity() != null
            done
        }
        return allowed
    }

    private fun record(code: Int) {
        // Re-queried on each call; a start time of 0 counts every stored use of this code for user
        // 7.
        val uses = { runBlocking { LocalRepository().getBrowsingHistoryAfterTime("7", code, 0).size } }
        val before = uses()
        auth.insertBrowsingHistory("7", code)
        StartApp.idleUntil { uses() == before + 1 }
    }

    @Test
    fun freeUsesAreCountedPerFunctionSinceTheCycleStartAndTheLimitOpensTheCashier() {
        // a use before the cycle began does not count
        runBlocking(Dispatchers.IO) {
            // Two hours ago lies before the cycle start one hour ago, so this row must not use up
            // the free use.
            AppDatabaseHolder.database.browsingHistoryDao().insert(BrowsingHistory().apply {
                userId = "7"; functionCode = 0; createTime = System.currentTimeMillis() - 2 * hour
            })
        }
        assertEquals(true, authorize(0))
        // With no use counted yet, one use passes but two do not, so the allowance for code 0 is
        // one.
        assertEquals(false, authorize(0, count = 2))
        // Clears the cashier intent left by the refused request, so the next check sees only its
        // own.
        shadowOf(app).nextStartedActivity
        record(0)

        assertEquals(false, authorize(0))
        val cashier = shadowOf(app).nextStartedActivity
        assertEquals(CashierActivity::class.java.name, cashier.component!!.className)
        assertEquals("音频裁剪", cashier.getStringExtra(CashierActivity.PARAM_CASHIER_NAME))
        // another function keeps its own free use
        assertEquals(true, authorize(1))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun vipUserPassesPastTheFreeUses() {
        record(12)
        assertEquals(false, authorize(12))
        shadowOf(app).nextStartedActivity
        // The same user marked as a life member now passes code 12, even though its free use is
        // spent.
        UserLiveData.get().value = UserInfo().apply { uid = 7; usertoken = "t"; isLifeMember = true }
        assertEquals(true, authorize(12))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}

package com.fenvavan.audio

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.bravotra.baselib.config.AppConfig
import com.bravotra.baselib.model.entity.UserLiveData
import com.bravotra.baselib.model.payment.LocalRepository
import com.bravotra.baselib.util.PreferenceDelegate
import com.zaltevio.audioeditor.activity.CashierActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * 功能使用授权：会员不限次数；非会员每个功能在每天的免费周期内（首页“今日免费”倒计时的 24 小时周期，
 * 从首次启动算起）可免费使用 [FREE_USES] 次，超出后打开收银台。使用记录是本地的浏览记录。
 */
class FunctionAuthUtil private constructor(private val context: Context) {

    /**
     * MainScope runs on the main thread, so onAllowed and startActivity run there.
     */
    private val scope = MainScope()
    private val localRepository by lazy { LocalRepository() }
    /** The home page's first start, where its daily free-use cycle begins. */
    private var firstStartTime: Long by PreferenceDelegate("firstStartTime", -1L)

    /**
     * Runs [onAllowed] when the user is a VIP or when [count] more uses of [functionCode] stay within
     * the free uses of the current cycle; otherwise opens the cashier named [name].
     */
    fun authorize(uid: String, functionCode: Int, count: Int, name: String, onAllowed: () -> Unit) {
        // The history lookup is a suspend call in the scope, so authorize returns before the
        // decision.
        scope.launch {
            if (UserLiveData.get().value.isUserVip) {
                onAllowed()
                return@launch
            }
            // Only uses recorded since the start of the current cycle count.
            val used = localRepository.getBrowsingHistoryAfterTime(uid, functionCode, cycleStart()).size
            // count is the number of uses asked for at once. With FREE_USES 1 and no use yet, 1
            // passes and 2 opens the cashier.
            if (used + count <= FREE_USES) {
                onAllowed()
            } else {
                val intent = Intent(context, CashierActivity::class.java)
                    .putExtra(CashierActivity.PARAM_CASHIER_NAME, name)
                // Starting an activity from a context that isn't an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

    /** Records one use of [functionCode]. */
    fun insertBrowsingHistory(uid: String, functionCode: Int) {
        scope.launch { localRepository.insertBrowsingHistory(uid, functionCode) }
    }

    /**
     * Start of the current free-use cycle, in server time like the recorded uses (the server's
     * time difference is taken at every start, so the device clock does not move it): the home
     * page's countdown restarts every 24 hours from the first start.
     */
    private fun cycleStart(): Long {
        // -1 means never set; it is stored once and kept.
        if (firstStartTime == -1L) firstStartTime = System.currentTimeMillis()
        val now = System.currentTimeMillis() + AppConfig.getTimeDifference() * 1000
        // The time since the first start, taken modulo one day, gives the time into the current
        // cycle. For example, 30 h after the first start gives 6 h, so the cycle began 24 h after
        // it.
        return now - abs(now - firstStartTime) % ONE_DAY
    }

    companion object {
        /** Free uses of each function per cycle for a user without VIP. */
        const val FREE_USES = 1
        private const val ONE_DAY = 24 * 60 * 60 * 1000L

        /** The gate for the screen (or other context) that asks; it opens the cashier from there. */
        @JvmStatic
        fun getInstance(context: Context): FunctionAuthUtil = FunctionAuthUtil(context)
    }
}

/*
 * A checkout screen that reads the cashier name from the launching intent, keeps a collapsing
 * header, a two-state toggle and a scroll view in step, shows a repeating five-minute countdown,
 * and takes the user through login to an Alipay or WeChat payment. The pay button calls pay(),
 * which asks CashierViewModel to start a payment. The view model answers through aliPayResult,
 * which runs the Alipay SDK, or through the WeChat event bus. Both paths end in queryPayStatus,
 * whose payResult either finishes into PaySuccessActivity or shows a toast. The loginForPay flag
 * carries a pending payment across a login screen, and it is picked up in onResume.
 */
package com.zaltevio.audioeditor.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.bravotra.baselib.config.AppConfig
import com.bravotra.baselib.model.entity.UserLiveData
import com.bravotra.baselib.util.AnalyticsHelper
import com.bravotra.baselib.util.CommonUtils
import com.bravotra.baselib.util.LoginUtils
import com.bravotra.baselib.util.StatusBarHelper
import com.bravotra.baselib.util.ToastHelper
import com.bravotra.baselib.util.ViewClickUtils.setOnSafeClickListener
import com.google.android.material.appbar.AppBarLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zaltevio.audioeditor.R
import com.zaltevio.audioeditor.databinding.ActivityCashierBinding
import com.zaltevio.audioeditor.viewmodel.CashierViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CashierActivity : BaseNavigationActivity<ActivityCashierBinding, CashierViewModel>() {
    lateinit var cashierName: String
    /**
     * True only while the scroll listener writes headerState, so the headerState observer moves
     * the toggle without scrolling the view back.
     */
    private var preventScroll = false
    /**
     * Set just before OneKeyLoginActivity.start; onResume clears it and calls pay() once on
     * return.
     */
    private var loginForPay = false
    private var isFromBeforeSave = false
    override val layoutId: Int
        get() = R.layout.activity_cashier
    /**
     * Created and started in initView and cancelled in onDestroy, so it must not be touched before
     * initView runs.
     */
    lateinit var fakeFreeCountDown: FreeCountDownTimer

    /**
     * Counts down five minutes with one-second ticks; onFinish shows 00:00 and restarts the same
     * timer, so it loops for as long as the activity lives.
     */
    inner class FreeCountDownTimer : CountDownTimer(5 * 60 * 1000, 1 * 1000) {
        override fun onFinish() {
            viewModel.countDownMinutes.value = "00"
            viewModel.countDownSeconds.value = "00"
            fakeFreeCountDown.start()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Formats the remaining milliseconds as minutes and seconds: 125000 ms gives "02:05",
            // which is split into "02" and "05".
            val formatTime =
                SimpleDateFormat("mm:ss", Locale.getDefault()).format(millisUntilFinished)
            formatTime.split(":").let {
                viewModel.countDownMinutes.value = it[0]
                viewModel.countDownSeconds.value = it[1]
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        isFromBeforeSave = intent.getBooleanExtra(PARAM_FROM_BEFORE_SAVE, false)
        // A missing extra falls back to "未知", and that name is still passed to the view model and
        // to analytics.
        cashierName = intent.getStringExtra(PARAM_CASHIER_NAME) ?: "未知"
        viewModel.initCashier(cashierName)
        AnalyticsHelper.logCashierName(cashierName)
        setSupportActionBar(binding.toolbar)
        setTitle(R.string.title_cashier)
        binding.viewModel = viewModel
        // State 0 shows the toggle's start and scrolls to the top; any other value shows its end
        // and scrolls to the comment title, unless the scroll itself caused the change.
        viewModel.headerState.observe(this) {
            if (it == 0) {
                binding.motionLayoutToggle.transitionToStart()
                if (!preventScroll) binding.svVipPrivilege.scrollTo(0, 0)
            } else {
                binding.motionLayoutToggle.transitionToEnd()
                if (!preventScroll) binding.svVipPrivilege.scrollTo(
                    0,
                    binding.tvCommentTitle.top
                )
            }
        }
        // Writes headerState only when the scroll position crosses the comment title's top and the
        // state differs. With scrollY 300 and a title top of 500 it sets 0. LiveData.setValue
        // calls observers synchronously, so preventScroll is true during that call.
        binding.svVipPrivilege.setScrollViewListener { _, _, _, _, _ ->
            if (binding.svVipPrivilege.scrollY < binding.tvCommentTitle.top && (viewModel.headerState.value == null || viewModel.headerState.value != 0)) {
                preventScroll = true
                viewModel.headerState.value = 0
                preventScroll = false
                return@setScrollViewListener
            }
            if (binding.svVipPrivilege.scrollY >= binding.tvCommentTitle.top && (viewModel.headerState.value == null || viewModel.headerState.value != 1)) {
                preventScroll = true
                viewModel.headerState.value = 1
                preventScroll = false
            }
        }
        // The toolbar is padded by the status bar height, and the collapsed height grows by the
        // same amount so the collapsed toolbar stays below the status bar.
        val statusHeight = StatusBarHelper.getStatusBarHeight(this)
        binding.toolbar.setPadding(
            binding.toolbar.paddingLeft,
            statusHeight,
            binding.toolbar.paddingRight,
            binding.toolbar.paddingBottom
        )
        binding.collapseLayout.minimumHeight += statusHeight
        // The fraction runs from 0 when expanded to 1 when fully collapsed and sets the toolbar's
        // alpha: an offset of -150 with a range of 300 gives 0.5, so alpha is 127.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val offset = verticalOffset * 1F
            val fraction = abs(offset) / appBarLayout.totalScrollRange
            binding.toolbar.background =
                ColorDrawable(Color.argb((fraction * 255).toInt(), 251, 232, 209))
        })
        fakeFreeCountDown = FreeCountDownTimer()
        fakeFreeCountDown.start()
        binding.tvPay.setOnSafeClickListener {

            // When one-key login is possible but the user is not actually logged in, login is
            // started for a result and onActivityResult continues. Otherwise a user who is not
            // logged in is sent to login and the payment resumes in onResume.
            if (LoginUtils.isOneKeyLoginAvailable(this) && !AppConfig.userInfo.isActuallyLogin()) {
                ToastHelper.showToastResId(this, R.string.login_first)
                startActivityForResult(
                    Intent(
                        this,
                        OneKeyLoginActivity::class.java
                    ), REQUEST_CODE_LOGIN
                ) //一键登录
            } else {
                if (UserLiveData.get().value.isLogin()) {
                    pay()
                } else {
                    loginForPay = true
                    OneKeyLoginActivity.start(this)
                }
            }
        }
        // The event's payload is ignored; any WeChat callback triggers a status query with "0".
        LiveEventBus.get<Any>("WeChatLiveBusPayCode").observe(this) {
            // 回调结束 查询支付状态
            viewModel.queryPayStatus("0")
        }

        viewModel.aliPayResult.observe(this) {
            if (it != null) {
                if (it.isSuccess()) {
                    // Escaped ampersands are restored before the order string is handed to
                    // PayTask.
                    val result = it.paygateway.replace("&amp;", "&")
                    // payV2 blocks until the Alipay flow ends, so it runs on the IO dispatcher and
                    // its result is handled back on Main.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val payInfo = PayTask(this@CashierActivity).payV2(result, true)
                        withContext(Dispatchers.Main) {
                            val resultStatus: String? =
                                payInfo["resultStatus"]
                            if (resultStatus != null)
                                // Codes 9000, 8000 and 6004 send a status query with "1". Codes
                                // 4000, 6002 and 5000 each show their own toast, and any other or
                                // missing status shows pay_failed.
                                when (resultStatus) {
                                    "9000",
                                    "8000",
                                    "6004" -> {
                                        //需要再查询支付是否成功
                                        viewModel.queryPayStatus("1")
                                    }
                                    "4000" -> {
                                        ToastHelper.showToastResId(this@CashierActivity, R.string.pay_failed)
                                    }
                                    "6002" -> ToastHelper.showToastResId(this@CashierActivity, R.string.network_error)
                                    "5000" -> ToastHelper.showToastResId(this@CashierActivity, R.string.repeat_request)
                                    else -> ToastHelper.showToastResId(this@CashierActivity, R.string.pay_failed)
                                } else ToastHelper.showToastResId(this@CashierActivity, R.string.pay_failed)
                        }
                    }
                } else {
                    ToastHelper.showToastMessage(this@CashierActivity, it.message)
                }
            }

        }
        // On success this screen finishes first, then PaySuccessActivity opens.
        viewModel.payResult.observe(this) {
            if (it != null) {
                if (it.isSuccess()) {
                    finish()
                    startActivity(Intent(this@CashierActivity, PaySuccessActivity::class.java))
                } else {
                    ToastHelper.showToastMessage(this@CashierActivity, it.message)
                }
            }
        }
    }

    private fun pay() {
        // Only payType 1 goes to WeChat; any other value, including null, goes to Alipay. Each
        // path first checks that its app is installed.
        if (viewModel.payType.value != 1) {
            if (CommonUtils.isAlipayInstalled(this))
                viewModel.startAliPay()
            else ToastHelper.showToastResId(this, R.string.alipay_not_install)
        } else { // 微信支付
            if (CommonUtils.isWeChatInstalled(this)) {
                viewModel.startWeChatPay()
            } else {
                ToastHelper.showToastResId(this, R.string.wechat_not_install)
            }
        }
    }

    /**
     * Only the login request is handled, and only when the user is actually logged in afterwards;
     * resultCode is not checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_LOGIN && AppConfig.userInfo.isActuallyLogin()) {
            if (UserLiveData.get().value.isLogin()) {
                pay()
            } else {
                loginForPay = true
                OneKeyLoginActivity.start(this)
            }
        }
    }


    override fun onDestroy() {
        // Cancelled before super because onFinish restarts the timer, which would otherwise keep
        // writing to the view model after destroy.
        fakeFreeCountDown.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs the payment that was deferred by a login started from the pay button or from
        // onActivityResult.
        if (loginForPay) {
            loginForPay = false
            pay()
        }
    }

    companion object {
        const val REQUEST_CODE_LOGIN = 0x01
        const val PARAM_FROM_BEFORE_SAVE = "extra_from_before_save"

        const val PARAM_CASHIER_NAME = "extra_cashier_name"
    }
}

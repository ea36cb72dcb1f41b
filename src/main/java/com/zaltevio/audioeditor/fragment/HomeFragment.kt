/*
 * Home screen fragment that binds its layout to itself as click handler and to HomeViewModel,
 * keeps a one-second timer running that publishes a daily countdown string, and routes taps on
 * feature tiles. The countdown is measured from firstStartTime, a persisted preference that
 * initData sets on first use and the inner timer reads on every tick. The timer is created in
 * initData and cancelled in onDestroyView. The banner opens the cashier screen directly. The
 * channel tile first opens a two-item bottom dialog. Every other tap, and each dialog pick, asks
 * for storage permission, then runs a login check, and only if both pass does it track the click
 * and launch the editor with that tile's code.
 */
package com.zaltevio.audioeditor.fragment

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvavan.api.EditorLauncher
import com.bravotra.baselib.dialog.HorizontalBottomDialog
import com.bravotra.baselib.fragment.BaseMVVMFragment
import com.bravotra.baselib.bean.BottomDialogItem
import com.bravotra.baselib.util.PermissionUtil
import com.bravotra.baselib.util.PreferenceDelegate
import com.bravotra.baselib.util.TrackUtil
import com.bravotra.baselib.util.UserBindHelperHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.zaltevio.audioeditor.R
import com.zaltevio.audioeditor.activity.CashierActivity
import com.zaltevio.audioeditor.databinding.FragmentHomeBinding
import com.zaltevio.audioeditor.viewmodel.HomeViewModel
import kotlin.math.abs
import kotlin.math.min

class HomeFragment : BaseMVVMFragment<FragmentHomeBinding, HomeViewModel>(), View.OnClickListener {
    companion object {
        /**
         * Factory for a new instance with no arguments.
         */
        fun create() = HomeFragment()
    }

    //region Member Data
    var firstStartTime: Long by PreferenceDelegate("firstStartTime", -1L)
    /**
     * Held so onDestroyView can cancel it; null when no view exists.
     */
    private var freeCountDownTimer: CountDownTimer? = null
    //endregion

    override fun getLayoutId() = R.layout.fragment_home

    override fun initData(savedInstanceState: Bundle?) {
        // The layout's click bindings call onClick, and its text reads freeCountDown through
        // viewModel.
        binding.click = this
        binding.viewModel = viewModel

        // With Long.MAX_VALUE as the duration, the timer in effect ticks every second for as long
        // as it lives; onFinish restarts it anyway.
        freeCountDownTimer = FreeCountDownTimer(Long.MAX_VALUE, 1000).start()
        // Records the first launch once; later launches keep the stored value, so the 24-hour
        // cycle stays aligned to that moment.
        if (firstStartTime == -1L) {
            firstStartTime = System.currentTimeMillis()
        }
        // Place the countdown label in proportion to the banner's measured size
        binding.countDown.postDelayed({
            run {
                val layoutParams =
                    binding.countDown.layoutParams as ConstraintLayout.LayoutParams
                // Integer division, so a 720 px banner gives 720 * 30 / 640 = 33 px; both start
                // and left margins are set to the same value.
                layoutParams.marginStart = binding.banner.width * 30 / 640
                layoutParams.leftMargin = binding.banner.width * 30 / 640
                binding.countDown.requestLayout()
                // Posted again so that countDown.height reflects the layout requested above before
                // the bottom margin uses it.
                binding.countDown.post {
                    // Takes the smaller of two offsets; with a banner height of 248 and a label
                    // height of 20 this is min(96 - 20, 53 - 10) = 43.
                    layoutParams.bottomMargin = min(
                        binding.banner.height * 96 / 248 - binding.countDown.height,
                        binding.banner.height * 53 / 248 - binding.countDown.height / 2
                    )
                    binding.countDown.requestLayout()
                }
            }
        }, 100)
    }

    //region Button Click Event
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment creation, not each time the view is rebuilt.
        TrackUtil.trackPageView("首页")
    }

    override fun onDestroyView() {
        // Stops ticks after the view is gone so no further updates reach the view model.
        freeCountDownTimer?.cancel()
        freeCountDownTimer = null
        super.onDestroyView()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fl_vol_track_change -> {
                TrackUtil.trackClick("首页", "声道转换")
                val items = arrayOf(
                    BottomDialogItem(
                        R.drawable.ic_stereo_combine,
                        getString(R.string.stereo_synthesis)
                    ),
                    BottomDialogItem(
                        R.drawable.ic_stereo_separate,
                        getString(R.string.stereo_separation)
                    )
                )
                // The lambda receives the index of the chosen item, 0 or 1 in the order of items
                // above.
                HorizontalBottomDialog(items) {
                    // Only the success callback continues; the login check and the launch happen
                    // later, asynchronously.
                    PermissionUtil.request(this, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe({
                        run {
                            UserBindHelperHolder.userBindHelper
                                .checkLogin(requireActivity(), { z: Boolean ->
                                    run {
                                        // z is the result of the login check; when it is false
                                        // nothing is launched.
                                        if (z) {
                                            when (it) {
                                                0 -> {
                                                    TrackUtil.trackClick("首页", "立体声合成")
                                                    EditorLauncher.launch(requireContext(), 1002)
                                                }

                                                1 -> {
                                                    TrackUtil.trackClick("首页", "立体声分离")
                                                    EditorLauncher.launch(requireContext(), 1001)
                                                }

                                                else -> {

                                                }
                                            }
                                        }

                                    }
                                })

                        }

                    }, {
                    })
                    // Returns to the dialog straight away, without waiting for the permission or
                    // login result.
                    return@HorizontalBottomDialog true
                }.show(this)
            }

            // Opens the cashier screen with no permission or login check, passing a label that
            // names the entry point.
            R.id.iv_banner -> {
                TrackUtil.trackClick("首页", "首页Banner")
                val context = requireContext()
                context.startActivity(Intent(context, CashierActivity::class.java).apply {
                    putExtra("extra_cashier_name", "首页banner")
                })
            }

            else -> {
                // Handles every other view id; the id is read again inside the callback, so an id
                // not listed below passes both checks and then does nothing.
                PermissionUtil.request(this, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe({
                    run {
                        UserBindHelperHolder.userBindHelper
                            .checkLogin(requireActivity(), { z: Boolean ->
                                run {
                                    if (z) {
                                        when (v?.id) {
                                            R.id.tv_audio_fade -> {
                                                TrackUtil.trackClick("首页", "淡入淡出")
                                                EditorLauncher.launch(requireContext(), 810)
                                            }

                                            R.id.tv_compress -> {
                                                TrackUtil.trackClick("首页", "音频压缩")
                                                EditorLauncher.launch(requireContext(), 1006)
                                            }

                                            R.id.fl_audio_merge -> {
                                                TrackUtil.trackClick("首页", "音频合并")
                                                EditorLauncher.launch(requireContext(), 802)
                                            }

                                            R.id.fl_audio_extract -> {
                                                TrackUtil.trackClick("首页", "音频提取")
                                                EditorLauncher.launchExtract(requireContext())
                                            }

                                            R.id.fl_audio_cut -> {
                                                TrackUtil.trackClick("首页", "音频裁剪")
                                                EditorLauncher.launch(requireContext(), 801)
                                            }

                                            R.id.tv_change_voice -> {
                                                TrackUtil.trackClick("首页", "变声")
                                                EditorLauncher.launch(requireContext(), 1005)
                                            }

                                            R.id.tv_voice_extraction -> {
                                                TrackUtil.trackClick("首页", "人声提取")
                                                EditorLauncher.launch(requireContext(), 1007)
                                            }

                                            R.id.tv_audio_accompaniment -> {
                                                TrackUtil.trackClick("首页", "伴奏制作")
                                                EditorLauncher.launch(requireContext(), 1008)
                                            }

                                            R.id.tv_change_speed -> {
                                                TrackUtil.trackClick("首页", "变调变速")
                                                EditorLauncher.launch(requireContext(), 808)
                                            }

                                            R.id.fl_transform -> {
                                                TrackUtil.trackClick("首页", "格式转换")
                                                EditorLauncher.launch(requireContext(), 805)
                                            }

                                            R.id.fl_home_mix -> {
                                                TrackUtil.trackClick("首页", "音频混合")
                                                EditorLauncher.launch(requireContext(), 804)
                                            }

                                            else -> {

                                            }
                                        }
                                    }

                                }
                            })

                    }

                }, {
                })
            }
        }
        // Runs at the end of every branch, while the permission and login work may still be
        // pending.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    //endregion

    // Counts down the time left in the current 24-hour period since the first start
    inner class FreeCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * millisUntilFinished is ignored; the remaining time comes from the wall clock and
         * firstStartTime.
         */
        override fun onTick(millisUntilFinished: Long) {
            val oneDayTime = 1000 * 60 * 60 * 24L
            // abs keeps the elapsed time non-negative if the clock is set before firstStartTime;
            // surplus then lies in 1..86 400 000, so an exact multiple of a day shows 24:00:00.
            // Example: 90 000 000 ms elapsed leaves 3 600 000 into the day, so surplus is 82 800
            // 000, which is 23:00:00.
            val surplus =
                oneDayTime - abs(System.currentTimeMillis() - firstStartTime) % oneDayTime
            // Splits surplus into hours, minutes and seconds by subtracting each whole part; 3 725
            // 000 ms gives 1 h, then 125 000 ms gives 2 min, then 5 000 ms gives 5 s, shown as
            // 01:02:05.
            val hourRemainTime = surplus / (1000 * 60L * 60L)
            val hourResult = surplus - hourRemainTime * 60 * 60 * 1000
            val minuteRemainTime = hourResult / (1000 * 60L)
            val remainTime =
                hourResult - minuteRemainTime * 60 * 1000
            val secondRemainTime = remainTime / (1000L)
            val time = StringBuilder()
                .append(String.format("%02d", hourRemainTime))
                .append(":")
                .append(String.format("%02d", minuteRemainTime))
                .append(":")
                .append(String.format("%02d", secondRemainTime))
            // Ticks can arrive while the fragment is detached, and getString needs an attached
            // context.
            if (isAdded) {
                viewModel.freeCountDown.value = getString(
                    R.string.home_free_count_down,
                    time.toString()
                )
            }
        }

        override fun onFinish() {
            // Restarts the same timer so the countdown never stops on its own.
            start()
        }
    }
}

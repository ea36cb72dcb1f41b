package com.zaltevio.audioeditor.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bravotra.baselib.util.LoginUtils
import com.bravotra.baselib.util.ToastHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zaltevio.audioeditor.R

/**
 * 一键登录页；type 为 1 时绑定虚拟账号。The carrier's one-key login is the only sign-in it offers:
 * where that is not available on the device, it says so and closes, and a bind ends unbound.
 */
class OneKeyLoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without one-key login, the screen closes at once without ever setting a content view.
        if (!LoginUtils.isOneKeyLoginAvailable(this)) {
            ToastHelper.showToastResId(this, R.string.one_key_login_unavailable)
            // Only a bind request, type 1, posts false on VIRTUAL_ACCOUNT_BIND, so listeners to
            // that event learn the bind ended unbound.
            if (intent.getIntExtra(EXTRA_TYPE, 0) == 1) {
                LiveEventBus.get<Any>("VIRTUAL_ACCOUNT_BIND").post(false)
            }
            finish()
        }
    }

    companion object {
        const val EXTRA_TYPE = "type"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, type: Int = 0) {
            // type defaults to 0, a plain login; pass 1 to bind a virtual account.
            context.startActivity(Intent(context, OneKeyLoginActivity::class.java).putExtra(EXTRA_TYPE, type))
        }
    }
}

package com.zaltevio.audioeditor.activity

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * 一键登录页；type 为 1 时绑定虚拟账号。Only its entry is here so far: the screen and its login
 * come with the VIP purchase step.
 */
class OneKeyLoginActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_TYPE = "type"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, type: Int = 0) {
            context.startActivity(Intent(context, OneKeyLoginActivity::class.java).putExtra(EXTRA_TYPE, type))
        }
    }
}

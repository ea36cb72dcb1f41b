/*
 * Shows the payment success layout; tapping tv_pay_success_done closes the screen and does nothing
 * else.
 */
package com.zaltevio.audioeditor.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zaltevio.audioeditor.R

/**
 * 支付成功页
 */
class PaySuccessActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_success)
        findViewById<android.view.View>(R.id.tv_pay_success_done).setOnClickListener { finish() }
    }
}

package com.zaltevio.audioeditor

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.zaltevio.audioeditor.activity.CashierActivity
import com.zaltevio.audioeditor.fragment.HomeFragment
import com.zaltevio.audioeditor.viewmodel.AccountViewModel
import com.zaltevio.audioeditor.viewmodel.MainViewModel

/**
 * The launcher: hosts the home page.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_container, HomeFragment.create()).commit()
        }
        // created here, it fetches the server time and logs in (token or virtual account)
        ViewModelProvider(this)[MainViewModel::class.java]
        val account = ViewModelProvider(this)[AccountViewModel::class.java]
        val userName = findViewById<TextView>(R.id.tv_user_name)
        val getVip = findViewById<TextView>(R.id.tv_get_vip)
        account.userName.observe(this) { userName.text = it }
        account.vipHint.observe(this) { getVip.text = it }
        account.showGetVip.observe(this) { getVip.visibility = it }
        // the VIP offer opens the VIP purchase page, named after the offer for its analytics
        getVip.setOnClickListener {
            startActivity(Intent(this, CashierActivity::class.java)
                .putExtra(CashierActivity.PARAM_CASHIER_NAME, getVip.text.toString()))
        }
    }
}

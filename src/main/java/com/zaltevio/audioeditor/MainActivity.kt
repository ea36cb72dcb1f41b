package com.zaltevio.audioeditor

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.bravotra.baselib.config.AppConfig
import com.fenvavan.activity.MyAudioActivity
import com.hd.rectificationlib.c.RectificationBuilder
import com.zaltevio.audioeditor.activity.CashierActivity
import com.zaltevio.audioeditor.activity.OneKeyLoginActivity
import com.zaltevio.audioeditor.activity.PermissionManagementActivity
import com.zaltevio.audioeditor.activity.UnregisterWebActivity
import com.zaltevio.audioeditor.fragment.HomeFragment
import com.zaltevio.audioeditor.login.AgreementHelper
import com.zaltevio.audioeditor.viewmodel.AccountViewModel
import com.zaltevio.audioeditor.viewmodel.MainViewModel

/**
 * The launcher: its pages are the home page and the account (name or login, VIP and the app's
 * entries), switched by the tabs below them.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // This runs only on first creation. After recreation the fragment manager restores
        // HomeFragment itself, and adding it again would stack a second copy; the privacy dialog
        // is not shown again either.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_container, HomeFragment.create()).commit()
            // until the user has agreed
            AgreementHelper.showPrivacyDialog(this)
        }
        // created here, it fetches the server time and logs in (token or virtual account)
        val main = ViewModelProvider(this)[MainViewModel::class.java]
        // pages and tabs pair by index: tab 0 shows the home container and tab 1 the account page.
        val pages = listOf(findViewById<View>(R.id.fl_container), findViewById(R.id.ll_account))
        val tabs = listOf(findViewById<View>(R.id.tv_tab_home), findViewById(R.id.tv_tab_mine))
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { main.setPageIndex(index) } }
        // Visibility follows pageIndex alone, so the chosen page outlasts rotation, just as the
        // view model does.
        main.pageIndex.observe(this) { shown ->
            pages.forEachIndexed { index, page -> page.visibility = if (index == shown) View.VISIBLE else View.GONE }
            tabs.forEachIndexed { index, tab -> tab.isSelected = index == shown }
        }
        val account = ViewModelProvider(this)[AccountViewModel::class.java]
        val userName = findViewById<TextView>(R.id.tv_user_name)
        val getVip = findViewById<TextView>(R.id.tv_get_vip)
        account.userName.observe(this) { userName.text = it }
        account.vipHint.observe(this) { getVip.text = it }
        // showGetVip carries a View visibility constant, which is applied as it is.
        account.showGetVip.observe(this) { getVip.visibility = it }
        // the VIP offer opens the VIP purchase page, named after the offer for its analytics
        getVip.setOnClickListener {
            // The offer's text is read at click time, so the name passed is whatever the offer
            // currently shows.
            startActivity(Intent(this, CashierActivity::class.java)
                .putExtra(CashierActivity.PARAM_CASHIER_NAME, getVip.text.toString()))
        }
        // 立即登录 opens the login screen
        userName.setOnClickListener {
            // For a user who is already logged in, tapping the name does nothing.
            if (!account.liveUser.value.isActuallyLogin) OneKeyLoginActivity.start(this)
        }
        onClick(R.id.tv_file_library) { startActivity(Intent(this, MyAudioActivity::class.java)) }
        onClick(R.id.tv_permission_management) { startActivity(Intent(this, PermissionManagementActivity::class.java)) }
        onClick(R.id.tv_user_agreement) { AgreementHelper.showUserAgreement(this) }
        onClick(R.id.tv_privacy_policy) { AgreementHelper.showPrivacy(this) }
        // the user's data on the member server, as the app's server setting and account give it
        onClick(R.id.tv_edit_data) {
            // The user is read at click time, so the latest token and name are sent.
            val user = account.liveUser.value
            RectificationBuilder.create(this)
                .withBaseUrl(AppConfig.baseUrl)
                .withCredentials(Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: "",
                    packageName, user.usertoken, user.username)
                .start()
        }
        onClick(R.id.tv_unregister) {
            startActivity(Intent(this, UnregisterWebActivity::class.java)
                .putExtra("url", getString(R.string.unregister_url))
                .putExtra("title", getString(R.string.unregister_account)))
        }
    }

    /**
     * The id must exist in activity_main; otherwise the lookup yields null and setting the
     * listener throws.
     */
    private fun onClick(id: Int, action: () -> Unit) {
        findViewById<View>(id).setOnClickListener { action() }
    }
}

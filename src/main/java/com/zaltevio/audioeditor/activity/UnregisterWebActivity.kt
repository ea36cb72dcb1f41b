/*
 * Loads a web page and exposes this activity to the page's JavaScript under the name "android".
 * When the page calls fdUserAccountLoginOut, this screen is replaced by a plain WebActivity
 * showing the customer service page.
 */
package com.zaltevio.audioeditor.activity

import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import com.bravotra.baselib.activity.WebActivity
import com.zaltevio.audioeditor.R

class UnregisterWebActivity : WebActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mVDB.webView.addJavascriptInterface(this, "android")
    }

    /**
     * Without this annotation the method is not reachable from JavaScript on API 17 and above.
     * WebView invokes it on a background thread, not the main thread.
     */
    @JavascriptInterface
    fun fdUserAccountLoginOut() {
        val intent = Intent(this, WebActivity::class.java)
        intent.putExtra("title", getString(R.string.contact_service))
        intent.putExtra(
            "url",
            "https://api.support.example/tools/qiyukf/?package_id=com.zaltevio.audioeditor"
        )
        startActivity(intent)
        // Finishing means pressing back from the service page does not return here.
        finish()
    }
}

/*
 * Shows a web page in a WebView with a title bar and a back button. The base onCreate calls
 * initView, which attaches SoftInputAdjuster, configures the WebView, loads the "url" extra and
 * shows the "title" extra. When the page title arrives later, it replaces the extra's title. Both
 * the back key and the back button step back through WebView history first and leave the activity
 * only when there is no history.
 */
package com.bravotra.baselib.activity

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bravotra.baselib.R
import com.bravotra.baselib.databinding.ActivityWebBinding
import com.bravotra.baselib.util.SoftInputAdjuster
import com.bravotra.baselib.viewmodel.BaseViewModel

/**
 * 加载h5页面的Activity
 */
open class WebActivity : BaseMVVMActivity<ActivityWebBinding, BaseViewModel>() {

    /**
     * This relies on mVDB already being bound, which the base onCreate does before it calls
     * initView.
     */
    private fun initWebView() {
        mVDB.webView.settings.blockNetworkImage = false
        mVDB.webView.settings.javaScriptEnabled = true
        mVDB.webView.settings.domStorageEnabled = true
        mVDB.webView.settings.useWideViewPort = true
        mVDB.webView.settings.loadWithOverviewMode = true
        mVDB.webView.settings.domStorageEnabled = true
        mVDB.webView.settings.databaseEnabled = true
        // LOAD_NO_CACHE fetches every resource from the network rather than from the HTTP cache.
        mVDB.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE


        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets the WebView load some insecure subresources on secure pages.
            mVDB.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        mVDB.webView.loadData("", "text/html", "UTF-8")
        // The non-null assertion throws NullPointerException when the intent has no "url" extra.
        mVDB.webView.loadUrl(intent.getStringExtra("url")!!)
        mVDB.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // This callback fires asynchronously after initView has set the extra's title, so
                // the page's own title wins.
                mVDB.title.text = view.title
            }
        }
        mVDB.webView.webViewClient = WebClient()
    }

    override val layoutId: Int
        get() = R.layout.activity_web

    /**
     * 操作返回键
     * web返回键拦截使其在h5内部调用
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consumes the back key while WebView history exists and falls through to default handling
        // otherwise.
        if (keyCode == KeyEvent.KEYCODE_BACK && mVDB.webView.canGoBack()) {
            mVDB.webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initView(savedInstanceState: Bundle?) {
        SoftInputAdjuster.attach(this)
        initWebView()
        mVDB.title.text = intent.getStringExtra("title") ?: ""
        mVDB.back.setOnClickListener {
            if (mVDB.webView.canGoBack()) {
                mVDB.webView.goBack()
            } else {
                finish()
            }
        }
    }

    /**
     * WebView客户端，链接跳转使用默认处理
     */
    private inner class WebClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // The default return value of false lets the WebView load each link itself.
            return super.shouldOverrideUrlLoading(view, request)
        }
    }
}

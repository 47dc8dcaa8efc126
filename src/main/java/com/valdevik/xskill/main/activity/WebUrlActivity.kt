package com.valdevik.xskill.main.activity

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valdevik.xskill.core.base.BaseActivity
import com.valdevik.xskill.imageUrl

/** Shows the web page of a url; a relative url is taken from the server. */
class WebUrlActivity : BaseActivity() {
    private val webView by lazy { WebView(this) }

    companion object {
        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, WebUrlActivity::class.java).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun getContentView() = webView

    override fun hasToolbar() = true

    override fun initView() {
        setToolbar("", true)
        webView.settings.javaScriptEnabled = true
        // Links open in this view; the page title becomes the toolbar title.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) = setToolbar(view.title, true)
        }
        webView.loadUrl(imageUrl(intent.getStringExtra("url")))
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}

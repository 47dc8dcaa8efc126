/*
 * Shows a page in a WebView built in code, which is also the content view. The url extra passes
 * through imageUrl before loading. start adds FLAG_ACTIVITY_NEW_TASK so that a context other than
 * an activity can launch it.
 */
package com.valdevik.xskill.main.activity

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import com.valdevik.xskill.core.base.BaseActivity
import com.valdevik.xskill.imageUrl

/** Shows the web page of a url; a relative url is taken from the server. */
class WebUrlActivity : BaseActivity() {
    /**
     * Created lazily on first use, so getContentView and initView share one instance.
     */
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
        webView.loadUrl(imageUrl(intent.getStringExtra("url")))
    }
}

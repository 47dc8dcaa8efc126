/*
 * Base activity that gives subclasses a main-thread coroutine scope, an optional title row,
 * loading-state helpers and a loading dialog. Nothing here assigns loadService, so calling
 * showSuccess or showEmpty before a subclass sets it throws.
 */
package com.valdevik.xskill.core.base

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.valdevik.xskill.core.loadsir.callback.EmptyCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Sets getContentView() (a layout id or a View) as content, under a toolbar row when hasToolbar(),
 * then calls initView, initData and setListener in that order.
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Return an Int layout id or a View. Any other value, null included, fails the cast in
     * onCreate.
     */
    abstract fun getContentView(): Any?

    open fun hasToolbar() = false

    open fun initView() {}

    open fun initData() {}

    open fun setListener() {}

    val activity: BaseActivity get() = this

    /** Cancelled in onDestroy, so no request answers into a destroyed activity. */
    val scope: CoroutineScope = MainScope()

    /**
     * The row is lazy, so it is only created when hasToolbar, setToolbar or toolbarRightImg first
     * needs it.
     */
    private val toolbar by lazy { ToolbarRow(this) }

    val toolbarRightImg: ImageView get() = toolbar.rightImg

    lateinit var loadService: LoadService<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with a null parent, so the root's layout_ attributes from the XML
        // are not applied.
        val content = getContentView().let { if (it is Int) layoutInflater.inflate(it, null) else it as View }
        // If hasToolbar is false, setToolbar still builds a row, but that row is never added to
        // the screen.
        setContentView(if (hasToolbar()) toolbar.wrap(content) else content)
        initView()
        initData()
        setListener()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    fun setToolbar(title: String?, back: Boolean = true) {
        // The back arrow finishes the activity. back defaults to true here and to false in
        // BaseFragment.
        toolbar.set(title, back) { finish() }
    }

    fun View.gone() {
        visibility = View.GONE
    }

    fun defaultLoadService(): LoadSir = LoadSir.getDefault()

    fun showSuccess() {
        loadService.showSuccess()
    }

    fun showEmpty() {
        loadService.showCallback(EmptyCallback::class.java)
    }

    fun dialog(text: String): Dialog = loadingDialog(this, text)
}

/*
 * Downloads a remote document into the app's external "pdf" folder and shows it in a TbsReaderView
 * hosted by a FrameLayout built in code. initView checks the url extra first. downloadFile then
 * either reuses a completed copy or starts a download whose listener drives the loading dialog and
 * calls loadFile. loadFile attaches the reader to the root and opens the file. On rotation the
 * reader is resized; onDestroy stops it, empties the root and pauses the download by its stored
 * id.
 */
package com.valdevik.xskill.main.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.Surface
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.tencent.smtt.sdk.TbsReaderView
import com.valdevik.xskill.core.base.BaseActivity
import com.valdevik.xskill.core.extension.uiThread
import com.valdevik.xskill.core.utils.FileUtils
import com.valdevik.xskill.core.utils.XDownloadListener
import com.valdevik.xskill.core.utils.XDownloadManager

import java.io.File

import org.jetbrains.anko.doAsync

class PDFActivity : BaseActivity(), TbsReaderView.ReaderCallback {
    /**
     * May be null. initView finishes on null or empty before downloadFile runs, and the !! there
     * relies on that order.
     */
    private val url by lazy {
        intent.getStringExtra("url")
    }
    private val pdfTitle by lazy { intent.getStringExtra("title") }

    private val readerView by lazy { TbsReaderView(activity, this) }
    private val rootView by lazy {
        FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(org.jetbrains.anko.matchParent, org.jetbrains.anko.matchParent)
        }
    }

    private fun clearRootView() {
        rootView.removeAllViews()
    }

    /**
     * The content is this code-built root, not a layout resource. The reader view is added to it
     * only once a file is ready.
     */
    override fun getContentView(): FrameLayout {
        return rootView
    }

    override fun initView() {
        setToolbar(pdfTitle, true)
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        downloadFile()
    }

    /**
     * Posting waits until the root is laid out in the new orientation, so onSizeChanged gets the
     * new width and height. ROTATION_180 takes neither branch.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val display = windowManager.defaultDisplay
        val rot = display.rotation
        if (rot == Surface.ROTATION_90 || rot == Surface.ROTATION_270) {
            rootView.post {
                readerView.onSizeChanged(rootView.width, rootView.height)
            }
        } else if (rot == Surface.ROTATION_0) {
            rootView.post {
                readerView.onSizeChanged(rootView.width, rootView.height)
            }
        }
    }

    override fun hasToolbar(): Boolean {
        return true;
    }

    override fun onDestroy() {
        readerView.onStop()
        clearRootView()
        // downloadId is set only when a download is started; for an already complete file it is
        // still 0 here.
        XDownloadManager.getInstance().pause_single(downloadId)
        super.onDestroy()
    }

    override fun onCallBackAction(p0: Int?, p1: Any?, p2: Any?) {

    }

    private var downloadId = 0

    private fun downloadFile() {
        val tipDialog = dialog("加载中")
        val downloadUrl = url!!
        val split = downloadUrl.split("/")
        // The local name is the URL's last path segment. For example, ".../docs/a.pdf" becomes
        // "<external files>/pdf/a.pdf", so URLs ending in the same name share one file.
        val file = File(getExternalFilesDir("pdf")!!.absolutePath + "/" + split[split.size - 1])
        doAsync {
            // The completion check runs off the main thread. On the cached path, loadFile switches
            // to the UI thread itself.
            if (XDownloadManager.getInstance()
                    .isComplete(downloadUrl, file.absolutePath)
            ) {
                loadFile(file.absolutePath)
                tipDialog.dismiss()
            } else {
                uiThread {
                    // Starting the download is posted to the UI thread, and the returned id is
                    // kept for onDestroy.
                    downloadId = XDownloadManager.getInstance()
                        .start_download(
                            downloadUrl, file.absolutePath,
                            object : XDownloadListener() {
                                override fun started(task: BaseDownloadTask) {
                                    LogUtils.d("${task.id}开始下载")
                                    // The dialog appears only when a download actually starts, so
                                    // a cached file never shows it.
                                    tipDialog.show()
                                }

                                override fun downloaded(task: BaseDownloadTask) {
                                    if (tipDialog.isShowing)
                                        tipDialog.dismiss()
                                    loadFile(task.targetFilePath)
                                    LogUtils.d("下载完成")
                                }

                                override fun error(task: BaseDownloadTask, e: Throwable) {
                                    if (tipDialog.isShowing)
                                        tipDialog.dismiss()
                                    ToastUtils.showShort("文件加载错误")
                                    // Any download error ends the screen after the toast.
                                    finish()
                                }
                            }
                        )
                }
            }
        }
    }

    private fun loadFile(filePath: String) {
        uiThread {
            val file = File(filePath)
            LogUtils.e("文件路径：$filePath")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android 10 and later, this stops the system from recoloring the document in
                // dark mode.
                readerView.setForceDarkAllowed(false)
            }
            rootView.addView(readerView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val type = FileUtils.getFileType(file.path)
            val bundle = Bundle().apply {
                putString("filePath", file.path)
                putString("tempPath", FileUtils.createCachePath(this@PDFActivity))
            }
            // The type comes from the file path. If preOpen rejects it, openFile is skipped and
            // the root stays empty.
            if (readerView.preOpen(type, false))
                readerView.openFile(bundle)
        }
    }

    companion object {
        /**
         * The title is shown in the toolbar, and defaults to "文件预览" when omitted.
         */
        fun start(context: Context, url: String, title: String = "文件预览") {
            val intent = Intent(context, PDFActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }
}

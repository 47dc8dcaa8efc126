/*
 * Narrows FileDownloader's sample listener to one required hook: completed forwards the finished
 * task to downloaded, which each subclass must implement.
 */
package com.valdevik.xskill.core.utils

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener

/** FileDownloader's listener with completion given as downloaded(task). */
abstract class XDownloadListener : FileDownloadSampleListener() {
    abstract fun downloaded(task: BaseDownloadTask)

    override fun completed(task: BaseDownloadTask) {
        downloaded(task)
    }
}

package com.valdevik.xskill.core.utils

import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.model.FileDownloadStatus

/** Downloads a url to a file path through FileDownloader. */
class XDownloadManager private constructor() {
    /** Starts the download and gives its id, for pause_single. */
    fun start_download(url: String, path: String, listener: XDownloadListener): Int =
        FileDownloader.getImpl().create(url).setPath(path).setListener(listener).start()

    fun isComplete(url: String, path: String) =
        FileDownloader.getImpl().getStatus(url, path) == FileDownloadStatus.completed

    fun pause_single(id: Int) {
        FileDownloader.getImpl().pause(id)
    }

    companion object {
        private val instance = XDownloadManager()

        @JvmStatic
        fun getInstance() = instance
    }
}

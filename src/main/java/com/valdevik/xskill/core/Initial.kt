/*
 * Sets up the shared libraries at startup and records the server url that RetrofitClient falls
 * back to. init must run before RetrofitClient is first used, because url is lateinit and reading
 * it unset throws.
 */
package com.valdevik.xskill.core

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils
import com.kingja.loadsir.core.LoadSir
import com.liulishuo.filedownloader.FileDownloader
import com.valdevik.xskill.core.loadsir.callback.EmptyCallback
import com.valdevik.xskill.core.loadsir.callback.ErrorCallback
import com.valdevik.xskill.core.loadsir.callback.LoadingCallBack

object Initial {
    lateinit var url: String

    fun init(context: Context, url: String) {
        this.url = url
        Utils.init(context.applicationContext as Application)
        FileDownloader.setup(context.applicationContext)
        // Registers the three page states. Each page registered later starts in LoadingCallBack.
        LoadSir.beginBuilder()
            .addCallback(LoadingCallBack())
            .addCallback(ErrorCallback())
            .addCallback(EmptyCallback())
            .setDefaultCallback(LoadingCallBack::class.java)
            .commit()
    }
}

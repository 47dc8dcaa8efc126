/*
 * Publishes the Application through instance in onCreate, and reading instance before then throws.
 */
package com.valdevik.xskill

import android.app.Application
import android.content.Context

class AppContext : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: AppContext
        val context: Context get() = instance
    }
}

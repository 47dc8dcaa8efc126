/*
 * Builds one shared Retrofit with Gson conversion and a coroutine call adapter, which lets the API
 * methods return Deferred.
 */
package com.valdevik.xskill.core

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    // The system property "xskill.server" replaces the url given to Initial.init.
    val baseUrl: String get() = System.getProperty("xskill.server") ?: Initial.url

    /**
     * Built once, on first access to the object, so baseUrl is fixed at that moment and later
     * changes do not reach this instance.
     */
    @JvmField
    val instance: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .build()

    fun getInstance() = instance
}

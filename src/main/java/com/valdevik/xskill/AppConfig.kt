/*
 * Keeps the login session and the server configuration in a private shared-preferences file and
 * reads it afresh on each access. Unset session strings read as empty. The configuration is stored
 * as Gson JSON and decoded again on every call to config(), so each getUnitInfoFlag call parses it
 * anew.
 */
package com.valdevik.xskill

import android.content.Context
import com.google.gson.Gson
import com.valdevik.xskill.bean.ConfigBean

object AppConfig {
    /**
     * This is a getter rather than a stored field, so AppContext.instance must already be set by
     * Application.onCreate.
     */
    private val prefs get() = AppContext.instance.getSharedPreferences("app_config", Context.MODE_PRIVATE)

    var token: String
        /**
         * The getter is renamed on the JVM because getToken() below would otherwise clash with it.
         */
        @JvmName("token") get() = prefs.getString("token", null) ?: ""
        @JvmName("token") set(value) = prefs.edit().putString("token", value).apply()
    var account: String
        @JvmName("account") get() = prefs.getString("account", null) ?: ""
        @JvmName("account") set(value) = prefs.edit().putString("account", value).apply()
    var collegeName: String
        @JvmName("collegeName") get() = prefs.getString("collegeName", null) ?: ""
        @JvmName("collegeName") set(value) = prefs.edit().putString("collegeName", value).apply()

    fun getToken() = token
    fun getAccount() = account
    fun getCollegeName() = collegeName

    fun setLogin(login: Boolean) = prefs.edit().putBoolean("login", login).apply()
    fun isLogin() = prefs.getBoolean("login", false)

    fun config(): ConfigBean? = prefs.getString("config", null)?.let { Gson().fromJson(it, ConfigBean::class.java) }
    fun saveConfig(config: ConfigBean) = prefs.edit().putString("config", Gson().toJson(config)).apply()

    /**
     * A missing config, an empty flag or a non-numeric flag all give 0, while "1" gives 1.
     */
    fun getUnitInfoFlag() = config()?.is_open_unit?.toIntOrNull() ?: 0
}

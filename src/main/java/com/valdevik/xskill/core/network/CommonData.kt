/*
 * The server's reply envelope: launchNet treats code 0 as success and hands over data.
 */
package com.valdevik.xskill.core.network

data class CommonData<T>(val code: Int, val msg: String?, val data: T?, val count: Int = 0)

/*
 * Immutable holder pairing a code, token and message with a nested user record; no field may be
 * null.
 */
package com.valdevik.xskill.bean

data class UserBean(
    val code: String,
    val jwttoken: String,
    val msg: String,
    val user: User
) {
    data class User(
        val account: String,
        val collegename: String,
        val username: String
    )
}

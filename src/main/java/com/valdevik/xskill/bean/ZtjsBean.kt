/*
 * Wraps a code, message and list of type entries.
 */
package com.valdevik.xskill.bean

data class ZtjsBean(
    val code: Int,
    val data: List<Data>,
    val msg: String
) {
    /**
     * All fields, even order_num, are Strings.
     */
    data class Data(
        val grand_type_code: String,
        val is_last: String,
        val order_num: String,
        val type_code: String,
        val type_name: String
    )
}

/*
 * The nested Data holds three strings, each empty by default.
 */
package com.valdevik.xskill.bean

class PDFBean {
    data class Data(
        val video_name: String = "",
        val zy_type: String = "",
        val dwppt_url: String = ""
    )
}

/*
 * One speaker row of four strings, each empty by default.
 */
package com.valdevik.xskill.bean

data class TeacherBean(
    val speaker_code: String = "",
    val speaker_name: String = "",
    val speaker_introdufirstphoto: String = "",
    val position_title: String = ""
)

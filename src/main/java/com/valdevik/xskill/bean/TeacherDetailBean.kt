/*
 * One speaker's detail as five strings, each empty unless the data supplies a value.
 */
package com.valdevik.xskill.bean

data class TeacherDetailBean(
    val speaker_name: String = "",
    val position_title: String = "",
    val speaker_unit: String = "",
    val speaker_intro: String = "",
    val speaker_introdufirstphoto: String = ""
)

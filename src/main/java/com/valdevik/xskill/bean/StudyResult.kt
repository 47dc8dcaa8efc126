/*
 * A time string with course and exam counts, both zero by default.
 */
package com.valdevik.xskill.bean

data class StudyResult(
    val time: String = "",
    val courseTimeCount: Int = 0,
    val examTimeCount: Int = 0
)

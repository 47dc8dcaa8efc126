/*
 * An exam name with its score and test date, all kept as strings.
 */
package com.valdevik.xskill.bean

data class GradeDetail(
    val exam_name: String = "",
    val score: String = "",
    val test_date: String = ""
)

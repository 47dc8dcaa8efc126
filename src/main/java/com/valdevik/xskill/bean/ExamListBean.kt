/*
 * One paper row of id, name and date, each defaulting empty.
 */
package com.valdevik.xskill.bean

data class ExamListBean(
    val exam_id: String = "",
    val exam_name: String = "",
    val exam_date: String = ""
)

/*
 * Immutable holder of one subject's course and exam counts, along with its schedule, batch code
 * and type strings.
 */
package com.valdevik.xskill.bean

data class TopSubject(
    val course_count: Int,
    val exam_count: Int,
    val sum_course: Int,
    val finish_course: Int,
    val finish_exam: Int,
    val qualified_exam: Int,
    val reality_count: Int,
    val study_schedule: String,
    val test_batchcode: String,
    val type_code: String,
    val type_name: String
)

/*
 * One exam paper with its questions, every field defaulting to empty or zero. A Question's
 * is_collection is a var that can change in place, while the paper's own is_collection is fixed
 * once built.
 */
package com.valdevik.xskill.bean

/** A paper with its questions (api/exam/getExamDetail.action); options are "A.text", answer the letters. */
data class ExamDetailBean(
    val exam_id: String = "",
    val exam_name: String = "",
    val exam_date: String = "",
    val exam_time: String = "",
    val question_count: Int = 0,
    val is_collection: Int = 0,
    val questions: List<Question> = emptyList()
) {
    data class Question(
        val question_code: String = "",
        val type: String = "",
        val type_name: String = "",
        val prim_question: String = "",
        val prim_pic: String = "",
        val solicit_url: String = "",
        val options: List<String> = emptyList(),
        val answer: String = "",
        val analysis: String = "",
        var is_collection: Int = 0
    )
}

/*
 * One collected question row. Only solicit_url and prim_pic are nullable, and the other fields
 * default to empty strings.
 */
package com.valdevik.xskill.bean

class CollectionQuestionBean {
    data class Data(
        val exam_id: String = "",
        val question_code: String = "",
        val prim_question: String = "",
        val subprim_question: String = "",
        val solicit_url: String? = null,
        val prim_pic: String? = null,
        val collect_date: String = ""
    )
}

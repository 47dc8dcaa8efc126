/*
 * One exam row of id, name and date, each defaulting empty.
 */
package com.valdevik.xskill.bean

class SearchExamBean {
    data class Data(
        val exam_id: String = "",
        val exam_name: String = "",
        val exam_date: String = ""
    )
}

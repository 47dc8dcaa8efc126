/*
 * Groups two nested row shapes, a paper and a subject type, under one outer class.
 */
package com.valdevik.xskill.bean

class ExamSubjectListBean {
    data class Exam(
        val exam_id: String = "",
        val exam_name: String = "",
        val exam_date: String = ""
    )

    data class Subject(
        val typeCode: String = "",
        val typeName: String = ""
    )
}

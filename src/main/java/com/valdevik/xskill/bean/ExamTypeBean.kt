/*
 * The element type of getExamTypes' list: two strings that default empty.
 */
package com.valdevik.xskill.bean

class ExamTypeBean {
    data class CNameAndeName(
        val cName: String = "",
        val subjectTypeEname: String = ""
    )
}

/*
 * Wraps the exam_id of one paper returned by createRandomExam.
 */
package com.valdevik.xskill.bean

class CreatExamBean {
    data class Data(
        val exam_id: String = ""
    )
}

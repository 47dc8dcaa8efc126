/*
 * Holds a progress payload as two lists, corse and lists, of one flat Data record that carries
 * both video fields and exam fields.
 */
package com.valdevik.xskill.bean

data class LearningProgressBean(
    val corse: List<Data>,
    val lists: List<Data>
)  {
    /**
     * Data is a data class, so equality compares every field; LearningProgressSectionBean uses
     * this to match items.
     */
    data class Data(
        val account: String,
        val is_true: Int,
        val parent_code: String,
        val parent_name: String,
        val product_type: String,
        val video_code: String,
        val video_name: String,
        val video_time: String,
        val video_watch_time: Int,
        val error_count: Int,
        val exam_id: String,
        val exam_name: String,
        val exam_typecode: String,
        val exams_tyle: String,
        val ext_field: String,
        val ext_field1: String,
        val id: Int,
        val not_answer: Int,
        val score: String,
        val sum_count: String,
        val test_date: String,
        val true_count: String,
        val user_id: String
    )
}

/*
 * Holds a collected-course result as immutable values: a code, message and count wrap a list whose
 * Data entries each describe one saved course.
 */
package com.valdevik.xskill.bean

/**
 * Nothing here ties count to the size of data.
 */
data class CollectionCourseBean(
    val code: String,
    val count: Int,
    val data: List<Data>,
    val msg: String
) {
    data class Data(
        val account: String,
        val parent_code: String,
        val ccollect_id: Int,
        val class_time: String,
        val collect_date:String,
        val course_id: String,
        val course_name: String,
        val updateTime: String,
        val course_image: String,
        val speaker_name: String,
        val course_type: String,
        val full_name: String,
        val marking: Int,
        val video_length: String
    )
}

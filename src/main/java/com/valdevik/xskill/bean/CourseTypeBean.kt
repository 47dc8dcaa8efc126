/*
 * Describes a course type; only is_sel is mutable, and changing it changes equality.
 */
package com.valdevik.xskill.bean

data class CourseTypeBean (
    val t_course_type: Int,
    val t_id: Int,
    val type_code: String,
    val type_img: String,
    var is_sel: Boolean,
    val type_name: String,
)

/*
 * Holds one course record as an immutable data class: every one of its twenty-seven properties is
 * a constructor val, so equality, hashing, toString and copy() all use the full set of fields.
 */
package com.valdevik.xskill.bean

/**
 * No property is nullable, so every field needs a value. Only course_length is typed Any and can
 * hold any non-null value, which callers must type-check.
 */
data class CourseBean(
        val cid: Int,
        val cours_keywords: String,
        val video_code: String,
        val cover_url: String,
        val course_image: String,
        val video_img: String,
        val parentcode: String,
        val course_intro: String,
        val course_length: Any,
        val course_name: String,
        val video_name: String,
        val course_no: String,
        val course_speak: String,
        val course_speakname: String,
        val cpdf_url: String,
        val cwppt_url: String,
        val first_parentcode: String,
        val is_free: String,
        val isindex: Int,
        val map_parentcode: String,
        val parent_code: String,
        val position_title: String,
        val update_time: String,
        val video_intro: String,
        val video_url: String,

        val every_name: String,
        val xl_courseid: String

)

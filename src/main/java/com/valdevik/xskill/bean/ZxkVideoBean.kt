/*
 * The nested Object holds a course name and id, both defaulting empty.
 */
package com.valdevik.xskill.bean

class ZxkVideoBean {
    data class Object(
        val course_name: String = "",
        val course_id: String = ""
    )
}

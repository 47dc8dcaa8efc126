/*
 * Wraps Data groups, each pairing CourseBean entries with a type code and name.
 */
package com.valdevik.xskill.bean

data class HomeCourseBean(
    val list: List<Data>
) {
    data class Data(
        val list: List<CourseBean>,
        val type_code: String,
        var is_show_title: Boolean,
        val type_name: String,
    )

}

/*
 * Server configuration as AppConfig stores and reads it: date ranges per course type and
 * is_open_unit, a string that getUnitInfoFlag turns into an Int. Every field has a default, so
 * ConfigBean() builds an empty configuration.
 */
package com.valdevik.xskill.bean

data class ConfigBean(
    val course_type_date_list: List<CourseTypeDate> = emptyList(),
    val is_open_unit: String = ""
) {
    data class CourseTypeDate(
        val start_date: String = "",
        val end_date: String = ""
    )

    /**
     * is_skip: "1" theme, "2" all classes, "3" party history, "4" web page (line_url).
     */
    data class Banner(
        val banner_url: String = "",
        val banner_title: String = "",
        val banner_content_url: String = "",
        val is_skip: String = "",
        val type: String = "",
        val line_url: String = ""
    )
}

/*
 * Wraps a list of CourseListBean.Data records in a plain class.
 */
package com.valdevik.xskill.bean

class MoreCourseBean(
    val list: List<CourseListBean.Data>
)

/*
 * Data class around a CourseListBean.Data list; equality compares the list.
 */
package com.valdevik.xskill.bean

data class MorePartsHistoryBean(
    val list: List<CourseListBean.Data>
)

/*
 * Holds one video record as read-only values, with its course entries reused from
 * CourseCatalogBean.Data.
 */
package com.valdevik.xskill.bean

/**
 * Equality, hashing and copy compare all seventeen properties; none are nullable.
 */
data class VideoPlayBean(
    val orderNum: Int,
    val video_watchtime: Long,
    val parentCode: String,
    val subject_Name: String,
    val subject_name: String,
    val video_name: String,
    val updateTime: String,
    val course_speakname: String,
    val is_collection: Int,
    val videoCode: String,
    val videoLength: String,
    val video_url: String,
    val solicit_url: String,
    val list: List<String>,
    val videoName: String,
    val subject_code: String,
    val courses: List<CourseCatalogBean.Data>
)

/*
 * Holds one course list reply: a code, a count, a message, a resource type and four separate
 * lists, data, courselist, courses and list, that all use the nested Data item type.
 */
package com.valdevik.xskill.bean

class CourseListBean(
    val code: String,
    val count: Int,
    val data: List<Data>,
    val courselist: List<Data>,
    val courses: List<Data>,
    val list: List<Data>,
    val msg: String,
    val resourceType: Int,
) {
    /**
     * Data carries one item's course and video fields. clickCount is typed Any, so readers must
     * check its runtime type before using it as a number or text.
     */
    class Data(
        val clickCount: Any,
        val course_id: String,
        val video_code: String,
        val video_name: String,
        val video_img: String,
        val course_image: String,
        val position_title: String,
        val courseIntro: String,
        val course_name: String,
        val courseSpeak: String,
        val courseType: String,
        val courseTypeName: String,
        val courseYearth: String,
        val free: Boolean,
        val videoName: String,
        val parent_code: String,
        val update_time: String,
        val video_time: String,
        val videoCode: String,
        val subject_Name: String,
        val course_speakname: String,
        val orderNum: Int,
        val videoLength: String,
    )
}

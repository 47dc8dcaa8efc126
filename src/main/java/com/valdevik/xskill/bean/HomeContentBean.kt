/*
 * Groups content into three category lists, each holding Data entries that bundle course and exam
 * lists with display settings.
 */
package com.valdevik.xskill.bean

data class HomeContentBean(
    val IdeologicaEducation: List<Data>,
    val ProfessionalKnowledge: List<Data>,
    val VocationalSkills:  List<Data>,
) {
    /**
     * The flags and Int fields are var so they can be set after construction, while the lists and
     * text fields stay read-only.
     */
    data class Data(
        var is_show_title: Boolean,
        var is_show_bottom: Boolean,
        var bottom_img: Int,
        var titleImg: Int,
        var line: Int,
        var bt_bg: Int,
        val getCourse: List<CourseBean>,
        val getExam: List<ExamBean>,
        val getlist: List<CourseBean>,
        val examBeanlist: List<ExamBean>,
        val typeCode: String,
        val coursename: String,
        val type_name: String,
        val video_url: String,
        //考试
        val exam_url: String,
        val parentcode: String,
        val title_url: String,
        val typeName: String
    )

}

package com.valdevik.xskill.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One payload per row type; the others stay null.
 */
class ClassicListBean(
    override val itemType: Int,
    course: CourseListBean.Data? = null,
    val subjectListBean: ExamSubjectListBean.Subject? = null,
    val examListBean: ExamSubjectListBean.Exam? = null
) : MultiItemEntity {
    val courseListBean: CourseListBean.Data? = course
}

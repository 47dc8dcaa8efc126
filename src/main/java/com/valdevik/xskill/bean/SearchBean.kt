package com.valdevik.xskill.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * itemType: 8/9/10 course rows (courseListBean), 1 exam (searchExamBean), 2 pdf.
 */
class SearchBean(
    override val itemType: Int,
    val courseListBean: CourseListBean.Data? = null,
    val searchExamBean: SearchExamBean.Data? = null,
    val pdf: PDFBean.Data? = null
) : MultiItemEntity

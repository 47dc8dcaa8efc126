/*
 * Carries one list row: itemType selects its layout in a multi-item adapter, and each payload
 * defaults to null.
 */
package com.valdevik.xskill.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class HomeBean(
    override val itemType: Int,
    var teacher: HomeTeacherBean? = null,
    var course: HomeContentBean.Data? = null,
    var hot: List<CourseBean>? = null,
) : MultiItemEntity {

}

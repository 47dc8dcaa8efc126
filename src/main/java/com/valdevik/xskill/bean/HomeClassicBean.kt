package com.valdevik.xskill.bean

/** A top category and its course types, as app/getCourseType lists them. */
class HomeClassicBean(val typename: String = "", val list: List<HomeClassicBean.CourseTypeBean> = emptyList()) {
    /**
     * A row with null typename or typecode is the expand arrow of group ordernum.
     */
    data class CourseTypeBean(
        val typename: String? = null,
        val typecode: String? = null,
        val grandtypecode: String? = null,
        val ordernum: Int = 0
    )
}

package com.valdevik.xskill.bean

class HomeClassicBean {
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

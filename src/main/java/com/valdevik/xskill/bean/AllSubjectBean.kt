package com.valdevik.xskill.bean

/**
 * icon is a local drawable set by the screen, and is_sel follows the search check box.
 */
data class AllSubjectBean(
    val id: String = "",
    val title: String = "",
    val ordernum: Int = 0,
    var icon: Int = 0,
    var is_sel: Boolean = false
)

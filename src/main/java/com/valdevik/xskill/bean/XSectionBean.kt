package com.valdevik.xskill.bean

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * A header carries header/headerImg; a row carries entity.
 */
class XSectionBean<T : Any>(
    override val isHeader: Boolean,
    val header: String = "",
    val headerImg: Int = 0
) : SectionEntity {
    lateinit var entity: T

    constructor(entity: T) : this(false) {
        this.entity = entity
    }
}

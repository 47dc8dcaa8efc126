/*
 * Pairs a type number with an optional exam record and an optional video record, both
 * LearningProgressBean.Data, as a QMUI section model.
 */
package com.valdevik.xskill.bean

import com.qmuiteam.qmui.widget.section.QMUISection

class LearningProgressSectionBean(var type: Int, var exam: LearningProgressBean.Data?, var video: LearningProgressBean.Data?) : QMUISection.Model<LearningProgressSectionBean> {

    override fun cloneForDiff(): LearningProgressSectionBean {
        return LearningProgressSectionBean(type,exam,video)
    }

    override fun isSameItem(other: LearningProgressSectionBean): Boolean {
        // Items match by field-wise equality of both records; type is ignored.
        return exam == other.exam && video == other.video
    }

    override fun isSameContent(other: LearningProgressSectionBean?): Boolean {
        return true
    }
}

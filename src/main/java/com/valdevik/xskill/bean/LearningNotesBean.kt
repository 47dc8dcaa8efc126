/*
 * Models a notes response: status code, message, count and the note entries.
 */
package com.valdevik.xskill.bean

data class LearningNotesBean(
        val code: String,
        val count: Int,
        val data: List<Data>,
        val msg: String
) {
    /**
     * Only body and title are var, so a note can be edited in place.
     */
    data class Data(
            val account: String,
            var body: String,
            val notesid: String,
            val productType: String,
            val publicDate: String,
            var title: String
    )
}

/*
 * Holds a collected-exam result in the same shape: code, message, count and a list of Data entries
 * for each saved exam.
 */
package com.valdevik.xskill.bean

data class CollectionExamBean(
    val code: String,
    val count: Int,
    val data: List<Data>,
    val msg: String
) {
    /**
     * collectDate and collect_date are separate fields, each set independently.
     */
    data class Data(
        val account: String,
        val collectDate: String,
        val collect_date: String,
        val ecollectid: Int,
        val exam_date: String,
        val exam_id: String,
        val exam_name: String,
        val examStyle: Int,
        val examTypeCode: String,
        val marking: Int,
        val templateCode: String
    )
}

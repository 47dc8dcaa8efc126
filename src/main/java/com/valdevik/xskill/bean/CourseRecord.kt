/*
 * Holds ten integer counts, rca1Count through rca10Count, and as a data class compares by these
 * values.
 */
package com.valdevik.xskill.bean

data class CourseRecord(
    val rca10Count: Int,
    val rca1Count: Int,
    val rca2Count: Int,
    val rca3Count: Int,
    val rca4Count: Int,
    val rca5Count: Int,
    val rca6Count: Int,
    val rca7Count: Int,
    val rca8Count: Int,
    val rca9Count: Int
)

/*
 * Bundles course and exam records and times with grade detail, study result and subject lists.
 */
package com.valdevik.xskill.bean

data class LearningProBean(
    val courseRecord: CourseRecord,
    val courseTime: CourseTime,
    val examRecord: ExamRecord,
    val examTime: ExamTime,
    val gradeDetail: List<GradeDetail>,
    val studyResult: List<StudyResult>,
    val learingList: List<TopSubject>
)

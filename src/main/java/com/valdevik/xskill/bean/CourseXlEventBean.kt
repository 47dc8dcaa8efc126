/*
 * Wraps one mutable course_id; as a plain class it compares by identity.
 */
package com.valdevik.xskill.bean

class CourseXlEventBean(var course_id: String)

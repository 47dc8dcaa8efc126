/*
 * Wraps a list of TeacherBean rows, which is empty when none is given.
 */
package com.valdevik.xskill.bean

class HomeTeacherBean(val list: List<TeacherBean> = emptyList())

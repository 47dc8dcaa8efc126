/*
 * Declares ExamTime, a class with no properties or members.
 */
package com.valdevik.xskill.bean

class ExamTime

package com.valdevik.xskill.bean

class TeacherDetailBean

package com.valdevik.xskill.bean

class ExamDetailBean

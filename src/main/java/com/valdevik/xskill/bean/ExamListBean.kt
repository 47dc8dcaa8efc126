package com.valdevik.xskill.bean

class ExamListBean

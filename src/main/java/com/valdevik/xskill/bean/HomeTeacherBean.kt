package com.valdevik.xskill.bean

class HomeTeacherBean

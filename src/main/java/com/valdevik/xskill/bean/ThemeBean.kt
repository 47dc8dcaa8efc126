package com.valdevik.xskill.bean

/** A page of a theme's courses (api/Thematic/getVideo.action). */
class ThemeBean(val list: List<CourseListBean.Data> = emptyList())

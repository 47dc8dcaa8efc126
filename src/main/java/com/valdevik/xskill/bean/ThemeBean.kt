package com.valdevik.xskill.bean

class ThemeBean

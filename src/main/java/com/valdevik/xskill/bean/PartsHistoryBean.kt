/*
 * The outer class and its nested Data both declare no properties.
 */
package com.valdevik.xskill.bean

class PartsHistoryBean {
    class Data
}

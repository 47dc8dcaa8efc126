/*
 * Holds one read-only message string, set at construction.
 */
package com.valdevik.xskill.bean

class EventProgressBean(val msg: String)

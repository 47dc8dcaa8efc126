package com.valdevik.xskill

// Course type chosen in HomeClassicActivity's pick mode, read by the screen underneath.
object ClassicPickState {
    var grandTypeCode: String? = null
        private set
    var typeCode: String? = null
        private set
    var typeName: String? = null
        private set

    fun setGrandTypeCode(code: String?) { grandTypeCode = code }
    fun setTypeCode(code: String?) { typeCode = code }
    fun setTypeName(name: String?) { typeName = name }
}

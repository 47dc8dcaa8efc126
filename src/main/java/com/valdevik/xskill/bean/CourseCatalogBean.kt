/*
 * Wraps a list of catalog entries, each a short course-and-video record.
 */
package com.valdevik.xskill.bean

data class CourseCatalogBean (val courses:List<Data>){

    /**
     * Only type can change after construction. Data is not a data class, so it compares by
     * identity.
     */
    class Data(val course_id: String,
               val video_code: String,
               val course_name: String,
               val video_name:String,
               var type:Int)
}

/*
 * Declares the Retrofit form-post endpoints for study progress: course progress, the exam score
 * list, and the course study way. Each call returns a Deferred of CommonData that the caller
 * awaits.
 */
package com.valdevik.xskill.api

import com.valdevik.xskill.AppConfig
import com.valdevik.xskill.bean.LearningProBean
import com.valdevik.xskill.bean.LearningProgressBean
import com.valdevik.xskill.core.network.CommonData
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * learningProgressAsync and examProgressAsync both page with a type, a page number and a limit
 * that defaults to "20", and both decode into LearningProgressBean. studyWayAsync reads the
 * account from AppConfig on each call unless one is passed in.
 */
interface LearningProgressApi {
    //学习进度
    @FormUrlEncoded
    @POST("api/studyRoad/study_course.action")
    fun learningProgressAsync(
        @Field("limit") limit: String = "20",
        @Field("type") type: String,
        @Field("page") page: Int
    ): Deferred<CommonData<LearningProgressBean>>

    //考试成绩列表
    @FormUrlEncoded
    @POST("/api/studyRoad/study_exame.action")
    fun examProgressAsync(
        @Field("limit") limit: String = "20",
        @Field("type") type: String,
        @Field("page") page: Int
    ): Deferred<CommonData<LearningProgressBean>>

    //获取课程学习方式
    @FormUrlEncoded
    @POST("api/studyRoad/study_way.action")
    fun studyWayAsync(
        @Field("account") account: String = AppConfig.getAccount(),
        @Field("type") type: String
    ): Deferred<CommonData<LearningProBean>>
}

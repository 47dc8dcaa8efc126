/*
 * Declares the Retrofit exam endpoints, each a form-encoded POST whose Deferred comes from the
 * coroutine adapter in RetrofitClient. The token and account defaults read AppConfig at call time.
 * Because these defaults come before the ids, Kotlin callers pass the ids by name, and Java
 * callers get no defaults at all.
 */
package com.valdevik.xskill.api

import com.valdevik.xskill.AppConfig
import com.valdevik.xskill.bean.ExamDetailBean
import com.valdevik.xskill.bean.LearningProgressBean
import com.valdevik.xskill.core.network.CommonData
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Every method here sends token and account. The rest of each form is a single id, with answers
 * added for submitExam.
 */
interface ExamApi {
    //取消收藏试卷
    @FormUrlEncoded
    @POST("api/exam/cancelCollectExam.action")
    fun cancelExam(
        @Field("token") token: String = AppConfig.getToken(),
        @Field("account") account: String = AppConfig.getAccount(),
        @Field("exam_id") examId: String
    ): Deferred<CommonData<String>>

    //试卷详情（含试题）
    @FormUrlEncoded
    @POST("api/exam/getExamDetail.action")
    fun getExamDetail(
        @Field("token") token: String = AppConfig.getToken(),
        @Field("account") account: String = AppConfig.getAccount(),
        @Field("exam_id") examId: String
    ): Deferred<CommonData<ExamDetailBean>>

    //交卷，answers: {"试题code":"选项字母"}
    @FormUrlEncoded
    @POST("api/exam/submitExam.action")
    fun submitExam(
        @Field("token") token: String = AppConfig.getToken(),
        @Field("account") account: String = AppConfig.getAccount(),
        @Field("exam_id") examId: String,
        @Field("answers") answers: String
    ): Deferred<CommonData<LearningProgressBean.Data>>

    //收藏/取消收藏试卷
    @FormUrlEncoded
    @POST("api/exam/collectExam.action")
    fun collectExam(
        @Field("token") token: String = AppConfig.getToken(),
        @Field("account") account: String = AppConfig.getAccount(),
        @Field("exam_id") examId: String
    ): Deferred<CommonData<String>>

    //收藏/取消收藏试题
    @FormUrlEncoded
    @POST("api/exam/collectQuestion.action")
    fun collectQuestion(
        @Field("token") token: String = AppConfig.getToken(),
        @Field("account") account: String = AppConfig.getAccount(),
        @Field("question_code") questionCode: String
    ): Deferred<CommonData<String>>
}

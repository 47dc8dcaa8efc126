/*
 * Declares the Retrofit endpoints for login and the signed-in user's lists. login sends account
 * and password and no token. The other five methods send token and account with AppConfig
 * defaults. The four list calls are paged with page and limit, where limit is a string that
 * defaults to "20".
 */
package com.valdevik.xskill.api

import com.valdevik.xskill.AppConfig
import com.valdevik.xskill.bean.CollectionCourseBean
import com.valdevik.xskill.bean.CollectionExamBean
import com.valdevik.xskill.bean.CollectionQuestionBean
import com.valdevik.xskill.bean.UserBean
import com.valdevik.xskill.bean.LearningNotesBean
import com.valdevik.xskill.core.network.CommonData
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The Kotlin parameter currentPage goes out as the field page, so currentPage = 2 sends
 * page=2&limit=20. In collectExams, type follows the defaulted limit, so a positional call must
 * also pass limit.
 */
interface MineApi {
    //登录
    @FormUrlEncoded
    @POST("api/user/login.action")
    fun login(@Field("account") account: String, @Field("password") password: String): Deferred<CommonData<UserBean>>

    //收藏的课程
    @FormUrlEncoded
    @POST("api/mine/collectCourses.action")
    fun collectCourses(
        @Field("token") token: String = AppConfig.getToken(),
        @Field("account") account: String = AppConfig.getAccount(),
        @Field("page") currentPage: Int,
        @Field("limit") limit: String = "20"
    ): Deferred<CommonData<List<CollectionCourseBean.Data>>>

    //收藏的试卷
    @FormUrlEncoded
    @POST("api/mine/collectExams.action")
    fun collectExams(
        @Field("token") token: String = AppConfig.getToken(),
        @Field("account") account: String = AppConfig.getAccount(),
        @Field("page") currentPage: Int,
        @Field("limit") limit: String = "20",
        @Field("type") type: Int
    ): Deferred<CommonData<List<CollectionExamBean.Data>>>

    //收藏的试题
    @FormUrlEncoded
    @POST("api/mine/collectQuestions.action")
    fun collectQuestions(
        @Field("token") token: String = AppConfig.getToken(),
        @Field("account") account: String = AppConfig.getAccount(),
        @Field("page") currentPage: Int,
        @Field("limit") limit: String = "20"
    ): Deferred<CommonData<List<CollectionQuestionBean.Data>>>

    //取消收藏试题
    @FormUrlEncoded
    @POST("api/mine/cancelCollectQuestion.action")
    fun cancelCollectQuestion(
        @Field("token") token: String = AppConfig.getToken(),
        @Field("account") account: String = AppConfig.getAccount(),
        @Field("question_code") questionCode: String
    ): Deferred<CommonData<String>>

    //学习笔记
    @FormUrlEncoded
    @POST("api/mine/learningNotes.action")
    fun learningNotesAsync(
        @Field("token") token: String = AppConfig.getToken(),
        @Field("account") account: String = AppConfig.getAccount(),
        @Field("page") currentPage: Int,
        @Field("limit") limit: String = "20"
    ): Deferred<CommonData<List<LearningNotesBean.Data>>>
}

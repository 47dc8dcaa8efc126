package com.valdevik.xskill.api

import com.valdevik.xskill.ClassicPickState
import com.valdevik.xskill.core.network.CommonData
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ExamApi {
    //取消收藏试卷
    @FormUrlEncoded
    @POST("api/exam/cancelCollectExam.action")
    fun cancelExam(
        @Field("token") token: String = ClassicPickState.AppConfig.getToken(),
        @Field("account") account: String = ClassicPickState.AppConfig.getAccount(),
        @Field("exam_id") examId: String
    ): Deferred<CommonData<String>>
}

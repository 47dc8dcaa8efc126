/*
 * Declares the Retrofit endpoints for subject lists, paper lists, subject types and paper
 * creation, each a form-encoded POST returning a Deferred CommonData. getSunjectAsync and
 * moreCoursesAsync send no session fields: the first sends parentcode and the second a single data
 * field. The other three methods add token and account, whose defaults read AppConfig on each
 * call.
 */
package com.valdevik.xskill.api

import com.valdevik.xskill.AppConfig
import com.valdevik.xskill.bean.AllSubjectBean
import com.valdevik.xskill.bean.CreatExamBean
import com.valdevik.xskill.bean.ExamPapersBean
import com.valdevik.xskill.bean.ExamTypeBean
import com.valdevik.xskill.core.network.CommonData
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * createExam sends every value as a string, exam_num and exam_time included. createRandomExam
 * sends type as an Int, written into the form as decimal text, and gets back a list of items that
 * each carry only exam_id.
 */
interface ExamPaperApi {
    //获取科目列表
    @FormUrlEncoded
    @POST("api/exam/getSubjectList.action")
    fun getSunjectAsync(@Field("parentcode") parentcode: String): Deferred<CommonData<List<AllSubjectBean>>>

    //试卷列表
    @FormUrlEncoded
    @POST("api/exam/moreExamPapers.action")
    fun moreCoursesAsync(@Field("data") data: String): Deferred<CommonData<List<ExamPapersBean.Data>>>

    //获取科目题型
    @FormUrlEncoded
    @POST("api/exam/getExamTypes.action")
    fun getExamTypes(
        @Field("token") token: String = AppConfig.getToken(),
        @Field("account") account: String = AppConfig.getAccount(),
        @Field("subject_id") subjectId: String
    ): Deferred<CommonData<List<ExamTypeBean.CNameAndeName>>>

    //创建专项练习试卷
    @FormUrlEncoded
    @POST("api/exam/createExam.action")
    fun createExam(
        @Field("token") token: String = AppConfig.getToken(),
        @Field("account") account: String = AppConfig.getAccount(),
        @Field("subject_id") subjectId: String,
        @Field("subject_type_ename") subjectTypeEname: String,
        @Field("exam_name") examName: String,
        @Field("exam_num") examNum: String,
        @Field("exam_time") examTime: String
    ): Deferred<CommonData<String>>

    //抽取试卷
    @FormUrlEncoded
    @POST("api/exam/createRandomExam.action")
    fun createRandomExam(
        @Field("token") token: String = AppConfig.getToken(),
        @Field("account") account: String = AppConfig.getAccount(),
        @Field("type") type: Int
    ): Deferred<CommonData<List<CreatExamBean.Data>>>
}

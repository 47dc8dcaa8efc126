/*
 * Declares the Retrofit endpoints behind the home screen: courses and course types, exams and
 * daily practice, teachers, banners and configuration, themes, search, provinces, and the
 * study-plan create, list, edit and delete calls. Every method returns a Deferred wrapping
 * CommonData with a typed payload, so callers await it inside a coroutine, and the Retrofit
 * instance must have a call adapter that can produce Deferred. Methods marked FormUrlEncoded send
 * their parameters as form fields; the rest send nothing or use query parameters. Paths with a
 * leading slash resolve from the host root rather than under the base URL's path, while the others
 * resolve relative to the base URL.
 */
package com.valdevik.xskill.api

import com.valdevik.xskill.AppConfig
import com.valdevik.xskill.bean.AddressBean
import com.valdevik.xskill.bean.AllSubjectBean
import com.valdevik.xskill.bean.ConfigBean
import com.valdevik.xskill.bean.CourseBean
import com.valdevik.xskill.bean.CourseListBean
import com.valdevik.xskill.bean.CourseTypeBean
import com.valdevik.xskill.bean.ExamDetailBean
import com.valdevik.xskill.bean.ExamListBean
import com.valdevik.xskill.bean.ExamSubjectListBean
import com.valdevik.xskill.bean.HomeClassicBean
import com.valdevik.xskill.bean.HomeContentBean
import com.valdevik.xskill.bean.HomeHotRecommendBean
import com.valdevik.xskill.bean.HomeTeacherBean
import com.valdevik.xskill.bean.HomeThemeListBean
import com.valdevik.xskill.bean.MorePartsHistoryBean
import com.valdevik.xskill.bean.PartsHistoryBean
import com.valdevik.xskill.bean.RedPavilionBean
import com.valdevik.xskill.bean.ResultsAnalysisBean
import com.valdevik.xskill.bean.SearchBean
import com.valdevik.xskill.bean.StudyPlanBean
import com.valdevik.xskill.bean.TeacherDetailBean
import com.valdevik.xskill.bean.TeacherListBean
import com.valdevik.xskill.bean.ThemeBean
import com.valdevik.xskill.bean.ThemeLearningBean
import com.valdevik.xskill.core.network.CommonData
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Default token, account and collegeName values are read from AppConfig each time a method is
 * called without them, so they reflect whatever AppConfig holds at that moment. Paged calls take a
 * page number and default the limit to the string "20". planAllData instead defaults to page 1
 * with limit 365, and sends no token or account. Several endpoints take a single "data" field
 * whose contents the caller assembles. getExamListAsync and moreClassciCoursesAsync post to the
 * same path but decode different payload types. Where the payload or its elements are declared
 * nullable, callers must handle null values and null list entries.
 */
interface HomeApi {
    //精品课程
    @FormUrlEncoded
    @POST("/api/getCourseAll.action")
    fun homeCourseAsync(@Field("topnum") topnum: Int = 4): Deferred<CommonData<List<HomeContentBean.Data>>>

    //获取课程类型
    @FormUrlEncoded
    @POST("VideoDetail/getFirstTypeImgList.action")
    fun getCourseTypeAsync(@Field("t_course_type") course_type: Int): Deferred<CommonData<List<CourseTypeBean>>>

    //获取课程具体内容
    @FormUrlEncoded
    @POST("/api/getAboutCourseType.action")
    fun getHomeDataAsync(
        @Field("typecode") typecode: String,
        @Field("topnum") topnum: Int = 4,
        @Field("topnums") topnums: Int = 20
    ): Deferred<CommonData<List<HomeContentBean.Data>>>

    //获取课程具体内容
    @FormUrlEncoded
    @POST("/api/getVideoDetailAll.action")
    fun getVideoDetailAllAsync(
        @Field("parentcode") parentcode: String,
        @Field("page") page: Int,
        @Field("limit") num: String = "20"
    ): Deferred<CommonData<List<CourseListBean.Data>>>


    //获取主页热门课程
    @POST("api/getHotCourse.action")
    fun getHotCourseAsync(): Deferred<CommonData<List<CourseBean>>>

    //获取所有课程
    @POST("api/web/getCouresTypeAll")
    fun subjectAsync(): Deferred<CommonData<List<AllSubjectBean>>>

    //获取所有学段里面科目对应考试code
    @FormUrlEncoded
    @POST("api/web/moreCourses")
    fun getExamListAsync(@Field("data") data: String): Deferred<CommonData<List<ExamSubjectListBean.Exam?>>>

    //获取考点习题考试列表
    @FormUrlEncoded
    @POST("exam/getExamListByTypeCode")
    fun getExamListByTypeCodeAsync(
        @Field("token") token: String = AppConfig.getToken(),
        @Field("account") account: String = AppConfig.getAccount(),
        @Field("limit") limit: String = "20",
        @Field("exam_style") exam_style: String = "5",
        @Field("exam_type_code") exam_type_code: String,
        @Field("total_date") total_date: String,
        @Field("page") page: Int
    ): Deferred<CommonData<List<ExamListBean>>>

    //获取课程首页数据
    @FormUrlEncoded
    @POST("app/getCourseType")
    fun classficationAsync(
        @Field("token") token: String = AppConfig.getToken(),
        @Field("account") account: String = AppConfig.getAccount(),
        @Field("collegeName") collegeName: String = AppConfig.getCollegeName()
    ): Deferred<CommonData<List<HomeClassicBean>>>


    //获取学习配置信息
    @POST("user/getIsOpenList.action")
    fun getIsOpenListAsync(): Deferred<CommonData<ConfigBean>>

    //获取最新配置信息
    @POST("/api/staticResource/getStaticResourceList.action")
    fun getStaticResourceListAsync(): Deferred<CommonData<ConfigBean>>

    //获取积分信息
    @FormUrlEncoded
    @POST("/web/resourceStatistics")
    fun resourceStatisticsAsync(
        @Field("token") token: String = AppConfig.getToken(),
        @Field("account") account: String = AppConfig.getAccount()
    ): Deferred<CommonData<List<HomeClassicBean>>>

    //获取主页轮播图信息
    @POST("/api/getBannerurl.action")
    fun getBannerurlAsync(): Deferred<CommonData<List<ConfigBean.Banner?>>>


    //获取周、月成绩分析数据
    @FormUrlEncoded
    @POST("app/getGadeCount")
    fun resultsAnalysisAsync(
        @Field("token") token: String = AppConfig.getToken(),
        @Field("account") account: String = AppConfig.getAccount(),
        @Field("pageSize") page: Int,
        @Field("infoNum") num: String = "20"
    ): Deferred<CommonData<List<ResultsAnalysisBean>>>

    //获取今日一练
    @FormUrlEncoded
    @POST("practice/getDailyPracticeNew.action")
    fun getDailyPracticeNewAsync(
        @Field("token") token: String = AppConfig.getToken(),
        @Field("account") account: String = AppConfig.getAccount()
    ): Deferred<CommonData<ExamDetailBean?>>

    //获取历次最佳成绩
    @FormUrlEncoded
    @POST("practice/getDailyPracticeList.action")
    fun getDailyPracticeListAsync(
        @Field("token") token: String = AppConfig.getToken(),
        @Field("account") account: String = AppConfig.getAccount(),
        @Field("limit") limit: String = "20",
        @Field("page") page: Int
    ): Deferred<CommonData<List<ExamDetailBean?>>>

    //获取未答题试题
    @FormUrlEncoded
    @POST("api/examcollect/getNotAnswerExamList.action")
    fun getNotAnswerExamListAsync(
        @Field("token") token: String = AppConfig.getToken(),
        @Field("account") account: String = AppConfig.getAccount(),
        @Field("limit") limit: String = "20",
        @Field("page") page: Int,
        @Field("isNote") isnote: String
    ): Deferred<CommonData<List<ExamListBean?>>>

    //部分考点习题考试列表
    @FormUrlEncoded
    @POST("exam/getExamListBySubjectCode.action")
    fun getExamListBySubAsync(
        @Field("data") data: String
    ): Deferred<CommonData<List<ExamListBean?>>>

    //获取历史大事件
    @FormUrlEncoded
    @POST("partyHistory/getPartyList.action")
    fun getDsCourseAsync(
        @Field("nums") num: Int
    ): Deferred<CommonData<List<PartsHistoryBean.Data?>>>

    //获取更多历史大事件
    @FormUrlEncoded
    @POST("partyHistory/partyHistory.action")
    fun getDsCourseByTypeAsync(
        @Field("token") token: String = AppConfig.getToken(),
        @Field("first_subject") typecode: String,
        @Field("page") page: Int,
        @Field("limit") limit: String = "20"
    ): Deferred<CommonData<MorePartsHistoryBean>>

    //搜索老师
    @FormUrlEncoded
    @POST("/api/selectTeacher.action")
    fun moreTeachersAsync(
        @Field("data") data: String
    ): Deferred<CommonData<TeacherListBean?>>

    //更多老师数据
    @GET("/index/getTeacher.action")
    fun homeTeacherAsync(): Deferred<CommonData<HomeTeacherBean>>

    //话题搜索
    @FormUrlEncoded
    @POST("api/Thematic/getVideo.action")
    fun getVideoListByZAsync(
        @Field("TopicName") type: String,
        @Field("page") page: Int,
        @Field("limit") limit: String = "20"
    ): Deferred<CommonData<ThemeBean>>

    //获取分类下课程
    @FormUrlEncoded
    @POST("/api/getCourses.action")
    fun getCoursesAsync(
        @Field("course_id") course_id: String,
        @Field("page") page: Int,
        @Field("limit") num: String = "20"
    ): Deferred<CommonData<CourseListBean?>>

    //获取讲师课程
    @GET("/api/selectCourseByCourseSpeak.action")
    fun getMainCourseAsync(
        @Query("page") page: Int,
        @Query("limit") num: String = "20",
        @Query("CourseSpeak") lecturer_code: String
    ): Deferred<CommonData<List<CourseListBean.Data?>?>>

    //获取讲师详情
    @GET("/api/selectDetails.action")
    fun teacherDetailAsync(
        @Query("speaker_code") speaker_code: String
    ): Deferred<CommonData<TeacherDetailBean?>>

    //获取热门课程分类
    @POST("web/getHotCourseType")
    fun getHotCourseTypeAsync(): Deferred<CommonData<List<HomeHotRecommendBean>>>

    //更多课程
    @FormUrlEncoded
    @POST("web/getMoreCourse")
    fun moreCourseAsync(@Field("data") data: String): Deferred<CommonData<CourseListBean?>>

    //更多课程
    @FormUrlEncoded
    @POST("api/web/moreCourses")
    fun moreClassciCoursesAsync(@Field("data") data: String): Deferred<CommonData<List<CourseListBean.Data>>>

    //搜索：type 为 courseSearch/examSearch 时只搜课程/试卷，为空时课程、试卷、文档都搜；typecodes 以逗号分隔
    @FormUrlEncoded
    @POST("api/search.action")
    fun searchAsync(
        @Field("keyword") keyword: String,
        @Field("type") type: String,
        @Field("typecodes") typecodes: String
    ): Deferred<CommonData<List<SearchBean>>>

    //按省份获取数据
    @FormUrlEncoded
    @POST("redpavilion/getRedPavilionByProvince.action")
    fun getRedPavilionAsync(
        @Field("limit") limit: String,
        @Field("page") page: Int,
        @Field("p_id") p_id: String
    ): Deferred<CommonData<List<RedPavilionBean?>?>>

    //获取省份列表
    @POST("redpavilion/getProvinceList.action")
    fun getProvinceListAsync(): Deferred<CommonData<ArrayList<AddressBean>>>

    //主题学习 key 列表
    @POST("keyTopids/getKeyLists.action")
    fun getKeyListsAsync(): Deferred<CommonData<List<ThemeLearningBean?>?>>

    //获取主题学习数据
    @FormUrlEncoded
    @POST("module/topics.action")
    fun getHomeThemeDataAsync(
        @Field("num") num: Int
    ): Deferred<CommonData<HomeThemeListBean?>>

    //MARK:首页接口 post
    /**
     * 新增计划 "/api/StudyPlan/addPlan.action"
     * @param settingDate 设置计划的日期
     * @param title 计划标题
     * @param body 计划内容
     * @param token 用户标识
     * @param account 用户账号
     */
    @FormUrlEncoded
    @POST("/api/StudyPlan/addPlan.action")
    fun planAdd(
        @Field("setting_date") settingDate: String,
        @Field("title") title: String,
        @Field("body") body: String,
        @Field(
            value = "token", encoded = false
        ) token: String = AppConfig.getToken(),
        @Field("account") account: String = AppConfig.getAccount()
    ): Deferred<CommonData<String?>>

    //MARK:首页接口 Get
    /**
     * 获取学习计划 "/api/StudyPlan/showPlan.action"
     * @param page 页数
     * @param limit 条数
     *
     * return List
     */
    @GET("/api/StudyPlan/showPlan.action")
    fun planAllData(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 365
    ): Deferred<CommonData<List<StudyPlanBean?>?>>

    /**
     * 修改历史计划 "/api/StudyPlan/updatePlan.action"
     * @param planid 计划id
     * @param title 计划标题
     * @param body 计划内容
     */
    @GET("/api/StudyPlan/updatePlan.action")
    fun planApply(
        @Query("planid") planid: Int,
        @Query("title") title: String,
        @Query("body") body: String
    ): Deferred<CommonData<String?>>

    //MARK:首页接口 Delete
    /**
     * 删除历史计划 "/api/StudyPlan/deletePlan.action"
     * @param planid 计划id
     */
    @FormUrlEncoded
    @POST("/api/StudyPlan/deletePlan.action")
    fun planDelete(
        @Field("planid") planid: Int
    ): Deferred<CommonData<String?>>
}

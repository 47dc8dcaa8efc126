/*
 * Declares the Retrofit endpoints for collecting a course, fetching video detail and saving watch
 * progress. Unlike the other API interfaces, token and account come last here, so callers can pass
 * the ids by position and still get the AppConfig defaults.
 */
package com.valdevik.xskill.api

import com.valdevik.xskill.AppConfig
import com.valdevik.xskill.bean.VideoPlayBean
import com.valdevik.xskill.core.network.CommonData
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * getVideoDetailAsync declares a nullable VideoPlayBean and saveWatchAsync declares Any?, so
 * callers cannot assume either payload is present. watch_time is sent as decimal text.
 */
interface VideoApi {
    //收藏/取消收藏课程
    @FormUrlEncoded
    @POST("api/video/collect.action")
    fun collectAsync(
        @Field("course_id") courseId: String,
        @Field("token") token: String = AppConfig.getToken(),
        @Field("account") account: String = AppConfig.getAccount()
    ): Deferred<CommonData<String>>

    //视频详情（含课程目录）
    @FormUrlEncoded
    @POST("api/video/getVideoDetail.action")
    fun getVideoDetailAsync(
        @Field("course_id") courseId: String,
        @Field("video_code") videoCode: String,
        @Field("token") token: String = AppConfig.getToken(),
        @Field("account") account: String = AppConfig.getAccount()
    ): Deferred<CommonData<VideoPlayBean?>>

    //保存观看进度（秒）
    @FormUrlEncoded
    @POST("api/video/saveWatch.action")
    fun saveWatchAsync(
        @Field("video_code") videoCode: String,
        @Field("watch_time") watchTime: Int,
        @Field("token") token: String = AppConfig.getToken(),
        @Field("account") account: String = AppConfig.getAccount()
    ): Deferred<CommonData<Any?>>
}

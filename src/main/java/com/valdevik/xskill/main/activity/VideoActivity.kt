/*
 * Plays a course video, with the course's catalog and the courses of the same subject shown below
 * it. The courseId and videoCode extras choose what loadVideo fetches. Each reply rewrites
 * videoCode, the title, the collect state and the catalog, and reloads the subject list only when
 * the subject changes. Switching videos from either list, and every pause, calls saveWatch first,
 * so the position reached is posted for the video being left before videoCode changes. collect
 * flips the local collected flag once the server answers.
 */
package com.valdevik.xskill.main.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.MediaController
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.R
import com.valdevik.xskill.api.HomeApi
import com.valdevik.xskill.api.VideoApi
import com.valdevik.xskill.bean.CourseListBean
import com.valdevik.xskill.bean.VideoPlayBean
import com.valdevik.xskill.bean.ZxkVideoBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.base.BaseActivity
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.imageUrl
import com.valdevik.xskill.loadImage
import com.valdevik.xskill.main.adapter.CourseCatalogAdapter
import com.valdevik.xskill.main.adapter.CourseXlAdapter
import kotlinx.android.synthetic.main.activity_video.*

/**
 * A course's video: the player, the course's catalog (目录) and the courses of its subject (学练).
 */
class VideoActivity : BaseActivity() {
    private val api by lazy { RetrofitClient.getInstance().create(VideoApi::class.java) }
    private val catalogAdapter = CourseCatalogAdapter()
    private val xlAdapter = CourseXlAdapter()
    // courseId and videoCode are sent together to getVideoDetailAsync. An empty videoCode is sent
    // as it is, and the reply's videoCode replaces it either way.
    private var courseId = ""
    private var videoCode = ""
    // Subject of the courses now in rv_xl. It starts empty, so the first reply with a non-empty
    // subject loads them, and a later reply with the same subject skips the reload.
    private var subjectCode = ""
    // Mirrors the collect state last shown; collect flips it rather than asking the server again.
    private var collected = false

    override fun getContentView() = R.layout.activity_video

    override fun hasToolbar() = true

    override fun initView() {
        setToolbar("课程详情")
        courseId = intent.getStringExtra("courseId") ?: ""
        videoCode = intent.getStringExtra("videoCode") ?: ""
        // The cover stays visible until the player is prepared; the prepared listener then hides
        // it.
        img_cover.loadImage(imageUrl(intent.getStringExtra("image")))
        videoView.setMediaController(MediaController(this))
        rv_catalog.layoutManager = LinearLayoutManager(this)
        rv_catalog.adapter = catalogAdapter
        rv_xl.layoutManager = LinearLayoutManager(this)
        rv_xl.adapter = xlAdapter
    }

    // Opened by startWithVideo, the video goes on from where the last watch ended.
    override fun initData() {
        loadVideo(intent.getBooleanExtra("resume", false))
    }

    override fun setListener() {
        videoView.setOnPreparedListener { img_cover.gone() }
        // Only the list that matches the checked tab is visible; a checked id matching neither tab
        // hides both lists.
        rg_tab.setOnCheckedChangeListener { _, id ->
            rv_catalog.visibility = if (id == R.id.rb_catalog) View.VISIBLE else View.GONE
            rv_xl.visibility = if (id == R.id.rb_xl) View.VISIBLE else View.GONE
        }
        // saveWatch runs first, while videoCode still names the video being left. The tapped row
        // is marked as playing at once, and the reply then marks the type 1 row.
        catalogAdapter.setOnItemClickListener { _, _, position ->
            saveWatch()
            catalogAdapter.setPlayingPosition(position)
            videoCode = catalogAdapter.data[position].video_code
            loadVideo(false)
        }
        // A course of the same subject: videoCode is cleared so only the new course id is sent,
        // and the reply names the video to play.
        xlAdapter.setOnItemClickListener { _, _, position ->
            saveWatch()
            courseId = xlAdapter.data[position].course_id
            videoCode = ""
            loadVideo(false)
        }
        tv_collect.setOnClickListener { collect() }
    }

    private fun loadVideo(resume: Boolean) {
        launchNet(api.getVideoDetailAsync(courseId, videoCode), object : NetCallback<VideoPlayBean?>(dialog("加载中")) {
            override fun onSuccess(result: VideoPlayBean?) {
                // A null body changes nothing, and the previous video keeps playing.
                result ?: return
                // Kept for saveWatch and for later catalog taps.
                videoCode = result.videoCode
                setToolbar(result.courses.firstOrNull()?.course_name)
                tv_video_name.text = result.video_name
                setCollected(result.is_collection == 1)
                catalogAdapter.setList(result.courses)
                // The row whose type is 1 is marked as playing. With no such row, indexOfFirst
                // gives -1, which is passed on unchanged.
                catalogAdapter.setPlayingPosition(result.courses.indexOfFirst { it.type == 1 })
                if (result.subject_code != subjectCode) loadXl(result.subject_code)
                videoView.setVideoURI(Uri.parse(result.video_url))
                // seekTo takes milliseconds, and the watch time is scaled like saveWatch's
                // seconds: a video_watchtime of 75 seeks to 75000. Only the startWithVideo path
                // resumes; catalog and course taps start at 0.
                videoView.seekTo(if (resume) result.video_watchtime.toInt() * 1000 else 0)
                videoView.start()
            }
        }, scope)
    }

    private fun loadXl(subject: String) {
        // Set before the request, so a later reply with the same subject does not start a second
        // load, even while this one is in flight.
        subjectCode = subject
        launchNet(RetrofitClient.getInstance().create(HomeApi::class.java).getCoursesAsync(subject, 1),
            object : NetCallback<CourseListBean?>() {
                override fun onSuccess(result: CourseListBean?) {
                    // Each course becomes a name and id pair. A null result or null data passes
                    // null to setList.
                    xlAdapter.setList(result?.data?.map { ZxkVideoBean.Object(it.course_name, it.course_id) })
                }
            }, scope)
    }

    private fun collect() {
        launchNet(api.collectAsync(courseId), object : NetCallback<String>(dialog("提交中")) {
            override fun onSuccess(result: String) {
                // The state is toggled locally after success, and the toast shows the server's
                // message string.
                setCollected(!collected)
                ToastUtils.showShort(result)
            }
        }, scope)
    }

    private fun setCollected(value: Boolean) {
        collected = value
        tv_collect.text = if (value) "已收藏" else "收藏"
    }

    // The position reached (seconds) is kept as the learning record of the video.
    private fun saveWatch() {
        // Nothing is saved until a video code is known, for example on a first load with no
        // videoCode extra, before its reply arrives.
        if (videoCode.isEmpty()) return
        // currentPosition is in milliseconds and integer division gives seconds, so 83500 is sent
        // as 83. The reply is ignored.
        launchNet(api.saveWatchAsync(videoCode, videoView.currentPosition / 1000), object : NetCallback<Any?>() {
            override fun onSuccess(result: Any?) = Unit
        }, scope)
    }

    override fun onPause() {
        // Each pause records the position before the base class handles the pause.
        saveWatch()
        super.onPause()
    }

    companion object {
        /**
         * Without the resume extra the video starts at 0. videoCode defaults to empty, so the
         * reply picks the video.
         */
        fun start(context: Context, courseId: String, image: String, videoCode: String = "") {
            context.startActivity(Intent(context, VideoActivity::class.java)
                .putExtra("courseId", courseId).putExtra("image", image).putExtra("videoCode", videoCode))
        }

        /**
         * Same extras as start plus resume=true, which makes loadVideo seek to the saved watch
         * time.
         */
        fun startWithVideo(context: Context, courseId: String, image: String, videoCode: String) {
            context.startActivity(Intent(context, VideoActivity::class.java).putExtra("courseId", courseId)
                .putExtra("image", image).putExtra("videoCode", videoCode).putExtra("resume", true))
        }
    }
}

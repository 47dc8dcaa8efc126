/*
 * Shows a mixed list of courses, exam subjects, exams and grid-style course tiles, choosing the
 * layout and the tap target by each item's itemType. Each ClassicListBean carries its type plus
 * one of courseListBean, subjectListBean or examListBean. The init block registers a layout for
 * each type and makes the adapter its own click listener. convert routes each row to a binder, and
 * onItemClick routes a tap to a video, exam or nested list screen. setParentCode supplies a
 * fallback parent code that only grid rows use.
 */
package com.valdevik.xskill.main.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.xskill.ImageLoader
import com.valdevik.xskill.R
import com.valdevik.xskill.bean.ClassicListBean
import com.valdevik.xskill.bean.CourseListBean
import com.valdevik.xskill.bean.ExamSubjectListBean
import com.valdevik.xskill.core.extension.getStringRes
import com.valdevik.xskill.main.activity.ClassicListActivity
import com.valdevik.xskill.main.activity.VideoActivity
import com.valdevik.xskill.main.activity.exam.PrepareExamAntivity

class ClassicListAdapter : BaseMultiItemQuickAdapter<ClassicListBean, BaseViewHolder>(null), OnItemClickListener {
    /**
     * View-type ids; convert and onItemClick only act on items whose itemType equals one of these
     * values.
     */
    private val subjectItemType = 0
    /**
     * Fallback parent code for grid items whose own parent_code is empty; it stays empty until
     * setParentCode is called.
     */
    private var parentCode: String = ""
    private val courseItemType = 8
    private val parentCourseItemType = 9
    private val examItemType = 1
    private val singleCourseItemType = 99
    private val gridItemType = 10

    init {
        // The adapter is its own click listener, so every tap goes through onItemClick below.
        setOnItemClickListener(this)
        // Three course types share item_course_list and differ only in how convert binds them and
        // where a tap leads.
        addItemType(courseItemType, R.layout.item_course_list)
        addItemType(parentCourseItemType, R.layout.item_course_list)
        addItemType(singleCourseItemType, R.layout.item_course_list)
        addItemType(subjectItemType, R.layout.item_exam_sub)
        addItemType(examItemType, R.layout.item_exam_list)
        addItemType(gridItemType, R.layout.item_course_grid)
    }

    fun setParentCode(parentCode: String) {
        this.parentCode = parentCode
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A row whose matching bean is null does nothing when tapped.
        when(data[position].itemType) {
            courseItemType -> {
                data[position].courseListBean?.let { VideoActivity.start(context, it.course_id, it.course_image) }
            }
            parentCourseItemType -> {
                // Parent-course rows use the four-argument VideoActivity.start with parent_code
                // and videoCode instead of course_id and course_image.
                data[position].courseListBean?.let { VideoActivity.start(context, it.parent_code, it.parent_code, it.videoCode) }
            }
            subjectItemType -> {
                data[position].subjectListBean?.let {
                    // A subject opens another ClassicListActivity for its typeCode and typeName in
                    // "examSearch" mode.
                    ClassicListActivity.start(context, it.typeCode, it.typeName, "examSearch")
                }
            }
            examItemType -> {
                data[position].examListBean?.let { PrepareExamAntivity.start(context, it.exam_id) }
            }
            gridItemType -> {
                // If parent_code is empty the adapter's parentCode is used; for example, after
                // setParentCode("P1") an item with an empty parent_code opens with "P1".
                data[position].courseListBean?.let { VideoActivity.start(context,
                    if (TextUtils.isEmpty(it.parent_code)) parentCode else it.parent_code,
                    if (TextUtils.isEmpty(it.video_img)) "" else it.video_img,
                    it.video_code) }
            }
            singleCourseItemType -> {
                data[position].courseListBean?.let { VideoActivity.start(context, it.course_id, it.course_image) }
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: ClassicListBean) {
        // The holder's view type comes from the item's itemType; a null bean leaves the row
        // unbound.
        when(helper.itemViewType) {
            courseItemType -> {
                item.courseListBean?.let { convertCourseWithDate(helper, it) }
            }
            parentCourseItemType -> {
                item.courseListBean?.let { convertCourseWithDate(helper, it) }
            }
            subjectItemType -> {
                item.subjectListBean?.let { convertSubject(helper, it) }
            }
            examItemType -> {
                item.examListBean?.let { convertExam(helper, it) }
            }
            gridItemType -> {
                item.courseListBean?.let { convertCourseGrid(helper, it) }
            }
            singleCourseItemType -> {
                item.courseListBean?.let {
                    convertPositionCourse(helper, it)
                }
            }
        }
    }

    /**
     * Single-course rows show the speaker and position title instead of an update date.
     */
    private fun convertPositionCourse(holder: BaseViewHolder, data: CourseListBean.Data) {
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = data.course_name
        holder.itemView.findViewById<TextView>(R.id.tv_length).text = String.format("主讲专家：%s",
            data.course_speakname)
        holder.itemView.findViewById<TextView>(R.id.tv_type).text = String.format("职务职称%s",
            data.position_title)
        val imgCourse = holder.itemView.findViewById<ImageView>(R.id.img_course)
        // The image URL is built by ImageLoader.url from the adapter and course_image before
        // loading.
        ImageLoader.load(imgCourse, ImageLoader.url(this, data.course_image))
    }

    private fun convertCourseWithDate(holder: BaseViewHolder, data: CourseListBean.Data) {
        // Falls back to video_name when course_name is empty, so video-based items still get a
        // title.
        holder.itemView.findViewById<TextView>(R.id.tv_title).text =
            if (TextUtils.isEmpty(data.course_name)) data.video_name else data.course_name
        holder.itemView.findViewById<TextView>(R.id.tv_length).text = String.format("主讲：%s",
            data.course_speakname)
        holder.itemView.findViewById<TextView>(R.id.tv_type).text =
            String.format(getStringRes(R.string.updated_date), data.update_time.split(" ")[0])
        val imgCourse = holder.itemView.findViewById<ImageView>(R.id.img_course)
        ImageLoader.load(imgCourse, ImageLoader.url(this, data.course_image))
    }

    private fun convertCourseGrid(holder: BaseViewHolder, data: CourseListBean.Data) {
        holder.itemView.findViewById<TextView>(R.id.tv_title).text =
            if (TextUtils.isEmpty(data.course_name)) data.video_name else data.course_name
        // The cover prefers course_image and uses video_img only when that is empty.
        val coverImg = if (TextUtils.isEmpty(data.course_image)) data.video_img else data.course_image
        val imgCourse = holder.itemView.findViewById<ImageView>(R.id.img_course)
        ImageLoader.load(imgCourse, ImageLoader.url(this, coverImg))
    }

    private fun convertSubject(helper: BaseViewHolder, subject: ExamSubjectListBean.Subject) {
        helper.itemView.findViewById<TextView>(R.id.tv_title).text = subject.typeName
    }

    private fun convertExam(helper: BaseViewHolder, exam: ExamSubjectListBean.Exam) {
        helper.itemView.findViewById<TextView>(R.id.tv_exam_title).text = exam.exam_name
        // The exam date reuses the same updated_date format string as the course rows.
        helper.itemView.findViewById<TextView>(R.id.tv_time).text = String.format(getStringRes(R.string.updated_date),
            exam.exam_date)
    }
}

/*
 * Shows mixed search results and opens the matching screen when a result is tapped. Each
 * SearchBean's itemType picks one of five layouts registered in init. convert then fills the row
 * from whichever bean that type uses: courseListBean, searchExamBean or pdf. onItemClick reads the
 * same type from the data list to start a video, exam or document screen. A result whose bean for
 * its type is null gets no binding and no navigation.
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
import com.valdevik.xskill.R
import com.valdevik.xskill.bean.CourseListBean
import com.valdevik.xskill.bean.PDFBean
import com.valdevik.xskill.bean.SearchBean
import com.valdevik.xskill.bean.SearchExamBean
import com.valdevik.xskill.core.extension.getStringRes
import com.valdevik.xskill.cover
import com.valdevik.xskill.loadRoundImage2
import com.valdevik.xskill.main.activity.PDFActivity
import com.valdevik.xskill.main.activity.VideoActivity
import com.valdevik.xskill.main.activity.exam.PrepareExamAntivity

class SearchResultAdapter : BaseMultiItemQuickAdapter<SearchBean, BaseViewHolder>(), OnItemClickListener {
    /**
     * Item type numbers that SearchBean.itemType must carry. Each is tied to a layout in init, and
     * chooses both the binder in convert and the screen in onItemClick.
     */
    private val courseType = 8
    private val courseCompactType = 9
    private val examType = 1
    private val pdfType = 2
    private val gridType = 10

    init {
        // The adapter listens to its own taps, so every row click reaches onItemClick below.
        setOnItemClickListener(this)
        addItemType(courseType, R.layout.item_course_list)
        addItemType(courseCompactType, R.layout.item_course_list2)
        addItemType(examType, R.layout.item_exam_list)
        addItemType(pdfType, R.layout.item_course_pdf)
        addItemType(gridType, R.layout.item_course_grid)
    }

    override fun convert(holder: BaseViewHolder, item: SearchBean) {
        // Switches on the view type the holder was created for. If the bean that type needs is
        // null, the row gets no binding call.
        when (holder.itemViewType) {
            courseType -> {
                item.courseListBean?.let { bindCourseList(holder, it) }
            }

            courseCompactType  -> {
                item.courseListBean?.let { bindCourseList(holder, it) }
            }

            examType -> {
                item.searchExamBean?.let { bindExam(holder, it) }
            }

            pdfType -> {
                item.pdf?.let {
                    bindPdf(holder, it)
                }
            }

            // Grid rows use the course bean but go through bindCourse, which has video fallbacks,
            // instead of bindCourseList.
            gridType -> {
                item.courseListBean?.let { bindCourse(holder, it) }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Takes the type from the data item rather than the view. Each branch opens a screen only
        // when the matching bean is non-null, so otherwise the tap does nothing.
        when (data[position].itemType) {
            courseType -> {
                data[position].courseListBean?.let {
                    VideoActivity.start(context, it.course_id, it.course_image)
                }
            }

            courseCompactType -> {
                data[position].courseListBean?.let {
                    VideoActivity.start(context, it.parent_code, it.parent_code, it.videoCode)
                }
            }

            examType -> {
                data[position].searchExamBean?.let {
                    PrepareExamAntivity.start(context, it.exam_id)
                }
            }

            pdfType -> {
                data[position].pdf?.let {
                    // The link's extension follows zy_type. A value containing "ppt" gives .pptx
                    // and one containing "pdf" gives .pdf. They are checked in that order, so a
                    // type matching both becomes .pptx. Any other type gets an empty url, which is
                    // still passed to PDFActivity.
                    var url: String
                    if (it.zy_type.contains("ppt")) {
                        url = String.format("http://files.example/%s.pptx", it.dwppt_url)
                    } else if (it.zy_type.contains("pdf")) {
                        url = String.format("http://files.example/%s.pdf", it.dwppt_url)
                    } else {
                        url = ""
                    }
                    PDFActivity.start(context, url)
                }
            }

            gridType -> {
                data[position].courseListBean?.let {
                    // A null or empty video_img is passed on as an empty string.
                    VideoActivity.start(context, it.parent_code, if (TextUtils.isEmpty(it.video_img)) "" else it.video_img, it.video_code)
                }
            }
        }
    }


    private fun bindCourse(holder: BaseViewHolder, data: CourseListBean.Data) {
        val tvTitle = holder.itemView.findViewById<TextView>(R.id.tv_title)
        // Title and cover each fall back to the video field when the course field is null or
        // empty, so grid rows built from video records still show text and an image.
        tvTitle.text = if (TextUtils.isEmpty(data.course_name)) data.video_name else data.course_name
        val coverImg = if (TextUtils.isEmpty(data.course_image)) data.video_img else data.course_image
        holder.itemView.findViewById<ImageView>(R.id.img_course).loadRoundImage2(cover(coverImg))
    }

    private fun bindCourseList(holder: BaseViewHolder, data: CourseListBean.Data) {
        // Re-reads the type by adapter position to decide which views this layout has. The compact
        // layout gets only a title and a date.
        if (getItemViewType(holder.adapterPosition) == courseType) {
            val tvTitle = holder.itemView.findViewById<TextView>(R.id.tv_title)
            tvTitle.text = data.course_name
            val tvLength = holder.itemView.findViewById<TextView>(R.id.tv_length)
            tvLength.text = String.format("主讲：%s", data.course_speakname)
            val tvType = holder.itemView.findViewById<TextView>(R.id.tv_type)
            // update_time is cut at its first space, and only the part before it fills the
            // updated_date format.
            tvType.text = String.format(getStringRes(R.string.updated_date), data.update_time.split(" ")[0])
            val image = holder.itemView.findViewById<ImageView>(R.id.img_course)
            image.loadRoundImage2(cover(data.course_image))
        } else if (getItemViewType(holder.adapterPosition) == courseCompactType) {
            val tvTitle = holder.itemView.findViewById<TextView>(R.id.tv_title)
            tvTitle.text = data.videoName
            val tvType = holder.itemView.findViewById<TextView>(R.id.tv_type)
            tvType.text = String.format(getStringRes(R.string.updated_date), data.update_time.split(" ")[0])
        }

    }

    private fun bindExam(holder: BaseViewHolder, data: SearchExamBean.Data) {
        val tvTitle = holder.itemView.findViewById<TextView>(R.id.tv_exam_title)
        tvTitle.text = data.exam_name
        val tvTime = holder.itemView.findViewById<TextView>(R.id.tv_time)
        tvTime.text = String.format(getStringRes(R.string.updated_date), data.exam_date)
    }

    private fun bindPdf(holder: BaseViewHolder, data: PDFBean.Data) {
        val tvTitle = holder.itemView.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = data.video_name
        // Every resource row shows the ppt icon, whatever its zy_type holds.
        holder.itemView.findViewById<ImageView>(R.id.img_play_position).setImageResource(R.mipmap.ic_ppt)
    }
}

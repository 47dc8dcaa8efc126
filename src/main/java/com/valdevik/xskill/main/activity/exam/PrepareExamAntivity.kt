/*
 * Loads an exam's detail to show its name, question count, time, date and collect state. The start
 * button opens ExamActivity at question 0 with the same exam id. The collect button posts to
 * collectExam and, on success, toggles the local flag, with the label updated through
 * showCollected.
 */
package com.valdevik.xskill.main.activity.exam

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.R
import com.valdevik.xskill.api.ExamApi
import com.valdevik.xskill.bean.ExamDetailBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.base.BaseActivity
import com.valdevik.xskill.core.extension.launchNet
import kotlinx.android.synthetic.main.activity_prepare_exam.*

/** A paper's summary with its start and collect buttons. */
class PrepareExamAntivity : BaseActivity() {
    companion object {
        fun start(context: Context, examId: String) {
            context.startActivity(Intent(context, PrepareExamAntivity::class.java).putExtra("examId", examId))
        }
    }

    private val api by lazy { RetrofitClient.instance.create(ExamApi::class.java) }
    private val examId by lazy { intent.getStringExtra("examId") ?: "" }
    // Stays false until the detail arrives, so a collect tap before that toggles from false.
    private var collected = false

    override fun getContentView() = R.layout.activity_prepare_exam

    override fun hasToolbar() = true

    override fun initView() {
        setToolbar("考试须知")
    }

    override fun initData() {
        launchNet(this, api.getExamDetail(examId = examId), object : NetCallback<ExamDetailBean>() {
            override fun onSuccess(result: ExamDetailBean) {
                tv_exam_name.text = result.exam_name
                tv_exam_info.text = "题目数量：${result.question_count} 题\n考试时间：${result.exam_time} 分钟\n发布日期：${result.exam_date}"
                showCollected(result.is_collection == 1)
            }
        }, scope)
    }

    override fun setListener() {
        bt_start.setOnClickListener { ExamActivity.start(this, examId, 0) }
        bt_collect.setOnClickListener {
            launchNet(this, api.collectExam(examId = examId), object : NetCallback<String>() {
                override fun onSuccess(result: String) {
                    ToastUtils.showShort(result)
                    // The new state comes from toggling the local flag, not from reading the
                    // server, so it depends on collected matching the server.
                    showCollected(!collected)
                }
            }, scope)
        }
    }

    // Keeps the flag and the button label in step. The parameter shadows the field, hence
    // this.collected.
    private fun showCollected(collected: Boolean) {
        this.collected = collected
        bt_collect.text = if (collected) "已收藏" else "收藏试卷"
    }
}

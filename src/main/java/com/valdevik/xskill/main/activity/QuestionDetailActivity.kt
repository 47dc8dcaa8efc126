/*
 * Shows one collected question together with its answer. It fetches the whole paper by examId and
 * binds the question whose question_code matches the extra to the sv_question view.
 */
package com.valdevik.xskill.main.activity

import android.content.Context
import android.content.Intent
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.R
import com.valdevik.xskill.api.ExamApi
import com.valdevik.xskill.bean.ExamDetailBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.base.BaseActivity
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.main.activity.exam.bindQuestion
import kotlinx.android.synthetic.main.layout_question.*

/** A collected question with its answer, found in its paper. */
class QuestionDetailActivity : BaseActivity() {
    companion object {
        /**
         * Both ids travel as string extras, and initData reads them back.
         */
        fun start(context: Context, examId: String, questionCode: String) {
            context.startActivity(Intent(context, QuestionDetailActivity::class.java)
                .putExtra("examId", examId).putExtra("questionCode", questionCode))
        }
    }

    private val api by lazy { RetrofitClient.instance.create(ExamApi::class.java) }

    override fun getContentView() = R.layout.layout_question

    override fun hasToolbar() = true

    override fun initView() {
        setToolbar("试题详情")
    }

    override fun initData() {
        // A missing examId is sent as an empty string.
        launchNet(this, api.getExamDetail(examId = intent.getStringExtra("examId") ?: ""), object : NetCallback<ExamDetailBean>() {
            override fun onSuccess(result: ExamDetailBean) {
                // first throws NoSuchElementException when no question in the paper has the given
                // code, so the code must belong to that paper.
                val question = result.questions.first { it.question_code == intent.getStringExtra("questionCode") }
                sv_question.bindQuestion(question, question.answer, true)
            }
        }, scope)
    }
}

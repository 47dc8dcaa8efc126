/*
 * Runs an exam from one ExamDetailBean. Its questions fill the answer card adapter, which also
 * holds the chosen answers and, after hand-in, the wrong codes. showQuestion is the one redraw
 * path: navigation, card taps, choosing, collecting and submitting all end in it. Choices are
 * stored in numAdapter.answers by question_code, and submit sends that map as JSON. Once the paper
 * is marked, every option box is locked and the answer and analysis are shown. bindQuestion works
 * on any view that holds the layout_question ids.
 */
package com.valdevik.xskill.main.activity.exam

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.valdevik.xskill.ImageLoader
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.R
import com.valdevik.xskill.api.ExamApi
import com.valdevik.xskill.bean.ExamDetailBean
import com.valdevik.xskill.bean.LearningProgressBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.base.BaseActivity
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.main.adapter.ErrorExamNumAdapter
import kotlinx.android.synthetic.main.activity_exam.*
import kotlinx.android.synthetic.main.layout_question.view.*

/** Sits an exam: one question at a time from the start index, the answer card below, then hands in and shows the score. */
class ExamActivity : BaseActivity() {
    companion object {
        fun start(context: Context, examId: String, index: Int) {
            context.startActivity(Intent(context, ExamActivity::class.java).putExtra("examId", examId).putExtra("index", index))
        }
    }

    private val api by lazy { RetrofitClient.instance.create(ExamApi::class.java) }
    private val examId by lazy { intent.getStringExtra("examId") ?: "" }
    private val numAdapter = ErrorExamNumAdapter()
    // Position of the shown question in numAdapter.data. It comes from the intent and is then
    // moved by showQuestion.
    private var index = 0
    // Stays false until submit succeeds, and is passed to bindQuestion to lock the options.
    private var marked = false

    override fun getContentView() = R.layout.activity_exam

    override fun hasToolbar() = true

    override fun initView() {
        setToolbar("考试")
        // The start index is not checked. showQuestion(index) reads data[index] when the detail
        // arrives, so the index must be a valid position in the returned question list.
        index = intent.getIntExtra("index", 0)
        rv_num.layoutManager = GridLayoutManager(this, 6)
        rv_num.adapter = numAdapter
        // Tapping a number on the card jumps straight to that question.
        numAdapter.setOnItemClickListener { _, _, position -> showQuestion(position) }
    }

    override fun initData() {
        launchNet(this, api.getExamDetail(examId = examId), object : NetCallback<ExamDetailBean>(dialog("加载中")) {
            override fun onSuccess(result: ExamDetailBean) {
                setToolbar(result.exam_name)
                numAdapter.setList(result.questions)
                // The first question is drawn only after setList, because showQuestion reads
                // numAdapter.data.
                showQuestion(index)
            }
        }, scope)
    }

    override fun setListener() {
        // Both buttons stop at the ends: prev at 0 and next at the last position.
        bt_prev.setOnClickListener { if (index > 0) showQuestion(index - 1) }
        bt_next.setOnClickListener { if (index < numAdapter.data.size - 1) showQuestion(index + 1) }
        bt_collect.setOnClickListener { collectQuestion() }
        bt_submit.setOnClickListener { submit() }
    }

    private fun showQuestion(i: Int) {
        index = i
        val question = numAdapter.data[i]
        tv_index.text = "${i + 1}/${numAdapter.data.size}"
        bt_collect.text = if (question.is_collection == 1) "已收藏" else "收藏"
        // The saved answer, or "" when there is none, decides which boxes are ticked. The callback
        // stores the new choice, recolours that number on the card and redraws the same question,
        // so the boxes match the stored letters.
        findViewById<View>(R.id.sv_question).bindQuestion(question, numAdapter.answers[question.question_code] ?: "", marked) {
            numAdapter.answers[question.question_code] = it
            numAdapter.notifyItemChanged(i)
            showQuestion(i)
        }
    }

    private fun collectQuestion() {
        val question = numAdapter.data[index]
        launchNet(this, api.collectQuestion(questionCode = question.question_code), object : NetCallback<String>() {
            override fun onSuccess(result: String) {
                ToastUtils.showShort(result)
                // Flips between 1 and 0, so it assumes the field holds one of those two values.
                // The label is then redrawn.
                question.is_collection = 1 - question.is_collection
                showQuestion(index)
            }
        }, scope)
    }

    private fun submit() {
        // Unanswered questions have no key in the map, so they are left out of the JSON. A
        // multiple-choice question whose letters were all unticked is sent as "".
        launchNet(this, api.submitExam(examId = examId, answers = Gson().toJson(numAdapter.answers)),
            object : NetCallback<LearningProgressBean.Data>(dialog("交卷中")) {
                override fun onSuccess(result: LearningProgressBean.Data) {
                    marked = true
                    // ext_field holds the codes of the wrongly answered questions, comma-separated.
                    numAdapter.wrong = result.ext_field.split(",")
                    // Rebinds every number so the wrong ones turn red.
                    numAdapter.notifyDataSetChanged()
                    tv_score.visibility = View.VISIBLE
                    tv_score.text = "得分：${result.score}　答对 ${result.true_count}/${result.sum_count} 题"
                    bt_submit.gone()
                    // Redraws the current question with marked true, which locks its boxes and
                    // shows the answer.
                    showQuestion(index)
                }
            }, scope)
    }
}

/** Shows a question in layout_question: one box per option ("A.text"), the chosen letters ticked; once marked, locked with the answer. */
fun View.bindQuestion(question: ExamDetailBean.Question, chosen: String, marked: Boolean, onChoose: (String) -> Unit = {}) {
    tv_type.text = question.type_name
    tv_question.text = ImageLoader.buildText(this, question.solicit_url, question.prim_question, question.prim_pic)
    ll_options.removeAllViews()
    question.options.forEach { option ->
        val letter = option.take(1)
        ll_options.addView(CheckBox(context).apply {
            text = option
            // A box is ticked if its letter appears anywhere in chosen; chosen "AC" ticks A and C.
            isChecked = chosen.contains(letter)
            isEnabled = !marked
            // A multiple-choice box adds or removes its letter; any other replaces the choice.
            setOnClickListener {
                // isChecked already holds the toggled state when the listener runs. Example: with
                // chosen "C", ticking A gives "CA", sorted to "AC"; unticking C from "AC" gives
                // "A". In a single-choice question, tapping the ticked box again sends the same
                // letter, and the redraw ticks it again.
                onChoose(if (question.type != "multiple") letter
                else if (isChecked) (chosen + letter).toList().sorted().joinToString("") else chosen.replace(letter, ""))
            }
        })
    }
    tv_answer.visibility = if (marked) View.VISIBLE else View.GONE
    // The text is set even while hidden, so it is ready once the paper is marked.
    tv_answer.text = "正确答案：${question.answer}\n解析：${question.analysis}"
}

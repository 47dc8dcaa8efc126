/*
 * Builds a practice exam from a form shown as the list header: the user picks a subject from the
 * drawer list, then an exam type, then enters a name, a question count and a time limit. Picking a
 * subject clears the old types and fetches new ones into examTypes, and selectedTypeIndex points
 * into that list. startExam needs a loaded type list and three non-empty fields. It calls
 * createExam, and on success enterExam calls createRandomExam and opens ExamActivity with the
 * first returned exam id.
 */
package com.valdevik.xskill.main.activity

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.R
import com.valdevik.xskill.api.ExamPaperApi
import com.valdevik.xskill.bean.CreatExamBean
import com.valdevik.xskill.bean.ExamTypeBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.extension.checkNotEmpty
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.main.activity.exam.ExamActivity
import com.valdevik.xskill.main.adapter.ErrorExamNumAdapter
import kotlinx.android.synthetic.main.activity_special_practice.*
import kotlinx.android.synthetic.main.activity_special_practice.view.*
import org.jetbrains.anko.backgroundColor

class SpecialPracticeActivity : BaseSubjectActivity() {
    override fun hasToolbar()=true

    override fun initViewAfterView() {
        super.initViewAfterView()
        setToolbar("专项练习")
        setGrayBackground()
        toolbarRightImg.gone()
        mAdapter.addHeaderView(headView)
        recyclerView.backgroundColor = ColorUtils.getColor(R.color.colorMain)
    }

    /**
     * The base list's refresh, loading, empty and load-more features are all switched off, and
     * loadData does nothing, so the list only holds the header form.
     */
    override var openRefresh = false

    override var openLoading = false

    override var openEmpty = false

    override var openloadMore = false

    override fun setListener() {
        headView.tv_subject.setOnClickListener { mDrawerLayout.openDrawer(Gravity.RIGHT) }
        headView.tv_exam_type.setOnClickListener { showExamTypeDialog() }
        headView.bt_next.setOnClickListener { startExam() }
        headView.bt_history.setOnClickListener { CreatHistoryActivity.start(this,2) }
        // Changing the subject clears the cached types and the shown type name before fetching
        // again, so a type from the previous subject cannot be sent with the new subjectId.
        adapter.setOnItemClickListener { _, _, position ->
            subjectTitle = adapter.data[position].title
            subjectId = adapter.data[position].id
            headView.tv_subject.text = subjectTitle
            examTypes.clear() //清空考试类型列表
            tv_exam_type.text = "" //清空TextView
            fetchExamTypes()
            mDrawerLayout.closeDrawers()
        }
    }

    override fun loadData(refresh: Boolean) {
    }

    // 创建考试并进入考试页面
    private fun enterExam() {
        launchNet(
            this, api.createRandomExam(type = 1),
            object : NetCallback<List<CreatExamBean.Data>>(
                dialog = dialog("创建中")
            ) {
                // Only the first created exam is opened, and it starts at index 0.
                override fun onSuccess(result: List<CreatExamBean.Data>) {
                    ExamActivity.start(activity, result[0].exam_id, 0)
                }

            }, scope
        )
    }

    /**
     * Built lazily on first use and then shared by the three requests in this class.
     */
    private val api by lazy {
        RetrofitClient.instance.create(ExamPaperApi::class.java)
    }

    override val mAdapter = ErrorExamNumAdapter()

    /**
     * Filled only by fetchExamTypes and cleared on each subject change; showExamTypeDialog and
     * startExam read it through selectedTypeIndex.
     */
    var examTypes =
        ArrayList<ExamTypeBean.CNameAndeName>()

    /**
     * Inflated lazily with no parent, added to mAdapter as its header in initViewAfterView, and
     * used by the listeners in setListener.
     */
    private val headView: View by lazy {
        View.inflate(
            activity,
            R.layout.activity_special_practice,
            null
        )
    }

    private fun fetchExamTypes() {
        launchNet(this,
            api.getExamTypes(subjectId = subjectId),
            object : NetCallback<List<ExamTypeBean.CNameAndeName>>(
                dialog = dialog("获取题型中")
            ) {
                override fun onSuccess(result: List<ExamTypeBean.CNameAndeName>) {
                    examTypes.clear()
                    examTypes.addAll(result)    //如果题型列表不为空的话，默认选择第一个题型
                    // On an empty result the list stays empty and the type text stays cleared, so
                    // startExam returns without sending anything.
                    if (result.isNotEmpty()){
                        selectedTypeIndex = 0
                        tv_exam_type.text=result[0].cName
                    }
            }
            }, scope
        )
    }

    /**
     * Index into examTypes; it is reset to 0 whenever a fetch returns types, so it never refers to
     * the previous subject's list.
     */
    private var selectedTypeIndex = 0
    private fun showExamTypeDialog() {
        val names = ArrayList<String>()
        if (examTypes.isNotEmpty()){    //判空
            for (subject in examTypes) {
                names.add(subject.cName)
            }
        }else{
            ToastUtils.showShort("请先选择科目")
            return
        }

        // names is built in the same order as examTypes, so the dialog's which also indexes
        // examTypes; for example, picking the second row sets selectedTypeIndex to 1.
        QMUIDialog.CheckableDialogBuilder(activity).setCheckedIndex(selectedTypeIndex).addItems(names.toTypedArray()) { dialog, which ->
            selectedTypeIndex = which
            tv_exam_type.text = names[which]
            dialog.dismiss()
        }.create().show()
    }

    private fun startExam() {
        // Returns with no message when no types are loaded, whether because no subject was picked
        // or because the subject has none.
        if (examTypes.isEmpty()) {
            return
        }
        val examName = et_exam_name.text.toString()
        // When checkNotEmpty yields null for a blank field, the method stops before any request is
        // sent.
        examName.checkNotEmpty("请输入试卷名称") ?: return
        val examCount = et_exam_num.text.toString()
        examCount.checkNotEmpty("请输入题目数量") ?: return
        val examLength = et_exam_time.text.toString()
        examLength.checkNotEmpty("请输入考试时间") ?: return
        launchNet(
            this, api.createExam(
                subjectId = subjectId,
                subjectTypeEname = examTypes[selectedTypeIndex].subjectTypeEname,
                examName = examName,
                examNum = examCount,
                examTime = examLength
            ), object : NetCallback<String>(
                dialog = dialog("抽取中")
            ) {
                // The String result is ignored; success only triggers the second request, which
                // creates the exam to open.
                override fun onSuccess(result: String) {    // 跳转到考试页面
                    enterExam()
                }
            }, scope
        )
    }

    override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }
}

/*
 * Shows a paged list of exam papers for one subject, with a header whose date label opens a bottom
 * sheet of year ranges. initViewAfterView fills dateOptions from AppConfig before the sheet is
 * first built, since the sheet is created lazily on the first tap. Picking an option sets
 * yearStart and yearEnd and reloads from page one. loadData sends those years with the token,
 * account, subject code and page as a JSON body, then replaces or appends the returned rows.
 */
package com.valdevik.xskill.main.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.valdevik.xskill.AppConfig
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.R
import com.valdevik.xskill.addDivider
import com.valdevik.xskill.api.ExamPaperApi
import com.valdevik.xskill.bean.ExamPapersBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.exception.RequestException
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.main.adapter.TestCenterAdapter
import com.valdevik.xskill.ui.helper.UiHelper
import org.json.JSONObject

class ChooseSubjectActivity : BaseSubjectActivity() {

    private val api: ExamPaperApi by lazy { RetrofitClient.getInstance().create(
        ExamPaperApi::class.java) }
    /**
     * A missing "subjectCode" extra becomes an empty string rather than null, so the request still
     * carries a typecode field.
     */
    private val subjectCode:String by lazy { intent.getStringExtra("subjectCode")?:"" }
    private val title:String? by lazy { intent.getStringExtra("title") }


    private val dateOptions = arrayListOf<String>()
    private var yearStart = ""
    private var yearEnd = ""
    private val headView: View by lazy { View.inflate(activity,R.layout.head_choose_subject,null) }
    /**
     * Built lazily on the first tap, so it sees the options added in initViewAfterView; options
     * added later would not appear.
     */
    private val dateDialog: QMUIBottomSheet by lazy {
        UiHelper.buildBottomSheet(activity,
            "",
            dateOptions, object : QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
                override fun onClick(sheet: QMUIBottomSheet?, itemView: View?, position: Int, tag: String?) {
                    sheet!!.dismiss()
                    val dateView = headView.findViewById<TextView>(R.id.tv_date)
                    dateView.text = tag
                    // "全部" clears the year range, otherwise the option holds "start-end"
                    if (tag == "全部"){
                        yearStart = ""
                        yearEnd = ""
                    } else {
                        // An option such as "2015年-2018年" loses its 年 marks to become "2015-2018",
                        // which splits into start "2015" and end "2018".
                        val list = tag!!.replace("年", "").split("-")
                        yearStart = list[0]
                        yearEnd = list[1]
                    }
                    // A new range always restarts paging, so results from the old range are
                    // cleared.
                    loadData(true)
                }
            })
    }

    override fun initViewAfterView() {
        super.initViewAfterView()
        setToolbar(title?:"选择科目")
        recyclerView.addDivider(this, 1f)
        // loadData reads subjectId, not subjectCode, so this copy must happen before the first
        // load.
        subjectId = subjectCode
        mAdapter.addHeaderView(headView)
        dateOptions.add("全部")
        // Each configured range is formatted as "start年-end年", the shape the click handler splits
        // apart.
        AppConfig.config()?.course_type_date_list?.forEach { dateOptions.add("${it.start_date}年-${it.end_date}年") }
    }

    override fun loadData(refresh: Boolean){
        // A refresh resets paging; otherwise currentPage keeps its value for the next page.
        if (refresh) currentPage = 1
        val request = JSONObject()
        request.put("token",AppConfig.getToken())
        request.put("account",AppConfig.getAccount())
        request.put("typecode",subjectId)
        request.put("resourcetype",6)
        request.put("yearpublisheds",yearStart)
        request.put("yearpublishede",yearEnd)
        request.put("page",currentPage)
        request.put("limit","20")
        val json = request.toString()
        launchNet(this, api.moreCoursesAsync(json),object : NetCallback<List<ExamPapersBean.Data>>(){
            override fun onSuccess(result: List<ExamPapersBean.Data>) {
                // On refresh the old rows go before the new page is added; a later page only
                // appends.
                if (refresh) mAdapter.data.clear()
                mAdapter.addData(result)
                // An empty page passes false, telling the list that no further pages are expected.
                loadFinished(result.isNotEmpty())
            }

            override fun onError(e: RequestException) {
                super.onError(e)
                loadFinished(false)
            }
        },scope)

    }

    override fun setListener() {
        headView.findViewById<TextView>(R.id.tv_date).setOnClickListener {
            dateDialog.show()
        }
    }

    override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override val mAdapter = TestCenterAdapter()

    override fun hasToolbar(): Boolean {
        return true
    }
}

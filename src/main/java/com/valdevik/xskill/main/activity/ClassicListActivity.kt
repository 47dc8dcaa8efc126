/*
 * Shows the items of one category in a two-column grid, either as courses or as exam papers,
 * chosen by listType from the intent. loadData picks the loader; the course loader switches the
 * screen to exam mode when the first entry has no video name. The search header opens
 * SearchActivity in the current mode. The toolbar icon opens HomeClassicActivity in pick mode, and
 * onRestart reads the shared ClassicPickState to reopen this screen for the picked category.
 */
package com.valdevik.xskill.main.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.R
import com.valdevik.xskill.api.HomeApi
import com.valdevik.xskill.bean.ClassicListBean
import com.valdevik.xskill.bean.CourseListBean
import com.valdevik.xskill.bean.ExamSubjectListBean
import com.valdevik.xskill.ClassicPickState
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.network.CommonData
import kotlinx.coroutines.Deferred
import com.valdevik.xskill.core.base.BaseListActivity
import com.valdevik.xskill.core.exception.RequestException
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.core.widget.GridSpacingItemDecoration
import com.valdevik.xskill.main.adapter.ClassicListAdapter

class ClassicListActivity:BaseListActivity() {

    private val api: HomeApi by lazy { RetrofitClient.getInstance().create(
        HomeApi::class.java) }
    private val headView: View by lazy { View.inflate(activity, R.layout.head_search, null) }
    /**
     * The extra is required and a missing one throws; start always supplies it.
     */
    private val typeCode:String by lazy { intent.getStringExtra("typeCode")!! }
    private val title:String? by lazy { intent.getStringExtra("title") }
    /**
     * Default mode, replaced from the intent in initViewAfterView and possibly switched to
     * "examSearch" by loadCourses.
     */
    private var listType = "courseSearch"

    companion object {
        //type: examSearch,courseSearch
        fun start(context: Context, typeCode:String, title:String, type: String = "courseSearch"){
            val intent = Intent(context, ClassicListActivity::class.java)
            intent.putExtra("typeCode", typeCode)
            intent.putExtra("title", title)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun initViewAfterView() {
        super.initViewAfterView()
        listType = intent.getStringExtra("type")?: "courseSearch"
        setToolbar(title?:getString(R.string.more_courses), true)
        // Spacing for two columns, matching the span count in layoutManager.
        recyclerView.addItemDecoration(GridSpacingItemDecoration(2, 12, true))
        mAdapter.setParentCode(typeCode)
        llHeader.addView(headView)
        toolbarRightImg.setImageResource(R.mipmap.ic_more)
    }

    // A category picked in HomeClassicActivity (pick mode) replaces this list.
    override fun onRestart() {
        super.onRestart()
        val picked = ClassicPickState.typeCode ?: return
        // The pick is cleared before restarting, so a later return to this screen does not repeat
        // it.
        ClassicPickState.setTypeCode(null)
        start(this, picked, ClassicPickState.typeName ?: "")
        // Finishing keeps the replaced list out of the back stack.
        finish()
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun loadData(refresh: Boolean) {
        if (listType == "examSearch"){
            loadExams(refresh)
        } else {
            loadCourses(refresh)
        }
    }

    override fun setListener() {
        headView.findViewById<LinearLayout>(R.id.ll_search).setOnClickListener {
            // The current mode is passed, so after a switch to exam mode the search also looks for
            // exams.
            SearchActivity.start(activity, listType, typeCode)
        }
        toolbarRightImg.setOnClickListener { HomeClassicActivity.start(activity, true) }
    }

    override fun layoutManager(): GridLayoutManager {
        return GridLayoutManager(activity, 2)
    }

    override val mAdapter = ClassicListAdapter()

    private fun loadCourses(refresh: Boolean) {
        // The call's result is cast to the Deferred type that this callback expects.
        launchNet(this, api.getCoursesAsync(typeCode, currentPage) as Deferred<CommonData<CourseListBean>>,
            object : NetCallback<CourseListBean>(){
            override fun onSuccess(result: CourseListBean) {
                // An empty or missing list ends paging; a refresh also empties the list, which
                // loadFinished then shows as empty.
                if (result.courses.isNullOrEmpty()) {
                    if (refresh) mAdapter.setList(null)
                    loadFinished(false)
                    return
                } 
                // entries without a video are exams, so the list switches to exam mode
                if (TextUtils.isEmpty(result.courses[0].video_name)) {
                    listType = "examSearch"
                    // The exam loader runs with refresh set, so it replaces any course rows
                    // already shown.
                    loadExams(true)
                } else {
                    if (refresh) mAdapter.data.clear()
                    listType = "courseSearch"
                    for (data in result.courses) {
                        // Course rows carry 10 as their first argument, while exam rows in
                        // loadExams carry 1.
                        mAdapter.addData(ClassicListBean(10, data))
                    }
                    // The list is known to be non-empty here, so this always passes true.
                    loadFinished(result.courses.isNotEmpty())
                }
            }

            override fun onError(e: RequestException) {
                super.onError(e)
                loadFinished(false)
            }
        }, scope)
    }

    private fun loadExams(refresh: Boolean) {
        setGrayBackground()
        // Decoration is added only when none is present, so repeated exam loads do not stack
        // spacing.
        if (recyclerView.itemDecorationCount == 0) {
            set12ItemDecoration()
        }
        // Gson turns the map into the JSON body; every value except typecode is a literal or
        // converted string.
        val gson = Gson()
        val request = HashMap<String, Any>()
        request["page"] = currentPage.toString()
        request["limit"] = "20"
        request["typecode"] = typeCode
        request["resourcetype"] = "6"
        // The fixed 2000–2100 year range is sent, not a user-chosen one.
        request["yearpublisheds"] = "2000"
        request["yearpublishede"] = "2100"
        val json = gson.toJson(request)
        launchNet(this, api.getExamListAsync(json), object :
            NetCallback<List<ExamSubjectListBean.Exam?>>() {
            override fun onSuccess(result: List<ExamSubjectListBean.Exam?>) {
                // setList(null) empties the adapter on refresh before the new page is added.
                if (refresh) mAdapter.setList(null)
                for (data in result) {
                    mAdapter.addData(ClassicListBean(1,null, null,data))
                }
                // An empty page passes false, so paging stops once the server returns nothing.
                loadFinished(result.isNotEmpty())
            }

            // Ends loading on failure as if no more pages remain, as the course request does.
            override fun onError(e: RequestException) {
                super.onError(e)
                loadFinished(false)
            }
        }, scope)
    }
}

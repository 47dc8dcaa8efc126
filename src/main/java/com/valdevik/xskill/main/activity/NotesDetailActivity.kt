/*
 * Shows one learning note as read-only text. start packs the title, time and body into Intent
 * extras, and initView reads them back through lazy fields into three text views. The back icon
 * closes the screen.
 */
package com.valdevik.xskill.main.activity

import android.content.Context
import android.content.Intent

import com.xzwzz.raisebook.core.utils.StatusBarUtil
import com.valdevik.xskill.R
import com.valdevik.xskill.core.base.BaseActivity
import kotlinx.android.synthetic.main.activity_learning_notes_detail.*

class NotesDetailActivity : BaseActivity() {
    // Read lazily, so the intent is first touched inside initView. A missing extra shows as an
    // empty string rather than null.
    private val noteTitle by lazy { intent.getStringExtra("title") ?: "" }
    private val noteTime by lazy { intent.getStringExtra("time") ?: "" }
    private val noteBody by lazy { intent.getStringExtra("body") ?: "" }

    override fun initView() {
        super.initView()
        StatusBarUtil.setPaddingSmart(activity, root)
        tv_title.text = noteTitle
        tv_time.text = noteTime
        tv_content.text = noteBody
    }

    override fun getContentView(): Int = R.layout.activity_learning_notes_detail
    override fun setListener() {
        iv_back.setOnClickListener { finish() }
    }

    companion object {
        /**
         * 启动学习笔记详情页面
         * @param context Context 上下文
         * @param title String 笔记标题
         * @param time String 笔记日期
         * @param body String 笔记内容
         */
        fun start(context: Context, title: String, time: String, body: String) {
            // These keys must match the ones the lazy fields read; a mismatch leaves that text
            // view empty.
            val intent = Intent(context, NotesDetailActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("time", time)
            intent.putExtra("body", body)
            context.startActivity(intent)
        }
    }
}

/*
 * Builds the 我的 tab: a status-bar-padded header with the account and college name, a list of entry
 * rows built in code, and a logout action. Each row is a 50dp TextView whose tap starts its target
 * activity with a plain explicit intent. The header text is read from AppConfig on every resume.
 * Logout resets the token and the login flag, opens LoginActivity and finishes the host activity.
 */
package com.valdevik.xskill.main.fragment

import android.content.Intent
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.xzwzz.raisebook.core.utils.StatusBarUtil
import com.valdevik.xskill.AppConfig
import com.valdevik.xskill.R
import com.valdevik.xskill.core.base.BaseFragment
import com.valdevik.xskill.main.activity.AboutActivity
import com.valdevik.xskill.main.activity.CollectionActivity
import com.valdevik.xskill.main.activity.LearningNotesActivity
import com.valdevik.xskill.main.activity.LoginActivity
import com.valdevik.xskill.main.activity.SpecialPracticeActivity
import com.valdevik.xskill.main.activity.ZclxActivity
import kotlinx.android.synthetic.main.fragment_mine.*

/**
 * 我的
 */
class MineFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.fragment_mine

    override fun initView() {
        StatusBarUtil.setPaddingSmart(mContext, ll_top)
        // The order of the pairs is the order of the rows; a new entry is one more title and
        // activity class pair.
        listOf(
            "我的收藏" to CollectionActivity::class.java,
            "学习笔记" to LearningNotesActivity::class.java,
            "同步自测" to ZclxActivity::class.java,
            "专项练习" to SpecialPracticeActivity::class.java,
            "关于我们" to AboutActivity::class.java
        ).forEach { (title, target) ->
            ll_entries.addView(TextView(mContext).apply {
                text = title
                textSize = 15f
                setTextColor(ColorUtils.getColor(R.color.text_dark))
                gravity = Gravity.CENTER_VERTICAL
                // Only a 16dp left padding; the row height comes from the 50dp layout params.
                setPadding(SizeUtils.dp2px(16f), 0, 0, 0)
                setOnClickListener { startActivity(Intent(mContext, target)) }
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50f)))
        }
    }

    override fun onResume() {
        super.onResume()
        // Read in onResume rather than initView, so each return to the tab shows the current
        // values.
        tv_name.text = AppConfig.getAccount()
        tv_college.text = AppConfig.getCollegeName()
    }

    override fun setListener() {
        tv_logout.setOnClickListener {
            // Both the token and the login flag are reset before LoginActivity opens.
            AppConfig.token = ""
            AppConfig.setLogin(false)
            startActivity(Intent(mContext, LoginActivity::class.java))
            // Finishing the host removes it from the back stack, so back from the login screen
            // does not return to it.
            requireActivity().finish()
        }
    }
}

/*
 * Shows the about-us screen with a titled toolbar and shows or hides the unit views layout_zbdw
 * and tv_cbdw based on AppConfig's unit-info flag. The tv_service text is drawn underlined and
 * opens UserAgreementActivity when tapped.
 */
package com.valdevik.xskill.main.activity

import android.graphics.Paint
import android.view.View
import com.valdevik.xskill.AppConfig
import com.valdevik.xskill.R
import com.valdevik.xskill.core.base.BaseActivity
import kotlinx.android.synthetic.main.activity_about_us.*
import org.jetbrains.anko.startActivity

class AboutActivity : BaseActivity() {
    override fun getContentView() = R.layout.activity_about_us

    override fun hasToolbar() = true

    override fun initView() {
        setToolbar("关于我们", true)
        // Only a flag of 0 hides both views; any other value shows them.
        if (AppConfig.getUnitInfoFlag() == 0) {
            layout_zbdw.visibility = View.GONE
            tv_cbdw.visibility = View.GONE
        } else {
            layout_zbdw.visibility = View.VISIBLE
            tv_cbdw.visibility = View.VISIBLE
        }
    }

    override fun setListener() {
        tv_service.setOnClickListener {
            startActivity<UserAgreementActivity>()
        }
        tv_service.paint.apply {
            // Assigning flags replaces every existing paint flag, including anti-aliasing, which
            // is why anti-aliasing is switched back on on the next line.
            flags = Paint.UNDERLINE_TEXT_FLAG
            isAntiAlias = true
        }
    }
}

/*
 * Shows the fixed activity_user_agreement layout under a toolbar titled in initView; nothing is
 * loaded and no listeners are set.
 */
package com.valdevik.xskill.main.activity

import com.valdevik.xskill.R
import com.valdevik.xskill.core.base.BaseActivity

class UserAgreementActivity : BaseActivity() {
    override fun getContentView() = R.layout.activity_user_agreement

    override fun hasToolbar() = true

    override fun initView() {
        setToolbar("用户隐私协议", true)
    }
}

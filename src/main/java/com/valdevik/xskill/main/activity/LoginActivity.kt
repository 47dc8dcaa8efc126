/*
 * Logs the user in. Once both fields are filled it sends the account and password, and on success
 * it stores the session in AppConfig, marks the app as logged in, and replaces itself with
 * MainActivity.
 */
package com.valdevik.xskill.main.activity

import com.valdevik.xskill.AppConfig
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.R
import com.valdevik.xskill.api.MineApi
import com.valdevik.xskill.bean.UserBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.base.BaseActivity
import com.valdevik.xskill.core.extension.checkNotEmpty
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.main.MainActivity
import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.startActivity

class LoginActivity : BaseActivity() {
    override fun getContentView() = R.layout.activity_login

    override fun setListener() {
        btn_login.setOnClickListener {
            // checkNotEmpty shows a toast and gives null for an empty field, which ends the click.
            // The account is trimmed, but the password is kept as typed.
            val account = et_account.text.toString().trim().checkNotEmpty("请输入账号") ?: return@setOnClickListener
            val password = et_password.text.toString().checkNotEmpty("请输入密码") ?: return@setOnClickListener
            launchNet(RetrofitClient.instance.create(MineApi::class.java).login(account, password),
                object : NetCallback<UserBean>(dialog("登录中...")) {
                    override fun onSuccess(result: UserBean) {
                        AppConfig.token = result.jwttoken
                        AppConfig.account = result.user.account
                        AppConfig.collegeName = result.user.collegename
                        AppConfig.setLogin(true)
                        startActivity<MainActivity>()
                        // Finishing takes the login screen off the back stack.
                        finish()
                    }
                }, scope)
        }
    }
}

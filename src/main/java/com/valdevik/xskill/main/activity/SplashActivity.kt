/*
 * Shows the splash screen and, on first launch, gates the app behind a user-agreement dialog. A
 * stored "first" preference marks acceptance: if it is empty the non-cancelable dialog appears,
 * declining closes the activity, and accepting stores "1" and continues. enterApp initializes the
 * core module and the video player, then plays a two-second fade-in on the splash image. When the
 * fade ends it opens login or the main screen depending on whether a token exists, then finishes.
 */
package com.valdevik.xskill.main.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.valdevik.xskill.AppConfig
import com.valdevik.xskill.AppContext
import com.valdevik.xskill.R
import com.valdevik.xskill.core.Initial
import com.valdevik.xskill.core.base.BaseActivity
import com.valdevik.xskill.main.MainActivity
import org.jetbrains.anko.startActivity

class SplashActivity : BaseActivity() {

    override fun getContentView()= R.layout.activity_splash
    override fun initView() {
        //是否为第一次启动
          val prefs = this.getSharedPreferences("first", Context.MODE_PRIVATE)
        // Any non-empty stored value counts as accepted; only the confirm button writes one.
        if(TextUtils.isEmpty(prefs.getString("first", ""))) {
            showAgreementDialog()
        }else{
            enterApp()
        }
    }
    /**
     * 显示协议弹窗
     */
    private fun showAgreementDialog() {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val agreementDialog = Dialog(this, R.style.comment_dialog)
        val view = inflater.inflate(R.layout.dialog_agreement, null)
        agreementDialog.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val content = view.findViewById<TextView>(R.id.content)
        val btnCancel = view.findViewById<TextView>(R.id.cancel_btn)
        val btnConfirm = view.findViewById<TextView>(R.id.confirm_btn)

        // Declining stores nothing, so the dialog appears again on the next launch.
        btnCancel.setOnClickListener {    //不同意，销毁app
            agreementDialog.dismiss()
            finish()
        }
        btnConfirm.setOnClickListener { //sharedPereference 存储数据
            agreementDialog.dismiss()    //取消弹窗
            val prefs = getSharedPreferences("first", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            // apply writes the preference asynchronously, and enterApp starts right away without
            // waiting for the write.
            editor.putString("first","1")
            editor.apply()    //启动应用
            enterApp()
        }    //跳转到用户协议页面展示
        // The whole text view is clickable, not only the red agreement title.
        content.setOnClickListener {
            startActivity<UserAgreementActivity>()
        }

        SpanUtils.with(content)
            .append("\t\t亲爱的用户：\n\n\t\t感谢您的使用！我们非常重视您的个人信息和隐私安全。为了更好地保障您的个人权益，请您充分阅读并理解")
            .append("《用户隐私协议》")
            .setForegroundColor(ContextCompat.getColor(this, R.color.text_red))
            .append("，同意并全部接受全部条款后开始使用我们的产品和服务。")
            .create()
        // Back or an outside tap cannot close the dialog, so only the two buttons leave it.
        agreementDialog.setCancelable(false)
        agreementDialog.setContentView(view)
        agreementDialog.show() //弹出弹窗提示
    }
    fun enterApp() {
        // Runs only after the agreement is accepted or was accepted earlier, so a user who
        // declines never reaches this setup.
        Initial.init(AppContext.instance, "https://server.example/")
        PlayerFactory.setPlayManager(IjkPlayerManager::class.java)
        IjkPlayerManager.setLogLevel(8) //关闭ijk日志

            YoYo.with(Techniques.FadeIn)
            .duration(2000)
            .onEnd {
                // A null or empty token both mean not logged in, and the login flag is updated
                // before the next screen opens.
                if (TextUtils.isEmpty(AppConfig.token)) {
                    AppConfig.setLogin(false)
                    startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    AppConfig.setLogin(true)
                    startActivity(Intent(activity, MainActivity::class.java))
                }
                // Finishing removes the splash from the back stack, so going back from the next
                // screen does not return here.
                finish()
            }.playOn(findViewById(R.id.iv_splash))
    }

}

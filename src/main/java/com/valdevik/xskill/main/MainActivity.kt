/*
 * Hosts the app's main screen. It initializes Bugly, builds a four-tab bottom bar bound to a
 * ViewPager of fragments, and requests the boot-completed permission. It also fetches a remote
 * config, which it stores through AppConfig. The back key needs two presses within two seconds to
 * exit: the first only shows a toast and records its time in lastBackPressTime.
 */
package com.valdevik.xskill.main

import android.Manifest
import android.view.KeyEvent
import android.widget.Toast
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.hzh.fast.permission.FastPermission
import com.hzh.fast.permission.callback.PermissionCallback
import com.tencent.bugly.Bugly
import com.valdevik.xskill.AppConfig
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.R
import com.valdevik.xskill.api.HomeApi
import com.valdevik.xskill.bean.ConfigBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.core.base.BaseActivity
import com.valdevik.xskill.main.fragment.HomeFragment
import com.valdevik.xskill.main.fragment.KcxlFragment
import com.valdevik.xskill.main.fragment.LearningProgressFragment
import com.valdevik.xskill.main.fragment.MineFragment
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {
    // Time of the last back press that showed the exit toast. It starts at 0, so the first press
    // always passes the 2000 ms check.
    private var lastBackPressTime = 0L

    override fun getContentView() = R.layout.activity_main

    override fun initView() {
        Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", true)
        // Tabs are added in display order, each with a checked and an unchecked icon and its
        // fragment. The chain ends by binding all added tabs to mViewPager through the support
        // fragment manager.
        mBottomView.addRadioButton("首页", R.mipmap.top_1_1, R.mipmap.top_1, HomeFragment())
            .addRadioButton("课程学练", R.mipmap.top_2_2, R.mipmap.top_2, KcxlFragment())
            .addRadioButton("学习进展", R.mipmap.top_4_4, R.mipmap.top_4, LearningProgressFragment.newInstance("zyjy01"))
            .addRadioButton("我的", R.mipmap.top_5_5, R.mipmap.top_5, MineFragment())
            .setupWithViewPager(mViewPager, supportFragmentManager)

        requestBootPermission()
        // The config call is tied to scope, and only a successful result is handled, by handing it
        // to AppConfig.saveConfig.
        launchNet(RetrofitClient.instance.create(HomeApi::class.java).getIsOpenListAsync(), object : NetCallback<ConfigBean>() {
            override fun onSuccess(result: ConfigBean) = AppConfig.saveConfig(result)
        }, scope)
    }

    private fun requestBootPermission() {
        LogUtils.e("开始申请")
        // The result goes to PermissionResultListener, whose callbacks do nothing, so the screen
        // behaves the same whether the permission is granted or denied.
        FastPermission.request(this, PermissionResultListener(), Manifest.permission.RECEIVE_BOOT_COMPLETED)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // Example: lastBackPressTime is 0 and a press comes at 10000, so the difference is
            // over 2000; the toast shows, 10000 is stored and the key is consumed. A second press
            // at 11500 gives 1500 and takes the exit branch.
            return if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(applicationContext, "再按一次退出程序", Toast.LENGTH_SHORT).show()
                lastBackPressTime = System.currentTimeMillis()
                true
            } else {
                // Every activity is finished first, then the default back handling runs for this
                // one.
                ActivityUtils.finishAllActivities()
                super.onKeyDown(keyCode, event)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    class PermissionResultListener : PermissionCallback {
        override fun onGranted() {}

        override fun onDenied(deniedList: MutableList<String>?) {}

    }
}

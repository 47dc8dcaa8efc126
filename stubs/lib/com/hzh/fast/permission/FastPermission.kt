// Stand-in for FastPermission: checks permissions and requests the missing ones through a headless fragment.
package com.hzh.fast.permission

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hzh.fast.permission.callback.PermissionCallback

object FastPermission {
    @JvmStatic
    fun request(activity: FragmentActivity, callback: PermissionCallback, vararg permissions: String) {
        val denied = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (denied.isEmpty()) {
            callback.onGranted()
            return
        }
        val fragment = PermissionFragment()
        fragment.callback = callback
        fragment.permissions = denied.toTypedArray()
        activity.supportFragmentManager.beginTransaction().add(fragment, "FastPermission").commitNow()
    }
}

class PermissionFragment : Fragment() {
    var callback: PermissionCallback? = null
    var permissions = arrayOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) requestPermissions(permissions, 1)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val denied = permissions.filterIndexed { i, _ -> grantResults[i] != PackageManager.PERMISSION_GRANTED }
        if (denied.isEmpty()) callback?.onGranted() else callback?.onDenied(denied.toMutableList())
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}

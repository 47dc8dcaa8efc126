// Stand-in for FastPermission's callback: told when all permissions are granted, or which ones were denied.
package com.hzh.fast.permission.callback

interface PermissionCallback {
    fun onGranted()

    fun onDenied(deniedList: MutableList<String>?)
}

/*
 * Base callback for requests. Subclasses supply onSuccess, and the default onError dismisses the
 * optional dialog and then toasts the exception message.
 */
package com.valdevik.xskill

import android.app.Dialog
import com.blankj.utilcode.util.ToastUtils
import com.valdevik.xskill.core.exception.RequestException

abstract class NetCallback<T>(val dialog: Dialog? = null) {
    abstract fun onSuccess(result: T)

    open fun onError(e: RequestException) {
        dialog?.dismiss()
        ToastUtils.showShort(e.message)
    }
}

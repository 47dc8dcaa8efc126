/*
 * Shared UI helpers: one builds a QMUI bottom list sheet from any list of values, the other runs a
 * 60-second countdown on a TextView. The countdown disables the view, recolors it and passes it to
 * VerifyCodeTimer through a WeakReference. The timer rewrites the seconds on each tick and, on
 * finish, re-enables the view, restores the given text and turns the text white. If the view has
 * been collected, the timer cancels itself at its next callback.
 */
package com.valdevik.xskill.ui.helper

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ColorUtils
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.valdevik.xskill.R
import java.lang.ref.WeakReference

class UiHelper {
    companion object {
        fun buildBottomSheet(
            context: Context, title: String, values: ArrayList<*>,
            listener: QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener,
            isShowCancelButton: Boolean = true,
            isShowIcon: Boolean = false,
            iconRes: Int = -1
        ): QMUIBottomSheet {
            // The builder is configured before items are added: optional cancel button, title,
            // centered items, dragging allowed, and the item click listener.
            val bottomSheet = QMUIBottomSheet.BottomListSheetBuilder(context).apply {
                setAddCancelBtn(isShowCancelButton)
                //setTitle
                setTitle(title)
                setGravityCenter(true)
                setAllowDrag(true)
                //OnItemClickListener
                setOnSheetItemClickListener(listener)
            }
            // Each label is the value's string form. With isShowIcon, every item gets the same
            // iconRes drawable, whose default is -1.
            values.forEach {
                if (isShowIcon) {
                    bottomSheet.addItem(ContextCompat.getDrawable(context, iconRes), "$it")
                } else {
                    bottomSheet.addItem("$it")
                }
            }
            return bottomSheet.build()
        }

        fun startCountdown(textView: TextView, text: String?) {
            val weakReference = WeakReference(textView)
            // textView is still strongly held by this method's parameter, so get() cannot return
            // null here.
            weakReference.get()!!.isEnabled = false
            textView.setTextColor(ColorUtils.getColor(R.color.colorMain))
            // The timer runs 60000 ms in total with 990 ms between ticks.
            VerifyCodeTimer(weakReference, text, 60000, 990).apply {
                start()
            }
        }

        class VerifyCodeTimer(
            val reference: WeakReference<TextView>,
            val text: String?,
            millisInFuture: Long,
            countDownInterval: Long
        ) : CountDownTimer(millisInFuture, countDownInterval) {

            override fun onFinish() {
                // The timer can outlive the TextView; once it has been collected, the timer stops
                // and touches nothing.
                if (reference.get() == null) {
                    cancel()
                    return
                }
                reference.get()!!.isEnabled = true
                reference.get()!!.text = text
                reference.get()!!.setTextColor(Color.parseColor("#FFFFFF"))
            }

            override fun onTick(millisUntilFinished: Long) {
                if (reference.get() == null) {
                    cancel()
                    return
                }
                // Example: 59985 ms left gives (59985 + 15) / 1000 = 60, shown as "60s", and 1985
                // ms gives 2, shown as "2s". Adding 15 lifts values just under a whole second up
                // to it before integer division.
                reference.get()!!.text = ((millisUntilFinished + 15) / 1000).toString() + "s"
            }

        }
    }
}

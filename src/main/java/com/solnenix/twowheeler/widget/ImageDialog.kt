/*
 * Shows a full-screen, top-aligned dialog whose content is supplied at each show. The content is
 * either a layout resource or a ready view, and it replaces any earlier content. A touch outside
 * or the back key dismisses it.
 */
package com.solnenix.twowheeler.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager

class ImageDialog(context: Context) : Dialog(context) {

    init {
        initalize()
    }

    private fun initalize() {

        requestWindowFeature(Window.FEATURE_NO_TITLE)

        initWindow()

        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    private fun initWindow() {
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        val wlp = window!!.attributes
        val dm = context.resources.displayMetrics

        wlp.width = dm.widthPixels
        wlp.height = dm.heightPixels
        wlp.gravity = Gravity.TOP
        window!!.attributes = wlp
    }

    fun show(layoutId: Int) {
        // The layout is inflated with no parent, so the root's XML layout params are dropped. A
        // click anywhere on the root closes the dialog; show(view) does not add this click
        // handler.
        var view = LayoutInflater.from(context).inflate(layoutId, null, false)
        view.setOnClickListener {
            dismiss()
        }

        setContentView(view)

        super.show()
    }

    fun show(view:View){
        setContentView(view)
        super.show()
    }
}

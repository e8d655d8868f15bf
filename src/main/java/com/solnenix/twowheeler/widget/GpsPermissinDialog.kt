/*
 * Asks the user to confirm turning on location, using a confirm button and a close icon. Each is
 * tied to its own callback passed in through show. Both buttons run their callback before
 * dismissing. The back key can cancel the dialog, but a touch outside cannot. Cancelling that way
 * runs neither callback, because cancel only delegates to the base class.
 */
package com.solnenix.twowheeler.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.solnenix.twowheeler.R

class GpsPermissinDialog(private val host: Context) : Dialog(host), View.OnClickListener {
    var yesListener: (() -> Unit)? = null
    var cancelListener: (() -> Unit)? = null

    init {
        initalize()
    }

    private fun initalize() {

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_dialog_gps_permission)

        initWindow()

        //初始化控件
        findViewById<TextView>(R.id.tvOk).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivCancel).setOnClickListener(this)

        setCanceledOnTouchOutside(false)
        setCancelable(true)
    }

    private fun initWindow() {
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        val wlp = window!!.attributes
        val dm = context.resources.displayMetrics

        // The width is the full display width in pixels and the dialog is centred. The transparent
        // background leaves the dialog's shape to the layout.
        wlp.width = dm.widthPixels
        wlp.gravity = Gravity.CENTER
        window!!.attributes = wlp
    }

    fun show(yesListener: (() -> Unit)?, cancelListener: (() -> Unit)?) {
        // When the host is a destroyed Activity, the call returns without showing anything and
        // without replacing the stored callbacks.
        if(host is Activity && host.isDestroyed) return

        this.yesListener = yesListener
        this.cancelListener = cancelListener

        super.show()
    }

    override fun onClick(v: View) {
        if (v == findViewById<TextView>(R.id.tvOk)) {
            yesListener?.invoke()
            dismiss()
        }
        else if(v == findViewById<ImageView>(R.id.ivCancel)){
            cancelListener?.invoke()
            dismiss()
        }
    }

    override fun cancel() {
        super.cancel()
    }
}

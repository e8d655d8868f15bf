/*
 * Shows a one-button confirmation dialog. The constructor inflates the layout, sizes the window
 * and wires the OK button. One of the show overloads then fills in the text and stores a callback
 * before showing. Clicking OK dismisses the dialog and then runs the stored callback. The dialog
 * starts non-cancelable. Only the four-argument show changes that, and the setting stays for later
 * shows of the same instance.
 */
package com.solnenix.twowheeler.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.solnenix.twowheeler.R

class ConfirmDialog(context: Context) : Dialog(context), View.OnClickListener {
    var dialogClickListener: (() -> Unit)? = null

    init {
        initalize()
    }

    private fun initalize() {

        // The title feature has to be removed before setContentView, because the window rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_dialog_confirm)

        initWindow()

        findViewById<TextView>(R.id.tvOk).setOnClickListener(this)

        setCancelable(false)
    }

    private fun initWindow() {
        // The transparent window background leaves all visible drawing to the layout. The width is
        // set to the full display width in pixels, and the dialog is centred.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        val wlp = window!!.attributes
        val dm = context.resources.displayMetrics

        wlp.width = dm.widthPixels
        wlp.gravity = Gravity.CENTER
        window!!.attributes = wlp
    }

    fun show(defaultContent: String?, dialogClickListener: (() -> Unit)?) {
        this.dialogClickListener = dialogClickListener

        findViewById<TextView>(R.id.tvName).text = if (defaultContent == null) "" else defaultContent

        super.show()
    }

    fun show(title: String, btnTxt2: String, cancelable: Boolean, dialogClickListener: (() -> Unit)?) {
        findViewById<TextView>(R.id.tvName).text = title
        findViewById<TextView>(R.id.tvOk).text = btnTxt2

        setCancelable(cancelable)
        this.dialogClickListener = dialogClickListener

        super.show()
    }

    override fun onClick(v: View) {
        if (v == findViewById<TextView>(R.id.tvOk)) {
            dismiss()
            dialogClickListener?.invoke()
        }
    }
}

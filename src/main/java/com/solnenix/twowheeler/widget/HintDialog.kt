/*
 * Shows a non-interactive message that dismisses itself after a delay. show posts a delayed
 * message to a Handler whose callback calls dismiss. The dismiss listener then clears any pending
 * messages. Calling show() with no argument uses a delay of 3000 ms.
 */
package com.solnenix.twowheeler.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.solnenix.twowheeler.R

/**
 * 提示消息框
 */
class HintDialog(context: Context) : Dialog(context) {

    private val handler: Handler

    init {
        initalize()
        // The handler is assigned after initalize. That works because the dismiss listener only
        // reads it when the dialog is dismissed.
        handler = Handler(Handler.Callback {
            dismiss()
            false
        })
    }

    private fun initalize() {

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_dialog_hint)

        initWindow()

        setWindowLayoutParam()

        setOnDismissListener { handler.removeCallbacksAndMessages(null) }
    }

    private fun initWindow() {
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        val wlp = window!!.attributes
        val dm = context.resources.displayMetrics

        wlp.width = dm.widthPixels
        wlp.gravity = Gravity.CENTER
        window!!.attributes = wlp
    }

    fun show(duration: Int) {
        // Clearing first restarts the timer on a repeat show. For example, show(3000) followed by
        // show(1000) one second later closes the dialog at two seconds, not three.
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessageDelayed(0, duration.toLong())

        super.show()
    }

    override fun show() {
        show(3000)
    }

    private fun setWindowLayoutParam() {
        val wmlp = window!!.attributes
        // This runs after initWindow, so MATCH_PARENT replaces the pixel width set there. A
        // dimAmount of 0 leaves the screen behind the dialog undimmed.
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wmlp.dimAmount = 0f
        window!!.attributes = wmlp
    }
}

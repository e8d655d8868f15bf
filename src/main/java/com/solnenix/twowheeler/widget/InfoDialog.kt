/*
 * Shows a title, optional content and up to two buttons. tvOk runs yesListener and tvCancel runs
 * noListener, each after the dialog is dismissed. The show overloads only change text, visibility,
 * colour and callbacks on this one instance, and none of them resets those. So a view hidden or a
 * listener set by an earlier call stays that way for later calls. The back key cancels the dialog
 * without running either callback; a touch outside does not cancel it.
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

class InfoDialog(context: Context) : Dialog(context), View.OnClickListener {
    var yesListener: (() -> Unit)? = null
    var noListener: (() -> Unit)? = null

    init {
        initalize()
    }

    private fun initalize() {

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_dialog_info)

        initWindow()

        //初始化控件
        findViewById<TextView>(R.id.tvOk).setOnClickListener(this)
        findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)

        setCanceledOnTouchOutside(false)
        setCancelable(true)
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

    /**
     * This is the single-button form: only tvCancel stays visible, with the fixed label shown.
     * Clicking it runs whatever noListener an earlier call left behind, or nothing if none was
     * set.
     */
    fun show(title: String) {
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvContent).visibility = View.GONE
        findViewById<View>(R.id.vSplit).visibility = View.GONE
        findViewById<TextView>(R.id.tvOk).visibility = View.GONE
        findViewById<TextView>(R.id.tvCancel).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvCancel).text = "确定"

        super.show()
    }

    fun show(title: String, content: String, yesListener: (() -> Unit)?, noListener: (() -> Unit)?) {
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvContent).text = content
        this.yesListener = yesListener
        this.noListener = noListener

        // An empty content string hides the content view. A non-empty string does not make the
        // view visible again if an earlier call hid it.
        if (content.isEmpty()) findViewById<TextView>(R.id.tvContent).visibility = View.GONE

        super.show()
    }

    /**
     * Works like show(title), but with a caller-supplied label and a new noListener. yesListener
     * keeps its earlier value, even though tvOk is hidden.
     */
    fun show(title: String, btnTxt: String, noListener: (() -> Unit)?) {
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvContent).visibility = View.GONE
        findViewById<View>(R.id.vSplit).visibility = View.GONE
        findViewById<TextView>(R.id.tvOk).visibility = View.GONE
        findViewById<TextView>(R.id.tvCancel).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvCancel).text = btnTxt
        this.noListener = noListener

        super.show()
    }


    fun show(title: String, content: String, btnTxt1: String, btnTxt2: String,
        yesListener: (() -> Unit)?, noListener: (() -> Unit)?) {
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvContent).text = content
        findViewById<TextView>(R.id.tvCancel).text = btnTxt1
        findViewById<TextView>(R.id.tvOk).text = btnTxt2
        this.yesListener = yesListener
        this.noListener = noListener

        if (content.isEmpty()) findViewById<TextView>(R.id.tvContent).visibility = View.GONE

        // An empty first label hides tvCancel and the divider, so tvOk stands alone.
        if(btnTxt1.isEmpty()){
            findViewById<TextView>(R.id.tvCancel).visibility = View.GONE
            findViewById<View>(R.id.vSplit).visibility = View.GONE
        }

        super.show()
    }


    fun show(title: String, content: String, btnTxt1: String, btnTxt2: String,cancelable:Boolean,
              yesListener: (() -> Unit)?, noListener: (() -> Unit)?){
        show(title, content, btnTxt1, btnTxt2, yesListener, noListener)
        // This is applied after the delegated show, so the cancelable setting changes while the
        // dialog is already on screen.
        setCancelable(cancelable)

        super.show()
    }

    fun show(title: String, content: String, btnTxt1: String, btnTxt2: String,btnColor2: String,
             yesListener: (() -> Unit)?, noListener: (() -> Unit)?) {
        // Color.parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException
        // for anything it cannot parse, before any text is set. The colour stays on tvOk for later
        // calls.
        findViewById<TextView>(R.id.tvOk).setTextColor(Color.parseColor(btnColor2))
        show(title, content, btnTxt1, btnTxt2, yesListener, noListener)
    }

    override fun onClick(v: View) {
        if (v == findViewById<TextView>(R.id.tvOk)) {
            dismiss()
            yesListener?.invoke()
        } else if (v == findViewById<TextView>(R.id.tvCancel)) {
            dismiss()
            noListener?.invoke()
        }
    }
}

// Stand-in for QMUI's QMUIDialog, its base builder (QMUIDialogBuilder), message / edit-text / menu builders and
// action listener (QMUIDialogAction.ActionListener).
package com.qmuiteam.qmui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.qmuiteam.qmui.util.QMUIDisplayHelper

open class QMUIDialog(context: Context) : Dialog(context) {
    class MessageDialogBuilder(ctx: Context) : QMUIDialogBuilder(ctx) {
        private var msg: CharSequence? = null
        fun setTitle(t: CharSequence?) = apply { title = t }
        fun setMessage(m: CharSequence?) = apply { msg = m }
        /**
         * Cancel settings exist only on this builder here; QMUI offers them on the shared
         * QMUIDialogBuilder.
         */
        fun setCancelable(b: Boolean) = apply { cancelable = b }
        fun setCanceledOnTouchOutside(b: Boolean) = apply { outside = b }
        override fun content(d: QMUIDialog) = TextView(context).apply { text = msg; textSize = 16f }
    }

    class EditTextDialogBuilder(ctx: Context) : QMUIDialogBuilder(ctx) {
        val editText = EditText(ctx)
        fun setTitle(t: CharSequence?) = apply { title = t }
        fun setPlaceholder(p: CharSequence?) = apply { editText.hint = p }
        fun setDefaultText(s: CharSequence?) = apply { editText.setText(s); editText.setSelection(editText.length()) }
        override fun content(d: QMUIDialog) = editText
    }

    /** Menu dialog: one row per item; a tap calls the listener with the dialog and the item index. */
    class MenuDialogBuilder(ctx: Context) : QMUIDialogBuilder(ctx) {
        private var items: Array<out CharSequence> = emptyArray()
        private var listener: QMUIDialogAction.ActionListener? = null

        fun addItems(items: Array<out CharSequence>, listener: QMUIDialogAction.ActionListener) =
            apply { this.items = items; this.listener = listener }

        override fun content(d: QMUIDialog) = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val p = QMUIDisplayHelper.dp2px(context, 12)
            items.forEachIndexed { i, s ->
                addView(TextView(context).apply { text = s; textSize = 16f; setPadding(0, p, 0, p); setOnClickListener { listener?.onClick(d, i) } })
            }
        }
    }
}

/** Action listener: called with the dialog and the action's index. */
interface QMUIDialogAction {
    fun interface ActionListener { fun onClick(dialog: QMUIDialog, index: Int) }
}

/** Base dialog builder: title, content, a row of action buttons; show() builds and shows the dialog. */
abstract class QMUIDialogBuilder(val context: Context) {
    protected var title: CharSequence? = null
    protected var cancelable = true
    protected var outside = true
    private val actions = mutableListOf<Pair<CharSequence?, QMUIDialogAction.ActionListener>>()

    protected abstract fun content(d: QMUIDialog): View?

    fun addAction(text: CharSequence?, listener: QMUIDialogAction.ActionListener): QMUIDialogBuilder =
        apply { actions += text to listener }

    fun show(): QMUIDialog {
        val d = QMUIDialog(context)
        val p = QMUIDisplayHelper.dp2px(context, 20)
        val box = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(p, p, p, p / 2) }
        title?.let { box.addView(TextView(context).apply { text = it; textSize = 18f; setPadding(0, 0, 0, p / 2) }) }
        content(d)?.let { (it.parent as? ViewGroup)?.removeView(it); box.addView(it) }
        if (actions.isNotEmpty()) box.addView(LinearLayout(context).apply {
            gravity = Gravity.END
            actions.forEachIndexed { i, (t, l) -> addView(Button(context).apply { text = t; background = null; setOnClickListener { l.onClick(d, i) } }) }
        })
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        d.setContentView(box)
        d.setCancelable(cancelable)
        d.setCanceledOnTouchOutside(outside)
        d.show()
        d.window?.setLayout(context.resources.displayMetrics.widthPixels * 17 / 20, ViewGroup.LayoutParams.WRAP_CONTENT)
        return d
    }
}

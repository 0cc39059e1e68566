// Stand-in for QMUI's menu dialog builder (b.c_2) and message dialog builder (b.d_2).
package com.qmuiteam.qmui.widget.dialog.b

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import g.c.a.p.f
import com.qmuiteam.qmui.widget.dialog.c_2 as Action
import com.qmuiteam.qmui.widget.dialog.d_2 as Builder

/** Menu dialog: one row per item; a tap calls the listener with the dialog and the item index. */
class c_2(ctx: Context) : Builder(ctx) {
    private var items: Array<out CharSequence> = emptyArray()
    private var listener: Action.b? = null

    fun E(items: Array<out CharSequence>, listener: Action.b) = apply { this.items = items; this.listener = listener }

    override fun content(d: QMUIDialog) = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val p = f.a(context, 12)
        items.forEachIndexed { i, s ->
            addView(TextView(context).apply { text = s; textSize = 16f; setPadding(0, p, 0, p); setOnClickListener { listener?.onClick(d, i) } })
        }
    }
}

typealias d_2 = QMUIDialog.MessageDialogBuilder

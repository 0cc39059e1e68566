package tai.mengzhu.circle.activty

import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

/** 通用取消对话框监听器 */
val DismissClickListener = QMUIDialogAction.ActionListener { dialog, index ->
    dialog.dismiss()
}

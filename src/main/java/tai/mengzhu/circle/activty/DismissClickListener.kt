package tai.mengzhu.circle.activty

import com.qmuiteam.qmui.widget.dialog.c_2

/** 通用取消对话框监听器 */
val DismissClickListener = c_2.b { dialog, index ->
    dialog.dismiss()
}

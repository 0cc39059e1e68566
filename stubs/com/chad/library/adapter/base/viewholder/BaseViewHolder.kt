// Stand-in for BRVAH's BaseViewHolder: finds item child views by id.
package com.chad.library.adapter.base.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Looks the view up on every call; BRVAH caches views by id.
     */
    fun <T : View> getView(id: Int): T = itemView.findViewById<T>(id)!!

    fun setText(id: Int, text: CharSequence?) = apply { getView<TextView>(id).text = text }

    fun setImageResource(id: Int, res: Int) = apply { getView<ImageView>(id).setImageResource(res) }

    fun setVisible(id: Int, visible: Boolean) = apply { getView<View>(id).visibility = if (visible) View.VISIBLE else View.INVISIBLE }

    fun setGone(id: Int, gone: Boolean) = apply { getView<View>(id).visibility = if (gone) View.GONE else View.VISIBLE }
}

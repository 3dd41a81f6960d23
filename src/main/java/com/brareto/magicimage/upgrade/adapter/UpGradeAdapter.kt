/*
 * Binds a list of strings to list rows. Each row inflates the layout passed in and shows its item
 * in the TextView with id line. Recycled rows keep a ViewHolder in their tag, so the view lookup
 * runs only once per row.
 */
package com.brareto.magicimage.upgrade.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.brareto.magicimage.upgrade.R

/**
 * The layout id serves both as ArrayAdapter's resource and as the layout inflated in getView. A
 * null list fails right away at the !! check.
 */
class UpGradeAdapter(context: Context, private val textViewID: Int,list: MutableList<String>?): ArrayAdapter<String>(
    context, textViewID, list!!) {

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // 声明ViewHolder
        val holder: ViewHolder
        var view = convertView

        // A new row is inflated without attaching it to the parent, and its holder is cached in
        // the tag for later reuse.
        if (view == null) {
            // 动态加载布局
            view = LayoutInflater.from(context).inflate(textViewID, parent, false)
            holder = ViewHolder()
            holder.showText = view.findViewById<TextView>(R.id.line)

            view.tag = holder
        } else {
            // This assumes every recycled row was built by this adapter; any other tag makes the
            // cast throw.
            holder = view.tag as ViewHolder
        }

        //给对应的控件设置属性值
        holder.showText?.text = getItem(position)
        return view!!
    }

    /**
     * 静态内部类 用于保存控件
     */
    private class ViewHolder {
        //保存每一个控件
        var showText: TextView? = null
    }

}

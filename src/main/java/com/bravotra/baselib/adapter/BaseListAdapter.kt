/*
 * Adapts a mutable list to a ListView. Subclasses supply the row layout and fill each row in
 * bindItem, while getView reuses recycled rows. dataList is read on every call, so edits to it
 * appear after notifyDataSetChanged.
 */
package com.bravotra.baselib.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

/**
 * ListView 适配器基类：子类给出行布局 itemLayoutId，并在 bindItem 中填充一行
 */
abstract class BaseListAdapter<T>(val context: Context, val dataList: MutableList<T>) : BaseAdapter() {

    class ViewHolder(val view: View)

    abstract val itemLayoutId: Int

    abstract fun bindItem(holder: ViewHolder, data: T, position: Int)

    override fun getCount(): Int = dataList.size

    override fun getItem(position: Int): T = dataList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(itemLayoutId, parent, false)
        // A recycled row already carries its ViewHolder in its tag, so each inflated row gets one
        // holder, made once. A new row gets a fresh holder, which is stored back in the tag.
        val holder = view.tag as? ViewHolder ?: ViewHolder(view).also { view.tag = it }
        bindItem(holder, dataList[position], position)
        return view
    }
}

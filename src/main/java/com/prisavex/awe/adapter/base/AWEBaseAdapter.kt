/*
 * Base RecyclerView adapter that holds a nullable list and an optional cap, showItems, on how many
 * leading items are shown. Each change calls the data change listener first, then tells
 * RecyclerView that everything changed.
 */
package com.prisavex.awe.adapter.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prisavex.awe.activity.base.AWEBaseActivity

open class AWEBaseAdapter<T>(
    val a: AWEBaseActivity?, dataList: MutableList<T>? = mutableListOf()
) : RecyclerView.Adapter<ViewHolder>() {
    var dataList: MutableList<T>? = dataList

    var dataChangeListener: OnDataChangeListener? = null

    interface OnDataChangeListener {
        fun dataChanged()
    }

    val TAG: String
        get() = this::class.qualifiedName.toString()

    var showItems = 0
        private set

    fun updateShowItems(items: Int) {
        showItems = items
        // The tag is read here but its value is not used
        TAG
        dataChangeListener?.dataChanged()
        notifyDataSetChanged()
    }

    /**
     * The grown cap is clamped to the list size: a cap of 10 plus 5 on 12 items becomes 12, which
     * getItemCount treats as no cap.
     */
    fun addShowItems(items: Int) {
        showItems += items
        if (showItems > (dataList?.size ?: 0)) showItems = dataList?.size ?: 0
        updateShowItems(showItems)
    }

    fun removeAt(index: Int) {
        dataList?.removeAt(index)
        dataChangeListener?.dataChanged()
        notifyDataSetChanged()
    }

    open fun updateAdapter(values: List<T>?) {
        dataList = values?.toMutableList()
        dataChangeListener?.dataChanged()
        notifyDataSetChanged()
    }

    fun appendListToAdapter(values: List<T>?) {
        // itemCount reflects the cap, so an empty or null list goes through updateAdapter instead;
        // appending builds a new list rather than changing the current one.
        if (itemCount > 0) {
            val tempList = dataList?.toMutableList()
            tempList?.addAll(values?.toList() ?: listOf())
            dataList = tempList?.toMutableList()
        } else {
            updateAdapter(values)
        }
        dataChangeListener?.dataChanged()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(parent)

    /**
     * The cap applies only when it is positive and below the list size: cap 5 on 12 items gives 5,
     * cap 0 or 12 gives 12, and a null list gives 0.
     */
    override fun getItemCount(): Int =
        if (showItems > 0 && isInRange()) showItems else dataList?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

    fun isInRange(): Boolean = showItems < (dataList?.size ?: 0)
}

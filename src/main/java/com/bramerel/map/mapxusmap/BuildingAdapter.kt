/*
 * Backs a list view of indoor buildings. Callers fill or swap the list through the synchronized
 * mutators. getView renders each entry's default name and highlights the row whose buildingId
 * matches selectedBuilding. Row views are recycled through a ViewHolder kept in the view's tag.
 * The gravity field is applied to each name's layout params at bind time, so changes to gravity or
 * to the selection show only once the list is redrawn.
 */
package com.bramerel.map.mapxusmap

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding

class BuildingAdapter(private val context: Context) : BaseAdapter() {

    @SuppressLint("RtlHardcoded")
    var gravity = Gravity.LEFT
    private val buildings = ArrayList<IndoorBuilding>()
    /**
     * Guards the mutators so that clear and add sequences from different threads are not
     * interleaved.
     */
    private val lock = Any()
    var selectedBuilding: IndoorBuilding? = null

    override fun getCount(): Int = buildings.size

    override fun getItem(position: Int): Any = buildings[position]

    override fun getItemId(position: Int): Long = position.toLong()

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View
        // A fresh row inflates building_item and stores the looked-up name view in its tag.
        // Recycled rows reuse that holder, so findViewById runs once per row view.
        if (convertView == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(context).inflate(R.layout.building_item, null)
            holder.nameView = view.findViewById(R.id.building_name_tv)
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }
        holder.nameView?.text = buildings[position].buildingNameMap?.default

        // Matching is by buildingId, not by object identity, so a selection still applies after a
        // refresh that supplies new objects for the same building.
        if (selectedBuilding != null && selectedBuilding?.buildingId == buildings[position].buildingId) {
            holder.nameView?.setBackgroundColor(Color.parseColor("#FF49B1D3"))
            holder.nameView?.setTextColor(context.resources.getColor(android.R.color.white, null))
        } else {
            holder.nameView?.setBackgroundColor(Color.WHITE)
            holder.nameView?.setTextColor(context.resources.getColor(R.color.selector_text_grey, null))
        }

        (holder.nameView?.layoutParams as LinearLayout.LayoutParams).gravity = gravity
        return view
    }

    class ViewHolder {
        var nameView: TextView? = null
    }

    fun clearBuildings() {
        synchronized(lock) {
            buildings.clear()
        }
    }

    fun addBuilding(indoorBuilding: IndoorBuilding) {
        synchronized(lock) {
            buildings.add(indoorBuilding)
        }
    }

    fun addBuildings(indoorBuildings: MutableCollection<IndoorBuilding>) {
        synchronized(lock) {
            buildings.addAll(indoorBuildings)
        }
    }

    /**
     * Clearing and adding under one lock keeps the other mutators from seeing the list
     * half-replaced.
     */
    fun replaceBuildings(indoorBuildings: List<IndoorBuilding>) {
        synchronized(lock) {
            buildings.clear()
            buildings.addAll(indoorBuildings)
        }
    }
}

/*
 * Holds a binding of any type, whose root becomes the item view through createView.
 */
package com.prisavex.awe.adapter.base

import androidx.recyclerview.widget.RecyclerView

class ViewHolder(
    val binding: Any, isAutoParent: Boolean = false, isPager: Boolean = true
) : RecyclerView.ViewHolder(createView(binding, isAutoParent, isPager))

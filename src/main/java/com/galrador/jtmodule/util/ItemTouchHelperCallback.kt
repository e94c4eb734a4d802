/*
 * Holds the drag listener a reorderable list implements (PriorityDeviceItemAdapter reorders its
 * devices through it).
 */
package com.galrador.jtmodule.util

import androidx.recyclerview.widget.RecyclerView

class ItemTouchHelperCallback {

    interface ItemTouchListener {
        fun onItemSelected(adapterPosition: Int)
        fun onItemMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int)
        fun onDragStarted(source: RecyclerView.ViewHolder?)
        fun onDragFinished(source: RecyclerView.ViewHolder?)
        fun onMove(source: RecyclerView.ViewHolder?, target: RecyclerView.ViewHolder?): Boolean
    }
}

/*
 * Keeps a list's section header pinned on top while its section scrolls: on every draw it finds the
 * header (items of stickyType) at or above the first visible item, has the container show it, and
 * pushes it up as the next header arrives; with no header above it hides it.
 */
package com.galrador.adapter.decoration

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.galrador.adapter.header.StickyHeaderContainer
import sticky.OnStickyChangeListener

class StickyItemDecoration(
    private val container: StickyHeaderContainer,
    private val stickyType: Int
) : RecyclerView.ItemDecoration() {
    private var listener: OnStickyChangeListener? = null

    fun setOnStickyChangeListener(listener: OnStickyChangeListener) {
        this.listener = listener
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val adapter = parent.adapter ?: return
        val first = parent.getChildAt(0) ?: return hide()
        val firstPosition = parent.getChildAdapterPosition(first)
        if (firstPosition == RecyclerView.NO_POSITION) return hide()
        var header = firstPosition
        while (header >= 0 && adapter.getItemViewType(header) != stickyType) header--
        if (header < 0) return hide()
        container.showHeaderOf(header)
        var offset = 0
        for (i in 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && adapter.getItemViewType(position) == stickyType) {
                if (child.top < container.height) offset = child.top - container.height
                break
            }
        }
        listener?.onStickyShow(offset)
    }

    private fun hide() {
        listener?.onStickyHide()
    }
}

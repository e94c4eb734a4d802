/*
 * The pinned copy of a list's section header, laid over the list: the decoration tells it which
 * header is pinned (its DataCallback fills the texts) and how far to push it up (scrollChild);
 * reset puts it back in place.
 */
package com.galrador.adapter.header

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class StickyHeaderContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /** Fills the pinned header from the list item at a position. */
    interface DataCallback {
        fun onDataChange(Pos: Int)
    }

    private var dataCallback: DataCallback? = null
    private var shownPosition = -1

    fun setDataCallback(callback: DataCallback) {
        dataCallback = callback
        shownPosition = -1
    }

    /** Shows the header of the list item at position (once per change of position). */
    fun showHeaderOf(position: Int) {
        if (position != shownPosition) {
            shownPosition = position
            dataCallback?.onDataChange(position)
        }
    }

    fun scrollChild(offset: Int) {
        translationY = offset.toFloat()
    }

    fun reset() {
        translationY = 0f
    }
}

/*
 * Drives the sticky header for the decoration: show scrolls it by the offset and makes it visible,
 * while hide resets it and leaves it invisible.
 */
package com.galrador.ui.activity

import android.view.View
import com.galrador.adapter.header.StickyHeaderContainer
import sticky.OnStickyChangeListener

class StickyChangeListener(
    private val container: StickyHeaderContainer
) :
    OnStickyChangeListener {
    override fun onStickyHide() {
        container.reset()
        container.visibility = View.INVISIBLE
    }

    override fun onStickyShow(offset: Int) {
        container.scrollChild(offset)
        container.visibility = View.VISIBLE
    }

}

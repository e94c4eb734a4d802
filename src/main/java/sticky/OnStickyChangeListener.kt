/*
 * Told by a sticky-header decoration when the pinned header should show (with how far it is
 * pushed up by the next header) or hide.
 */
package sticky

interface OnStickyChangeListener {
    fun onStickyHide()

    fun onStickyShow(offset: Int)
}

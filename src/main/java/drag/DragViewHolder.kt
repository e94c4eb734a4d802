/*
 * A row's part in a drag: whether it can be picked up (canDrag) or dropped on (canDrop), how it
 * looks while held or let go (onItemStateChanged), and the mark shown on a row it would merge with
 * (setMergePreview).
 */
package drag

import androidx.recyclerview.widget.RecyclerView

interface DragViewHolder {
    fun canDrag(selected: RecyclerView.ViewHolder): Boolean

    fun canDrop(viewHolder: RecyclerView.ViewHolder): Boolean

    fun onItemStateChanged(holder: RecyclerView.ViewHolder?, isCurrentlyActive: Boolean, fromInitialization: Boolean)

    fun setMergePreview(holder: RecyclerView.ViewHolder?, show: Boolean)
}

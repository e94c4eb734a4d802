/*
 * A list that rows can be dragged in: the drag code reorders listData() itself, and reaches each
 * row's drag callbacks through asDragViewHolder (null for a row that takes none).
 */
package drag

import androidx.recyclerview.widget.RecyclerView

interface DragListProvider {
    fun asDragViewHolder(viewHolder: RecyclerView.ViewHolder?): DragViewHolder?

    fun listData(): List<Any?>
}

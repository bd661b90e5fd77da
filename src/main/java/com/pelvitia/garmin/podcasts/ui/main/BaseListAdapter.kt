/*
 * Keeps a list of items below a fixed number of header rows and updates a RecyclerView from it.
 * submitItems computes a DiffUtil diff of the old items against the new ones with the supplied
 * item callback, swaps in the new list, then reports each change shifted by headerCount so the
 * header rows are never touched. getItemAt and getItemCount convert between adapter positions and
 * item indexes with the same offset.
 */
package com.pelvitia.garmin.podcasts.ui.main

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter whose items follow [headerCount] header rows. Adapter positions include the header
 * rows; item indexes do not.
 */
abstract class BaseListAdapter<T : Any, VH : RecyclerView.ViewHolder> @JvmOverloads constructor(
    private val diffCallback: DiffUtil.ItemCallback<T>,
    val headerCount: Int = 1
) : RecyclerView.Adapter<VH>() {

    var items: List<T> = emptyList()
        private set

    /**
     * Diffs the new items against the current ones through the callback and notifies the changes
     * at positions offset by the header rows.
     */
    fun submitItems(newItems: List<T>) {
        val oldItems = items
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldItems.size

            override fun getNewListSize(): Int = newItems.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                diffCallback.areItemsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                diffCallback.areContentsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])

            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =
                diffCallback.getChangePayload(oldItems[oldItemPosition], newItems[newItemPosition])
        })
        // The list is swapped before the changes are reported, so any bind that the notifications
        // trigger reads the new items.
        items = newItems
        result.dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {
                // With headerCount 1, an item inserted at index 0 is reported at adapter position
                // 1, below the header.
                notifyItemRangeInserted(position + headerCount, count)
            }

            override fun onRemoved(position: Int, count: Int) {
                notifyItemRangeRemoved(position + headerCount, count)
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                notifyItemMoved(fromPosition + headerCount, toPosition + headerCount)
            }

            override fun onChanged(position: Int, count: Int, payload: Any?) {
                notifyItemRangeChanged(position + headerCount, count, payload)
            }
        })
    }

    /**
     * With headerCount 1, adapter position 3 reads items[2]. A position inside the header rows
     * gives a negative index and throws.
     */
    fun getItemAt(adapterPosition: Int): T = items[adapterPosition - headerCount]

    fun refresh() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = headerCount + items.size
}

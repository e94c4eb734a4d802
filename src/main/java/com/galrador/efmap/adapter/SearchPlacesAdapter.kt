/*
 * The efmap place picker's search results: one row per autocomplete prediction, its primary text
 * (with the typed keyword highlighted) over its secondary text. reset forgets the keyword and the
 * results.
 */
package com.galrador.efmap.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.efmap.R
import com.google.android.libraries.places.api.model.AutocompletePrediction

class SearchPlacesAdapter :
    BaseQuickAdapter<AutocompletePrediction, BaseViewHolder>(R.layout.efmap_search_place_item) {
    private var keyword: String = ""

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    fun reset() {
        keyword = ""
        data.clear()
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: AutocompletePrediction) {
        val name = item.getPrimaryText(null).toString()
        val text = SpannableString(name)
        val start = if (keyword.isEmpty()) -1 else name.indexOf(keyword, ignoreCase = true)
        if (start >= 0) {
            text.setSpan(ForegroundColorSpan(Color.parseColor("#17A9AA")), start, start + keyword.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        holder.setText(R.id.tvPlaceName, text)
        holder.setText(R.id.tvPlaceAddress, item.getSecondaryText(null))
    }
}

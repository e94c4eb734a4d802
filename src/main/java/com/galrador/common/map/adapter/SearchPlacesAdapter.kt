/*
 * The place picker's search results: one row per autocomplete prediction, its primary text (the
 * place's name) over its secondary text (the rest of its address).
 */
package com.galrador.common.map.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.common.R
import com.google.android.libraries.places.api.model.AutocompletePrediction

class SearchPlacesAdapter :
    BaseQuickAdapter<AutocompletePrediction, BaseViewHolder>(R.layout.map_search_place_item) {

    override fun convert(holder: BaseViewHolder, item: AutocompletePrediction) {
        holder.setText(R.id.tvPlaceName, item.getPrimaryText(null))
        holder.setText(R.id.tvPlaceAddress, item.getSecondaryText(null))
    }
}

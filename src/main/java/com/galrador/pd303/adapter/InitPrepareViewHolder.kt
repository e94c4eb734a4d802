/*
 * Holds the image, title, description and indicator views of one banner page; they are looked up
 * once when the holder is created, so binding does not search the view tree again.
 */
package com.galrador.pd303.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrador.pd303.view.IndicatorView
import com.galrador.smartpanalmoudle.R

class InitPrepareViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var imageView: ImageView = view.findViewById(R.id.ivPic)
    var titleView: TextView = view.findViewById(R.id.tvTitle)
    var descView: TextView = view.findViewById(R.id.tvDesc)
    var indicatorView: IndicatorView = view.findViewById(R.id.indicatorView)
}

/*
 * A bottom popup choosing the kind of smart generator the PD335 runs: wireless or wired (its
 * port). The current kind is marked; a tap hands the kind chosen to the listener.
 */
package com.galrador.energyStorageModule.pd335.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.pd335.generator.GeneratorType
import razerdp.basepopup.BasePopupWindow

/**
 * Marks the current kind through each row's selected state, but leaves remembering the choice and
 * dismissing to the caller: a tap only notifies the listener and does not move the mark, so the
 * caller calls setCurrentType to show the new kind.
 */
class GeneratorTypeSelectPopup(context: Context) : BasePopupWindow(context) {

    interface OnTypeSelectListener {
        fun onTypeSelected(type: GeneratorType)
    }

    private var listener: OnTypeSelectListener? = null
    /**
     * Stays null until setCurrentType runs; until then neither row is selected.
     */
    private var currentType: GeneratorType? = null
    private var wirelessView: TextView? = null
    private var wireView: TextView? = null

    init {
        setContentView(R.layout.mr330_module_pd335_popup_generator_type)
        setPopupGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        wirelessView = contentView.findViewById<TextView>(R.id.tvTypeWireless).apply {
            setOnClickListener { listener?.onTypeSelected(GeneratorType.WIRELESS) }
        }
        wireView = contentView.findViewById<TextView>(R.id.tvTypeWire).apply {
            setOnClickListener { listener?.onTypeSelected(GeneratorType.WIRE) }
        }
        // Applies a kind set before the views existed. markCurrent skips the views while they are
        // null, so setCurrentType may be called before or after the popup builds its views.
        markCurrent()
    }

    fun setOnTypeSelectListener(listener: OnTypeSelectListener) {
        this.listener = listener
    }

    fun setCurrentType(type: GeneratorType) {
        currentType = type
        markCurrent()
    }

    /**
     * Once a kind is set, exactly one row is selected, since the two comparisons exclude each
     * other.
     */
    private fun markCurrent() {
        wirelessView?.isSelected = currentType == GeneratorType.WIRELESS
        wireView?.isSelected = currentType == GeneratorType.WIRE
    }
}

/*
 * The gas unit check box of the generator's LPG and unit setting pages (gasUnitCheckBox). Nothing
 * calls more than a check box's own members on it.
 */
package com.galrador.ge305module.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

class LPGCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatCheckBox(context, attrs)

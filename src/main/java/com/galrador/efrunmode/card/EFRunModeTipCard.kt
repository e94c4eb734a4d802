/*
 * The run-mode screen's card for the run-mode tip (efactivity_run_mode names it); a plain container
 * until the screen that fills it is in the tree.
 */
package com.galrador.efrunmode.card

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class EFRunModeTipCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)

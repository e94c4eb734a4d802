/*
 * A colour resource's colour in the given context's theme.
 */
package qj

import android.content.Context
import androidx.core.content.ContextCompat

object ColorHelper {
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}

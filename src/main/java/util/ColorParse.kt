/*
 * Colour text ("#RRGGBB" or "#AARRGGBB") to a colour int, for the dashboard's bill views.
 */
package util

import android.graphics.Color

fun parseColor(color: String): Int = Color.parseColor(color)

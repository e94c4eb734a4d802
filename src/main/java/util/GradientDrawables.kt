/*
 * A rectangle drawable filled with backgroundInt, framed by a strokeWidth-pixel line of colorInt,
 * with corners rounded by radius pixels, for the dashboard's calendar cells.
 */
package util

import android.graphics.drawable.GradientDrawable

fun gradientDrawable(strokeWidth: Int, radius: Float, colorInt: Int, backgroundInt: Int): GradientDrawable {
    val drawable = GradientDrawable()
    drawable.shape = GradientDrawable.RECTANGLE
    drawable.cornerRadius = radius
    drawable.setColor(backgroundInt)
    drawable.setStroke(strokeWidth, colorInt)
    return drawable
}

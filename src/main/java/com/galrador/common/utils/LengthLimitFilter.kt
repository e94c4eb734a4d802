/*
 * An input filter that keeps a text within a number of bytes in UTF-8 (what the device or the cloud
 * stores), so a name of wide characters is cut sooner than one of Latin letters: input that would
 * pass the limit is cut at the last whole character that fits. The limit listener hears whether
 * an input ran into the limit.
 */
package com.galrador.common.utils

import android.text.InputFilter
import android.text.Spanned

class LengthLimitFilter(private val maxBytes: Int) : InputFilter {
    private var onLimit: ((Boolean) -> Unit)? = null

    fun setOnLimitListener(listener: (Boolean) -> Unit) {
        onLimit = listener
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = bytes(dest.subSequence(0, dstart)) + bytes(dest.subSequence(dend, dest.length))
        var room = maxBytes - kept
        if (room <= 0) {
            onLimit?.invoke(end > start)
            return ""
        }
        var index = start
        while (index < end) {
            val step = if (index + 1 < end && Character.isSurrogatePair(source[index], source[index + 1])) 2 else 1
            val size = bytes(source.subSequence(index, index + step))
            if (size > room) {
                break
            }
            room -= size
            index += step
        }
        onLimit?.invoke(index != end)
        return if (index == end) null else source.subSequence(start, index)
    }

    private fun bytes(text: CharSequence): Int = text.toString().toByteArray(Charsets.UTF_8).size
}

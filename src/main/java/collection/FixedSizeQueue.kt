/*
 * A queue that holds at most maxSize items: adding to a full queue drops the oldest, so it keeps
 * the latest readings (the power history of a detail screen).
 */
package collection

import java.util.LinkedList

class FixedSizeQueue<T>(val maxSize: Int) : LinkedList<T>() {
    override fun add(element: T): Boolean {
        super.add(element)
        while (size > maxSize) removeFirst()
        return true
    }
}

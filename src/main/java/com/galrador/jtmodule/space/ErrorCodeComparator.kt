/*
 * Orders error code items ascending by their sortKey values.
 */
package com.galrador.jtmodule.space

import com.galrador.jtmodule.popup.DeviceErrorCodePopup.ErrorCodeItem

class ErrorCodeComparator : Comparator<ErrorCodeItem> {
    override fun compare(o1: ErrorCodeItem, o2: ErrorCodeItem): Int {
        // compareValues ranks a null key before any non-null key.
        return compareValues(o1.sortKey(), o2.sortKey())
    }

}

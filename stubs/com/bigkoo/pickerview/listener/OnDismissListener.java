/*
 * Stand-in for Android-PickerView's OnDismissListener (the library is not served).
 */
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}

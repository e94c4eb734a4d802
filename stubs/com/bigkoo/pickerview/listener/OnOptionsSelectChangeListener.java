/*
 * Stand-in for Android-PickerView's OnOptionsSelectChangeListener (the library is not served): the
 * rows shown while the user scrolls.
 */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}

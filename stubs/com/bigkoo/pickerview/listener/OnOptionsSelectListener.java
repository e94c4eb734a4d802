/*
 * Stand-in for Android-PickerView's OnOptionsSelectListener (the library is not served): the rows
 * the user confirmed in each column.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}

/*
 * Stand-in for Android-PickerView's CustomListener (the library is not served): hands the caller
 * the inflated custom layout so it can wire its own buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}

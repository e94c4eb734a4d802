/*
 * A work order form's text field (the bank and ticket fields of
 * FragmentWorkOrderCreateSubsidyBinding): an edit text.
 */
package com.galrador.workorder.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextPlus extends AppCompatEditText {
    public EditTextPlus(Context context) {
        super(context);
    }

    public EditTextPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

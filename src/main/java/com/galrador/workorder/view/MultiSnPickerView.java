/*
 * A work order form's row for picking the devices' serial numbers
 * (FragmentWorkOrderCreateSubsidyBinding): a container the form fills.
 */
package com.galrador.workorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MultiSnPickerView extends LinearLayout {
    public MultiSnPickerView(Context context) {
        super(context);
    }

    public MultiSnPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

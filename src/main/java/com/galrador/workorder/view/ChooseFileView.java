/*
 * A work order form's file choice row (the invoice and PDF rows of
 * FragmentWorkOrderCreateSubsidyBinding): a container the form fills.
 */
package com.galrador.workorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ChooseFileView extends LinearLayout {
    public ChooseFileView(Context context) {
        super(context);
    }

    public ChooseFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

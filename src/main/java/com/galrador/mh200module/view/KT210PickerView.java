/*
 * The KT210 popups' picker: a PickerView whose items are KT210PickerItems and whose change listener
 * is handed the KT210PickerView.
 */
package com.galrador.mh200module.view;

import android.content.Context;
import android.util.AttributeSet;

public class KT210PickerView extends PickerView {

    public interface KT210PickerItem extends PickerItem {
    }

    public interface OnKT210SelectedItemChangedListener {
        void onSelectedItemChanged(KT210PickerView view, int previousPosition, int currentPosition);
    }

    public KT210PickerView(Context context) {
        super(context);
    }

    public KT210PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectedItemChangedListener(OnKT210SelectedItemChangedListener listener) {
        super.setOnSelectedItemChangedListener(listener == null ? null
                : (view, previous, current) -> listener.onSelectedItemChanged(this, previous, current));
    }
}

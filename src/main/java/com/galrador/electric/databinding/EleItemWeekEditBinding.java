/*
 * Data binding of ele_item_week_edit, one weekday group of a time-of-use season (EleWeekListAdapter):
 * the weekday toggles, the add/delete action and the group's time spans. The layout has no
 * variables, so there is nothing to execute.
 */
package com.galrador.electric.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.electric.R;
import com.galrador.electric.view.EleTimeSpanView;
import com.galrador.electric.view.WeekViewPickerView;

public class EleItemWeekEditBinding extends ViewDataBinding {
    public final WeekViewPickerView weekPickerView;
    public final TextView tvOperate;
    public final EleTimeSpanView timeSpanView;

    public EleItemWeekEditBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        weekPickerView = root.findViewById(R.id.weekPickerView);
        tvOperate = root.findViewById(R.id.tvOperate);
        timeSpanView = root.findViewById(R.id.timeSpanView);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}

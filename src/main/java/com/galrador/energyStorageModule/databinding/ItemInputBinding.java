/*
 * The binding of item_input.xml: an input port row, bound to its InputBean (icon, name, power,
 * unit).
 */
package com.galrador.energyStorageModule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.energyStorageModule.R;
import com.galrador.energyStorageModule.bean.InputBean;

/**
 * Holds one InputBean and writes its icon and three texts into the row's views. This happens after
 * a new bean is set or everything is invalidated. dirty records that such a rebind is due.
 */
public class ItemInputBinding extends ViewDataBinding {
    public final ImageView ivFirst;
    public final TextView tvNameItemInput;
    public final TextView tvPowerItemInput;
    public final TextView tvUnitItemInput;
    private InputBean item;
    private boolean dirty;

    public ItemInputBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        ivFirst = root.findViewById(R.id.iv_first);
        tvNameItemInput = root.findViewById(R.id.tv_name_item_input);
        tvPowerItemInput = root.findViewById(R.id.tv_power_item_input);
        tvUnitItemInput = root.findViewById(R.id.tv_unit_item_input);
    }

    public void setItem(InputBean item) {
        this.item = item;
        // dirty is marked before requestRebind, so hasPendingBindings stays true until
        // executeBindings runs. An executePendingBindings call in between then applies the new
        // bean at once.
        dirty = true;
        requestRebind();
    }

    public InputBean getItem() {
        return item;
    }

    @Override
    protected void executeBindings() {
        // Cleared first, so a null item still counts as bound, and the row keeps whatever it
        // showed before.
        dirty = false;
        if (item == null) {
            return;
        }
        // A drawable of 0 means no icon. The image view is then left as it was rather than
        // cleared.
        if (item.getFirstDrawable() != 0) {
            ivFirst.setImageResource(item.getFirstDrawable());
        }
        tvNameItemInput.setText(item.getName());
        tvPowerItemInput.setText(item.getPower());
        tvUnitItemInput.setText(item.getUnit());
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any InputBean is accepted whatever the variable id. Anything else, null included, fails
        // the instanceof check and returns false.
        if (value instanceof InputBean) {
            setItem((InputBean) value);
            return true;
        }
        return false;
    }
}

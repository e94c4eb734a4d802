/*
 * The binding of item_mm100_specifi_info_input.xml: a specification row showing its bean's name and value.
 */
package com.galrador.mm100.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.galrador.common.bean.device.common.DeviceInfoBean;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.mm100.R;

/**
 * Written by hand: its three views are found by id in the constructor. The 0 passed to super means
 * there are no observed fields, so onFieldChange always returns false.
 */
public class ItemMm100SpecifiInfoInputBinding extends ViewDataBinding {
    public final LinearLayout layoutContent;
    public final TextView tvSpecName;
    public final TextView tvSpecValue;
    protected DeviceInfoBean mBean;

    public ItemMm100SpecifiInfoInputBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // findViewById gives null for an id missing from the layout. A later setBean with a
        // non-null bean would then throw inside executeBindings.
        layoutContent = root.findViewById(R.id.layoutContent);
        tvSpecName = root.findViewById(R.id.tvSpecName);
        tvSpecValue = root.findViewById(R.id.tvSpecValue);
    }

    /** The specification this row shows. */
    public void setBean(DeviceInfoBean bean) {
        // The texts are written at once through executeBindings rather than scheduled, so this
        // must run on the main thread like any TextView change.
        mBean = bean;
        executeBindings();
    }

    public DeviceInfoBean getBean() {
        return mBean;
    }

    @Override
    protected void executeBindings() {
        // A null bean is skipped, not cleared: the name and value shown before stay on screen.
        if (mBean != null) {
            tvSpecName.setText(mBean.getName());
            tvSpecValue.setText(mBean.getValue());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // False because setBean does its binding on the spot. invalidateAll is empty, so calling
        // it does not redraw the texts.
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
    public boolean setVariable(int variableId, Object value) {
        // Every variable id is refused with false. The bean can be given only through setBean.
        return false;
    }
}

/*
 * The binding of bk_item_device.xml (an appliance row that can be swiped: its icon, name, power and tick box).
 */
package com.galrador.bkseriesmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.bkseriesmodule.R;

/**
 * Views of the swipeable appliance row, found by id once in the constructor. Like the other row
 * bindings it binds no variables, so the row's holder fills every view.
 */
public class BkItemDeviceBinding extends ViewDataBinding {
    public final com.mcxtzhang.swipemenulib.SwipeMenuLayout swipeLayout;
    public final android.view.View clItem;
    public final android.widget.ImageView ivDevice;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvPower;
    public final android.widget.ImageView ivCheck;
    public final android.view.View flCheck;

    /**
     * The constructor is public and there is no static bind or inflate helper, so the caller
     * inflates bk_item_device and passes its root here.
     */
    public BkItemDeviceBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        swipeLayout = root.findViewById(R.id.swipeLayout);
        clItem = root.findViewById(R.id.clItem);
        ivDevice = root.findViewById(R.id.ivDevice);
        tvName = root.findViewById(R.id.tvName);
        tvPower = root.findViewById(R.id.tvPower);
        ivCheck = root.findViewById(R.id.ivCheck);
        flCheck = root.findViewById(R.id.flCheck);
    }

    /**
     * Empty: every view is set directly by the row's code, not by expressions.
     */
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

    /**
     * No variables are declared for this layout, so any variable id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}

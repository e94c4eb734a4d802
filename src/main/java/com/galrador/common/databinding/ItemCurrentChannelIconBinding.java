/*
 * The binding of item_current_channel_icon.xml: a channel icon row showing its bean's picture.
 */
package com.galrador.common.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.common.R;
import com.galrador.common.bean.device.smartpanel.ChannelIconBean;

/**
 * Binds a channel icon row by hand: setBean stores the bean and at once sets the ImageView to its
 * icon resource, with no pending-binding queue and no variable ids, so the row changes only
 * through setBean.
 */
public class ItemCurrentChannelIconBinding extends ViewDataBinding {
    public final ImageView ivIcon;
    protected ChannelIconBean mBean;

    public ItemCurrentChannelIconBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        ivIcon = root.findViewById(R.id.ivIcon);
    }

    /** The icon this row shows. */
    public void setBean(ChannelIconBean bean) {
        mBean = bean;
        executeBindings();
    }

    public ChannelIconBean getBean() {
        return mBean;
    }

    @Override
    protected void executeBindings() {
        // A null bean leaves whatever image the view showed before; for example, a recycled row
        // keeps its previous icon.
        if (mBean != null) {
            ivIcon.setImageResource(mBean.getIconRes());
        }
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
    public boolean setVariable(int variableId, Object value) {
        // Always false: no variable is set through the generic data-binding path, so callers must
        // use setBean.
        return false;
    }
}

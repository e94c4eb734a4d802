/*
 * The binding of bc_item_timer_channel.xml (a channel row of the task editor): the channel's name
 * and whether the task switches it.
 */
package com.galrador.smartpanalmoudle.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanel.bean.ChannelInfoBean;

/**
 * The checkbox shows the bean's select flag once per setBean; this class sets no listener, so taps
 * do not change the bean here.
 */
public class BcItemTimerChannelBinding extends ViewDataBinding {
    public final TextView tvName;
    public final CheckBox channelCheck;
    /**
     * Stored even when null; there is no getter, so only this class reads it.
     */
    private ChannelInfoBean bean;

    public BcItemTimerChannelBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvName = root.findViewById(R.id.tv_name);
        channelCheck = root.findViewById(R.id.channel_check);
    }

    public void setBean(ChannelInfoBean bean) {
        this.bean = bean;
        // A null bean leaves the name and checkbox as they were, so a reused row keeps its
        // previous channel's state.
        if (bean != null) {
            tvName.setText(bean.getName());
            channelCheck.setChecked(bean.isSelect());
        }
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // False, as setBean writes the views itself.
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
        // The id is ignored; only a ChannelInfoBean reaches setBean, so setVariable never passes
        // it null.
        if (value instanceof ChannelInfoBean) {
            setBean((ChannelInfoBean) value);
            return true;
        }
        return false;
    }
}

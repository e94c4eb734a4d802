/*
 * The binding of bc_item_outages_ranged.xml (one row of the panel's event log): the event's time
 * and text.
 */
package com.galrador.smartpanalmoudle.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanel.bean.HomeEnergyLogDetailBean;

public class BcItemOutagesRangedBinding extends ViewDataBinding {
    public final TextView tvTime;
    public final TextView tvContent;
    /**
     * The last bean given to setBean, kept so getBean can hand the row's data back.
     */
    private HomeEnergyLogDetailBean bean;

    public BcItemOutagesRangedBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvTime = root.findViewById(R.id.tv_time);
        tvContent = root.findViewById(R.id.tv_content);
    }

    /**
     * Precondition: bean is non-null, as its getters are called without a check. It is stored
     * first, then its time and content are copied into the row.
     */
    public void setBean(HomeEnergyLogDetailBean bean) {
        this.bean = bean;
        tvTime.setText(bean.getTime());
        tvContent.setText(bean.getContent());
    }

    public HomeEnergyLogDetailBean getBean() {
        // Returns null until setBean has run.
        return bean;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // False, as setBean writes the views immediately.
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
        // The variable id is ignored; only a HomeEnergyLogDetailBean is accepted, so null and
        // other types are refused before reaching setBean.
        if (value instanceof HomeEnergyLogDetailBean) {
            setBean((HomeEnergyLogDetailBean) value);
            return true;
        }
        return false;
    }
}

/*
 * Binds the device specification list through data binding, with four row types each tied to its
 * own generated binding class. convert casts the holder's binding to the class matching the bean's
 * item type, hands it the bean, and flushes pending bindings so the row shows the new values at
 * once. Only type 0 rows also get a background chosen from the bean's drawable name.
 */
package com.galrador.mm100.setting.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.galrador.common.bean.device.common.DeviceInfoBean;
import com.galrador.mm100.R;
import com.galrador.mm100.databinding.ItemMm100EnvBinding;
import com.galrador.mm100.databinding.ItemMm100SpecifiBaseInfoBinding;
import com.galrador.mm100.databinding.ItemMm100SpecifiInfoInputBinding;
import com.galrador.mm100.databinding.ItemMm100SpecifiTitleBinding;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MM100SpecificationAdapter extends BaseMultiItemQuickAdapter<DeviceInfoBean, BaseDataBindingHolder> {

    public MM100SpecificationAdapter(List<DeviceInfoBean> list) {
        super(list);
        // Registration order does not matter because types are matched by key: type 2 is the title
        // layout and type 1 the input layout.
        addItemType( 0,R.layout.item_mm100_specifi_base_info);
        addItemType( 2,R.layout.item_mm100_specifi_title);
        addItemType( 1,R.layout.item_mm100_specifi_info_input);
        addItemType( 3,R.layout.item_mm100_env);

    }

    @Override
    public void convert(@NotNull BaseDataBindingHolder holder, DeviceInfoBean deviceConnectBean) {
        // Each branch casts to the binding generated for the layout registered for that type, so
        // changing a type's layout in the constructor means changing its cast here too.
        if(deviceConnectBean.getItemType() == 0) {

            ItemMm100SpecifiBaseInfoBinding itemMm100SpecifiBaseInfoBinding = (ItemMm100SpecifiBaseInfoBinding)holder.getDataBinding();
            // A null binding leaves the row unbound instead of failing.
            if (itemMm100SpecifiBaseInfoBinding != null) {
                // icon_spec_dimen and icon_spec_discharge_temp share one background, and any name
                // not listed falls back to the same background as icon_spec_capacity.
                if(deviceConnectBean.getDrawableName().equals("icon_spec_capacity")){
                    itemMm100SpecifiBaseInfoBinding.layoutContent.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_border_b3e7f6e9_10));
                }else if(deviceConnectBean.getDrawableName().equals("icon_spec_weight")){
                    itemMm100SpecifiBaseInfoBinding.layoutContent.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_border_b3e7eaf6_10));
                }else if(deviceConnectBean.getDrawableName().equals("icon_spec_dimen")){
                    itemMm100SpecifiBaseInfoBinding.layoutContent.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_border_ccfff3e0_10));
                }else if(deviceConnectBean.getDrawableName().equals("icon_spec_temperature")){
                    itemMm100SpecifiBaseInfoBinding.layoutContent.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_border_b3e1f4fe_10));
                }else if(deviceConnectBean.getDrawableName().equals("icon_spec_discharge_temp")){
                    itemMm100SpecifiBaseInfoBinding.layoutContent.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_border_ccfff3e0_10));
                }else{
                    itemMm100SpecifiBaseInfoBinding.layoutContent.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_border_b3e7f6e9_10));
                }

                // executePendingBindings applies the bean during this bind instead of on the next
                // frame, so a recycled row does not briefly show the previous bean's values.
                itemMm100SpecifiBaseInfoBinding.setBean(deviceConnectBean);
                itemMm100SpecifiBaseInfoBinding.executePendingBindings();
            }
        }else  if(deviceConnectBean.getItemType() == 1) {
            ItemMm100SpecifiInfoInputBinding itemMm100SpecifiInfoBinding = (ItemMm100SpecifiInfoInputBinding)holder.getDataBinding();
            if (itemMm100SpecifiInfoBinding != null) {
                itemMm100SpecifiInfoBinding.setBean(deviceConnectBean);
                itemMm100SpecifiInfoBinding.executePendingBindings();
            }
        }else if(deviceConnectBean.getItemType() == 2){
            ItemMm100SpecifiTitleBinding itemMm100SpecifiTitleBinding = (ItemMm100SpecifiTitleBinding)holder.getDataBinding();
            if (itemMm100SpecifiTitleBinding != null) {
                itemMm100SpecifiTitleBinding.setBean(deviceConnectBean);
                itemMm100SpecifiTitleBinding.executePendingBindings();
            }

        }else if(deviceConnectBean.getItemType() == 3){
            ItemMm100EnvBinding itemMm100EnvBinding = (ItemMm100EnvBinding)holder.getDataBinding();
            if (itemMm100EnvBinding != null ) {
                itemMm100EnvBinding.setBean(deviceConnectBean);
                itemMm100EnvBinding.executePendingBindings();
            }
        }

    }

}

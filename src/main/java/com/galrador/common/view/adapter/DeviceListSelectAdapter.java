/*
 * Fills each device row with a name, a serial line, an icon and a selected mark taken from a
 * DeviceSelectedBean. When the stored device name is empty, the row shows
 * DeviceNameUtils' default name for the product type and model instead. The mark is shown or
 * hidden from isSelected on every bind, so recycled rows never keep a stale state.
 */
package com.galrador.common.view.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.common.R;
import com.galrador.common.bean.device.smartpanel.DeviceSelectedBean;
import com.galrador.common.helper.DeviceIconHelper;

import device.DeviceNameUtils;

public class DeviceListSelectAdapter extends BaseQuickAdapter<DeviceSelectedBean, BaseViewHolder> {
    public DeviceListSelectAdapter() {
        super(R.layout.item_device_list_select);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, DeviceSelectedBean item) {
        if (StringUtils.isEmpty(item.getDeviceName())) {
            holder.setText(R.id.tv_device, DeviceNameUtils.getDefaultName(item.getProductType(), item.getModel()));
        } else {
            holder.setText(R.id.tv_device, item.getDeviceName());
        }
        // The serial number is shown with an "SN:" prefix.
        holder.setText(R.id.tv_device_sn, "SN:" + item.getSn());
        // The icon is looked up from serial, product type and model together.
        holder.setImageResource(R.id.ivDevice, DeviceIconHelper.getDeviceIconRes(item.getSn(), item.getProductType(), item.getModel()));
        holder.setVisible(R.id.iv_selected, item.isSelected());
    }
}

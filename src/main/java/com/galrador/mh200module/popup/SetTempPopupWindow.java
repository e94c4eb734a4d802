/*
 * Picks the eco-mode temperature, in Celsius from 16 to 30 or in Fahrenheit from 60 to 86.
 * bindDeviceStatus is the only place the picker gets its rows: it builds them for the unit and
 * positions them from the cached or device value. Selecting a row parses its first two characters
 * into selectedTemp. Confirm caches that value under "eco_temp", calls OnTempConfirmListener, and
 * sends it through DeviceCommandManager for device type 3 or DeviceCommandSender otherwise.
 */
package com.galrador.mh200module.popup;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.galrador.base.AppContext;
import com.galrador.common.utils.CacheSettingUtils;
import com.galrador.mh200module.R;
import com.galrador.mh200module.bean.DeviceStatusDataBean;
import com.galrador.mh200module.view.PickerView;

import command.DeviceCommandManager;
import command.DeviceCommandSender;

import event.TempSettingChangedEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import session.UserSession;

public class SetTempPopupWindow extends BasePopupWindow {
    /**
     * Starts at 16, the lowest Celsius row, and is replaced only by onTempSelected. It is always
     * in the unit of the rows shown.
     */
    public int selectedTemp = 16;
    public PickerView pickerView;
    public Button confirmButton;
    public Button cancelButton;
    public OnTempConfirmListener callback;

    public SetTempPopupWindow(Context context, SetTempPopupWindow.OnTempConfirmListener listener) {
        super(context);
        setContentView(R.layout.mh200_module_popup_set_eco_temp);
        callback = listener;
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        pickerView = contentView.findViewById(R.id.set_temp_pickerView);
        confirmButton = contentView.findViewById(R.id.set_temp_confirm);
        cancelButton = contentView.findViewById(R.id.set_temp_cancel);

        confirmButton.setOnClickListener(this::onConfirmClick);
        contentView.findViewById(R.id.iv_set_temp_close).setOnClickListener(this::onCloseClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return razerdp.util.animation.AnimationHelper.asAnimation()
                .withTranslation(razerdp.util.animation.TranslationConfig.FROM_BOTTOM)
                .toShow()
                ;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        // Always true for the rows built here, since every row starts with a positive two-digit
        // number.
        if (selectedTemp > 0) {
            CacheSettingUtils.INSTANCE.putValue("eco_temp", selectedTemp);
            callback.onConfirmed();
            if (UserSession.getInstance().getDeviceType() == 3) {
                EventBus.getDefault().post(new TempSettingChangedEvent());
                DeviceCommandManager.getInstance().setEcoTemp(selectedTemp);
            } else {
                // 设置Eco模式下节能温度
                DeviceCommandSender.getInstance().setEcoTemp(selectedTemp);
            }
            dismiss();
        }
    }

    public final void onTempSelected(TempPickerItem item) {
        // Works because every value in both ranges has exactly two digits, so a row starting "24"
        // parses to 24.
        String result = item.getText().substring(0, 2);
        selectedTemp = Integer.parseInt(result);
        Log.d("-------->", selectedTemp + "");
    }

    /**
     * 绑定设备状态数据到弹窗显示
     * 从 DeviceStatusDataBean 中提取并展示 Eco 温度设置
     *
     * @param deviceStatus 设备状态数据包
     */
    public void bindDeviceStatus(DeviceStatusDataBean deviceStatus) {
        if (deviceStatus == null) {
            return;
        }
        // 优先使用缓存的设置，缓存不存在时使用设备状态值
        int ecoTemp = CacheSettingUtils.INSTANCE.getRecentValue("eco_temp", deviceStatus.getEcoTemp());
        // The unit and the temperature are read from the cache separately, so each can fall back
        // to the device value on its own.
        int tempMode = CacheSettingUtils.INSTANCE.getRecentValue("temp_unit", deviceStatus.getTempMode());
        pickerView.setItems(TempPickerItem.buildTempItems(tempMode), this::onTempSelected);
        if (tempMode == 0) {
            // Turns the temperature into a row index by subtracting the first value of the range:
            // 24 in Celsius gives row 8, and 72 in Fahrenheit gives row 12.
            ecoTemp = ecoTemp - 16;
        } else {
            ecoTemp = ecoTemp - 60;
        }
        pickerView.setSelectedItemPosition(ecoTemp);
    }

    public static class TempPickerItem implements PickerView.PickerItem {
        public final String text;

        public TempPickerItem(String text) {
            this.text = text;
        }

        public static List<TempPickerItem> buildTempItems(int tempUnit) {
            int start = 16;
            int end = 30;
            String unit = AppContext.getApp().getResources().getString(R.string.unit_cel);
            // Only 1 selects Fahrenheit; any other unit value gives the Celsius rows.
            if (tempUnit == 1) {
                unit = AppContext.getApp().getResources().getString(R.string.unit_fah);
                start = 60;
                end = 86;
            }
            List<TempPickerItem> data = new ArrayList<>();
            // The end is inclusive, giving 15 Celsius rows or 27 Fahrenheit rows.
            for (int i = start; i < end + 1; i++) {
                data.add(new TempPickerItem(i + unit));
            }
            return data;
        }

        @Override
        public String getText() {
            return text;
        }
    }

    public interface OnTempConfirmListener {
        /**
         * Called on confirm after the value is cached and before the command is sent.
         */
        void onConfirmed();
    }
}

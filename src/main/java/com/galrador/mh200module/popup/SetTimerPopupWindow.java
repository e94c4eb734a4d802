/*
 * Picks a timer length in 30-minute steps, with rows from TimerPickerItem.buildTimerItems and an
 * extra close icon. onPickerChanged keeps selectedMinutes in step with the picker, and
 * bindDeviceStatus positions the picker from the device's timing value. Confirm sends a nonzero
 * choice through DeviceCommandManager for device type 3, or through DeviceCommandSender otherwise,
 * with no battery limit. The span between onBeforeShow and onDismiss, in whole seconds, is tracked under
 * "timer_pop".
 */
package com.galrador.mh200module.popup;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.galrador.base.utils.LogUtils;
import com.galrador.common.tracking.TrackingManager;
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

public class SetTimerPopupWindow extends BasePopupWindow {
    public PickerView pickerView;
    public Button confirmButton;
    public Button cancelButton;
    /**
     * Set from the preselected row in onViewCreated, then by onPickerChanged; onConfirmClick ignores 0.
     */
    public int selectedMinutes = 0;

    public SetTimerPopupWindow(Context context) {
        super(context);
        setContentView(R.layout.mh200_module_popup_set_timer);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        pickerView = contentView.findViewById(R.id.pickerView);
        confirmButton = contentView.findViewById(R.id.set_timer_confirm);
        cancelButton = contentView.findViewById(R.id.set_timer_cancel);

        pickerView.setItems(TimerPickerItem.buildTimerItems(getContext().getString(R.string.unit_hour_long), getContext().getString(R.string.unit_minute_long)), SetTimerPopupWindow::logItem);
        // Row 4 is labelled 2 hours 30 minutes, which onPickerChanged maps to 150 minutes.
        pickerView.setSelectedItemPosition(4);
        selectedMinutes = 30 + 4 * 30;
        pickerView.setOnSelectedItemChangedListener(this::onPickerChanged);
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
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

    public long openedAtMillis = 0L;

    public long closedAtMillis = 0L;

    @Override
    public boolean onBeforeShow() {
        openedAtMillis = System.currentTimeMillis();
        return super.onBeforeShow();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        closedAtMillis = System.currentTimeMillis();
        TrackingManager.getInstance().track("timer_pop", elapsedSeconds());
    }

    private long elapsedSeconds() {
        // Whole seconds, truncated: 61500 ms gives 61, and a negative span becomes 0.
        return Math.max((closedAtMillis - openedAtMillis) / 1000L, 0L);
    }

    /**
     * Row i maps to 30 + 30·i minutes, so row 0 is 30 and row 15, the last, is 480.
     */
    public final void onPickerChanged(PickerView view, int previousPosition, int currentPosition) {
        LogUtils.debug("pickerView" + previousPosition + "--" + currentPosition);
        // 选中的时长（分钟）
        selectedMinutes = 30 + currentPosition * 30;
    }

    public static void logItem(TimerPickerItem item) {
        Log.d("--------", item.getText());
    }

    /**
     * Restores picker position based on the device timing value in minutes (30 min steps).
     *
     * @param deviceStatus device status payload.
     */
    public void bindDeviceStatus(DeviceStatusDataBean deviceStatus) {
        if (deviceStatus == null) {
            return;
        }
        int savedMinutes = deviceStatus.getTimingSetValue();
        // A stored 0 maps to row 0. Otherwise the index is minutes / 30 − 1 with integer division,
        // so 90 gives row 2 and so does 100.
        int minutes = savedMinutes == 0 ? 30 : savedMinutes;
        int stepIndex = (minutes / 30) - 1;
        pickerView.setSelectedItemPosition(stepIndex);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        if (selectedMinutes > 0) {
            // For type 3 the TempSettingChangedEvent call comes before the command. Both paths
            // pass the minutes with a flag of 1 or true.
            if (UserSession.getInstance().getDeviceType() == 3) {
                EventBus.getDefault().post(new TempSettingChangedEvent());
                DeviceCommandManager.getInstance().setTimingValue(selectedMinutes, ((byte) 1));
            } else {
                DeviceCommandSender.getInstance().setTimer(selectedMinutes, true);
            }

            dismiss();
        }
    }

    public static class TimerPickerItem implements PickerView.PickerItem {
        public String text;

        public TimerPickerItem(String text) {
            this.text = text;
        }

        @Override
        public String getText() {
            return text;
        }

        public static List<TimerPickerItem> buildTimerItems(String hourLongStr, String minLongStr) {
            List<TimerPickerItem> list = new ArrayList<>();
            // Builds 16 rows: 30 minutes, then whole and half hours from 1 hour to 7 hours 30
            // minutes, then 8 hours. At j=8 the half-hour row is skipped, so the list ends at 480
            // minutes.
            for (int j = 0; j < 9; j++) {
                if (j == 0) {
                    list.add(new TimerPickerItem("30 " + minLongStr));
                }
                if (j > 0) {
                    list.add(new TimerPickerItem(j + " " + hourLongStr));
                }
                if (j < 8 && j > 0) {
                    list.add(new TimerPickerItem(j + " " + hourLongStr + " " + "30 " + minLongStr));
                }
            }
            return list;
        }
    }
}

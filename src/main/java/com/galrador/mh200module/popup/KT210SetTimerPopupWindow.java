/*
 * Lets the user pick a timer length in 30-minute steps and sends it through KT210Controller on
 * confirm. onViewCreated fills the picker from KT210TimerPickerItem.buildTimerItems and wires both buttons.
 * onPickerChanged turns the picker index into selectedMinutes, which onConfirmClick reads. Before
 * sending, onConfirmClick compares the choice with the battery discharge time held in
 * KT210DeviceStatus.INSTANCE and shows a toast instead when the choice is longer. onBeforeShow and onDismiss
 * stamp the time, and the span between them in whole seconds is tracked under "timer_pop".
 */
package com.galrador.mh200module.popup;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.utils.BitUtils;
import com.galrador.base.utils.LogUtils;
import com.galrador.common.tracking.TrackingManager;
import com.galrador.common.utils.ToastUtil;
import com.galrador.kt210module.bean.KT210DeviceStatus;
import com.galrador.kt210module.detail.KT210Controller;
import com.galrador.mh200module.R;
import com.galrador.mh200module.view.KT210PickerView;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class KT210SetTimerPopupWindow extends BasePopupWindow {
    public KT210PickerView pickerView;
    public Button confirmButton;
    public Button cancelButton;
    /**
     * Set for the preselected row in onViewCreated and updated by onPickerChanged; onConfirmClick does nothing while it is 0.
     */
    public int selectedMinutes = 0;
    public KT210Controller timerController;
    /**
     * Set in onDismiss; elapsedSeconds subtracts openedAtMillis from it.
     */
    public long openedAtMillis = 0L;
    public long closedAtMillis = 0L;

    public KT210SetTimerPopupWindow(Context context) {
        super(context);
        setContentView(R.layout.kt210_module_popup_set_timer);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        timerController = new KT210Controller();
        pickerView = contentView.findViewById(R.id.pickerView);
        confirmButton = contentView.findViewById(R.id.set_timer_confirm);
        cancelButton = contentView.findViewById(R.id.set_timer_cancel);
        pickerView.setItems(KT210TimerPickerItem.buildTimerItems(getContext().getString(R.string.unit_hour_long), getContext().getString(R.string.unit_minute_long)), KT210SetTimerPopupWindow::logItem);
        // Row 4 is the one labelled 2 hours 30 minutes, which onPickerChanged maps to 150 minutes.
        pickerView.setSelectedItemPosition(4);
        selectedMinutes = 30 + 4 * 30;
        pickerView.setOnSelectedItemChangedListener(this::onPickerChanged);
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow()
                ;
    }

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
        // Integer division truncates, so 2999 ms counts as 2 s, and the max turns a negative span
        // into 0.
        return Math.max((closedAtMillis - openedAtMillis) / 1000L, 0L);
    }

    public final void onPickerChanged(KT210PickerView view, int previousPosition, int currentPosition) {
        LogUtils.debug("pickerView" + previousPosition + "--" + currentPosition);
        // Rows run 30, 60, 90 and so on, so index i means 30 + 30·i minutes: index 3 gives 120.
        // This formula, buildTimerItems and restorePickerSelection must stay aligned.
        selectedMinutes = 30 + currentPosition * 30;
    }

    public static void logItem(KT210SetTimerPopupWindow.KT210TimerPickerItem item) {
        Log.d("--------", item.getText());
    }

    /**
     * Restores picker position based on the device timing value in minutes (30 min steps).
     */
    public void restorePickerSelection(int savedMinutes) {
        // Inverse of onPickerChanged: 0 is treated as 30 minutes, which is row 0, and 150 gives
        // 150 / 30 − 1 = 4. Values that are not multiples of 30 round down, so 100 gives row 2.
        int minutes = savedMinutes == 0 ? 30 : savedMinutes;
        int stepIndex = minutes / 30 - 1;
        pickerView.setSelectedItemPosition(stepIndex);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        if (selectedMinutes <= 0) {
            return;
        }
        KT210DeviceStatus status = KT210DeviceStatus.INSTANCE;
        boolean isPresent = status.getSac() != null && status.getSac().getBatDsgRemainTime() != null
                && status.getSac().getPowerSrc() != null;
        if (isPresent) {
            int mbValue = BitUtils.getBit(status.getSac().getPowerSrc().byteValue(), 0);
            int mechValue = BitUtils.getBit(status.getSac().getPowerSrc().byteValue(), 4);
            // The limit applies only when bit 0 of powerSrc reads 0 and either bit 4 reads 1 or
            // isBmsPidValid holds. isBmsPidValid is reached only here, after getSac() was checked
            // non-null. If any of the three getters returned null, the timer is sent without this
            // check.
            int remainMinutes = status.getSac().getBatDsgRemainTime();
            // The timer may not exceed the remaining battery discharge time
            if (mbValue == 0 && (mechValue == 1 || isBmsPidValid()) && selectedMinutes > remainMinutes) {
                int hourValue = 0;
                int minuteValue = remainMinutes;
                // Splits the remaining minutes for the toast: 125 becomes 2 and 5, which are
                // padded to "02" and "05". Below 60 the hours stay 0, and 100 hours or more keep
                // all their digits.
                if (minuteValue >= 60) {
                    hourValue = minuteValue / 60;
                    minuteValue = minuteValue % 60;
                }
                String hourValueStr = hourValue + "";
                String minuteValueStr = minuteValue + "";
                if (hourValue < 10) {
                    hourValueStr = "0" + hourValueStr;
                }
                if (minuteValue < 10) {
                    minuteValueStr = "0" + minuteValueStr;
                }
                ToastUtil.showToast(String.format(StringUtils.getString(R.string.device_kt_timer_off_tips), hourValueStr, minuteValueStr));
                return;
            }
        }
        timerController.setTimer(selectedMinutes, 1);
        dismiss();
    }

    public final boolean isBmsPidValid() {
        short bmsPid = KT210DeviceStatus.INSTANCE.getSac().getBmsPid();
        // True when bmsPid is positive and its high byte is non-zero: 0x0105 passes with a high
        // byte of 1, while 0x0005 fails.
        return bmsPid > 0 && ((bmsPid >> 8 & 0xFF) > 0);
    }

    /**
     * KT210 picker item for timer selections.
     */
    public static class KT210TimerPickerItem implements KT210PickerView.KT210PickerItem {
        public String text;

        public KT210TimerPickerItem(String text) {
            this.text = text;
        }

        public static List<KT210TimerPickerItem> buildTimerItems(String hourLongStr, String minLongStr) {
            List<KT210TimerPickerItem> list = new ArrayList<>();
            // Builds 16 rows. j=0 adds the 30-minute row, j=1 to 7 each add a whole-hour row and
            // then a half-hour row, and j=8 adds only the 8-hour row. Row i therefore always reads
            // as 30 + 30·i minutes, ending at 480.
            for (int j = 0; j < 9; j++) {
                if (j == 0) {
                    list.add(new KT210TimerPickerItem("30 " + minLongStr));
                }
                if (j > 0) {
                    list.add(new KT210TimerPickerItem(j + " " + hourLongStr));
                }
                if (j < 8 && j > 0) {
                    list.add(new KT210TimerPickerItem(j + " " + hourLongStr + " 30 " + minLongStr));
                }
            }
            return list;
        }

        @Override
        public String getText() {
            return text;
        }
    }
}

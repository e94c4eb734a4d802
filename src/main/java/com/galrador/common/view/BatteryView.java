/*
 * A device's battery gauge as text: its level in percent with the remaining time, or its offline
 * text, from a BatteryBean.
 */
package com.galrador.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galrador.common.bean.device.common.BatteryBean;

public class BatteryView extends AppCompatTextView {
    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBatteryBean(BatteryBean bean) {
        if (bean.isOffline()) {
            setText(bean.getDisConnectText() == null ? "--" : bean.getDisConnectText());
            return;
        }
        StringBuilder text = new StringBuilder().append(bean.getSoc()).append('%');
        if (bean.getFirstText() != null) {
            text.append(' ').append(bean.getFirstText()).append(' ').append(bean.getFirstUnit())
                    .append(' ').append(bean.getSecondText()).append(' ').append(bean.getSecondUnit());
        }
        setText(text);
    }
}

/*
 * The panel's circuit settings, opened from the settings list: started with the panel's last
 * heartbeat ("bcHeartbeatBean") and the panel ("data").
 */
package com.galrador.smartpanel.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.bean.device.smartpanel.BcHeartbeatBean;

public class CircuitSettingActivity extends AppCompatActivity {
    public static void launch(Context context, BcHeartbeatBean bcHeartbeatBean, DeviceListItemBean data) {
        Intent intent = new Intent(context, CircuitSettingActivity.class);
        intent.putExtra("bcHeartbeatBean", bcHeartbeatBean);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }
}

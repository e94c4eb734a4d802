/*
 * The panel's restart page, opened once a mains frequency change is confirmed: started with
 * the panel ("data") and whether it comes from the settings ("fromSetting").
 */
package com.galrador.smartpanel.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.galrador.common.bean.device.DeviceListItemBean;

public class RestartingGuideActivity extends AppCompatActivity {
    public static void launch(Context context, DeviceListItemBean data, boolean fromSetting) {
        Intent intent = new Intent(context, RestartingGuideActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("fromSetting", fromSetting);
        context.startActivity(intent);
    }
}

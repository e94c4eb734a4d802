/*
 * Turns device settings into JSON commands and sends them over HTTP through OkhttpManager, as the
 * non-TCP implementation of DeviceConfig. Each setter takes a fresh map from getBaseMap, which
 * holds the serial number of the device CurrentDeviceStatusHelper reports as current. It nests a
 * "cfg" map holding a numeric "id" and one named field, serializes the result with fastjson and
 * passes the string to ConfigDevice. The setters take no callback, so the caller learns nothing of
 * the outcome, and response handling is left to ConfigDeviceCallBack. The two getters send the
 * same shape with only an id to ConfigDevice_read and pass the caller's callback through, while
 * setRestoreDevices calls restoreDeviceConfig and reports the result with toasts.
 */
package com.galrador.mainappchs.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.appcation.BaseApplication;
import com.galrador.mainappchs.callback.ConfigDeviceCallBack;
import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.eventBean.ManuallyRefreshEvent;
import com.galrador.mainappchs.global.DeviceConstants;
import com.galrador.mainappchs.helper.CurrentDeviceStatusHelper;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no device state; every request reads the current serial number when it is built, so a
 * command goes to whichever device is selected at that moment.
 */
public class RemoteConfigHelper extends DeviceConfig {
    /**
     * Log tag for LogUtils in setRestoreDevices and getLcdTime; getCanonicalName yields the fully
     * qualified class name.
     */
    private String TAG=RemoteConfigHelper.class.getCanonicalName();

    @Override
    public void setLightStates(int lightState) {
        // Example: lightState 1 for serial S builds {"sn":"S","cfg":{"id":LED_CONFIG,"state":1}};
        // the int is sent as given, with no range check.
        Map map=getBaseMap();
        Map load=new HashMap();
        load.put("id",DeviceConstants.LED_CONFIG);
        load.put("state",lightState);
        map.put("cfg",load);
        // JSON.toJSON turns the nested HashMaps into a JSONObject, and toString renders it as the
        // command string.
        String command= JSON.toJSON(map).toString();
        // The anonymous ConfigDeviceCallBack overrides nothing, so response and error handling are
        // whatever that class defines.
        OkhttpManager.getInstance(BaseApplication.getInstance()).ConfigDevice(command, new ConfigDeviceCallBack() {
        });
    }

    @Override
    public void setDCEnable(int enabled) {
        // Goes through setEnable, so the DC and AC switches share one payload shape and differ
        // only in the config id.
        setEnable(enabled,DeviceConstants.DC_CONFIG);
    }

    @Override
    public void setACEnable(int enabled) {
        setEnable(enabled,DeviceConstants.AC_CONFIG);
    }

    @Override
    public void setACXbootsEnable(int xboost) {
        Map map=getBaseMap();
        Map load=new HashMap();
        load.put("id",DeviceConstants.AC_CONFIG);
        // setACEnable, setACXbootsEnable and setAC_FQ all use AC_CONFIG, but each payload carries
        // only its own key, here "xboost", and none of the other AC fields.
        load.put("xboost",xboost);
        map.put("cfg",load);
        String command= JSON.toJSON(map).toString();
        OkhttpManager.getInstance(BaseApplication.getInstance()).ConfigDevice(command, new ConfigDeviceCallBack() {
        });
    }

    @Override
    public void setAC_FQ(int outFreq) {
        Map map=getBaseMap();
        Map load=new HashMap();
        load.put("id",DeviceConstants.AC_CONFIG);
        load.put("out_freq",outFreq);
        map.put("cfg",load);
        String command= JSON.toJSON(map).toString();
        OkhttpManager.getInstance(BaseApplication.getInstance()).ConfigDevice(command, new ConfigDeviceCallBack() {
        });
    }

    @Override
    public void setChargeMAX(int maxChargeSoc) {
        Map map=getBaseMap();
        Map load=new HashMap();
        // A literal id rather than a DeviceConstants entry; setStandMode, setLcdTime, setWorkMode,
        // setBeepMode and the setters below do the same.
        load.put("id",49);
        load.put("max_chg_soc",maxChargeSoc);
        map.put("cfg",load);
        String command= JSON.toJSON(map).toString();
        OkhttpManager.getInstance(BaseApplication.getInstance()).ConfigDevice(command, new ConfigDeviceCallBack() {
        });
    }

    @Override
    public void setAmbientLightMode(int mode) {
        Map map=getBaseMap();
        Map load=new HashMap();
        load.put("id",DeviceConstants.AMBIENT_LIGHT);
        // The four ambient-light setters share AMBIENT_LIGHT and each sends one key: "mode",
        // "brightness", "animateMode" or "color".
        load.put("mode",mode);
        map.put("cfg",load);
        String command= JSON.toJSON(map).toString();
        OkhttpManager.getInstance(BaseApplication.getInstance()).ConfigDevice(command, new ConfigDeviceCallBack() {
        });
    }

    @Override
    public void setAmbientLightBrightness(int brightness) {
        Map map=getBaseMap();
        Map load=new HashMap();
        load.put("id",DeviceConstants.AMBIENT_LIGHT);
        load.put("brightness",brightness);
        map.put("cfg",load);
        String command= JSON.toJSON(map).toString();
        OkhttpManager.getInstance(BaseApplication.getInstance()).ConfigDevice(command, new ConfigDeviceCallBack() {
        });

    }

    @Override
    public void setAnimationLightMode(int animateMode) {
        Map map=getBaseMap();
        Map load=new HashMap();
        load.put("id",DeviceConstants.AMBIENT_LIGHT);
        load.put("animateMode",animateMode);
        map.put("cfg",load);
        String command= JSON.toJSON(map).toString();
        OkhttpManager.getInstance(BaseApplication.getInstance()).ConfigDevice(command, new ConfigDeviceCallBack() {
        });
    }

    @Override
    public void setTAmbientLightColor(int color) {
        Map map=getBaseMap();
        Map load=new HashMap();
        load.put("id",DeviceConstants.AMBIENT_LIGHT);
        // The color int goes into the JSON as a plain number, unlike the TCP helper, which splits
        // it into bytes.
        load.put("color",color);
        map.put("cfg",load);
        String command= JSON.toJSON(map).toString();
        OkhttpManager.getInstance(BaseApplication.getInstance()).ConfigDevice(command, new ConfigDeviceCallBack() {
        });
    }

    @Override
    public void setStandMode(int standbyMode) {
        Map map=getBaseMap();
        Map load=new HashMap();
        load.put("id",33);
        load.put("standby_mode",standbyMode);
        map.put("cfg",load);
        String command= JSON.toJSON(map).toString();
        OkhttpManager.getInstance(BaseApplication.getInstance()).ConfigDevice(command, new ConfigDeviceCallBack() {
        });
    }

    @Override
    public void setLcdTime(int lcdTime) {
        Map map=getBaseMap();
        Map load=new HashMap();
        load.put("id",39);
        load.put("lcd_time",lcdTime);
        map.put("cfg",load);
        String command= JSON.toJSON(map).toString();
        OkhttpManager.getInstance(BaseApplication.getInstance()).ConfigDevice(command, new ConfigDeviceCallBack() {
        });
    }

    @Override
    public void setWorkMode(int workMode) {
        Map map=getBaseMap();
        Map load=new HashMap();
        load.put("id",65);
        load.put("work_mode",workMode);
        map.put("cfg",load);
        String command= JSON.toJSON(map).toString();
        OkhttpManager.getInstance(BaseApplication.getInstance()).ConfigDevice(command, new ConfigDeviceCallBack() {
        });
    }

    @Override
    public void setBeepMode(int enable) {
        Map map=getBaseMap();
        Map load=new HashMap();
        load.put("id",38);
        load.put("enable",enable);
        map.put("cfg",load);
        String command= JSON.toJSON(map).toString();
        OkhttpManager.getInstance(BaseApplication.getInstance()).ConfigDevice(command, new ConfigDeviceCallBack() {
        });
    }

    @Override
    public void setDCworkMode(int mpptMode) {
        Map map=getBaseMap();
        Map load=new HashMap();
        load.put("id",67);
        load.put("mppt_mode",mpptMode);
        map.put("cfg",load);
        String command= JSON.toJSON(map).toString();
        OkhttpManager.getInstance(BaseApplication.getInstance()).ConfigDevice(command, new ConfigDeviceCallBack() {
        });
    }

    @Override
    public void setRestoreDevices() {
        // Unlike the setters, restore sends only the serial number to restoreDeviceConfig and
        // handles the reply here.
        String sn=CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getCurrentSn();
        OkhttpManager.getInstance(BaseApplication.getInstance()).restoreDeviceConfig(sn, new EcoStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d(TAG,"onSuccess",response.body().toString());
                // The body is parsed once for each field; a "code" of 0 counts as success, and any
                // other value shows the server's "message" instead.
                int code=JSONObject.parseObject(response.body().toString()).getInteger("code");
                String message=JSONObject.parseObject(response.body().toString()).getString("message");
                // Example: {"code":0} shows the restored text and posts a refresh event;
                // {"code":2,"message":"m"} shows only m and posts nothing.
                if (code!=0){
                    ToastUtils.showShort(message);
                }else {
                    // The text is looked up through the context of the activity that
                    // EfActivityManager reports as current when the reply arrives.
                    ToastUtils.showShort(EfActivityManager.getInstance().getCurrentActivity().getBaseContext().getString(R.string.device_has_restore));
                    // The TCP helper posts the same event type with 4, so this argument marks a
                    // refresh that came from the HTTP path.
                    EventBus.getDefault().post(new ManuallyRefreshEvent(3));
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failed request shows a generic network error and posts no refresh event.
                ToastUtils.showShort(EfActivityManager.getInstance().getCurrentActivity().getBaseContext().getString(R.string.network_error));
            }
        });

    }



    //电源型号
    @Override
    public void setBatteryType(int batteryType) {
        Map map=getBaseMap();
        Map load=new HashMap();
        // setBatteryType, setMinVoltage, setMaxVoltage and setMaxCapcity all send id 98, each with
        // one differently named key.
        load.put("id",98);
        load.put("batteryType",batteryType);
        map.put("cfg",load);
        String command= JSON.toJSON(map).toString();
        OkhttpManager.getInstance(BaseApplication.getInstance()).ConfigDevice(command, new ConfigDeviceCallBack() {
        });
    }

    //手动设置最低电压
    @Override
    public void setMinVoltage(int minVoltage) {
        Map map=getBaseMap();
        Map load=new HashMap();
        load.put("id",98);
        load.put("minVoltage",minVoltage);
        map.put("cfg",load);
        String command= JSON.toJSON(map).toString();
        OkhttpManager.getInstance(BaseApplication.getInstance()).ConfigDevice(command, new ConfigDeviceCallBack() {
        });
    }

    //手动设置最高电压
    @Override
    public void setMaxVoltage(int maxVoltage) {
        Map map=getBaseMap();
        Map load=new HashMap();
        load.put("id",98);
        load.put("maxVoltage",maxVoltage);
        map.put("cfg",load);
        String command= JSON.toJSON(map).toString();
        OkhttpManager.getInstance(BaseApplication.getInstance()).ConfigDevice(command, new ConfigDeviceCallBack() {
        });
    }

    @Override
    public void setMaxCapcity(int maxCapacity) {
        Map map=getBaseMap();
        Map load=new HashMap();
        load.put("id",98);
        load.put("maxCapacity",maxCapacity);
        map.put("cfg",load);
        String command= JSON.toJSON(map).toString();
        OkhttpManager.getInstance(BaseApplication.getInstance()).ConfigDevice(command, new ConfigDeviceCallBack() {
        });
    }

    //车充隔离开关
    @Override
    public void setMppt_Car_Enable(int enable) {
        Map map=getBaseMap();
        Map load=new HashMap();
        load.put("id",81);
        load.put("enable",enable);
        map.put("cfg",load);
        String command= JSON.toJSON(map).toString();
        OkhttpManager.getInstance(BaseApplication.getInstance()).ConfigDevice(command, new ConfigDeviceCallBack() {
        });
    }

    //设置车充工作模式mr310
    @Override
    public void setDCWorkModeByMr310(int cfgChgType) {
        Map map=getBaseMap();
        Map load=new HashMap();
        load.put("id",40);
        load.put("cfg_chg_type",cfgChgType);
        map.put("cfg",load);
        String command= JSON.toJSON(map).toString();
        // Passes a plain ConfigDeviceCallBack instance rather than an empty anonymous subclass;
        // either way, handling stays in that class.
        OkhttpManager.getInstance(BaseApplication.getInstance()).ConfigDevice(command, new ConfigDeviceCallBack());
    }

    @Override
    public void setCarEnable(int enabled) {
        Map map=getBaseMap();
        Map load=new HashMap();
        load.put("id",37);
        // The key is "enabled", as in setEnable, whereas setBeepMode and setMppt_Car_Enable send
        // "enable".
        load.put("enabled",enabled);
        map.put("cfg",load);
        String command= JSON.toJSON(map).toString();
        OkhttpManager.getInstance(BaseApplication.getInstance()).ConfigDevice(command, new ConfigDeviceCallBack());
    }


    @Override
    public void getDCWorkMode(EcoStringCallBack back) {
        Map map=getBaseMap();
        // A read request: cfg holds only an id, and the caller's callback receives whatever
        // ConfigDevice_read delivers, since this helper adds no handling of its own.
        Map load=new HashMap();
        load.put("id",68);
        map.put("cfg",load);
        String command= JSON.toJSON(map).toString();
        OkhttpManager.getInstance(BaseApplication.getInstance()).ConfigDevice_read(command, back);
    }

    @Override
    public void getLcdTime(EcoStringCallBack back) {
        Map map=getBaseMap();
        Map load=new HashMap();
        load.put("id",40);
        map.put("cfg",load);
        String command= JSON.toJSON(map).toString();
        // The command is logged before it is sent, so the read request can be checked in the log.
        LogUtils.d(TAG,"getLcdTime",command);
        OkhttpManager.getInstance(BaseApplication.getInstance()).ConfigDevice_read(command, back);

    }

    /**
     * Builds a new mutable map on every call, holding only "sn"; each caller adds its own "cfg"
     * entry, so requests never share a map.
     */
    public Map getBaseMap(){
        Map baseMap=new HashMap();
        String sn=CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getCurrentSn();
        baseMap.put("sn",sn);
        return  baseMap;
    }


    /**
     * Shared payload builder for on/off switches: setEnable(1, id) sends cfg {"id":id,"enabled":1}
     * for the current device. It is public, so other code can switch any config id this way.
     */
    public void setEnable(int enabled,int id){
        Map map=getBaseMap();
        Map load=new HashMap();
        load.put("id",id);
        load.put("enabled",enabled);
        map.put("cfg",load);
        String command= JSON.toJSON(map).toString();
        OkhttpManager.getInstance(BaseApplication.getInstance()).ConfigDevice(command, new ConfigDeviceCallBack() {
        });
    }

    @Override
    public void PauseAcCharge(int i) {

    }

    @Override
    public void setAcFastChargePower(int i) {

    }

    @Override
    public void setAcSlowChargePower(int i) {

    }

    @Override
    public void setCloseDeviceDelay(int i) {

    }

    @Override
    public void setWiFiMode(int i) {

    }
}

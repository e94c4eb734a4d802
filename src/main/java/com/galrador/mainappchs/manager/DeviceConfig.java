/*
 * Declares the device settings commands that a concrete config helper must implement, each setter
 * taking one int such as an enable flag, a mode, a level or a time. The factory creates one
 * subclass and keeps it as the current config, and callers send commands through this type
 * whichever subclass was created. Query methods have empty default bodies, so subclasses override
 * only the ones they support. The variants that take a callback return nothing and give their
 * result through that callback.
 */
package com.galrador.mainappchs.manager;

import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.callback.TcpDataCallBack;

public abstract class DeviceConfig {
    public abstract void setRestoreDevices();

    public abstract void setBatteryType(int batteryType_fact);

    public abstract void setBeepMode(int beepMode_fact);

    public abstract void setLightStates(int enable);

    public abstract void setACXbootsEnable(int enable);

    public abstract void setChargeMAX(int chargemax);

    public abstract void setCarEnable(int car_enable);

    public abstract void setDCEnable(int dc_enable);

    public abstract void setACEnable(int AC_enable);

    public abstract void setWiFiMode(int wifi_mode_fact);

    //AC慢充功率
    public abstract void setAcSlowChargePower(int AC_kaiguan);

    //AC快充功率
    public abstract void setAcFastChargePower(int AC_kaiguan);

    //设置AC频率
    public abstract void setAC_FQ(int AC_fq);

    //设置最大充放电
    public abstract void setMaxCapcity(int max_capcity);

    public abstract void setMaxVoltage(int max_voltage);

    public abstract void setMinVoltage(int min_voltage);

    public abstract void PauseAcCharge(int state);

    //设置无人操作自动关机时间
    public abstract void setCloseDeviceDelay(int leisteTimeToAuto_power_fact);

    public abstract void setTAmbientLightColor(int TAmbientLightColor_fact);

    public abstract void setAmbientLightMode(int TAmbientLightMode);

    public abstract void setAmbientLightBrightness(int TAmbientLightBrightness_fact);

    public abstract void setAnimationLightMode(int state);

    public abstract void setStandMode(int standMode);

    public abstract void setWorkMode(int work_mode);

    public abstract void setLcdTime(int time);

    /**
     * Does nothing unless a subclass overrides it, and returns no value either way.
     */
    public void getLcdTime() {
    }

    /**
     * On a subclass that does not override it, the callback is never invoked.
     */
    public void getLcdTime(EcoStringCallBack ecoStringCallBack) {
    }

    public abstract void setDCWorkModeByMr310(int dc_workmode);

    public abstract void setDCworkMode(int dc_workmode);

    public void getDcWorkMode() {
    }

    public void getDCWorkMode(EcoStringCallBack ecoStringCallBack) {
    }

    public abstract void setMppt_Car_Enable(int mppt_car_enable);

    /**
     * Empty by default, so calling it on a subclass that does not override it never invokes the
     * callback.
     */
    public void getSystemLogList(TcpDataCallBack tcpDataCallBack) {

    }
}

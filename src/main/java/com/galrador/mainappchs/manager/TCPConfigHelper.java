/*
 * Sends the same DeviceConfig settings over a direct TCP link, packing each value into a small
 * byte array and passing it with a DeviceConstants command code to TcpManager.sendCommandSet.
 * Setters that share one code each send an array in which only the bytes of the field being set
 * carry a value and every other byte is -1 (0xFF); these are the AC, ambient-light, battery-kit
 * and AC-charge groups. The integers packed by hand here are written low byte first. No setter
 * receives a reply; only getSystemLogList passes a callback on, and the read methods just send a
 * request code.
 */
package com.galrador.mainappchs.manager;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.appcation.BaseApplication;
import com.galrador.mainappchs.callback.TcpDataCallBack;
import com.galrador.mainappchs.eventBean.ManuallyRefreshEvent;
import com.galrador.mainappchs.global.DeviceConstants;
import com.galrador.mainappchs.helper.CurrentDeviceStatusHelper;
import com.galrador.mainappchs.utils.ByteArraryUtils;
import com.galrador.mainappchs.utils.ComandUtils;
import com.galrador.mainappchs.utils.DeviceInfoUtils;

import java.nio.ByteBuffer;

import org.greenrobot.eventbus.EventBus;

public class TCPConfigHelper extends DeviceConfig {
//TCP配置灯光
    @Override
    public void setLightStates(int lightState) {
        // (byte) keeps only the low 8 bits, so 257, for example, is sent as 1; the same holds for
        // every single-byte setter here.
        byte[] bytes={(byte) lightState};
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(bytes,DeviceConstants.TCP_LEDSET);

    }
    //TCP配置交直流
    @Override
    public void setDCEnable(int enabled) {
        byte[] h={(byte) enabled};
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(h,DeviceConstants.TCP_DCSET);
    }

    @Override
    public void setACEnable(int enabled) {
        // TCP_ACSET takes seven bytes: enabled at index 0, xboost at 1 and out frequency at 6, as
        // setACXbootsEnable and setAC_FQ fill them.
        byte[] h={(byte) enabled,-1,-1,-1,-1,-1,-1};
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(h,DeviceConstants.TCP_ACSET);
    }

    //TCP x-boots
    @Override
    public void setACXbootsEnable(int xboost) {
        byte[] h={-1, (byte) xboost,-1,-1,-1,-1,-1};
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(h,DeviceConstants.TCP_ACSET);
    }

    //AC频率设置
    @Override
    public void setAC_FQ(int outFreq) {
        byte[] h={-1,-1,-1,-1,-1,-1,(byte) outFreq};
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(h,DeviceConstants.TCP_ACSET);
    }
    //TCP设置最大充电量
    @Override
    public void setChargeMAX(int maxChargeSoc) {
        byte[] le={(byte) maxChargeSoc};
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(le,DeviceConstants.TCP_UPSSET);

    }

    @Override
    public void setAmbientLightMode(int mode) {
        // TCP_AMBLIGHTSET takes seven bytes: mode at index 0, animate mode at 1, color at 2 to 5
        // and brightness at 6.
        byte[] ble={(byte) mode,-1,-1,-1,-1,-1,-1};
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(ble,DeviceConstants.TCP_AMBLIGHTSET);
    }

    @Override
    public void setAmbientLightBrightness(int brightness) {
        byte[] ble={-1,-1,-1,-1,-1,-1, (byte) brightness};
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(ble,DeviceConstants.TCP_AMBLIGHTSET);
    }

    @Override
    public void setAnimationLightMode(int animateMode) {
        byte[] ble={-1, (byte) animateMode,-1,-1,-1,-1,-1};
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(ble,DeviceConstants.TCP_AMBLIGHTSET);
    }

    @Override
    public void setTAmbientLightColor(int color) {
        // ByteBuffer writes big-endian, so bytes[3] is the low byte, and reversing them sends the
        // color low byte first. Example: 0x11223344 gives {-1,-1,0x44,0x33,0x22,0x11,-1}.
        byte[] bytes = ByteBuffer.allocate(4).putInt(color).array();
        byte[] ble={-1,-1,bytes[3],bytes[2],bytes[1],bytes[0],-1};
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(ble,DeviceConstants.TCP_AMBLIGHTSET);
    }

    @Override
    public void setStandMode(int standbyMode) {
        byte[] ble=new byte[2];
        // The low byte goes at index 0 and the high byte at 1. Example: standbyMode 300 (0x012C)
        // gives {0x2C, 0x01}; bits above 16 are dropped.
        ble[1]=(byte) ((byte) (standbyMode >> 8) & 0xff);
        ble[0]=(byte)(standbyMode & 0xff);
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(ble,DeviceConstants.TCP_STANDSET);
    }

    @Override
    public void setLcdTime(int lcdTime) {
        byte[] ble=new byte[2];
        ble[1]=(byte) ((byte) (lcdTime >> 8) & 0xff);
        ble[0]=(byte)(lcdTime & 0xff);
        byte[] ble_extra={-1};
         // For product types that IsDeltaSeries accepts, a trailing -1 is appended, making the
         // payload three bytes instead of two.
         if (DeviceInfoUtils.IsDeltaSeries(CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getCurrentProductType()))//delta
            ble=ComandUtils.addBytes(ble,ble_extra);
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(ble,DeviceConstants.TCP_LCDTIMESET);
    }

    @Override
    public void getLcdTime() {
        // Sends {0,0} under the get code; with no callback, nothing in this method receives the
        // reading.
        byte[] ble={0, 0};
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(ble,DeviceConstants.TCP_LCDTIMEGET);

    }

    @Override
    public void setWorkMode(int workMode) {
        byte[] ble={(byte) workMode};
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(ble,DeviceConstants.TCP_QCWORKMODESET);
    }

    @Override
    public void setBeepMode(int enable) {
        byte[] ble={(byte) enable};
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(ble,DeviceConstants.TCP_BEEP_SET);
    }

    @Override
    public void setDCworkMode(int mpptMode) {
        byte[] ble={(byte) mpptMode};
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(ble,DeviceConstants.TCP_DCWORKMODESET);

    }

    @Override
    public void getDcWorkMode() {
        // Same as getLcdTime: a one-byte zero payload and no callback.
        byte[] ble={0};
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(ble,DeviceConstants.TCP_DCWORKMODEGET);

    }

    @Override
    public void setRestoreDevices() {
        // The context is taken before sending. The toast and ManuallyRefreshEvent(4) depend only
        // on the isConneted flag read after the send, not on any reply from the device.
        Context context= EfActivityManager.getInstance().getCurrentActivity().getBaseContext();
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandNodata(DeviceConstants.TCP_RESTORE_SET);
        if (TcpManager.getInstance(BaseApplication.getInstance()).isConneted){
            ToastUtils.showShort(context.getString(R.string.device_has_restore));
            EventBus.getDefault().post(new ManuallyRefreshEvent(4));
        }else {
            ToastUtils.showShort(context.getString(R.string.device_not_connect));
        }
    }

    @Override
    public void setBatteryType(int batteryType) {
        // TCP_PROKITS layout: battery type at index 0, min voltage after it, then max voltage,
        // then capacity. This call fills only byte 0 and sends -1 in the remaining eight.
        byte[] ble=new byte[1];
        ble[0]=(byte) batteryType;
        byte[] h={-1,-1};
        byte[] m={-1,-1};
        byte[] l={-1,-1,-1,-1};
        ble= ComandUtils.addBytes(ble,h);
        ble=ComandUtils.addBytes(ble,m);
        ble=ComandUtils.addBytes(ble,l);
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(ble,DeviceConstants.TCP_PROKITS);
    }

    @Override
    public void setMinVoltage(int minVoltage) {
        byte[] ble={-1};
        // The value follows the leading -1 at index 0, ahead of the max-voltage filler m and the
        // four bytes of l.
        byte[] h= ComandUtils.intTo2Bytes(minVoltage);
        byte[] m={-1,-1};
        byte[] l={-1,-1,-1,-1};
        ble= ComandUtils.addBytes(ble,h);
        ble=ComandUtils.addBytes(ble,m);
        ble=ComandUtils.addBytes(ble,l);
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(ble,DeviceConstants.TCP_PROKITS);
    }

    @Override
    public void setMaxVoltage(int maxVoltage) {
        byte[] ble={-1};
        byte[] h= ComandUtils.intTo2Bytes(maxVoltage);
        byte[] m={-1,-1};
        byte[] l={-1,-1,-1,-1};
        // m is appended before h, so the value lands after byte 0 and two filler bytes, in the
        // max-voltage slot rather than the min-voltage one.
        ble= ComandUtils.addBytes(ble,m);
        ble=ComandUtils.addBytes(ble,h);
        ble=ComandUtils.addBytes(ble,l);
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(ble,DeviceConstants.TCP_PROKITS);
    }

    @Override
    public void setMaxCapcity(int maxCapacity) {
        byte[] ble={-1};
        byte[] h= ByteArraryUtils.intToBytes2(maxCapacity);
        byte[] m={-1,-1};
        byte[] l={-1,-1};
        // Here the value goes last, after byte 0 and the four filler bytes of m and l.
        ble= ComandUtils.addBytes(ble,m);
        ble=ComandUtils.addBytes(ble,l);
        ble=ComandUtils.addBytes(ble,h);
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(ble,DeviceConstants.TCP_PROKITS);
    }

    @Override
    public void setMppt_Car_Enable(int enable) {
        byte[] ble={(byte) enable};
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(ble,DeviceConstants.TCP_MPPT_CAR_CHARGE);
    }

    @Override
    public void PauseAcCharge(int i) {
        // TCP_AC_CHARGE_MODE layout, as the three AC-charge setters fill it: fast power at index 0
        // to 1, slow power at 2 to 3 and the pause flag at 4. Appending l before m puts i at index
        // 4.
        byte[] h= {-1,-1};
        byte[] m={(byte) i};
        byte[] l={-1,-1};
        byte[] ble= ComandUtils.addBytes(h,l);
        ble=ComandUtils.addBytes(ble,m);
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(ble,DeviceConstants.TCP_AC_CHARGE_MODE);

    }

    @Override
    public void setAcFastChargePower(int i) {
        // Fast-charge power goes first, followed by two -1 bytes for slow power and one for the
        // pause flag.
        byte[] h= ComandUtils.intTo2Bytes(i);
        byte[] m={-1};
        byte[] l={-1,-1};
        byte[] ble= ComandUtils.addBytes(h,l);
        ble=ComandUtils.addBytes(ble,m);
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(ble,DeviceConstants.TCP_AC_CHARGE_MODE);
    }


    @Override
    public void setAcSlowChargePower(int i) {
        byte[] h= {-1,-1};
        // Slow-charge power sits after two -1 bytes and before the single -1 of the pause flag.
        byte[] m= ComandUtils.intTo2Bytes(i);
        byte[] l={-1};
        byte[] ble= ComandUtils.addBytes(h,m);
        ble=ComandUtils.addBytes(ble,l);
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(ble,DeviceConstants.TCP_AC_CHARGE_MODE);
    }

    //mr310 直流充电模式设置
    @Override
    public void setDCWorkModeByMr310(int mpptMode) {
        byte[] ble={(byte) mpptMode};
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(ble,DeviceConstants.TCP_MR310_DC_WORKMODE);
    }

    @Override
    public void setCloseDeviceDelay(int i) {

    }

    @Override
    public void setCarEnable(int enabled) {
        byte[] ble={(byte) enabled};
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandSet(ble,DeviceConstants.TCP_RIVER_MINI_CAR_SWITCH);
    }

    @Override
    public void setWiFiMode(int i) {

    }

    @Override
    public void getSystemLogList(TcpDataCallBack back) {
        // The only method here that hands a callback to TcpManager, so log data comes back through
        // back.
        TcpManager.getInstance(BaseApplication.getInstance()).sendCommandNodata(DeviceConstants.TCP_GETSYSTEMLOGS,back);

    }
}

/*
 * Holds the state of the currently selected device as one shared, process-wide object: its serial
 * number, custom name, product type and model, the Bluetooth device and TCP event, the Wi-Fi name
 * and password, and the latest parameter list for each subsystem. Callers obtain it through
 * getInstance and then read or replace each value through plain getters and setters, so every
 * screen that asks sees the same values. The status tree and the TCP event are static fields,
 * shared no matter which reference is used. Setters keep the caller's object or list as given, so
 * later changes the caller makes to it show through here.
 */
package com.galrador.mainappchs.helper;

import android.content.Context;

import com.clj.fastble.data.BleDevice;
import com.galrador.mainappchs.bean.Bms_mInfoBean;
import com.galrador.mainappchs.bean.Bms_sInfoBean;
import com.galrador.mainappchs.bean.DeviceParamsBean;
import com.galrador.mainappchs.bean.InvInfoBean;
import com.galrador.mainappchs.bean.MpptInfoBean;
import com.galrador.mainappchs.bean.PdInfoBean;
import com.galrador.mainappchs.bean.RemoteDeviceStatusBean;
import com.galrador.mainappchs.bean.StatusInfoBean;
import com.galrador.mainappchs.bean.bluetooth.Mx200DataBean;
import com.galrador.mainappchs.bean.feedback.DeviceParamsDataBean;
import com.galrador.mainappchs.eventBean.TcpDeviceBeanEvent;
import com.galrador.mainappchs.global.ControlType;

import java.util.List;

public class CurrentDeviceStatusHelper {
    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a half-built
     * instance.
     */
    private static volatile CurrentDeviceStatusHelper mInstance;
    /**
     * Context from the first getInstance call; the context passed on any later call is ignored.
     */
    private Context mContext;
    public static final String TAG = CurrentDeviceStatusHelper.class.getSimpleName();
    private ControlType controlType;
    private String currentSn;
    /**
     * Static status tree with one sub-bean per subsystem, built inside getInstance only while it
     * is null.
     */
    private static StatusInfoBean stastusInfo;
    private String Custom_deviceName;
    private int currentModel;
    private int wifiModel;
    private int currentProductType;
    private String device_SSID_NAME;
    private String device_SSID_PWD;
    private Mx200DataBean mx200DataBean;
    private BleDevice bleDevice;
    /**
     * Public static, so it can also be read or replaced directly, without going through the
     * instance.
     */
    public static TcpDeviceBeanEvent tcpDeviceBeanEvent;
    /**
     * Stored as the caller's own list, not a copy.
     */
    private List<DeviceParamsDataBean> deviceParamsDataBeanList;
    private RemoteDeviceStatusBean remoteDeviceStatusBean; //远程控制


    /**
     * Each per-subsystem list is stored by reference as passed to its setter, and stays null until
     * that setter is called.
     */
    private List<DeviceParamsBean> PD_ParamsBeanList; //相关参数列表
    private List<DeviceParamsBean> INV_ParamsBeanList;
    private List<DeviceParamsBean> BMS_M_ParamsBeanList;
    private List<DeviceParamsBean> BMS_S_ParamsBeanList;
    private List<DeviceParamsBean> MPPT_ParamsBeanList;
    private int lcdTime;

    private int dcMpttWorkMode;

    public Mx200DataBean getMx200DataBean() {
        return mx200DataBean;
    }

    public void setMx200DataBean(Mx200DataBean mx200DataBean) {
        this.mx200DataBean = mx200DataBean;
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public TcpDeviceBeanEvent getTcpDeviceBeanEvent() {
        return tcpDeviceBeanEvent;
    }

    /**
     * Writes the static field through the instance, so the new event is seen by every holder of
     * the helper.
     */
    public void setTcpDeviceBeanEvent(TcpDeviceBeanEvent tcpDeviceBeaneEvent) {
        this.tcpDeviceBeanEvent = tcpDeviceBeaneEvent;
    }

    public List<DeviceParamsDataBean> getDeviceParamsDataBeanList() {
        return deviceParamsDataBeanList;
    }

    public void setDeviceParamsDataBeanList(List<DeviceParamsDataBean> deviceParamsDataBeanList) {
        this.deviceParamsDataBeanList = deviceParamsDataBeanList;
    }

    public List<DeviceParamsBean> getPD_ParamsBeanList() {
        return PD_ParamsBeanList;
    }

    public void setPD_ParamsBeanList(List<DeviceParamsBean> PD_ParamsBeanList) {
        this.PD_ParamsBeanList = PD_ParamsBeanList;
    }

    public List<DeviceParamsBean> getINV_ParamsBeanList() {
        return INV_ParamsBeanList;
    }

    public void setINV_ParamsBeanList(List<DeviceParamsBean> INV_ParamsBeanList) {
        this.INV_ParamsBeanList = INV_ParamsBeanList;
    }

    public List<DeviceParamsBean> getBMS_M_ParamsBeanList() {
        return BMS_M_ParamsBeanList;
    }

    public void setBMS_M_ParamsBeanList(List<DeviceParamsBean> BMS_M_ParamsBeanList) {
        this.BMS_M_ParamsBeanList = BMS_M_ParamsBeanList;
    }

    public List<DeviceParamsBean> getBMS_S_ParamsBeanList() {
        return BMS_S_ParamsBeanList;
    }

    public void setBMS_S_ParamsBeanList(List<DeviceParamsBean> BMS_S_ParamsBeanList) {
        this.BMS_S_ParamsBeanList = BMS_S_ParamsBeanList;
    }

    public List<DeviceParamsBean> getMPPT_ParamsBeanList() {
        return MPPT_ParamsBeanList;
    }

    public void setMPPT_ParamsBeanList(List<DeviceParamsBean> MPPT_ParamsBeanList) {
        this.MPPT_ParamsBeanList = MPPT_ParamsBeanList;
    }

    /**
     * Packs the product type into the bits above the low 8 and the model into the low 8. For
     * example, type 2 and model 5 give (2 << 8) | 5 = 517. The two parts stay separable only while
     * the model fits in 8 bits. The value is computed from the product type and model, not from
     * the wifiModel field.
     */
    public int getWifiModel() {
        return (getCurrentProductType() << 8) | (getCurrentModel());
    }

    public void setWifiModel(int wifiModel) {
        this.wifiModel = wifiModel;
    }

    public int getCurrentProductType() {
        return currentProductType;
    }

    public void setCurrentProductType(int currentProductType) {
        this.currentProductType = currentProductType;
    }

    public String getDevice_SSID_NAME() {
        return device_SSID_NAME;
    }

    public void setDevice_SSID_NAME(String device_SSID_NAME) {
        this.device_SSID_NAME = device_SSID_NAME;
    }

    public String getDevice_SSID_PWD() {
        return device_SSID_PWD;
    }

    public void setDevice_SSID_PWD(String device_SSID_PWD) {
        this.device_SSID_PWD = device_SSID_PWD;
    }


    public RemoteDeviceStatusBean getRemoteDeviceStatusBean() {
        return remoteDeviceStatusBean;
    }

    public void setRemoteDeviceStatusBean(RemoteDeviceStatusBean remoteDeviceStatusBean) {
        this.remoteDeviceStatusBean = remoteDeviceStatusBean;
    }

    private CurrentDeviceStatusHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Creates the instance once under the class lock, checking again inside because another thread
     * may have created it between the outer check and taking the lock.
     */
    public static CurrentDeviceStatusHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CurrentDeviceStatusHelper.class) {
                if (mInstance == null) {
                    mInstance = new CurrentDeviceStatusHelper(context);
                }

                // Fills a null status tree with fresh empty Pd, Bms_m, Bms_s, Inv and Mppt beans.
                // This runs only when mInstance was null at the outer check, so a tree set to null
                // later is not rebuilt here.
                if (stastusInfo == null) {
                    stastusInfo = new StatusInfoBean();
                    PdInfoBean pdInfoBean = new PdInfoBean();
                    stastusInfo.setPd(pdInfoBean);

                    Bms_mInfoBean bms_mInfoBean = new Bms_mInfoBean();
                    stastusInfo.setBms_m(bms_mInfoBean);

                    Bms_sInfoBean bms_sInfoBean = new Bms_sInfoBean();
                    stastusInfo.setBms_s(bms_sInfoBean);

                    InvInfoBean invInfoBean = new InvInfoBean();
                    stastusInfo.setInv(invInfoBean);

                    MpptInfoBean mpptInfoBean = new MpptInfoBean();
                    stastusInfo.setMpptInfoBean(mpptInfoBean);

                }
            }
        }
        return mInstance;
    }

    public ControlType getControlType() {
        return controlType;
    }

    public void setControlType(ControlType controlType) {
        this.controlType = controlType;
    }

    public String getCurrentSn() {
        return currentSn;
    }

    public void setCurrentSn(String currentSn) {
        this.currentSn = currentSn;
    }


    public String getCustom_deviceName() {
        return Custom_deviceName;
    }

    public void setCustom_deviceName(String custom_deviceName) {
        Custom_deviceName = custom_deviceName;
    }

    public int getCurrentModel() {
        return currentModel;
    }

    public void setCurrentModel(int currentModel) {
        this.currentModel = currentModel;
    }

    public StatusInfoBean getStastusInfo() {
        return stastusInfo;
    }

    /**
     * Replaces the static tree for all holders of the helper; a null passed here stays null,
     * because getInstance rebuilds the tree only on the call that first creates the instance.
     */
    public void setStastusInfo(StatusInfoBean stastusInfo) {
        this.stastusInfo = stastusInfo;
    }


    public int getLcdTime() {
        return lcdTime;
    }

    public void setLcdTime(int lcdTime) {
        this.lcdTime = lcdTime;
    }

    public int getDcMpttWorkMode() {
        return dcMpttWorkMode;
    }

    public void setDcMpttWorkMode(int dcMpttWorkMode) {
        this.dcMpttWorkMode = dcMpttWorkMode;
    }
}
